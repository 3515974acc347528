package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.barcode.BarcodeGeneratorDialog;

/**
 * Barcode generator action for menu item.
 * 
 */
public class BarcodeGeneratorMenuItemAction extends
		AbstractBaseMenuItemAction {

	/**
	 * Creates barcode generator action for menu bar.
	 * 
	 * @param menuBar
	 *            Application menu bar.
	 * @throw Exception If action resource can't be loaded.
	 */
	public BarcodeGeneratorMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("barcodeGeneratorItem.action", menuBar);
	}

	//
	// Invoked when an action occurs
	//

	/**
	 * Shows barcode generator dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any failure while creating or showing the dialog is printed and reported to the user,
		// not propagated.
		try {
			BarcodeGeneratorDialog dialog = BarcodeGeneratorDialog.createInstance(
					getAppMain().getFrame(), getAppMain());
			dialog.showDialog();
		} catch (Exception ex) {
			ex.printStackTrace();
			// A null parent component is passed to showException.
			getAppMain().showException(null, ex);
		}
	}

}
