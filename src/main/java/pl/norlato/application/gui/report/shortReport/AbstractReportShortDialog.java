/*
 * Base for the short report dialogs. It adds no behaviour of its own and forwards each of its
 * three constructors (no owner, a Dialog owner or a Frame owner) to AbstractReportDialog along
 * with the XML name.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.AbstractReportDialog;

public abstract class AbstractReportShortDialog extends AbstractReportDialog {
	protected AbstractReportShortDialog(AppMain appMain, String nameXML) throws Exception {
		super(appMain,nameXML);
	}
	protected AbstractReportShortDialog(Dialog parentComponent, AppMain appMain, String nameXML) throws Exception {
		super(parentComponent,appMain,nameXML);
	}
	protected AbstractReportShortDialog(Frame parentComponent, AppMain appMain, String nameXML) throws Exception {
		super(parentComponent,appMain,nameXML);
	}
}
