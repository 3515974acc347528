/*
 * A marker subtype of IScheduleOrganizerData that declares no members of its own.
 */
package melrovel.pl.norlato.data.school;

public interface IAfterScheduleOrganizerData extends IScheduleOrganizerData{
}
