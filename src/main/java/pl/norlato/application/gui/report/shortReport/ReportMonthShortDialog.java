/*
 * Dialog that collects a month range, user and role for the short month report and, on OK, closes
 * and asks ReportContext.reportGUI to show it. createInstance chooses the constructor by the
 * parent's window type. Every constructor wraps a new ReportMonthShortPanel in an OK/Cancel
 * dialog. Both show methods prepare the panel through initForAll, but only
 * showDialogForAllLocation captures the current location for okAction to forward.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.location.LocationManager;

public class ReportMonthShortDialog extends AbstractReportShortDialog {

	private ReportMonthShortPanel reportMonthShortPanel;
	/**
	 * Stays null unless showDialogForAllLocation ran while locations were enabled. Once set, later
	 * calls to showDialogForAll keep the old value.
	 */
	private String actualLocation;

	public static ReportMonthShortDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new ReportMonthShortDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new ReportMonthShortDialog((Frame) parentComponent, appMain);
		}
		// A null parent, or one that is neither a Dialog nor a Frame, produces an ownerless
		// dialog.
		return new ReportMonthShortDialog(appMain);
	}

	protected ReportMonthShortDialog(AppMain appMain) throws Exception {
		super(appMain,"ReportMonthShort.dialog");
		reportMonthShortPanel = new ReportMonthShortPanel(this, getAppMain());
		initOKCancelDialog(reportMonthShortPanel);
	}
	protected ReportMonthShortDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"ReportMonthShort.dialog");
		reportMonthShortPanel = new ReportMonthShortPanel(this, getAppMain());
		initOKCancelDialog(reportMonthShortPanel);
	}
	protected ReportMonthShortDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"ReportMonthShort.dialog");
		reportMonthShortPanel = new ReportMonthShortPanel(this, getAppMain());
		initOKCancelDialog(reportMonthShortPanel);
	}
	public void showDialogForAll() {
		reportMonthShortPanel.initForAll();
		super.showDialog();
	}
	public void showDialogForAllLocation() {
		if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
			actualLocation = LocationManager.sharedInstance(getAppMain()).getActualLocation();
		}	
		reportMonthShortPanel.initForAll();
		super.showDialog();
	}	

	protected void okAction() throws Exception {
		// Disposed before the report opens; the report window is parented to the application frame
		// instead of this dialog.
		dispose();
	    ReportContext.reportGUI.showMonthReportShort(getAppMain().getFrame(), getAppMain(), reportMonthShortPanel.getFrom(), reportMonthShortPanel.getTo(), reportMonthShortPanel.getUser(), reportMonthShortPanel.getRole(), actualLocation);
	}
}
