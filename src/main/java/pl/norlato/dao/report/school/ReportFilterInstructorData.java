package pl.norlato.dao.report.school;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.dao.report.DefaultReportFilterData;

/**
 * Report filter that adds an instructor and an instructor group to the date, customer and user
 * filters; instructor filtering is on only when the constructor enables it.
 */
public class ReportFilterInstructorData extends DefaultReportFilterData implements IReportFilterInstructorData
{
    /**
     * Has no setter, so it is fixed for the life of the filter and clear() leaves it as it is.
     */
    protected boolean instructorEnabled = false;
    protected IInstructor instructor;
    protected IInstructorGroup instructorGroup;

    public ReportFilterInstructorData(boolean dateEnabled, boolean customerEnabled, boolean userEnabled, boolean instructorEnabled)
    {
        super(dateEnabled, customerEnabled, userEnabled);
        this.instructorEnabled = instructorEnabled;
    }

    /**
     * Resets the inherited filters and the date range, then drops the instructor selection;
     * instructorEnabled is kept.
     */
    public void clear()
    {
        super.clear();
        instructor = null;
        instructorGroup = null;
    }

    public boolean isInstructorEnabled()
    {
        return instructorEnabled;
    }

    public IInstructor getInstructor()
    {
        return instructor;
    }

    /**
     * Neither setter looks at instructorEnabled. A selection can therefore be held while filtering
     * is off, so readers should test isInstructorEnabled first.
     */
    public void setInstructor(IInstructor instructor)
    {
        this.instructor = instructor;
    }

    public IInstructorGroup getInstructorGroup()
    {
        return instructorGroup;
    }

    /**
     * The group and the instructor are set independently, and neither clears the other.
     */
    public void setInstructorGroup(IInstructorGroup instructorGroup)
    {
        this.instructorGroup = instructorGroup;
    }
}
