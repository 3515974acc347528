/*
 * Edits the fiscal printer settings. FiscalPanel edits a FiscalManagerData, and okAction persists
 * it through the shared FiscalDAO. The show methods return resultFiscalManagerData after the base
 * show call returns; it stays null if the dialog is closed another way or the panel is disabled.
 * Edit and reset both work on copies made with the copy constructor, so the caller's object is not
 * touched until OK stores the panel's record.
 */
package pl.norlato.fiscal.gui;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.dao.FiscalDAO;

public class FiscalDialog extends PENDialog {
    /**
     * The record the dialog was opened with. resetAction copies from it.
     */
    protected FiscalManagerData fiscalManagerData;
    /**
     * Set only by a successful store in okAction.
     */
    protected FiscalManagerData resultFiscalManagerData;
    protected FiscalPanel fiscalPanel;

    /**
     * Chooses the owner-dialog constructor when the parent is a Dialog. Any other component,
     * including null, gets the ownerless constructor.
     */
    public static FiscalDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog)
            return new FiscalDialog((Dialog) parentComponent, appMain);
        return new FiscalDialog(appMain);
    }

    protected FiscalDialog(AppMain appMain) throws Exception {
        super(appMain, "fiscal.dialog");
        initFiscalDialog();
    }

    protected FiscalDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "fiscal.dialog");
        initFiscalDialog();
    }

    protected void initFiscalDialog() throws Exception {
        fiscalPanel = new FiscalPanel(this, getAppMain());
        initPENDialog(fiscalPanel);
    }

    public void showDialogForPreview(FiscalManagerData fiscalManagerData) {
        super.showDialogForPreview(fiscalManagerData);
    }

    public FiscalManagerData showDialogForEdit(FiscalManagerData fiscalManagerData) {
        this.fiscalManagerData = fiscalManagerData;

        // The panel edits a copy, so cancelling leaves the caller's record unchanged.
        super.showDialogForEdit(new FiscalManagerData(fiscalManagerData));
        return resultFiscalManagerData;
    }

    public FiscalManagerData showDialogForNew() {
        fiscalManagerData = new FiscalManagerData();

        super.showDialogForNew(fiscalManagerData);
        return resultFiscalManagerData;
    }

    public FiscalManagerData getFiscalManagerData() {
        return fiscalPanel.getFiscalManagerData();
    }

    /**
     * Any change enables OK; no field is validated here.
     */
    @Override
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    @Override
    protected void okAction() throws Exception {
        if (fiscalPanel.isEnabled()) {
            FiscalDAO fiscalDAO = FiscalDAO.sharedInstance(getAppMain());
            // storeFiscalManagerData returns the object it was given, so the result is the panel's
            // edited record.
            resultFiscalManagerData = fiscalDAO.storeFiscalManagerData(getFiscalManagerData());
        }

        // Runs whether or not anything was stored, so a disabled panel simply closes.
        dispose();
    }

    /**
     * A fresh copy on every reset lets repeated resets all start from the original record.
     */
    @Override
    protected void resetAction() throws Exception {
        super.showDialogForEdit(new FiscalManagerData(fiscalManagerData));
    }
}
