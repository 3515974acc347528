/*
 * Panel for a cash payout document, parallel to the card payout panel but working on the till
 * balance. initForNew creates a document with one cash-outcome position. When the user holds the
 * cash state permission, it loads before from the location or overall cash state and prefills the
 * amount with that whole balance. The position stores the payout as a negative normalized value
 * while the spinner shows it positive, so the update hooks negate in both directions.
 * initForPreview displays an existing document read-only, and the rest and money rows are hidden
 * in both uses.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

public class CashOutcomeDocumentPanel extends AbstractCashDocumentPanel {

    protected ICashOutcomeDocument document;

    public CashOutcomeDocumentPanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain, "cashOutcomeDocument");
        restLabel.setVisible(false);
        restDetailLabel.setVisible(false);
        restCurrencyLabel.setVisible(false);
        moneyLabel.setVisible(false);
        moneyNumberSpinner.setVisible(false);
        moneyCurrencyLabel.setVisible(false);
    }

    // metody public

    public void initForNew(String createLocation, ICustomer customer)
            throws Exception {
        // Document creation happens in the location overload, so the customer is chosen
        // afterwards, by id, and only when one is given.
        initForNew(createLocation);
        if (customer != null) {
            customerChooser.setCustomerById(customer.getId());
        }
    }

    public void initForNew(String createLocation) throws Exception {
        ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
                .getCashDAO(); // pobierz DAO
        document = cashDAO.createCashOutcomeDocumentInstance();
        // 5 - typ pozycji: wyplata gotowki
        document
                .addCashPosition(cashDAO
                        .createCashPositionInstance(ICashPosition.TYPE_CASH_OUTCOME));
        // Both the document and its position receive the location unchanged, possibly null. The
        // fallback below affects only which balance is read.
        document.setCreateLocation(createLocation);
        document.getPositionAt(0).setCreateLocation(createLocation);
        if (Permision.checkPermision(getAppMain(), "action.cash.state")) {
            LocationManager locationManager = LocationManager
                    .sharedInstance(getAppMain());
            // With locations enabled the balance is read per location; otherwise the overall cash
            // state is used.
            if (locationManager.isLocationEnabled()) {
                // jak jest wybrany konkretny salon
                if (createLocation == null) {
                    createLocation = locationManager.getActualLocation();
                }
                double cashLocation = cashDAO
                        .getCashStateFromLocation(createLocation);
                setBefore(cashLocation);
            } else {
                double cash = cashDAO.getCashState();
                setBefore(cash);
            }
        }
        super.initForNew();
        // Uses the same permission gate as above, so the amount is prefilled only when a balance
        // was just loaded. For example, a balance of 500 gives an amount of 500 and a balance
        // after of 0.
        if (Permision.checkPermision(getAppMain(), "action.cash.state")) {
            cashNumberSpinner.setValue(before);
        }
    }

    public void initForNew() throws Exception {
        initForNew(null);
    }

    public void initForPreview(ICashOutcomeDocument cashOutcomeDocument)
            throws Exception {
        document = cashOutcomeDocument;
        setEnabled(false); // wylacz wszystko
        updateComponent(); // uaktualnij komponenty
    }

    // metody protected

    protected void updateComponetCash() {
        // A stored value of -80 is displayed as 80. Zero is written as 0.0 rather than negated.
        if (getCashDocument().getCashPositionAt(0).getCashNormalized() != 0) {
            cashNumberSpinner.setValue(-getCashDocument()
                    .getCashPositionAt(0).getCashNormalized());
        } else {
            cashNumberSpinner.setValue(0.0);
        }
    }

    protected void updateComponetAfter() {
        if (before != null) {
            // Before 500 minus an amount of 80 gives a balance after of 420.
            afterNumberSpinner.setValue(before.doubleValue() - getCash());
        }
    }

    protected void updateCashData() {
        // The amount is saved negated, so a payout of 80 is stored as -80.
        getCashDocument().getCashPositionAt(0).setCashNormalized(-getCash());
    }

    protected void updateAfterData() {
        if (before != null) {
            // Before 500 and a typed after of 420 give an amount of 80, rounded.
            cashNumberSpinner.setValue(NumberUtil.round(before.doubleValue()
                    - afterNumberSpinner.getNumberValue().doubleValue()));
        }
    }

    protected ICashDocument getCashDocument() {
        return document;
    }

    protected IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData()
            throws Exception {
        return DAOManager.sharedInstance(getAppMain())
                .getDocumentWindowConfigDAO()
                .getCashOutcomeDocumentWindowConfigData();
    }

}
