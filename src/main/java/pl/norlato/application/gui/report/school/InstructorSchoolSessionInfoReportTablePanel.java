/*
 * School session report fixed to one instructor. The filter is set to all types, the range 0 to
 * DateUtil.MAX_TIME and the given instructor, and only the filter action is disabled.
 */
package pl.norlato.application.gui.report.school;

import com.cylera.common.date.DateUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.IReportFilterData;
import pl.norlato.dao.report.school.IReportFilterInstructorData;

public class InstructorSchoolSessionInfoReportTablePanel extends SchoolSessionInfoReportTablePanel
{
	public InstructorSchoolSessionInfoReportTablePanel(Component parentComponent, AppMain appMain, IInstructor instructor) throws Exception
	{
		super(parentComponent, appMain);
		// The cast works because the base panel installs a ReportFilterInstructorData; both
		// references name the same filter object.
		IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
		reportFilterData.setType(IReportFilterData.TYPE_ALL);
		reportFilterData.setFrom(0L);
		reportFilterData.setTo(DateUtil.MAX_TIME);
		reportFilterInstructorData.setInstructor(instructor);
		filterAction.setEnabled(false);
	}
}
