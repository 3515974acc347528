/*
 * Panel for the school session report and base of the customer- and instructor-fixed variants.
 * initData builds the title and fetches school session history using the filter's range, customer,
 * instructor, user and role fields. It then feeds the result, filter and title to the table model.
 */
package pl.norlato.application.gui.report.school;

import java.awt.Component;
import java.util.Collection;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.school.IReportFilterInstructorData;

public class SchoolSessionInfoReportTablePanel extends BaseSchoolSessionInfoReportTablePanel
{
  protected SchoolSessionInfoReportTable reportTable = new SchoolSessionInfoReportTable(getAppMain());

  public SchoolSessionInfoReportTablePanel(Component parentComponent,AppMain appMain) throws Exception
	{
		super(parentComponent,appMain);
    // The reportTable field is already set here, since Java runs field initialisers right after
    // the superclass constructor.
    initReportTablePanel(reportTable,"schoolSessionReport");
	}

  public SchoolSessionInfoReportTable getSchoolSessionInfoReportTable()
  {
    return (SchoolSessionInfoReportTable) getReportTable();
  }

	public void initData() throws Exception
	{
		// The title is set before the query, so it reflects the filter values the query uses and
		// is ready for the model's init.
		setReportTitle(createReportTitle());
		IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
    Collection result = DAOManager.sharedInstance(getAppMain()).getReportDAO()
        .findHistorySchoolSessionInfo(reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getCustomer(), reportFilterData.getCustomerGroup(), reportFilterInstructorData.getInstructor(), reportFilterInstructorData.getInstructorGroup(), reportFilterData.getUser(), reportFilterData.getRole());
		getSchoolSessionInfoReportTable().getSchoolSessionInfoReportTableModel().init(result,reportFilterData,getReportTitle());
	}
}
