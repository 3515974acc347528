/*
 * A dialog that shows a grid of quick-action buttons with its OK/Cancel bar hidden. Each action
 * added is wrapped so that it runs the original action and then closes the dialog. The grid's size
 * is fixed by the row and column counts given to createDialog.
 */
package pl.norlato.application.gui.fast;

import com.cylera.swing.action.AbstractBaseAction;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class FastButtonDialog extends OKCancelDialog {

	private FastButtonPanel fastButtonPanel;

	/**
	 * A Dialog parent makes the new dialog owned by that dialog; any other parent, including null,
	 * uses the constructor without an owner.
	 */
	public static FastButtonDialog createDialog(Component parentComponent, AppMain appMain, int row, int column) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new FastButtonDialog((Dialog) parentComponent, appMain, row, column);
		} else {
			return new FastButtonDialog(appMain, row, column);
		}
	}

	protected FastButtonDialog(AppMain appMain, int row, int column) throws Exception {
		super(appMain, "portalConfig.dialog");
		fastButtonPanel = new FastButtonPanel(this, getAppMain(), row, column);
		initOKCancelDialog(fastButtonPanel);
		fastButtonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		// With the button bar hidden, the dialog closes through the wrapped actions, so okAction
		// is left empty.
		buttonPanel.setVisible(false);
	}

	protected FastButtonDialog(Dialog parentComponent, AppMain appMain, int row, int column) throws Exception {
		super(parentComponent, appMain, "portalConfig.dialog");
		fastButtonPanel = new FastButtonPanel(this, getAppMain(), row, column);
		initOKCancelDialog(fastButtonPanel);
		fastButtonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		buttonPanel.setVisible(false);
	}

	public FastButtonPanel getFastButtonPanel() {
		return fastButtonPanel;
	}

	protected void okAction() throws Exception {
	}

	/**
	 * Dodaj akcje na panel
	 *
	 * @param a akcja do wykonania po nacisnieciu, po ktorej dialog jest zamykany
	 */
	public void addAction(AbstractBaseAction a) {
		// Wraps the action so that pressing its button also disposes of this dialog.
		fastButtonPanel.addAction(new FastAdapterAction(a));
	}

	/**
	 * Passes on the large name and large icon so that FastButton builds its label and icon from
	 * the wrapped action.
	 */
	private class FastAdapterAction extends AbstractBaseAction {

		AbstractBaseAction baseAction;

		public FastAdapterAction(AbstractBaseAction baseAction) {
			this.baseAction = baseAction;
		}

		public void actionPerformed(ActionEvent e) {
			baseAction.actionPerformed(e);
			// Disposes only after the wrapped action returns, so anything that action opens is
			// created while this dialog is still showing.
			dispose();
		}

		public String getLargeName() {
			return baseAction.getLargeName();
		}

		public Icon getLargeIcon() {
			return baseAction.getLargeIcon();
		}
	}

	public void addBlank() {
		fastButtonPanel.addBlank();
	}

}
