/*
 * Reads the label printer configuration through the shared DAO manager and opens it for editing in
 * the label printer configuration dialog. It runs only after the config labelPrinter permission
 * key passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.label.config.LabelPrinterConfigDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.label.LabelPrinterConfigData;

public class LabelPrinterConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public LabelPrinterConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("labelPrinterConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.labelPrinter")) return;
			// The stored configuration is fetched before the dialog is built, so a DAO error stops
			// the action before anything is shown.
			LabelPrinterConfigData labelPrinterConfigData = DAOManager.sharedInstance(getAppMain())
				.getLabelPrinterConfigDAO().getLabelPrinterConfigData();
			LabelPrinterConfigDialog.createInstance(getAppMain().getFrame(), getAppMain())
				.showDialogForEdit(labelPrinterConfigData);				
		}catch(Exception exc){
			// The failure is displayed with no parent component, and no stack trace is printed.
			getAppMain().showException(null, exc);
		}
	}

}
