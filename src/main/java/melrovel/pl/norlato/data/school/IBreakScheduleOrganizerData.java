/*
 * A marker subtype of IScheduleOrganizerData and the type that IScheduleData returns from
 * getBreakScheduleOrganizerData.
 */
package melrovel.pl.norlato.data.school;

public interface IBreakScheduleOrganizerData extends IScheduleOrganizerData{
}
