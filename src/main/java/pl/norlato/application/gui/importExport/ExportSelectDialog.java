/*
 * Second export step: a dialog with OK and Cancel around the panel that chooses which data to
 * export into a given directory. Callers get an instance from createInstance, pass the directory
 * to showDialog, and receive the result flag as it stands when super.showDialog returns. The flag
 * turns true only after the panel's export and dispose both finish without an exception.
 */
package pl.norlato.application.gui.importExport;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.xml.XMLExportContext;

public class ExportSelectDialog extends OKCancelDialog {
    private ExportSelectPanel exportSelectPanel;
    private boolean result = false;

    public static ExportSelectDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Dialog parents use the constructor for an owned dialog. Any other component, null
        // included, falls back to the application-level constructor.
        if (parentComponent instanceof Dialog)
            return new ExportSelectDialog((Dialog) parentComponent, appMain);
        else
            return new ExportSelectDialog(appMain);
    }

    protected ExportSelectDialog(AppMain appMain) throws Exception {
        super(appMain, "export.dialog");
        initExportSelectDialog();
    }

    protected ExportSelectDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "export.dialog");
        initExportSelectDialog();
    }

    protected void initExportSelectDialog() throws Exception {
        exportSelectPanel = XMLExportContext.xmlExportProducer.createExportSelectPanel(this, getAppMain());
        initOKCancelDialog(exportSelectPanel);
    }

    public boolean showDialog(File directory) {
        // The directory is set before super.showDialog so the panel already holds it when OK runs.
        exportSelectPanel.setDirectory(directory);
        super.showDialog();

        return result;
    }

    @Override
    protected void okAction() throws Exception {
        // result is set only after the export and dispose succeed. If the panel throws, the dialog
        // stays open and result stays false.
        exportSelectPanel.okAction();
        dispose();
        result = true;
    }
}
