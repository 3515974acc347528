/*
 * An OK/Cancel dialog wrapped around a CSVImportPanel. showDialogForRoomGroup records the target
 * room group before showing the dialog, and OK imports rooms from the panel's file path into that
 * group.
 */
package pl.norlato.application.gui.room.csv;

import java.awt.Dialog;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;

public class CSVImportDialog extends OKCancelDialog {
	private CSVImportPanel importPanel;
	private IRoomGroup roomGroup;

	public CSVImportDialog(AppMain appMain) throws Exception {
		super(appMain, "import.dialog");
		importPanel = new CSVImportPanel(this, getAppMain());
		initOKCancelDialog(importPanel);
	}

	public CSVImportDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "import.dialog");
		importPanel = new CSVImportPanel(this, getAppMain());
		initOKCancelDialog(importPanel);
	}

	/**
	 * The group has to be stored before showDialog, because okAction reads it. Calling the
	 * inherited showDialog directly leaves roomGroup as an earlier call set it, or null.
	 */
	public void showDialogForRoomGroup(IRoomGroup roomGroup) {
		this.roomGroup = roomGroup;
		super.showDialog();
	}

	protected void okAction() throws Exception {
		try {
			String destinationFile = importPanel.getSelectedDestinationFile();
			// The path is saved to preferences before the import runs, so it becomes the next
			// default even if the import then fails.
			CSVImportPanel.storeImportInfo(destinationFile);
			CSVImport csvImport = new CSVImport(getAppMain(),destinationFile);
			csvImport.importRooms(roomGroup);
			result = true;
			dispose();
			getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}
}
