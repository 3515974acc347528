/*
 * Panel for a customer deposit document. initForNew creates a document with one customer
 * cash-income position, with no location or permission step. The balance shown as before is the
 * selected customer's cash balance, set each time the customer changes through updateCustomerData,
 * and the amount is reset to zero at that point. The update hooks keep the amount and the balance
 * after in step, using a positive stored amount.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;

public class CustomerCashIncomeDocumentPanel extends
        AbstractCashDocumentPanel {

    protected ICustomerCashIncomeDocument document;

    public CustomerCashIncomeDocumentPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerCashIncomeDocument");
    }

    // metody public

    public void initForNew() throws Exception {
        ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
                .getCashDAO(); // pobierz DAO
        document = cashDAO.createCustomerCashIncomeDocumentInstance();
        // 6 - typ pozycji: wplata klienta
        document
                .addCashPosition(cashDAO
                        .createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_CASH_INCOME));
        super.initForNew();
    }

    public void initForPreview(
            ICustomerCashIncomeDocument customerCashIncomeDocument)
            throws Exception {
        document = customerCashIncomeDocument;
        setEnabled(false); // wylacz wszystko
        updateComponent(); // uaktualnij komponenty
    }

    // metody protected

    protected void updateComponetCash() {
        cashNumberSpinner.setValue(getCashDocument().getCashPositionAt(0)
                .getCashNormalized());
    }

    protected void updateComponetAfter() {
        if (before != null) {
            // Before 40 and a deposit of 10 give a balance after of 50.
            afterNumberSpinner.setValue(before.doubleValue() + getCash());
        }
    }

    protected void updateCashData() {
        getCashDocument().getCashPositionAt(0).setCashNormalized(getCash());
    }

    protected void updateAfterData() {
        if (before != null) {
            // An after of 50 with before 40 gives an amount of 10, rounded.
            cashNumberSpinner.setValue(NumberUtil
                    .round(afterNumberSpinner.getNumberValue().doubleValue()
                            - before.doubleValue()));
        }
    }

    protected void updateCustomerData() {
        // The base update runs first; the customer is then read back from the document.
        super.updateCustomerData();
        if (getCashDocument().getCustomer() != null) {
            // The customer must implement ICashableCustomer, otherwise the cast throws
            // ClassCastException.
            ICashableCustomer customer = (ICashableCustomer) getCashDocument()
                    .getCustomer();
            setBefore(customer.getCashBil());
        } else {
            // With no customer there is no balance, so updateComponetAfter and updateAfterData
            // skip their work.
            setBefore(null);
        }
        // Each customer change resets the amount to 0. For example, a customer balance of 40 then
        // gives a balance after of 40 + 0 = 40.
        cashNumberSpinner.setValue(0d);
    }

    protected ICashDocument getCashDocument() {
        return document;
    }

    protected IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData()
            throws Exception {
        return DAOManager.sharedInstance(getAppMain())
                .getDocumentWindowConfigDAO()
                .getCustomerCashIncomeDocumentWindowConfigData();
    }

}
