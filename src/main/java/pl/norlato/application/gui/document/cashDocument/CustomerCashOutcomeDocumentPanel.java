/*
 * Panel for a customer payout document. initForNew creates a document with one customer
 * cash-outcome position. Each customer change through updateCustomerData loads that customer's
 * cash balance into before and prefills the amount with all of it. As in the other payout panels,
 * amounts are stored negative and shown positive. After a successful OK, afterOkAction may remove
 * the customer's data through the customers panel, gated in turn by a configuration flag, a
 * permission and a DAO check.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.document.config.ICustomerCashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.gui.customer.CustomerTreeTablePanel;
import pl.norlato.application.model.customer.CustomerTreeTableModel;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;

public class CustomerCashOutcomeDocumentPanel extends
        AbstractCashDocumentPanel {

    protected ICustomerCashOutcomeDocument document;

    public CustomerCashOutcomeDocumentPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerCashOutcomeDocument");
        restLabel.setVisible(false);
        restDetailLabel.setVisible(false);
        restCurrencyLabel.setVisible(false);
        moneyLabel.setVisible(false);
        moneyNumberSpinner.setVisible(false);
        moneyCurrencyLabel.setVisible(false);
    }

    // metody public

    public void initForNew() throws Exception {
        ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
                .getCashDAO(); // pobierz DAO
        document = cashDAO.createCustomerCashOutcomeDocumentInstance();
        // 7 - typ pozycji: wyplata klienta
        document
                .addCashPosition(cashDAO
                        .createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_CASH_OUTCOME));
        super.initForNew();
    }

    public void initForNew(ICashableCustomer customer) throws Exception {
        // Creates the document first; the preset customer is then placed in the chooser.
        initForNew();
        if (customer != null) {
            customerChooser.setCustomer(customer);
            // The change notification is fired by hand with a null argument, so the delegate's
            // change handling also runs for the preset customer.
            customerDelegate.objectChanged(null);
        }
    }

    public void initForPreview(
            ICustomerCashOutcomeDocument customerCashOutcomeDocument)
            throws Exception {
        document = customerCashOutcomeDocument;
        setEnabled(false); // wylacz wszystko
        updateComponent(); // uaktualnij komponenty
    }

    // metody protected

    protected void updateComponetCash() {
        // A stored value of -30 is shown as 30. Zero is set to 0.0 directly.
        if (getCashDocument().getCashPositionAt(0).getCashNormalized() != 0) {
            cashNumberSpinner.setValue(-getCashDocument()
                    .getCashPositionAt(0).getCashNormalized());
        } else {
            cashNumberSpinner.setValue(0.0);
        }
    }

    protected void updateComponetAfter() {
        if (before != null) {
            // Before 30 minus an amount of 30 gives a balance after of 0.
            afterNumberSpinner.setValue(before.doubleValue() - getCash());
        }
    }

    protected void updateCashData() {
        getCashDocument().getCashPositionAt(0).setCashNormalized(-getCash());
    }

    protected void updateAfterData() {
        if (before != null) {
            // Before 30 and a typed after of 10 give an amount of 20, rounded.
            cashNumberSpinner.setValue(NumberUtil.round(before.doubleValue()
                    - afterNumberSpinner.getNumberValue().doubleValue()));
        }
    }

    protected void updateCustomerData() {
        super.updateCustomerData();
        if (getCashDocument().getCustomer() != null) {
            // The customer must implement ICashableCustomer, or the cast throws.
            ICashableCustomer customer = (ICashableCustomer) getCashDocument()
                    .getCustomer();
            setBefore(customer.getCashBil());
            // The amount defaults to the full balance. For example, a balance of 30 gives an
            // amount of 30 and a stored position of -30.
            cashNumberSpinner.setValue(before);
        } else {
            // Without a customer, before is cleared and the amount keeps its previous value.
            setBefore(null);
        }
    }

    protected ICashDocument getCashDocument() {
        return document;
    }

    protected IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData()
            throws Exception {
        return DAOManager.sharedInstance(getAppMain())
                .getDocumentWindowConfigDAO()
                .getCustomerCashOutcomeDocumentWindowConfigData();
    }

    protected void afterOkAction(ICashDocument cashDocument,
            IPrintableDocumentWindowConfigData documentWindowConfigData)
            throws Exception {
        // The passed configuration must be an ICustomerCashOutcomeDocumentWindowConfigData or the
        // cast throws. When its removal flag is off, nothing further happens.
        boolean tmpRemoveCustomerData = ((ICustomerCashOutcomeDocumentWindowConfigData) documentWindowConfigData)
                .isCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome();
        if (!tmpRemoveCustomerData) {
            return;
        }
        // Only users with the customer configuration permission reach the removal.
        if (!Permision.checkPermision(getAppMain(),
                "action.config.customer")) {
            return;
        }
        // The DAO decides whether this customer's data may be removed. If it does not allow it,
        // the method ends without changes.
        if (DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                .allowRemoveCustomerData(cashDocument.getCustomer())) {
            // zakladka klienci
            CustomerTreeTablePanel customerTreeTablePanel = CustomerContext.customerPanelProducer
                    .createCustomerTreeTablePanel(getAppMain().getFrame(),
                            getAppMain());
            // The panel is put into configuration mode and added to the application panel before
            // the customer is looked up in it.
            customerTreeTablePanel
                    .initDataType(CustomerTreeTableModel.TYPE_CONFIG);
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(
                    customerTreeTablePanel);
            // Removal runs only when find locates the document's customer in the tree table.
            // Otherwise the panel is still added, but nothing is removed.
            if (customerTreeTablePanel.getCustomerTreeTable().find(
                    cashDocument.getCustomer())) {
                customerTreeTablePanel.doRemoveSelectedAction();
            }
        }
    }

}
