/*
 * Panel for a cash deposit document. initForNew creates a document with one cash-income position
 * and, when the user has the cash state permission, loads the till balance into before. The base
 * panel then drives the update hooks that keep the amount, the balance after and the position in
 * step. Amounts are stored with a positive sign, matching the spinner. Unlike the payout panels,
 * the rest and money rows stay visible and the amount is not prefilled.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

public class CashIncomeDocumentPanel extends AbstractCashDocumentPanel {
    protected ICashIncomeDocument document;

    public CashIncomeDocumentPanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain, "cashIncomeDocument");
    }

    public void initForNew(String createLocation) throws Exception {
        ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
                .getCashDAO(); // pobierz DAO
        document = cashDAO.createCashIncomeDocumentInstance();

        // 4 - typ pozycji: wplata gotowki
        document.addCashPosition(cashDAO.createCashPositionInstance(ICashPosition.TYPE_CASH_INCOME));
        // The document and its position keep the location as passed. A null location is replaced
        // by the current one only for the balance query.
        document.setCreateLocation(createLocation);
        document.getPositionAt(0).setCreateLocation(createLocation);

        if (Permision.checkPermision(getAppMain(), "action.cash.state")) {
            LocationManager locationManager = LocationManager
                    .sharedInstance(getAppMain());
            // With locations enabled the balance comes from a single location; otherwise it comes
            // from the overall cash state.
            if (locationManager.isLocationEnabled()) {
                // jak jest wybrany konkretny salon
                if (createLocation == null) {
                    createLocation = locationManager.getActualLocation();
                }
                double cashLocation = cashDAO
                        .getCashStateFromLocation(createLocation);
                setBefore(cashLocation);
                // The balance after cannot be set below the current balance, so an amount derived
                // in updateAfterData cannot come out negative that way.
                afterNumberSpinner.setMinimum(before);
            } else {
                double cash = cashDAO.getCashState();
                setBefore(cash);
                afterNumberSpinner.setMinimum(before);
            }
        }
        super.initForNew();
    }

    public void initForNew() throws Exception {
        initForNew(null);
    }

    public void initForPreview(ICashIncomeDocument cashIncomeDocument)
            throws Exception {
        document = cashIncomeDocument;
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
            // Before 200 and an amount of 50 give a balance after of 250.
            afterNumberSpinner.setValue(before.doubleValue() + getCash());
        }
    }

    protected void updateCashData() {
        getCashDocument().getCashPositionAt(0).setCashNormalized(getCash());
    }

    protected void updateAfterData() {
        if (before != null) {
            // Inverse of updateComponetAfter: an after of 250 with before 200 yields an amount of
            // 50, rounded.
            cashNumberSpinner.setValue(NumberUtil
                    .round(afterNumberSpinner.getNumberValue().doubleValue()
                            - before.doubleValue()));
        }
    }

    protected ICashDocument getCashDocument() {
        return document;
    }

    /**
     * Supplies the window configuration specific to cash income documents.
     */
    protected IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData()
            throws Exception {
        return DAOManager.sharedInstance(getAppMain())
                .getDocumentWindowConfigDAO()
                .getCashIncomeDocumentWindowConfigData();
    }

}
