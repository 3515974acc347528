/*
 * Report table for instructor rows that adds typed selection and lookup to the shared report
 * table. getSelectedInstructor narrows the selected node to IInstructor, and findInstructor
 * selects the row that the model finds.
 */
package pl.norlato.application.gui.report.school;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.school.BaseInstructorReportTableModel;

public class BaseInstructorReportTable extends AbstractReportTable
{
	public BaseInstructorReportTable(BaseInstructorReportTableModel baseInstructorReportTableModel,AppMain appMain)
	{
		super(baseInstructorReportTableModel,appMain);
	}

	public BaseInstructorReportTableModel getBaseInstructorReportTableModel()
	{
		return (BaseInstructorReportTableModel) getReportTableModel();
	}

	public IInstructor getSelectedInstructor()
	{
		Object node = getSelectedNode();
		// Any selected node that is not an instructor, null included, gives null.
		if(node instanceof IInstructor) return (IInstructor) node;
		return null;
	}
	
	public boolean findInstructor(IInstructor instructor)
	{
		if(instructor != null)
		{
			// The model's found row is converted to a view row. A negative view index, like a null
			// instructor, returns false and leaves the selection as it was.
			int index = convertFoundRowToView(getBaseInstructorReportTableModel().findInstructor(instructor));
			if(index >= 0)
			{
				getSelectionModel().setSelectionInterval(index,index);
				return true;
			}
		}
		return false;
	}
}
