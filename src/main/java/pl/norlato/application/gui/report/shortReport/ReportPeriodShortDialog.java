/*
 * Dialog that gathers a free date period, user and role for the short period report and, on OK,
 * closes and hands them to ReportContext.reportGUI. createInstance matches the constructor to the
 * parent's window type. Each constructor places a fresh ReportPeriodShortPanel inside an OK/Cancel
 * dialog. Both show methods call the panel's initForAll first, and only showDialogForAllLocation
 * stores the current location that okAction forwards.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.location.LocationManager;

public class ReportPeriodShortDialog extends AbstractReportShortDialog {

	private ReportPeriodShortPanel reportPeriodShortPanel;
	/**
	 * Null until showDialogForAllLocation runs with locations enabled. showDialogForAll does not
	 * clear it, so an earlier value is reused.
	 */
	private String actualLocation;

	public static ReportPeriodShortDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new ReportPeriodShortDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new ReportPeriodShortDialog((Frame) parentComponent, appMain);
		}
		// Reached for a null parent or any component that is neither a Dialog nor a Frame, giving
		// a dialog without an owner.
		return new ReportPeriodShortDialog(appMain);
	}

	protected ReportPeriodShortDialog(AppMain appMain) throws Exception {
		super(appMain,"ReportPeriodShort.dialog");
		reportPeriodShortPanel = new ReportPeriodShortPanel(this, getAppMain());
		initOKCancelDialog(reportPeriodShortPanel);
	}
	protected ReportPeriodShortDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"ReportPeriodShort.dialog");
		reportPeriodShortPanel = new ReportPeriodShortPanel(this, getAppMain());
		initOKCancelDialog(reportPeriodShortPanel);
	}
	protected ReportPeriodShortDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"ReportPeriodShort.dialog");
		reportPeriodShortPanel = new ReportPeriodShortPanel(this, getAppMain());
		initOKCancelDialog(reportPeriodShortPanel);
	}
	public void showDialogForAll() {
		reportPeriodShortPanel.initForAll();
		super.showDialog();
	}
	public void showDialogForAllLocation() {
		if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
			actualLocation = LocationManager.sharedInstance(getAppMain()).getActualLocation();
		}	
		reportPeriodShortPanel.initForAll();
		super.showDialog();
	}	

	protected void okAction() throws Exception {
		// The dialog closes before the report opens, and the report uses the application frame as
		// its parent, not this dialog.
		dispose();
	    ReportContext.reportGUI.showPeriodReportShort(getAppMain().getFrame(), getAppMain(), reportPeriodShortPanel.getFrom(), reportPeriodShortPanel.getTo(), reportPeriodShortPanel.getUser(), reportPeriodShortPanel.getRole(), actualLocation);
	}
}
