/*
 * Table for the user-work report that builds its own UserWorkReportTableModel and gives typed
 * access to that model and to a selected IUser.
 */
package pl.norlato.application.gui.report.user;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.user.UserWorkReportTableModel;

public class UserWorkReportTable extends AbstractReportTable {
	public UserWorkReportTable(AppMain appMain) {
		super(new UserWorkReportTableModel(appMain), appMain);
	}

	public UserWorkReportTableModel getUserWorkReportTableModel() {
		return (UserWorkReportTableModel) getModel();
	}

	public IUser getSelectedUser() {
		// A null or non-IUser selection, such as a grouping row, returns null.
		Object obj = getSelectedNode();
		if (obj instanceof IUser) {
			return (IUser) obj;
		}
		return null;
	}
}
