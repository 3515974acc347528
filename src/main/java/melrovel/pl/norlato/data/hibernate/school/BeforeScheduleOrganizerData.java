/*
 * Presents, as an organizer period, the span from the start of a schedule entry's day up to the
 * moment the entry begins. Dates and the instructor are read from the wrapped schedule data on
 * each call, and its description serves as the text form.
 */
package melrovel.pl.norlato.data.hibernate.school;

import com.cylera.common.date.DateUtil;
import com.cylera.common.string.StringUtil;

import java.util.Date;

import melrovel.pl.norlato.data.hibernate.organizer.OrganizerData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IBeforeScheduleOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleData;

public class BeforeScheduleOrganizerData extends OrganizerData implements IBeforeScheduleOrganizerData
{
    private IScheduleData scheduleData;

    public BeforeScheduleOrganizerData(IScheduleData scheduleData)
    {
        this.scheduleData = scheduleData;
    }

    @Override
    public boolean isPeriod()
    {
        return true;
    }

    /**
     * An entry beginning at 09:15 gives a period from 00:00 that day to 09:15.
     */
    @Override
    public Date getBeginDate()
    {
        return DateUtil.withoutTime(scheduleData.getBeginDate());
    }

    @Override
    public Date getEndDate()
    {
        return scheduleData.getBeginDate();
    }

    @Override
    public IInstructor getInstructor()
    {
        return scheduleData.getInstructor();
    }

    /**
     * The instructor is taken from the schedule data, so a value passed here is ignored.
     */
    @Override
    public void setInstructor(IInstructor instructor)
    {

    }

    @Override
    public IScheduleData getScheduleData()
    {
        return scheduleData;
    }

    @Override
    public String toString()
    {
        return StringUtil.getNotNull(getScheduleData().getDescription());
    }

}
