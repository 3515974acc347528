/*
 * Wraps a CSVImportPanel in an OK/Cancel dialog. OK records the selected file, imports raters from
 * it, then closes and confirms. Any failure is shown to the user and the dialog stays open.
 */
package pl.norlato.application.gui.rater.asia;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class CSVImportDialog extends OKCancelDialog {

	/**
	 * Field initializers run after the super constructor, so the panel exists before
	 * initOKCancelDialog receives it.
	 */
	private CSVImportPanel importPanel = new CSVImportPanel(this, getAppMain());

	public CSVImportDialog(AppMain appMain) throws Exception {
		super(appMain, "import.dialog");
		initOKCancelDialog(importPanel);
	}

	public CSVImportDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "import.dialog");
		initOKCancelDialog(importPanel);
	}

	@Override
	protected void okAction() throws Exception {
		try{
			String fileName = importPanel.getSelectedDestinationFile();
			CSVImportPanel.storeImportInfo(fileName);
			
			CSVImport imp = new CSVImport(getAppMain(),fileName);
			
			imp.importRaters();
			
			// Set only after every rater was stored without an exception.
			result = true;
			dispose();
			getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
			
		}catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}
}
