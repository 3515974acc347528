/*
 * Abstract panel for instructor-filtered reports. The constructor installs a
 * ReportFilterInstructorData, and filterAction hands that same object to the instructor parameter
 * dialog. createReportTitle reads it to append instructor and group labels, and previewAction
 * opens the selected instructor in a preview dialog. Subclasses supply the table and initData.
 */
package pl.norlato.application.gui.report.school;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.instructor.instructor.InstructorDialog;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.gui.report.base.InstructorParameterReportDialog;
import pl.norlato.dao.report.school.IReportFilterInstructorData;
import pl.norlato.dao.report.school.ReportFilterInstructorData;

public abstract class BaseInstructorReportTablePanel extends AbstractReportTablePanel
{
	public BaseInstructorReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, true);
		// Replacing the inherited filter with the instructor variant lets createReportTitle and
		// the subclasses' initData cast it to IReportFilterInstructorData.
		reportFilterData = new ReportFilterInstructorData(true, true, true, true);
	}

	public BaseInstructorReportTable getBaseInstructorReportTable()
	{
		return (BaseInstructorReportTable) getReportTable();
	}

	protected Class getReportClass()
	{
		return IInstructor.class;
	}
	
	public String createReportTitle()
	{
		String reportTitle = super.createReportTitle();

		IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
		// Labels are added only while the instructor filter is enabled. Each label is a space plus
		// the formatted resource text. For example, title "T" with an instructor but no group
		// becomes "T " plus the instructor label; with both set, the group label follows.
		if(reportFilterInstructorData.isInstructorEnabled())
		{
			if(reportFilterInstructorData.getInstructor() != null)
			{
				reportTitle +=
						" " +
						MessageFormat.format(
								getResourceLoader().getText("report.parameter.instructor.title"),
								new Object[] { reportFilterInstructorData.getInstructor() });
			}
			if(reportFilterInstructorData.getInstructorGroup() != null)
			{
				reportTitle +=
						" " +
						MessageFormat.format(
								getResourceLoader().getText("report.parameter.instructorGroup.title"),
								new Object[] { reportFilterInstructorData.getInstructorGroup() });
			}
		}
		return reportTitle;
	}

	@Override
  protected void previewAction() throws Exception
	{
		IInstructor instructor = getBaseInstructorReportTable().getSelectedInstructor();
		// With no instructor selected, getSelectedInstructor gives null and no dialog opens.
		if(instructor != null) InstructorDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(instructor);
	}

	protected void filterAction() throws Exception
	{
		InstructorParameterReportDialog parameterDialog = new InstructorParameterReportDialog(getAppMain(), this);
		parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
		parameterDialog.showDialog();
	}
}
