/*
 * Presents, as an organizer period, the gap after a schedule entry up to the next midnight. The
 * dates and the instructor are read live from the wrapped schedule data on each call, so this
 * object holds no copy of them. The description of that data is its text form.
 */
package melrovel.pl.norlato.data.hibernate.school;

import com.cylera.common.date.DateUtil;
import com.cylera.common.string.StringUtil;

import java.util.Date;

import melrovel.pl.norlato.data.hibernate.organizer.OrganizerData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IAfterScheduleOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleData;

public class AfterScheduleOrganizerData extends OrganizerData implements IAfterScheduleOrganizerData
{
    private IScheduleData scheduleData;

    public AfterScheduleOrganizerData(IScheduleData scheduleData)
    {
        this.scheduleData = scheduleData;
    }

    @Override
    public boolean isPeriod()
    {
        return true;
    }

    @Override
    public Date getBeginDate()
    {
        return scheduleData.getEndDate();
    }

    /**
     * When the entry ends at 14:30 on a day D, the time is stripped to give 00:00 on D, and one
     * day is added to give 00:00 on D+1. The period therefore runs from 14:30 to midnight.
     */
    @Override
    public Date getEndDate()
    {
        return new Date(
                DateUtil.addDay(
                        DateUtil.withoutTime(scheduleData.getEndDate())
                ).getTime()
        );
    }

    @Override
    public IInstructor getInstructor()
    {
        return scheduleData.getInstructor();
    }

    /**
     * The instructor always comes from the schedule data, so this setter changes nothing.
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
