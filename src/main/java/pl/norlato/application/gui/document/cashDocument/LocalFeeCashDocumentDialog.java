/*
 * Dialog for paying a local fee document. createInstance picks a constructor from the owner's
 * type, and each constructor installs a LocalFeeCashDocumentPanel. okAction rebuilds the
 * document's cash positions from the panel, one for the customer account and one for money. When
 * the last position still has a positive "other" amount and an external payment panel is enabled,
 * okAction hands the document to that payment dialog. It then stores the document and closes the
 * dialog, but if that payment dialog is cancelled or the save question is declined, it returns and
 * leaves the dialog open.
 */
package pl.norlato.application.gui.document.cashDocument;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.micros.MicrosDialog;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.termaBukowina.TermaBukowinaDialog;
import pl.norlato.termaBukowina.TermaBukowinaPanel;

public class LocalFeeCashDocumentDialog extends BaseCashDocumentDialog
{

	/**
	 * Dialog is checked before Frame; a null parent or any other component gives an ownerless
	 * dialog.
	 */
	public static LocalFeeCashDocumentDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		if(parentComponent instanceof Dialog)
			return new LocalFeeCashDocumentDialog((Dialog)parentComponent,appMain);
		
		if(parentComponent instanceof Frame)
			return new LocalFeeCashDocumentDialog((Frame)parentComponent,appMain);
		
		return new  LocalFeeCashDocumentDialog(appMain);
	}

	protected LocalFeeCashDocumentDialog(AppMain appMain) throws Exception
	{
		super(appMain);
		// Each constructor builds its panel with this dialog as the panel's parent.
		initCashDocumentDialog(new LocalFeeCashDocumentPanel(this,getAppMain()));
	}
	
	protected LocalFeeCashDocumentDialog(Dialog dialog, AppMain appMain) throws Exception
	{
		super(dialog,appMain);
		initCashDocumentDialog(new LocalFeeCashDocumentPanel(this,getAppMain()));
	}

	protected LocalFeeCashDocumentDialog(Frame frame, AppMain appMain) throws Exception
	{
		super(frame,appMain);
		initCashDocumentDialog(new LocalFeeCashDocumentPanel(this,getAppMain()));
	}

	/**
	 * Zwraca ILocalFeeDocument
	 */
	public ILocalFeeDocument showDialogForNew(ILocalFeeDocument document)
	{
		// A null result from the base method is passed on as null; any other result is cast back
		// to the local fee type.
		ICashableDocument cashableDocument = showDialogForNew((ICashableDocument)document);
		if(cashableDocument != null)  return (ILocalFeeDocument)cashableDocument;
		return null;
	}

	@Override
	protected void okAction() throws Exception
	{
		// A disabled panel means there is nothing to change, so the dialog closes without storing
		// anything.
		if(!cashDocumentPanel.isEnabled())
		{
			dispose();
			return;
		}
		
		IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
		ICashableDocument document = cashDocumentPanel.getDocument();
			
		ILocalFeeDocument localFeeDocument = (ILocalFeeDocument)document;
		
		// Checked before the positions are removed, so this exception leaves the document's
		// existing positions untouched.
		if(cashDocumentPanel.getSelectedPaymentType()==null)
			throw new AddDAOException(getResourceLoader().getText("baseCashDocument.panel.paymentType.exception"));
		
		IToDocumentCashDocument toDocumentCashDocument = document.getToDocumentCashDocument();
		// Positions are rebuilt from scratch, so pressing OK again after an early return does not
		// add duplicates.
		toDocumentCashDocument.removeAllCashPositions();
		
		// The customer-account position, when used, is added first.
		if(cashDocumentPanel.isUseCustomerAcount())
		{
			ICashPosition cashPosition = 
				cashDocumentPanel.getCustomerCash() < 0 ? DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_LOCALFEE_INCOME):
					  DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_LOCALFEE_INCOME);
			cashPosition.setCustomer(toDocumentCashDocument.getCustomer());
			cashPosition.setCashNormalized(cashDocumentPanel.getCustomerCash());
			cashPosition.setDiscountCode(cashDocumentPanel.getDiscountCode());
			toDocumentCashDocument.addCashPosition(cashPosition);
		}

		// A money position is added when its amount is non-zero or when no position exists yet.
		// This guarantees at least one position, so the last-position lookup below always finds
		// one; for example, with no customer account and a money amount of 0, a zero position is
		// still added.
		if(cashDocumentPanel.getMoneyCash() != 0 || toDocumentCashDocument.getPositionCount() == 0)
		{
			ICashPosition cashPosition = 
				cashDocumentPanel.getMoneyCash() < 0 ? DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(ICashPosition.TYPE_LOCALFEE_INCOME,cashDocumentPanel.getSelectedPaymentType()):
					  DAOManager.sharedInstance(getAppMain()).getCashDAO().createCashPositionInstance(ICashPosition.TYPE_LOCALFEE_INCOME,cashDocumentPanel.getSelectedPaymentType());
			cashPosition.setCashNormalized(cashDocumentPanel.getMoneyCash());
			cashPosition.setDiscountCode(cashDocumentPanel.getDiscountCode());
		
			// In the shop app, the preferred payment time is copied only when this position's
			// payment type equals the panel's preferred type.
			if(Module.isShopApp())
			{
				if(cashPosition.getPaymentType() != null && cashPosition.getPaymentType().equals(cashDocumentPanel.getPreferredPaymentType()))
					cashPosition.setPaymentTime(cashDocumentPanel.getPreferredPaymentTime());
			}
			
			toDocumentCashDocument.addCashPosition(cashPosition);
		}

		if(document instanceof ILocalFeeDocument)
		{
			// The last position is the money position when one was added, and otherwise the
			// customer-account position.
			ICashPosition cashPosition = 
				document.getToDocumentCashDocument().getCashPositionAt(document.getToDocumentCashDocument().getPositionCount()-1); // wybieram ostatnia pozycje i sprawdzam czy rozliczona
			
			// Amounts above 0.00005 count as outstanding; for example, 0.00004 is treated as
			// settled and skips the external payment dialog.
			if(MicrosPanel.ENABLE && cashPosition.isPaymentOther() && cashPosition.getCashAcountOther() > 0.00005) //jezeli ostatnia pozycja "pozostale" i kwota jest dodatnia
			{
				MicrosDialog microsDialog = MicrosDialog.createInstance(getParentComponent(), getAppMain());
				ICashableDocument nowDocument = microsDialog.showDialog(document);
				if(nowDocument == null)
				{
					System.out.println("Anulowanie platnosci micros!");
					// On cancel the method returns without dispose, so the dialog stays open and
					// nothing is stored.
					return;
				}
				else
				{
					System.out.println("Akceptacja platnosci micros!");
					// The document passed to the payment dialog is stored, not the returned
					// nowDocument.
					resultDocument = documentDAO.storeLocalFeeDocument((ILocalFeeDocument)document); //zatwierdzenie operacji
				}
				
			}
			else if(TermaBukowinaPanel.ENABLE && cashPosition.isPaymentOther() && cashPosition.getCashAcountOther() > 0.00005)
			{
				// Same flow as the Micros branch, tried only when that branch did not apply.
				TermaBukowinaDialog termaBukowinaDialog = TermaBukowinaDialog.createInstance(getParentComponent(), getAppMain());
				ICashableDocument nowDocument = termaBukowinaDialog.showDialog(document);
				if(nowDocument == null)
				{
					System.out.println("Anulowanie platnosci terma Bukowina!");
					return;
				}
				else
				{
					System.out.println("Akceptacja platnosci terma Bukowina!");
					resultDocument = documentDAO.storeLocalFeeDocument((ILocalFeeDocument)document); //zatwierdzenie operacji
				}
				
			}
			else
			{
				// If the user declines, the method returns and the dialog stays open without
				// storing.
				if(!askBeforeSaving()) return;
				resultDocument = documentDAO.storeLocalFeeDocument((ILocalFeeDocument)document); //zatwierdzenie operacji
			}
		}
		// Reached after a store, and also when the document is not a local fee document, in which
		// case nothing is stored.
		dispose();
		
	}
}
