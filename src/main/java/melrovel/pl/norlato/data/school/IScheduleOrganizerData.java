/*
 * An organizer entry with an instructor and a time period, which can return the schedule data it
 * relates to.
 */
package melrovel.pl.norlato.data.school;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.instructor.IInstructorable;
import melrovel.pl.norlato.data.organizer.IOrganizerData;

public interface IScheduleOrganizerData extends IOrganizerData, IInstructorable, ITimePeriod{
  IScheduleData getScheduleData();
}
