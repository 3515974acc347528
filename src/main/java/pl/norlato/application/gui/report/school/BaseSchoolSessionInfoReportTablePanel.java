/*
 * Abstract panel for school session reports, using the same instructor-based filter as the
 * instructor reports. The constructor installs a ReportFilterInstructorData, and filterAction
 * hands it to the instructor parameter dialog. createReportTitle extends the base title with
 * instructor and instructor group labels. Subclasses provide the table and initData; preview does
 * nothing here.
 */
package pl.norlato.application.gui.report.school;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.gui.report.base.InstructorParameterReportDialog;
import pl.norlato.dao.report.school.IReportFilterInstructorData;
import pl.norlato.dao.report.school.ReportFilterInstructorData;

public abstract class BaseSchoolSessionInfoReportTablePanel extends AbstractReportTablePanel
{
	public BaseSchoolSessionInfoReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, true);
		// This must stay an instructor filter, because createReportTitle and the subclasses'
		// initData cast reportFilterData to IReportFilterInstructorData.
		reportFilterData = new ReportFilterInstructorData(true, true, true, true);
	}

	public BaseSchoolSessionInfoReportTable getBaseSchoolSessionInfoReportTable()
	{
		return (BaseSchoolSessionInfoReportTable) getReportTable();
	}

  public String convertNodeToStatusBar()
  {
    return super.convertNodeToStatusBar();
  }

	protected Class getReportClass()
	{
		return ISchoolSessionInfo.class;
	}
	
	public String createReportTitle()
	{
		String reportTitle = super.createReportTitle();

		IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
		// With the instructor filter disabled, the base title is returned unchanged even if an
		// instructor or group is stored.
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
		// no preview for this report
	}

	protected void filterAction() throws Exception
	{
		InstructorParameterReportDialog parameterDialog = new InstructorParameterReportDialog(getAppMain(), this);
		// The dialog receives the panel's own filter object, not a copy made here, along with this
		// panel.
		parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
		parameterDialog.showDialog();
	}
}
