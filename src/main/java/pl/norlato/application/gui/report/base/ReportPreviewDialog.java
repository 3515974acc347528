/*
 * Large preview dialog that shows a report table panel. createInstance picks the owner constructor
 * from the parent's type. showDialogForReport attaches a panel, builds the preview from it and
 * shows the dialog.
 */
package pl.norlato.application.gui.report.base;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;

public class ReportPreviewDialog extends PreviewBigDialog {
	private AbstractReportTablePanel reportTablePanel;

	public static ReportPreviewDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		// A parent that is neither a Dialog nor a Frame, null included, gets a dialog with no
		// owner.
		if (parentComponent instanceof Dialog) {
			return new ReportPreviewDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new ReportPreviewDialog((Frame) parentComponent, appMain);
		} else {
			return new ReportPreviewDialog(appMain);
		}
	}

	protected ReportPreviewDialog(AppMain appMain) throws Exception {
		super(appMain, "reportPreview.dialog");
	}

	protected ReportPreviewDialog(Dialog dialog, AppMain appMain) throws Exception {
		super(dialog, appMain, "reportPreview.dialog");
	}

	protected ReportPreviewDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "reportPreview.dialog");
	}

	/**
	 * Null until showDialogForReport is first called.
	 */
	public AbstractReportTablePanel getReportTablePanel() {
		return this.reportTablePanel;
	}

	public void showDialogForReport(AbstractReportTablePanel reportTablePanel) throws Exception {
		this.reportTablePanel = reportTablePanel;
		// The panel is reparented to this dialog before the preview is built from it. The argument
		// must not be null.
		this.reportTablePanel.setParentComponent(this);
		initPreviewDialog(reportTablePanel);
		showDialog();
	}
}
