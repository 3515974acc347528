/*
 * Wraps a LocalFeeDocumentConfigPanel in the base list dialog so the local-fee document settings
 * can be edited and saved. createInstance chooses between the constructor that takes an owner
 * dialog and the one that does not. Both constructors build the panel and pass it to
 * initPENFListDialog. showDialogForEdit and resetAction share the base load call with an empty
 * key. okAction stores the number, print and local-fee window config objects read from the
 * sub-panels, then disposes the dialog.
 */
package pl.norlato.application.gui.document.config.localFeeDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.ILocalFeeDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

public class LocalFeeDocumentConfigDialog extends PENFListDialog {

    private LocalFeeDocumentConfigPanel documentConfigPanel;

    public static LocalFeeDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Only a Dialog parent becomes the owner. Any other Component, or null, since instanceof
        // is false for null, uses the appMain-only constructor.
        if (parentComponent instanceof Dialog)
            return new LocalFeeDocumentConfigDialog((Dialog) parentComponent, appMain);
        else
            return new LocalFeeDocumentConfigDialog(appMain);
    }

    protected LocalFeeDocumentConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "localFeeDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    protected LocalFeeDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "localFeeDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    /**
     * Must follow the super constructor: the panel takes this dialog as its parent, and
     * initPENFListDialog receives the completed panel.
     */
    protected void initDocumentConfigDialog() throws Exception {
        documentConfigPanel = new LocalFeeDocumentConfigPanel(this, getAppMain());
        initPENFListDialog(documentConfigPanel);
    }

    public void showDialogForEdit() throws Exception {
        super.showDialogForEdit("");
    }

    public IDocumentNumberConfig getDocumentNumberConfig() {
        return documentConfigPanel.getDocumentNumberConfigPanel().getDocumentNumberConfig();
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData() {
        return documentConfigPanel.getDocumentPrintConfigPanel().getDocumentPrintConfigData();
    }

    /**
     * Returns the local-fee window type rather than the generic window config type, reading it
     * through the window panel's dedicated getter.
     */
    public ILocalFeeDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentConfigPanel.getDocumentWindowConfigPanel().getLocalFeeDocumentWindowConfigData();
    }

    /**
     * Any value change reported to the dialog enables the OK action.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // The stores happen only while the panel is enabled; the dialog is disposed in both cases.
        // The order is number, print, window. An exception stops the remaining stores and skips
        // dispose, since nothing here catches it.
        if (documentConfigPanel.isEnabled()) {
            DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(
                    getDocumentNumberConfig(),
                    documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(),
                    documentConfigPanel.getDocumentNumberConfigPanel().getActualID());

            DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(
                    getDocumentPrintConfigData());

            DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().storeDocumentWindowConfigData(
                    getDocumentWindowConfigData());
        }

        dispose();
    }

    protected void resetAction() throws Exception {
        super.showDialogForEdit("");
    }


}
