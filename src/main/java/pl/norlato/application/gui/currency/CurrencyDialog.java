package pl.norlato.application.gui.currency;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICurrencyDAO;

/**
 * This class implements config editor dialog for Currency
 */
public class CurrencyDialog extends PENFDialog {
    protected ICurrencyData currencyData;
    protected ICurrencyData resultCurrencyData;
    protected CurrencyPanel currencyPanel;

    /**
     * Factory method creating CurrencyDialog instance in context of the current
     * LAF and parent Component.
     * @param parentComponent Component to be the parent of the CurrencyDialog
     * @param appMain Application main
     * @return CurrencyDialog instance
     * @throws Exception
     */
    static public CurrencyDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        return CurrencyContext.currencyPanelProducer.createDialogInstance(parentComponent, appMain);
    }

    /**
     * Initialize Currency Dialog
     * @throws Exception
     */
    protected CurrencyDialog(AppMain appMain) throws Exception {
        super(appMain, "currency.dialog");
        initCurrencyDialog();
    }

    /**
     * Initialize Currency Dialog
     * @param parentComponent Component to be the parent of the Currency dialog
     * @throws Exception
     */
    protected CurrencyDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "currency.dialog");
        initCurrencyDialog();
    }

    /**
     * Initialize Currency dialog
     * @param parentComponent Component to be the parent of the Currency dialog
     * @throws Exception
     */
    protected CurrencyDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "currency.dialog");
        initCurrencyDialog();
    }

    /**
     * Initialize Currency dialog
     * @throws Exception
     */
    protected void initCurrencyDialog() throws Exception {
        currencyPanel = CurrencyPanel.createInstance(this, getAppMain());
        initPENFDialog(currencyPanel);
        currencyPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    /**
     * Show currency config dialog for Preview.
     * @param currencyData Currency to be shown.
     */
    public void showDialogForPreview(ICurrencyData currencyData) {
        super.showDialogForPreview(currencyData);
    }

    /**
     * Shows currency dialog for editing.
     * @param currencyData Currency to be edited.
     * @return returns edited currency
     */
    public ICurrencyData showDialogForEdit(ICurrencyData currencyData) {
        // The original is kept so reset can start again from it; the panel edits only a copy.
        this.currencyData = currencyData;
        super.showDialogForEdit(currencyData.createCopy());
        // Stays null unless OK stored the data, so a cancelled edit returns null.
        return resultCurrencyData;
    }

    /**
     * Shows currency dialog for Creating new Currency.
     * @return returns created currency
     */
    public ICurrencyData showDialogForNew() throws Exception {
        // The new instance is passed directly, not a copy, so reset after a new dialog starts from
        // the object the panel has been changing.
        currencyData = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO().createCurrencyDataInstance();
        super.showDialogForNew(currencyData);
        return resultCurrencyData;
    }

    /**
     * Returns current Currency
     * @return current Currency
     */
    public ICurrencyData getCurrencyData() {
        return currencyPanel.getCurrencyData();
    }

    protected void valueObjectChanged() {
        // Any edit in the panel enables OK.
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // A disabled panel, as in preview, closes without storing and leaves the result null.
        if (currencyPanel.isEnabled()) {
            ICurrencyDAO currencyDAO = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO();
            ICurrencyData currencyData = getCurrencyData();
            // The DAO return value becomes the result, not the panel object itself.
            resultCurrencyData = currencyDAO.storeCurrencyData(currencyData);
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        // Reloads a fresh copy of the original so earlier edits are discarded.
        super.showDialogForEdit(currencyData.createCopy());
    }
}
