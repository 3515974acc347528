/*
 * OK/Cancel dialog that hosts a CSVImportPanel and imports services from the chosen CSV file into
 * one service group. A caller sets the target group with showDialogForServiceGroup. On OK, the
 * panel's path is saved to preferences and then handed to CSVImport.
 */
package pl.norlato.application.gui.service.csv;

import java.awt.Dialog;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;

/**
 * Dialog for importing new Services from a CSV file.
 */
public class CSVImportDialog extends OKCancelDialog {

    private CSVImportPanel importPanel;
    private IServiceGroup serviceGroup;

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
     * Shows Import dialog for specified service group.
     * @param serviceGroup service group
     */
    public void showDialogForServiceGroup(IServiceGroup serviceGroup) {
        // okAction reads this field, and neither constructor sets it, so it stays null unless the
        // dialog is opened through this method.
        this.serviceGroup = serviceGroup;
        super.showDialog();
    }

    protected void okAction() throws Exception {
        try {
            String destinationFile = importPanel.getSelectedDestinationFile();
            // The path is stored before the import, so it is remembered even when the import
            // fails.
            CSVImportPanel.storeImportInfo(destinationFile);
            CSVImport csvImport = new CSVImport(getAppMain(), destinationFile);
            csvImport.importServices(serviceGroup);
            // Reached only when the import succeeds. On an exception the dialog stays open and
            // shows the error, so the user can correct the path and retry.
            result = true;
            dispose();
            // The success message is shown after dispose, with no parent component.
            getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

}
