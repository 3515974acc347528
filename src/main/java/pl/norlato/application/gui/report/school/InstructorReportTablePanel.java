/*
 * Panel for the instructor report. initData rebuilds the title from the current filter and queries
 * school session history. It passes the filter's from, to, customer, customer group, instructor,
 * instructor group, user and role, then loads the result into the table model.
 */
package pl.norlato.application.gui.report.school;

import java.awt.Component;
import java.util.Collection;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.school.IReportFilterInstructorData;

public class InstructorReportTablePanel extends BaseInstructorReportTablePanel
{
  protected InstructorReportTable reportTable = new InstructorReportTable(getAppMain());

  public InstructorReportTablePanel(Component parentComponent,AppMain appMain) throws Exception
	{
		super(parentComponent,appMain);
    // This runs after the reportTable field initialiser, which Java executes once the base
    // constructor returns.
    initReportTablePanel(reportTable,"instructorReport");
	}

  public InstructorReportTable getInstructorReportTable()
  {
    return (InstructorReportTable) getReportTable();
  }

	public void initData() throws Exception
	{
		// The title is set first because getReportTitle is passed to the model below.
		setReportTitle(createReportTitle());
		IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
    Collection result = DAOManager.sharedInstance(getAppMain()).getReportDAO()
        .findHistorySchoolSessionInfo(reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getCustomer(), reportFilterData.getCustomerGroup(), reportFilterInstructorData.getInstructor(), reportFilterInstructorData.getInstructorGroup(), reportFilterData.getUser(), reportFilterData.getRole());
		getInstructorReportTable().getInstructorReportTableModel().init(result,null,reportFilterData,getReportTitle());
	}
}
