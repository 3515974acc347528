/*
 * A schedule entry for an instructor between a begin Date and an end Date, which can be flagged as
 * a break and carries a description. It exposes three organizer entries: before, after and break.
 * Each of these is an IScheduleOrganizerData whose getScheduleData returns an IScheduleData.
 */
package melrovel.pl.norlato.data.school;

import java.util.Date;

import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorable;

public interface IScheduleData extends IEntityCM, IInstructorable, IDescriptable {
  void update(IScheduleData sourceScheduleData);
  IInstructor getInstructor();
  public void setInstructor(IInstructor instructor);
  boolean isBreak();
  void setBreak(boolean value);
  Date getBeginDate();
  void setBeginDate(Date beginDate);
  Date getEndDate();
  void setEndDate(Date endDate);
  IScheduleOrganizerData getBeforeScheduleOrganizerData();
  IScheduleOrganizerData getAfterScheduleOrganizerData();
  IBreakScheduleOrganizerData getBreakScheduleOrganizerData();
}
