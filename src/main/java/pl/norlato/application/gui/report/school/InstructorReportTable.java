/*
 * Instructor report table that creates its own InstructorReportTableModel for the base table and
 * exposes it through a getter cast to that type.
 */
package pl.norlato.application.gui.report.school;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.school.InstructorReportTableModel;

public class InstructorReportTable extends BaseInstructorReportTable
{

	public InstructorReportTable(AppMain appMain)
	{
		super(new InstructorReportTableModel(appMain),appMain);
	}

	public InstructorReportTableModel getInstructorReportTableModel()
	{
		return (InstructorReportTableModel) getReportTableModel();
	}
}
