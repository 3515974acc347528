/*
 * Hosts a rater table panel in a dialog that runs either as a preview in config mode or as a
 * chooser that returns the selected rater. createDialog picks the constructor by whether the
 * parent is a Dialog. For choosing, the rater to preselect is stored before the dialog is shown
 * and applied once the dialog first appears.
 */
package pl.norlato.application.gui.rater;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.rater.RaterTableModel;

public class RaterTableDialog extends PreviewBigDialog {

	/**
	 * rater, ktory ma zostac poczatkowo zaznaczony w tabeli
	 */
	private IRater initialSelectedRater = null;

	public static RaterTableDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new RaterTableDialog((Dialog) parentComponent, appMain);
		} else {
			return new RaterTableDialog(appMain);
		}
	}

	private RaterTablePanel raterTablePanel;

	protected RaterTableDialog(AppMain appMain) throws Exception {
		super(appMain, "raterTable.dialog"); //$NON-NLS-1$
		raterTablePanel = new RaterTablePanel(this, appMain);
	}

	protected RaterTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "raterTable.dialog"); //$NON-NLS-1$
		raterTablePanel = new RaterTablePanel(this, appMain);
	}

	@Override
	protected synchronized void afterFirstShown() {
		super.afterFirstShown();
		// Deferred with invokeLater so findRater runs after the first-show handling returns; when
		// the rater is not in the view, the table keeps the first-row selection made by
		// initDataType.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (initialSelectedRater != null) {
					// ustawiamy zaznaczenie poczatkowe
					raterTablePanel.getRaterTable().findRater(initialSelectedRater);
				}
			}
		});
	}

	@Override
	public void showPreviewDialog() throws Exception {
		initPreviewDialog(raterTablePanel);
		// Config mode also turns on drag and drop in the table.
		raterTablePanel.initDataType(RaterTableModel.TYPE_CONFIG);
		super.showPreviewDialog();
	}

	/**
	 * dialog do wybrania ratera
	 * 
	 * @param raterToSet
	 *            - obiekt ktory ma zostac poczatkowo zaznaczony
	 * @return wybrany rater lub null
	 * @throws Exception
	 */
	public IRater showChooseRaterDialog(IRater raterToSet) throws Exception {
		// Stored in a field so the deferred selection in afterFirstShown can read it.
		initialSelectedRater = raterToSet;

		initChooseDialog(raterTablePanel);
		raterTablePanel.initDataType(RaterTableModel.TYPE_CHOOSE_RATER);
		// Anything other than an IRater, including null, yields null.
		Object choose = super.showChooseDialog();
		if (choose instanceof IRater) {
			return (IRater) choose;
		} else {
			return null;
		}
  }
}
