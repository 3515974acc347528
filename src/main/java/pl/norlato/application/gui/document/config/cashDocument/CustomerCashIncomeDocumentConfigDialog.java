/*
 * Shows the customer cash income document settings panel in a list dialog and saves the user's
 * edits through the DAO layer. createInstance uses the owned-dialog constructor when the parent is
 * a Dialog and the unowned one otherwise. Both constructors build the panel through
 * initDocumentConfigDialog before anything can read it. The dialog loads with an empty edit key.
 * okAction stores the numbering, print and window settings in that order, and only while the panel
 * is enabled, then closes the dialog.
 */
package pl.norlato.application.gui.document.config.cashDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

public class CustomerCashIncomeDocumentConfigDialog extends PENFListDialog {

    private CustomerCashIncomeDocumentConfigPanel documentConfigPanel;

    /**
     * instanceof is false for null, so a null parent, like any other non-Dialog parent, gets a
     * dialog with no owner.
     */
    public static CustomerCashIncomeDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CustomerCashIncomeDocumentConfigDialog((Dialog) parentComponent, appMain);
        } else {
            return new CustomerCashIncomeDocumentConfigDialog(appMain);
        }
    }

    protected CustomerCashIncomeDocumentConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "customerCashIncomeDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    protected CustomerCashIncomeDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerCashIncomeDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    /**
     * Must run after the superclass constructor and before any getter below, since every getter
     * dereferences documentConfigPanel and would throw NullPointerException while it is unset.
     */
    protected void initDocumentConfigDialog() throws Exception {
        documentConfigPanel = new CustomerCashIncomeDocumentConfigPanel(this, getAppMain());
        initPENFListDialog(documentConfigPanel);
    }

    public void showDialogForEdit() throws Exception {
        super.showDialogForEdit("");
    }

    /**
     * Each getter reads live from a sub-panel, so it returns whatever that sub-panel holds at the
     * moment of the call.
     */
    public IDocumentNumberConfig getDocumentNumberConfig() {
        return documentConfigPanel.getDocumentNumberConfigPanel().getDocumentNumberConfig();
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData() {
        return documentConfigPanel.getDocumentPrintConfigPanel().getDocumentPrintConfigData();
    }

    public IPrintableDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentConfigPanel.getDocumentWindowConfigPanel().getPrintableDocumentWindowConfigData();
    }

    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    /**
     * When the panel is disabled, nothing is stored but the dialog is still disposed. Along with
     * the config, the numbering store receives the panel's actual-ID checkbox state and its value.
     */
    protected void okAction() throws Exception {
        if (documentConfigPanel.isEnabled()) {
            DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(
                    getDocumentNumberConfig(),
                    documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(),
                    documentConfigPanel.getDocumentNumberConfigPanel().getActualID());
            DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(getDocumentPrintConfigData());
            DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().storeDocumentWindowConfigData(getDocumentWindowConfigData());
        }
        dispose();
    }

    /**
     * Reset runs the same empty-key edit path used to open the dialog, so the panels are refilled
     * with the settings the DAOs return.
     */
    protected void resetAction() throws Exception {
        super.showDialogForEdit("");
    }
}
