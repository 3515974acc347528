package pl.norlato.dao.report.school;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.dao.report.IReportFilterData;

/**
 * Report filter that can also narrow results to one instructor or instructor group.
 */
public interface IReportFilterInstructorData extends IReportFilterData
{
    /** Czy filtrowanie po instruktorze powinno być używane */
    public boolean isInstructorEnabled();

    /**
     * Null means no instructor is chosen; ReportFilterInstructorData also returns null after
     * clear().
     */
    public IInstructor getInstructor();

    public void setInstructor(IInstructor instructor);

    public IInstructorGroup getInstructorGroup();

    public void setInstructorGroup(IInstructorGroup instructorGroup);
}
