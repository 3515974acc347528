/*
 * Dialog that collects a day range, user and role for the short day report and, on OK, closes and
 * asks ReportContext.reportGUI to show that report. createInstance picks the constructor matching
 * the parent's window type. Each constructor builds a ReportDayShortPanel and wraps it in an
 * OK/Cancel dialog. Both show methods run the panel's initForAll before displaying, but only
 * showDialogForAllLocation records the current location, which okAction then passes on.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.location.LocationManager;

public class ReportDayShortDialog extends AbstractReportShortDialog {

	private ReportDayShortPanel reportDayShortPanel;
	/**
	 * Null unless showDialogForAllLocation ran with locations enabled; showDialogForAll never
	 * resets it, so a value set earlier stays in place.
	 */
	private String actualLocation;
	public static ReportDayShortDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new ReportDayShortDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new ReportDayShortDialog((Frame) parentComponent, appMain);
		}
		// A null parent or any other component type gives a dialog with no owner.
		return new ReportDayShortDialog(appMain);
	}
	protected ReportDayShortDialog(AppMain appMain) throws Exception {
		super(appMain,"ReportDayShort.dialog");
		reportDayShortPanel = new ReportDayShortPanel(this, getAppMain());
		initOKCancelDialog(reportDayShortPanel);
	}
	protected ReportDayShortDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"ReportDayShort.dialog");
		reportDayShortPanel = new ReportDayShortPanel(this, getAppMain());
		initOKCancelDialog(reportDayShortPanel);
	}
	protected ReportDayShortDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"ReportDayShort.dialog");
		reportDayShortPanel = new ReportDayShortPanel(this, getAppMain());
		initOKCancelDialog(reportDayShortPanel);
	}
	public void showDialogForAll() {
		reportDayShortPanel.initForAll();
		super.showDialog();
	}
	public void showDialogForAllLocation() {
		if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
			actualLocation = LocationManager.sharedInstance(getAppMain()).getActualLocation();
		}	
		reportDayShortPanel.initForAll();
		super.showDialog();
	}	

	protected void okAction() throws Exception {
		// The dialog is disposed first, and the report is then opened over the application frame
		// rather than over this dialog.
		dispose();
	    ReportContext.reportGUI.showDayReportShort(getAppMain().getFrame(), getAppMain(), reportDayShortPanel.getFrom(), reportDayShortPanel.getTo(), reportDayShortPanel.getUser(), reportDayShortPanel.getRole(), actualLocation);
	}
}
