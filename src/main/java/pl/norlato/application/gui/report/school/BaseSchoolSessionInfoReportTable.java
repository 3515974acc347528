/*
 * Report table for school session rows. getSelectedSchoolSessionInfo narrows the selected node to
 * ISchoolSessionInfo. findSchoolSessionInfo asks the model for the row, converts it to a view
 * index and selects it.
 */
package pl.norlato.application.gui.report.school;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.school.BaseSchoolSessionInfoReportTableModel;

public class BaseSchoolSessionInfoReportTable extends AbstractReportTable
{
	public BaseSchoolSessionInfoReportTable(BaseSchoolSessionInfoReportTableModel baseSchoolSessionInfoReportTableModel,AppMain appMain)
	{
		super(baseSchoolSessionInfoReportTableModel,appMain);
	}

	public BaseSchoolSessionInfoReportTableModel getBaseSchoolSessionInfoReportTableModel()
	{
		return (BaseSchoolSessionInfoReportTableModel) getReportTableModel();
	}

	public ISchoolSessionInfo getSelectedSchoolSessionInfo()
	{
		Object node = getSelectedNode();
		if(node instanceof ISchoolSessionInfo) return (ISchoolSessionInfo) node;
		return null;
	}
	
	public boolean findSchoolSessionInfo(ISchoolSessionInfo schoolSessionInfo)
	{
		if(schoolSessionInfo != null)
		{
			// A null argument or a negative view index yields false and leaves the current
			// selection unchanged. Otherwise setSelectionInterval makes that single row the whole
			// selection.
			int index = convertFoundRowToView(getBaseSchoolSessionInfoReportTableModel().findSchoolSessionInfo(schoolSessionInfo));
			if(index >= 0)
			{
				getSelectionModel().setSelectionInterval(index,index);
				return true;
			}
		}
		return false;
	}
}
