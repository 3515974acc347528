/*
 * Dialog that asks for a single day and, on OK, closes and opens the article state-at-date report
 * for the panel's end date. createInstance chooses the constructor by the parent's window type.
 * Each constructor builds a ReportStateAtDayPanel inside an OK/Cancel dialog. Both show methods
 * only run the panel's initForAll and display the dialog; unlike the short report dialogs, no
 * location is read.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.shortReport.AbstractReportShortDialog;

public class ReportStateAtDayDialog extends AbstractReportShortDialog {

	private ReportStateAtDayPanel reportStateAtDayPanel;
	public static ReportStateAtDayDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new ReportStateAtDayDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new ReportStateAtDayDialog((Frame) parentComponent, appMain);
		}
		// A null parent or any other component type yields a dialog with no owner.
		return new ReportStateAtDayDialog(appMain);
	}
	protected ReportStateAtDayDialog(AppMain appMain) throws Exception {
		super(appMain,"reportStateAtDay.dialog");
		reportStateAtDayPanel = new ReportStateAtDayPanel(this, getAppMain());
		initOKCancelDialog(reportStateAtDayPanel);
	}
	protected ReportStateAtDayDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"reportStateAtDay.dialog");
		reportStateAtDayPanel = new ReportStateAtDayPanel(this, getAppMain());
		initOKCancelDialog(reportStateAtDayPanel);
	}
	protected ReportStateAtDayDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"reportStateAtDay.dialog");
		reportStateAtDayPanel = new ReportStateAtDayPanel(this, getAppMain());
		initOKCancelDialog(reportStateAtDayPanel);
	}
	public void showDialogForAll() {
		reportStateAtDayPanel.initForAll();
		super.showDialog();
	}
	public void showDialogForAllLocation() {
		reportStateAtDayPanel.initForAll();
		super.showDialog();
	}	

	protected void okAction() throws Exception {
		dispose();
		// Only getTo is forwarded; the panel's from date, user and role play no part in this
		// report.
		ReportContext.reportGUI.showArticleStateAtDateReport(getAppMain().getFrame(), getAppMain(), reportStateAtDayPanel.getTo());
	}
}
