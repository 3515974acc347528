/*
 * Presents a schedule entry's own begin-to-end span as an organizer period. It passes through the
 * entry's dates and instructor unchanged and uses its description as the text form.
 */
package melrovel.pl.norlato.data.hibernate.school;

import com.cylera.common.string.StringUtil;

import java.util.Date;

import melrovel.pl.norlato.data.hibernate.organizer.OrganizerData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IBreakScheduleOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleData;

public class BreakScheduleOrganizerData extends OrganizerData implements IBreakScheduleOrganizerData
{

    private IScheduleData scheduleData;

    public BreakScheduleOrganizerData(IScheduleData scheduleData)
    {
        this.scheduleData = scheduleData;
    }

    @Override
    public boolean isPeriod()
    {
        return true;
    }

    /**
     * Unlike the before and after variants, both ends are the entry's own times, with no day
     * boundaries applied.
     */
    @Override
    public Date getBeginDate()
    {
        return scheduleData.getBeginDate();
    }

    @Override
    public Date getEndDate()
    {
        return scheduleData.getEndDate();
    }

    @Override
    public IInstructor getInstructor()
    {
        return scheduleData.getInstructor();
    }

    /**
     * The instructor comes from the schedule data, so this setter leaves the object unchanged.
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
