/*
 * A preview dialog that shows a RaterTestPanel for a given rater. createDialog picks the
 * constructor that takes a Dialog owner when the parent is a Dialog, and the other one otherwise.
 * showDialogFor passes the rater to the panel before showing the dialog.
 */
package pl.norlato.application.gui.rater.comp;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewChooseDialog;

public class RaterTestDialog extends PreviewChooseDialog {

	/**
	 * Field initializers run after the super constructor returns, so getAppMain is available here
	 * and the panel exists before initPreviewDialog uses it.
	 */
	private RaterTestPanel raterTestPanel = new RaterTestPanel(this, getAppMain());

	public static RaterTestDialog createDialog(Component parent, AppMain appMain) throws Exception {
		if (parent instanceof Dialog) {
			return new RaterTestDialog((Dialog) parent, appMain);
		} else {
			return new RaterTestDialog(appMain);
		}
	}

	protected RaterTestDialog(AppMain appMain) throws Exception {
		super(appMain, "raterTest.dialog");

		initPreviewDialog(raterTestPanel);
		this.raterTestPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
	}

	protected RaterTestDialog(Dialog parent, AppMain appMain) throws Exception {
		super(parent, appMain, "raterTest.dialog");

		initPreviewDialog(raterTestPanel);
		this.raterTestPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
	}

	public void showDialogFor(IRater rater) throws Exception {
		raterTestPanel.setRater(rater);
		super.showPreviewDialog();
	}

}
