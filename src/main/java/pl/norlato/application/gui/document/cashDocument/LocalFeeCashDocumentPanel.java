/*
 * Decides what a local fee cash document panel allows, on top of the base cash panel. Creating the
 * document without cash is never allowed. Discounts are offered only while the document has no ID,
 * within the user's permissions. The customer discount comes from the general discount flag of the
 * document's customer.
 */
package pl.norlato.application.gui.document.cashDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.termaBukowina.TermaBukowinaPanel;

@SuppressWarnings("serial")
public class LocalFeeCashDocumentPanel extends BaseCashDocumentPanel {

	// PUBLIC METHODS
	public LocalFeeCashDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

	/**
	 * Always false, so the cash part cannot be turned off for a local fee document.
	 */
	@Override
	public boolean isCashCreateDisableAllow() {
		return false;
	}

	// PROTECTED METHODS
	@Override
	protected void checkAllowDiscount() {
		ILocalFeeDocument localFeeDocument = (ILocalFeeDocument) getDocument();

		// A document that already has an ID gets no discount at all, with the cap forced to zero.
		// Only a document not yet stored reads discount rights from permissions.
		if (!localFeeDocument.isNullID()) {
			allowDiscount = false;
			allowDiscountMax = 0.0D;
		} else {
			// Both the right to discount and its numeric cap are looked up per user through the
			// permission model, using the global sale discount keys.
			allowDiscount = Permision.checkPermision(getAppMain(), "global.allowUseDiscountSale");
			allowDiscountMax = Permision.getPermisionDouble(getAppMain(), "global.allowChangeUseDiscountSaleMax", 0.0D, 1.0D);
		}

		// Card and transfer payments depend only on permissions, whatever the document's state.
		allowPaymentCard = Permision.checkPermision(getAppMain(), "global.allowPaymentCard");
		allowPaymentTransfer = Permision.checkPermision(getAppMain(), "global.allowPaymentTransfer");

		// other payments are always allowed when an external payment integration is enabled
		allowPaymentOther = MicrosPanel.ENABLE || TermaBukowinaPanel.ENABLE || Permision.checkPermision(getAppMain(), "global.allowPaymentOther");
	}

	// PROTECTED QUERY
	@Override
	protected boolean isCustomerDiscount(ICustomerDocument customerDocument) {
		// Only the general customer discount flag counts here. A null document or a document
		// without a customer gives false.
		if (customerDocument != null && customerDocument.getCustomer() != null)
			return customerDocument.getCustomer().isCustomerDiscount();
		return false;
	}

	@Override
	protected Double getCustomerDiscount(ICustomerDocument customerDocument) {
		if (customerDocument != null && customerDocument.getCustomer() != null) {
			ICustomer customer = customerDocument.getCustomer();
			if (customer.isCustomerDiscount())
				return customer.getCustomerDiscount();
		}
		// Zero covers both a missing customer and a customer whose discount flag is off.
		return 0.0D;
	}
}
