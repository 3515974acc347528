/*
 * School session table that passes a SchoolSessionInfoReportTableModel to the base table. Its
 * getter casts the base model getter's result back to that type.
 */
package pl.norlato.application.gui.report.school;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.school.SchoolSessionInfoReportTableModel;

public class SchoolSessionInfoReportTable extends BaseSchoolSessionInfoReportTable
{
	public SchoolSessionInfoReportTable(AppMain appMain)
	{
		super(new SchoolSessionInfoReportTableModel(appMain), appMain);
	}

	public SchoolSessionInfoReportTableModel getSchoolSessionInfoReportTableModel()
	{
		return (SchoolSessionInfoReportTableModel) getBaseSchoolSessionInfoReportTableModel();
	}
}
