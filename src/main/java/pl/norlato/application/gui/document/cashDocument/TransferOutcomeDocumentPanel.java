/*
 * Edits a cash document holding one transfer-outcome position, kept negative in storage and shown
 * as a positive amount. initForNew creates that document, reads the current transfer state as
 * "before" when the user has the transfer-state permission, runs the base setup, and then prefills
 * the cash with that state. initForPreview shows an existing document on a disabled panel. The
 * update overrides convert between position 0 and the spinners, so that after equals before minus
 * cash.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

@SuppressWarnings("serial")
public class TransferOutcomeDocumentPanel extends AbstractCashDocumentPanel {

	// ATTRIBUTES
	protected ITransferOutcomeDocument document;

	// CONSTRUCTORS
	public TransferOutcomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
		// Rest and money controls are hidden because a transfer outcome uses only the cash, before
		// and after fields.
		super(parentComponent, appMain, "transferOutcomeDocument");
		// ukrywamy czesc kontrolek nie potrzebnych w tym panelu
		restLabel.setVisible(false);
		restDetailLabel.setVisible(false);
		restCurrencyLabel.setVisible(false);
		moneyLabel.setVisible(false);
		moneyNumberSpinner.setVisible(false);
		moneyCurrencyLabel.setVisible(false);
	}

	// PUBLIC METHODS
	public void initForNew(String createLocation, ICustomer customer) throws Exception {
		// wstepne przygotowanie klasy
		initForNew(createLocation);

		// The chooser is set after the document is created, so the customer lands on the new
		// document.
		if (customer != null) {
			customerChooser.setCustomerById(customer.getId());			
		}
	}

	public void initForNew(String createLocation) throws Exception {
		ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain()).getCashDAO();
		document = cashDAO.createTransferOutcomeDocumentInstance();	
		// The single position added here is the position 0 used by every update method below.
		document.addCashPosition(cashDAO.createCashPositionInstance(ICashPosition.TYPE_TRANSFER_OUTCOME, null));
		document.setCreateLocation(createLocation);
		document.getPositionAt(0).setCreateLocation(createLocation);

		if (Permision.checkPermision(getAppMain(), "action.cash.TransferState")) {
			LocationManager locationManager = LocationManager.sharedInstance(getAppMain());
			if (locationManager.isLocationEnabled()) {
				// The fallback location is used only for the state lookup. The document and
				// position keep the create location set above, even when it is null.
				if (createLocation == null)
					createLocation = locationManager.getActualLocation();
				double transferLocation = cashDAO.getTransferStateFromLocation(createLocation);
				setBefore(transferLocation);
			} else {
				double transfer = cashDAO.getTransferState();
				setBefore(transfer);
			}
		}

		// setBefore must come before the base setup. The cash prefill after it sends the whole
		// transfer state by default, e.g. before 300 gives cash 300 and after 0.
		super.initForNew();
		if (Permision.checkPermision(getAppMain(), "action.cash.TransferState"))
			cashNumberSpinner.setValue(before);
	}

	@Override
	public void initForNew() throws Exception {
		initForNew(null);
	}

	public void initForPreview(ITransferOutcomeDocument transferOutcomeDocument) throws Exception {		
		this.document = transferOutcomeDocument;
		this.setEnabled(false);
		updateComponent();
	}

	// PROTECTED METHODS
	@Override
	protected void updateComponetCash() {
		// The negative stored amount is shown negated, so −80 appears as 80. Zero is shown as 0.
		if (getCashDocument().getCashPositionAt(0).getCashNormalized() != 0D)
			cashNumberSpinner.setValue(-getCashDocument().getCashPositionAt(0).getCashNormalized());
		else
			cashNumberSpinner.setValue(0D);
	}

	@Override
	protected void updateComponetAfter() {
		// For example, before 300 and cash 80 give after 220. The field is left as is while before
		// is null.
		if (before != null)
			afterNumberSpinner.setValue(before.doubleValue() - getCash());
	}

	@Override
	protected void updateCashData() {
		// The positive amount entered is stored negated as the transfer outcome.
		getCashDocument().getCashPositionAt(0).setCashNormalized(-getCash());
	}

	@Override
	protected void updateAfterData() {
		// Editing "after" back-computes the cash: before 300 and after 220 give cash 80, rounded.
		if (before != null)
			cashNumberSpinner.setValue(NumberUtil.round(before.doubleValue() - afterNumberSpinner.getNumberValue().doubleValue()));
	}

	@Override
	protected ICashDocument getCashDocument() {
		return document;
	}

}
