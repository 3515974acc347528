/*
 * Second import step: a dialog with OK and Cancel around the panel for choosing which imported
 * data to apply, fed with an importer that has already read the directory. Unlike the export
 * dialog, okAction here only hands over to the panel. Closing the dialog and setting the success
 * flag both happen in okActionDone. showDialog returns the flag as it stands when super.showDialog
 * returns.
 */
package pl.norlato.application.gui.importExport;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.xml.XMLExportContext;
import pl.norlato.application.xml.XMLImport;

public class ImportSelectDialog extends OKCancelDialog {
    private ImportSelectPanel importSelectPanel;
    /**
     * volatile makes a write by okActionDone from any thread visible to the read in showDialog.
     */
    private volatile boolean result = false;

    public static ImportSelectDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Dialog parents use the constructor for an owned dialog. Any other component, null
        // included, uses the application-level one.
        if (parentComponent instanceof Dialog)
            return new ImportSelectDialog((Dialog) parentComponent, appMain);
        else
            return new ImportSelectDialog(appMain);
    }

    protected ImportSelectDialog(AppMain appMain) throws Exception {
        super(appMain, "import.dialog");
        initImportSelectDialog();
    }

    protected ImportSelectDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "import.dialog");
        initImportSelectDialog();
    }

    protected void initImportSelectDialog() throws Exception {
        importSelectPanel = XMLExportContext.xmlExportProducer.createImportSelectPanel(this, getAppMain());
        initOKCancelDialog(importSelectPanel);
    }

    public boolean showDialog(XMLImport xmlImport) {
        // The importer is handed to the panel before the dialog is shown.
        importSelectPanel.setXmlImport(xmlImport);
        super.showDialog();

        return result;
    }

    @Override
    protected void okAction() throws Exception {
        // Neither disposes the dialog nor sets result. Unless okActionDone is called, showDialog
        // reports false.
        importSelectPanel.okAction();
    }

    public void okActionDone() {
            // result is set before dispose, so the flag is already true by the time the dialog
            // closes.
            result = true;
            dispose();
    }
}
