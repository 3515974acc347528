/*
 * Panel for a card payout document. initForNew builds a new document with one card-outcome
 * position and, with the right permission, loads the current card balance into before. The base
 * panel then keeps the amount, the balance after and the position in step through the update hooks
 * below. The position stores the payout as a negative normalized value while the cash spinner
 * shows it positive, so each hook flips the sign. initForPreview instead shows an existing
 * document with every control disabled.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

public class CardOutcomeDocumentPanel extends AbstractCashDocumentPanel {

    protected ICardOutcomeDocument document;

    public CardOutcomeDocumentPanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain, "cardOutcomeDocument");
        // Hides the rest and money label, spinner and currency rows for this document type.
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
        // The location overload creates the document, so the customer can only be selected
        // afterwards, by id in the chooser, and only when one is given.
        initForNew(createLocation);
        if (customer != null) {
            customerChooser.setCustomerById(customer.getId());
        }
    }

    public void initForNew(String createLocation) throws Exception {
        ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
                .getCashDAO(); // pobierz DAO
        document = cashDAO.createCardOutcomeDocumentInstance();
        // 9 - typ pozycji: wyplata z karty
        document.addCashPosition(cashDAO.createCashPositionInstance(ICashPosition.TYPE_CARD_OUTCOME, null));
        // The document and its position keep createLocation exactly as passed, possibly null. A
        // null value is resolved below only for the balance lookup.
        document.setCreateLocation(createLocation);
        document.getPositionAt(0).setCreateLocation(createLocation);
        // Without the CardState permission, no balance is loaded here and the amount is not
        // prefilled.
        if (Permision.checkPermision(getAppMain(), "action.cash.CardState")) {
            LocationManager locationManager = LocationManager
                    .sharedInstance(getAppMain());
            if (locationManager.isLocationEnabled()) {
                // jak jest wybrany konkretny salon
                if (createLocation == null) {
                    createLocation = locationManager.getActualLocation();
                }
                double cardLocation = cashDAO
                        .getCardStateFromLocation(createLocation);
                setBefore(cardLocation);
            } else {
                double card = cashDAO.getCardState();
                setBefore(card);
            }
        }
        super.initForNew();
        if (Permision.checkPermision(getAppMain(), "action.cash.CardState")) {
            // Prefills the amount with the whole card balance. For example, a balance of 300 gives
            // an amount of 300 and a balance after of 300 - 300 = 0.
            cashNumberSpinner.setValue(before);
        }
    }

    public void initForNew() throws Exception {
        initForNew(null);
    }

    public void initForPreview(ICardOutcomeDocument cardOutcomeDocument)
            throws Exception {
        document = cardOutcomeDocument;
        setEnabled(false); // wylacz wszystko
        updateComponent(); // uaktualnij komponenty
    }

    // metody protected

    protected void updateComponetCash() {
        // A stored value of -50 is shown as 50. The zero case sets 0.0 directly instead of
        // negating it.
        if (getCashDocument().getCashPositionAt(0).getCashNormalized() != 0) {
            cashNumberSpinner.setValue(-getCashDocument()
                    .getCashPositionAt(0).getCashNormalized());
        } else {
            cashNumberSpinner.setValue(0.0);
        }
    }

    protected void updateComponetAfter() {
        if (before != null) {
            afterNumberSpinner.setValue(before.doubleValue() - getCash());
        }
    }

    protected void updateCashData() {
        getCashDocument().getCashPositionAt(0).setCashNormalized(-getCash());
    }

    protected void updateAfterData() {
        if (before != null) {
            // Back-calculates the amount from a typed balance: before 300 and after 120 give an
            // amount of 180, rounded.
            cashNumberSpinner.setValue(NumberUtil.round(before.doubleValue()
                    - afterNumberSpinner.getNumberValue().doubleValue()));
        }
    }

    protected ICashDocument getCashDocument() {
        return document;
    }
}
