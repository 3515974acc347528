/*
 * Report panel for login records that places a LoginDataReportTable in the base report panel under
 * the "loginDataReport" key. initData builds a title, asks the report DAO for login data matching
 * the filter's from, to, user and role, and passes the records and the title to the table model.
 */
package pl.norlato.application.gui.report.user;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.base.ILoginData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.dao.DAOManager;

public class LoginDataReportTablePanel extends AbstractReportTablePanel {
	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * initReportTablePanel always receives an existing table.
	 */
	protected LoginDataReportTable reportTable = new LoginDataReportTable(getAppMain());

	public LoginDataReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		initReportTablePanel(reportTable, "loginDataReport");
	}

	public LoginDataReportTable getReportTable() {
		return reportTable;
	}

	protected Class getReportClass() {
		return ILoginData.class;
	}

	public void initData() throws Exception {
		// The title is set before the query so the model receives the same title that was just
		// created.
		setReportTitle(createReportTitle());
		Collection<ILoginData> loginDatas = DAOManager.sharedInstance(getAppMain()).getReportDAO().findLoginData(reportFilterData.getFrom(),
				reportFilterData.getTo(), reportFilterData.getUser(), reportFilterData.getRole());
		getReportTable().getLoginDataReportTableModel().init(loginDatas, getReportTitle());
	}

	@Override
	protected void previewAction() throws Exception {
	}
}
