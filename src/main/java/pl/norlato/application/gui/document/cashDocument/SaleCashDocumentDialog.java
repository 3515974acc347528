/*
 * Dialog that cashes a sale document through a SaleCashDocumentPanel. createInstance chooses the
 * owner by the type of the parent. showDialogForNew accepts only a sale that is new or not yet
 * cashed. On OK, the panel's state is rebuilt into cash positions on the sale's attached cash
 * document: first an optional customer-account position, then a money position. The sale is then
 * stored. Before storing, it goes through a Micros or Terma Bukowina payment dialog when that
 * integration is enabled and the last position is an "other" payment. An early return leaves the
 * dialog open with nothing stored.
 */
package pl.norlato.application.gui.document.cashDocument;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.micros.MicrosDialog;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.termaBukowina.TermaBukowinaDialog;
import pl.norlato.termaBukowina.TermaBukowinaPanel;

@SuppressWarnings("serial")
public class SaleCashDocumentDialog extends BaseCashDocumentDialog {
	
	// STATIC METHODS
	public static SaleCashDocumentDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		// Dialog is tested before Frame. Any other parent, including null, gets the ownerless
		// constructor.
		if (parentComponent instanceof Dialog)
			return new SaleCashDocumentDialog((Dialog) parentComponent, appMain);
		if (parentComponent instanceof Frame) 
			return new SaleCashDocumentDialog((Frame) parentComponent, appMain);
		return new SaleCashDocumentDialog(appMain);
	}
	
	// CONSTRUCTORS
	protected SaleCashDocumentDialog(AppMain appMain) throws Exception {
		super(appMain);
		initCashDocumentDialog(new SaleCashDocumentPanel(this, getAppMain()));
	}
	
	protected SaleCashDocumentDialog(Dialog parentDialog, AppMain appMain) throws Exception {
		super(parentDialog, appMain);
		initCashDocumentDialog(new SaleCashDocumentPanel(this, getAppMain()));
	}
	
	protected SaleCashDocumentDialog(Frame parentFrame, AppMain appMain) throws Exception {
		super(parentFrame, appMain);
		initCashDocumentDialog(new SaleCashDocumentPanel(this, getAppMain()));
	}
	
	// PUBLIC METHODS
	public ISaleDocument showDialogForNew(ISaleDocument saleDocument) throws AddDAOException {
		// Cashing is allowed only for a sale with no ID or one flagged as not cashed yet. Any
		// other sale raises AddDAOException with a localized message instead of opening.
		if (saleDocument.isNullID() || saleDocument.isHibNotCashedYet()) {
			ICashableDocument _resultDocument = showDialogForNew((ICashableDocument) saleDocument);
			if (_resultDocument != null)
				return (ISaleDocument) _resultDocument;
			return null;
		}
		
		throw  new AddDAOException(getResourceLoader().getText("documentDAO.saleDocument.canNotCash.exception"));
	}
	
	// PROTECTED METHODS
	@Override
	protected void okAction() throws Exception {
		// A disabled panel, as in preview, stores nothing and goes straight to dispose.
		if(cashDocumentPanel.isEnabled()){
			IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
			ICashableDocument document = cashDocumentPanel.getDocument();
			ISaleDocument saleDocument = (ISaleDocument) document;
			//Zaplata
			if (cashDocumentPanel.isCashCreate()) {
				if (cashDocumentPanel.getSelectedPaymentType() == null)
					throw new AddDAOException(getResourceLoader().getText("baseCashDocument.panel.paymentType.exception"));
				
				IToDocumentCashDocument toDocuemntCashDocument = document.getToDocumentCashDocument();
				// Positions are rebuilt from an empty list on each OK. A second OK after a
				// cancelled external payment therefore does not stack duplicate positions.
				toDocuemntCashDocument.removeAllCashPositions();
				
				//Platnosc (u klienta)
				if (cashDocumentPanel.isUseCustomerAcount()) {
					ICashPosition cashPositionCustomer = null;
					// A negative customer amount draws from the account (outcome). Zero or more is
					// a payment into it (income).
					if (cashDocumentPanel.getCustomerCash() < 0D){
						//Wykorzystanie z konta
						cashPositionCustomer = DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_STANDARD_OUTCOME);
					} else {
						//Wplata na konto klienta
						cashPositionCustomer = DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_STANDARD_INCOME);
					}
					cashPositionCustomer.setCustomer(toDocuemntCashDocument.getCustomer());
					cashPositionCustomer.setCashNormalized(cashDocumentPanel.getCustomerCash());
					cashPositionCustomer.setDiscountCode(cashDocumentPanel.getDiscountCode());
					toDocuemntCashDocument.addCashPosition(cashPositionCustomer);					
				}
				
				//Platnosc (gotowka)
				if (cashDocumentPanel.getMoneyCash() != 0D || toDocuemntCashDocument.getPositionCount() == 0D) {
					ICashPosition cashPosition = null;
					if (cashDocumentPanel.getMoneyCash() < 0D){
						//Wykorzystanie z kasy
						cashPosition = DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(
								ICashPosition.TYPE_STANDARD_OUTCOME, cashDocumentPanel.getSelectedPaymentType());
					} else {
						//Wplata do kasy
						cashPosition = DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(
								ICashPosition.TYPE_STANDARD_INCOME, cashDocumentPanel.getSelectedPaymentType());
					}
					cashPosition.setCashNormalized(cashDocumentPanel.getMoneyCash());
					cashPosition.setDiscountCode(cashDocumentPanel.getDiscountCode());
					// In the shop application, the preferred payment time is copied only when this
					// position's payment type equals the preferred type.
					if (Module.isShopApp() && cashPosition.getPaymentType() != null && cashPosition.getPaymentType().equals(cashDocumentPanel.getPreferredPaymentType()))
						cashPosition.setPaymentTime(cashDocumentPanel.getPreferredPaymentTime());
					toDocuemntCashDocument.addCashPosition(cashPosition);
				}
			} else {
				// Without cash, the sale keeps no cash document and is flagged as not cashed yet,
				// which later lets showDialogForNew accept it again.
				saleDocument.setToDocumentCashDocument(null);
				saleDocument.setNotCashedYet(true);
			}
			
			// akceptacja					
			if (document instanceof ISaleDocument) {
				if (cashDocumentPanel.isCashCreate()) {
					// The last position is the money position when one was added, otherwise the
					// customer-account position.
					ICashPosition cashPosition = document.getToDocumentCashDocument().getCashPositionAt(document.getToDocumentCashDocument().getPositionCount() - 1);
					
					//*********************************************** FOR MICROS *******************************************************
					if (MicrosPanel.ENABLE && cashPosition.isPaymentOther() && (cashPosition.getCashAcountOther() > 5e-05)) {
						MicrosDialog microsDialog = MicrosDialog.createInstance(getParentComponent(), getAppMain());			
						ICashableDocument microsResult = microsDialog.showDialog(document);
						if (microsResult == null) {
							System.out.println("Anulowanie platnosci micros!");
							return;
						}
						System.out.println("Akceptacja platnosci micros!");
						resultDocument = documentDAO.storeSaleDocument((ISaleDocument) document);
					//*********************************************** FOR TERMA BUKOWINA ***********************************************
					} else if (TermaBukowinaPanel.ENABLE && cashPosition.isPaymentOther() && (cashPosition.getCashAcountOther() > 5e-05)) {
						TermaBukowinaDialog termaBukowinaDialog = TermaBukowinaDialog.createInstance(getParentComponent(), getAppMain());
						ICashableDocument termaBukowinaResult = termaBukowinaDialog.showDialog(document);
						if (termaBukowinaResult == null) { 
							System.out.println("Anulowanie platnosci terma Bukowina!");
							return;
						}
						System.out.println("Akceptacja platnosci terma Bukowina!");
						resultDocument = documentDAO.storeSaleDocument((ISaleDocument) document);							
					} else {	
						// For ordinary payments, the user's confirmation is required. Refusing
						// returns without storing or closing.
						if (!askBeforeSaving())
							return;
						resultDocument = documentDAO.storeSaleDocument((ISaleDocument) document);
					}												
				} else {				
					if (!askBeforeSaving())
						return;
					// The cash document is detached again just before storing, so a sale saved
					// without cash never carries one.
					document.setToDocumentCashDocument(null);
					resultDocument = documentDAO.storeSaleDocument((ISaleDocument) document);
				}	
			}			
		}
		// Reached after a successful store or a disabled panel. Exceptions from the DAO skip it
		// and propagate to the caller.
		this.dispose();
	} 		
}
