/*
 * Shows one price list entry in a PriceListDataPanel for new, edit, preview or find, and hands the
 * chosen entry back to the caller. The createInstance factory picks the base-class owner from the
 * parent component. The show methods keep the caller's entry in priceListData and return
 * resultPriceListData once the base show call returns. That result is set only by okAction, and
 * resetAction rebuilds the form from the kept entry or from the panel's current price list and
 * product.
 */
package pl.norlato.application.gui.priceList.priceListData;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;

public class PriceListDataDialog extends PENFDialog {
    /**
     * The entry passed to showDialogForNew or showDialogForEdit; resetAction outside find mode
     * copies it again.
     */
    private IPriceListData priceListData;
    /**
     * Set only in okAction and never cleared, so a later show call can return the value left by an
     * earlier one.
     */
    private IPriceListData resultPriceListData;

    /**
     * Built in a field initializer, which runs after the base constructor has returned, so
     * getAppMain() already has the value given to super.
     */
    private PriceListDataPanel priceListDataPanel =
            new PriceListDataPanel(this, getAppMain());

    /**
     * Dialog is tested before Frame; any other parent, null included, gets the constructor with no
     * owner.
     */
    public static PriceListDataDialog createInstance(
            Component parentComponent, pl.norlato.application.base.AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new PriceListDataDialog((Dialog) parentComponent, appMain);
        }
        if (parentComponent instanceof Frame) {
            return new PriceListDataDialog((Frame) parentComponent, appMain);
        }
        return new PriceListDataDialog(appMain);
    }

    /**
     * All three constructors run the same steps and differ only in the owner passed to the base
     * class: install the panel, then give it a 15-pixel empty border on each side.
     */
    protected PriceListDataDialog(
            pl.norlato.application.base.AppMain appMain) throws Exception {
        super(appMain, "priceListData.dialog");

        initPENFDialog(priceListDataPanel);

        priceListDataPanel.setBorder(
                BorderFactory.createEmptyBorder(15, 15, 15, 15));
    }

    protected PriceListDataDialog(Frame frame,
                                pl.norlato.application.base.AppMain appMain) throws Exception {
        super(frame, appMain, "priceListData.dialog");

        initPENFDialog(priceListDataPanel);

        priceListDataPanel.setBorder(
                BorderFactory.createEmptyBorder(15, 15, 15, 15));
    }

    protected PriceListDataDialog(Dialog parentComponent,
                                pl.norlato.application.base.AppMain appMain) throws Exception {
        super(parentComponent, appMain, "priceListData.dialog");

        initPENFDialog(priceListDataPanel);

        priceListDataPanel.setBorder(
                BorderFactory.createEmptyBorder(15, 15, 15, 15));
    }

    /**
     * An entry without an ID is shown as given; otherwise it is read again by its ID from the
     * price list DAO, so the preview shows stored values.
     */
    public void showDialogForPreview(IPriceListData priceListData)
            throws Exception {
        if (priceListData.isNullID()) {
            super.showDialogForPreview(priceListData);
        } else {
            super.showDialogForPreview(
                    DAOManager.sharedInstance(getAppMain()).getPriceListDAO()
                            .getPriceListDataByID(priceListData.getId()));
        }
    }

    /**
     * No copy is made here, so edits in the form go straight into the caller's object.
     */
    public IPriceListData showDialogForNew(IPriceListData priceListData) {
        this.priceListData = priceListData;
        super.showDialogForNew(this.priceListData);
        return resultPriceListData;
    }

    /**
     * The DAO builds a fresh entry for the given price list and product, which then goes through
     * the single-entry overload.
     */
    public IPriceListData showDialogForNew(IPriceList priceList, IAbstractProduct abstractProduct) throws Exception {
        return showDialogForNew(DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListDataInstance(priceList, abstractProduct));
    }

    public IPriceListData showDialogForEdit(IPriceListData priceListData)
            throws Exception {
        // The caller's row may hold edits not stored yet (the table stores its rows later), so the
        // form and reset both start from the caller's object.
        this.priceListData = priceListData;
        // The form edits a copy, so the caller's object is left unchanged unless okAction returns
        // the edited copy as the result.
        super.showDialogForEdit(priceListData.createCopy());
        return resultPriceListData;
    }

    public PriceListDataPanel getPriceListDataPanel() {
        return priceListDataPanel;
    }

    public IPriceListData getPriceListData() {
        return getPriceListDataPanel().getPriceListData();
    }

    /**
     * Any change reported by the panel enables OK.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    /**
     * Find mode always takes the panel's entry; otherwise the entry is taken only while the panel
     * is enabled, and the dialog is disposed in every case.
     */
    protected void okAction() throws Exception {
        if (isForFind) {
            resultPriceListData = getPriceListData();
        } else if (priceListDataPanel.isEnabled()) {
            IPriceListData priceListData = getPriceListData();
             resultPriceListData = priceListData;
        }
        dispose();
    }

    /**
     * In find mode the form is reset to a new entry for the same price list and product;
     * otherwise it goes back to a fresh copy of the data given at edit time.
     */
    protected void resetAction() throws Exception {
        // Builds a blank entry from the price list and product of the entry the panel holds now.
        if (isForFind) {
            super.showDialogForFind(
                    DAOManager.sharedInstance(getAppMain()).getPriceListDAO()
                            .createPriceListDataInstance(getPriceListData().getPriceList(), getPriceListData().getAbstractProduct()));
        } else {
            // Depends on priceListData having been set by showDialogForNew or showDialogForEdit.
            super.showDialogForEdit(
                    priceListData.createCopy());
        }
    }

}
