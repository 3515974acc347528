/*
 * The same arrangement as the income dialog, for customer cash outcome documents. It wraps the
 * outcome config panel in a list dialog, loads it with an empty edit key and saves through three
 * DAOs. createInstance builds an owned dialog when the parent is a Dialog and an unowned one
 * otherwise. The window settings it stores are the object held by the outcome-specific window
 * panel, which also carries the remove-customer-data flag edited there.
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

public class CustomerCashOutcomeDocumentConfigDialog extends PENFListDialog {

    private CustomerCashOutcomeDocumentConfigPanel documentConfigPanel;

    /**
     * A null parent fails the instanceof test and so yields a dialog with no owner.
     */
    public static CustomerCashOutcomeDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CustomerCashOutcomeDocumentConfigDialog((Dialog) parentComponent, appMain);
        } else {
            return new CustomerCashOutcomeDocumentConfigDialog(appMain);
        }
    }

    protected CustomerCashOutcomeDocumentConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "customerCashOutcomeDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    protected CustomerCashOutcomeDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerCashOutcomeDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    /**
     * Runs inside both constructors; the getters and okAction depend on documentConfigPanel being
     * set here.
     */
    protected void initDocumentConfigDialog() throws Exception {
        documentConfigPanel = new CustomerCashOutcomeDocumentConfigPanel(this, getAppMain());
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
     * Returns the same object the window panel received in initForEdit, so the checkbox value that
     * panel wrote into it is what gets stored.
     */
    public IPrintableDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentConfigPanel.getDocumentConfigCustomerCashOutcomePanel().getDocumentWindowConfigData();
    }

    /**
     * Any reported change enables the OK action; this class never disables it.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    /**
     * Storing is skipped when the panel is disabled, but the dialog closes either way. The order
     * is numbering, then print, then window, and an exception from one store stops the later ones
     * and the dispose.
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
     * Reset refills every panel from the DAOs through the same empty-key path used at open.
     */
    protected void resetAction() throws Exception {
        super.showDialogForEdit("");
    }
}
