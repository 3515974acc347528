/*
 * Edits a cash document holding one other-outcome position, which is stored as a negative amount
 * and shown as a positive one. initForNew builds that document, loads the current other-cash state
 * as the "before" value when the user may see it, runs the base setup, then prefills the cash with
 * the whole state. initForPreview shows an existing document with the panel disabled. The update
 * overrides keep position 0 and the spinners consistent, with after = before − cash in both
 * directions.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.number.NumberUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

@SuppressWarnings("serial")
public class OtherOutcomeDocumentPanel extends AbstractCashDocumentPanel {
	
	// ATTRIBUTES
	protected IOtherOutcomeDocument document;	
	
	// CONSTRUCTORS
	public OtherOutcomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
		// The rest and money controls belong to payment panels. An outcome only needs cash, before
		// and after.
		super(parentComponent, appMain, "otherOutcomeDocument");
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

		// The customer is applied after the document is built, so the chooser acts on the new
		// document rather than a previous one.
		if (customer != null) {
			customerChooser.setCustomerById(customer.getId());			
		}
	}
	
	public void initForNew(String createLocation) throws Exception {		
		ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain()).getCashDAO();
		document = cashDAO.createOtherOutcomeDocumentInstance();	
		// Exactly one position is added. Every update method below reads and writes it as position
		// 0.
		document.addCashPosition(cashDAO.createCashPositionInstance(ICashPosition.TYPE_OTHER_OUTCOME, null));
		document.setCreateLocation(createLocation);
		document.getPositionAt(0).setCreateLocation(createLocation);
		
		if (Permision.checkPermision(getAppMain(), "action.cash.OtherState")) {
			LocationManager locationManager = LocationManager.sharedInstance(getAppMain());
			if (locationManager.isLocationEnabled()) {
				// Only the local variable falls back to the actual location, for the state lookup.
				// The document and its position keep the null create location already set above.
				if (createLocation == null)
					createLocation = locationManager.getActualLocation();
				double otherLocation = cashDAO.getOtherStateFromLocation(createLocation);
				setBefore(otherLocation);
			} else {
				double other = cashDAO.getOtherState();
				setBefore(other);
			}			
		}
		
		// The base setup runs after setBefore so it can use the loaded state. The cash spinner is
		// then set to that state, e.g. before 250 gives cash 250 and after 0. Without the
		// permission, before is not set here and the cash is not prefilled.
		super.initForNew();
		if (Permision.checkPermision(getAppMain(), "action.cash.OtherState"))
			cashNumberSpinner.setValue(before);
	}

	@Override
	public void initForNew() throws Exception {
		initForNew(null);
	}
	
	public void initForPreview(IOtherOutcomeDocument otherOutcomeDocument) throws Exception {		
		this.document = otherOutcomeDocument;
		this.setEnabled(false);
		updateComponent();		
	}
	
	// PROTECTED METHODS
	@Override
	protected void updateComponetCash() {
		// The stored amount is negative, so it is negated for display: −120 is shown as 120. Zero
		// is set explicitly.
		if (getCashDocument().getCashPositionAt(0).getCashNormalized() != 0D)
			cashNumberSpinner.setValue(-getCashDocument().getCashPositionAt(0).getCashNormalized());
		else
			cashNumberSpinner.setValue(0D);
	}

	@Override
	protected void updateComponetAfter() {
		// For example, before 500 and cash 120 give after 380. Nothing is shown while before is
		// unknown.
		if (before != null)
			afterNumberSpinner.setValue(before.doubleValue() - getCash());
	}
	
	@Override
	protected void updateCashData() {
		// The amount typed as positive is written back negated, keeping the outcome sign in the
		// position.
		getCashDocument().getCashPositionAt(0).setCashNormalized(-getCash());
	}
	
	@Override
	protected void updateAfterData() {
		// Editing "after" recomputes the cash: before 500 and after 380 give cash 120, rounded by
		// NumberUtil.
		if (before != null)
			cashNumberSpinner.setValue(NumberUtil.round(before.doubleValue() - afterNumberSpinner.getNumberValue().doubleValue()));
	}

	@Override
	protected ICashDocument getCashDocument() {
		return document;
	}

}
