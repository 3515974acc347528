/*
 * Short school session table built on the instructor report table rather than the session table,
 * so it inherits instructor selection and lookup. It supplies a
 * ShortSchoolSessionInfoReportTableModel.
 */
package pl.norlato.application.gui.report.school;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.school.ShortSchoolSessionInfoReportTableModel;

public class ShortSchoolSessionInfoReportTable extends BaseInstructorReportTable
{

	public ShortSchoolSessionInfoReportTable(AppMain appMain)
	{
		super(new ShortSchoolSessionInfoReportTableModel(appMain),appMain);
	}

	public ShortSchoolSessionInfoReportTableModel getShortSchoolSessionInfoReportTableModel()
	{
		return (ShortSchoolSessionInfoReportTableModel) getReportTableModel();
	}
}
