/*
 * Table for the login-data report that builds its own LoginDataReportTableModel and gives typed
 * access to that model and to the selected row.
 */
package pl.norlato.application.gui.report.user;

import melrovel.pl.norlato.data.base.ILoginData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.user.LoginDataReportTableModel;

public class LoginDataReportTable extends AbstractReportTable {
	public LoginDataReportTable(AppMain appMain) {
		super(new LoginDataReportTableModel(appMain), appMain);
	}

	public LoginDataReportTableModel getLoginDataReportTableModel() {
		return (LoginDataReportTableModel) getModel();
	}

	public ILoginData getSelectedLoginData() {
		// Any selection that is not an ILoginData, including null, yields null instead of a failed
		// cast.
		Object obj = getSelectedNode();
		if (obj instanceof ILoginData) {
			return (ILoginData) obj;
		}
		return null;
	}
}
