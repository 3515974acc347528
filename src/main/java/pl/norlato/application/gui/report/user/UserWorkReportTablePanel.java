/*
 * Report panel for user work that places a UserWorkReportTable in the base report panel under the
 * "userWorkReport" key. Its rows are typed as IUser, yet initData runs the same filtered
 * login-data query as the login report and gives those login records, with a freshly built title,
 * to the user-work model.
 */
package pl.norlato.application.gui.report.user;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.dao.DAOManager;

public class UserWorkReportTablePanel extends AbstractReportTablePanel {
	protected UserWorkReportTable reportTable = new UserWorkReportTable(getAppMain());

	public UserWorkReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		initReportTablePanel(reportTable, "userWorkReport");
	}

	public UserWorkReportTable getReportTable() {
		return reportTable;
	}

	protected Class getReportClass() {
		return IUser.class;
	}

	public void initData() throws Exception {
		setReportTitle(createReportTitle());
		// The filter supplies the date range, user and role; the model builds its rows from the
		// login records returned here.
		Collection<ILoginData> loginDatas = DAOManager.sharedInstance(getAppMain()).getReportDAO().findLoginData(reportFilterData.getFrom(),
				reportFilterData.getTo(), reportFilterData.getUser(), reportFilterData.getRole());
		getReportTable().getUserWorkReportTableModel().init(loginDatas, getReportTitle());
	}

	@Override
	protected void previewAction() throws Exception {
	}
}
