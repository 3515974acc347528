/*
 * Panel for the short school session report, built on the instructor report base panel and its
 * instructor filter. initData sets the title from the filter and loads school session history for
 * the filter's range, customer, instructor, user and role. It passes the result, filter and title
 * to the short model.
 */
package pl.norlato.application.gui.report.school;

import java.awt.Component;
import java.util.Collection;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.school.IReportFilterInstructorData;

public class ShortSchoolSessionInfoReportTablePanel extends BaseInstructorReportTablePanel
{
	protected ShortSchoolSessionInfoReportTable reportTable = new ShortSchoolSessionInfoReportTable(getAppMain());

	public ShortSchoolSessionInfoReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		// This uses the reportTable field, which Java has initialised once the base constructor
		// returned.
		initReportTablePanel(reportTable, "shortSchoolSessionReport");
	}

	public ShortSchoolSessionInfoReportTable getShortSchoolSessionInfoReportTable()
	{
		return (ShortSchoolSessionInfoReportTable) getReportTable();
	}

	public void initData() throws Exception
	{
		// This must come before the model's init, which reads the title back through
		// getReportTitle.
		setReportTitle(createReportTitle());
		IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
		Collection result =
				DAOManager.sharedInstance(getAppMain()).getReportDAO()
						.findHistorySchoolSessionInfo(
								reportFilterData.getFrom(),
								reportFilterData.getTo(),
								reportFilterData.getCustomer(),
								reportFilterData.getCustomerGroup(),
								reportFilterInstructorData.getInstructor(),
								reportFilterInstructorData.getInstructorGroup(),
								reportFilterData.getUser(),
								reportFilterData.getRole());
		getShortSchoolSessionInfoReportTable().getShortSchoolSessionInfoReportTableModel().init(
				result,
				reportFilterData,
				getReportTitle());
	}

}
