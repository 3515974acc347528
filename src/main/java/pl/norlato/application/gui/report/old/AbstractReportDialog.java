package pl.norlato.application.gui.report.old;

import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

/**
 * Base of the dialogs that pick the range of an older style report; each subclass builds its
 * panel, passes it to initOKCancelDialog and opens the report in okAction.
 */
public abstract class AbstractReportDialog extends OKCancelDialog {

	/**
	 * The constructors match OKCancelDialog's: no parent, a dialog parent or a frame parent, with
	 * location passed on unchanged.
	 */
	protected AbstractReportDialog(AppMain appMain, String location) throws Exception {
		super(appMain, location);
	}

	protected AbstractReportDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
		super(parentComponent, appMain, location);
	}

	protected AbstractReportDialog(Frame parentComponent, AppMain appMain, String location) throws Exception {
		super(parentComponent, appMain, location);
	}
}
