/*
 * Decides what a sale cash panel allows, on top of the base cash panel. Creating a sale without
 * cash is allowed only for a new sale with a customer, on an enabled panel, with the matching
 * permission. That answer is computed once and cached. Discounts follow the same rule of no ID
 * plus permissions as other cash panels. The customer discount prefers the sale-specific discount
 * over the general one.
 */
package pl.norlato.application.gui.document.cashDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.termaBukowina.TermaBukowinaPanel;

@SuppressWarnings("serial")
public class SaleCashDocumentPanel extends BaseCashDocumentPanel {

	// ATTRIBUTES
	private Boolean isCashCreateDisableAllow = null;
	
	// CONSTRUCTORS
	public SaleCashDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

	// PUBLIC METHODS
	@Override
	public boolean isCashCreateDisableAllow() {
		// Computed only on the first call. Later changes to the enabled state, the document or its
		// customer are not reflected.
		if (isCashCreateDisableAllow == null) {
			if (isEnabled() && Permision.checkPermision(getAppMain(), "global.allowSaleWithoutCash")) {
				ISaleDocument saleDocument = (ISaleDocument) getDocument();
				ICustomer customer = saleDocument.getCustomer();
				// True only for a sale with no ID that has a customer. For example, an unsaved
				// sale without a customer still has to be cashed.
				isCashCreateDisableAllow = saleDocument.isNullID() && customer != null;
			} else {
				this.isCashCreateDisableAllow = false;
			}
		}

		return isCashCreateDisableAllow;
	}
	
	// PROTECTED METHODS
	@Override
	protected void checkAllowDiscount() {
		ISaleDocument saleDocument = (ISaleDocument) getDocument();
		// A stored sale gets no discount and a zero cap. Only a sale without an ID reads the
		// discount permissions.
		if (!saleDocument.isNullID()) {
			allowDiscount = false;
			allowDiscountMax = 0.0D;
		} else {
			allowDiscount = Permision.checkPermision(getAppMain(), "global.allowUseDiscountSale");
			allowDiscountMax = Permision.getPermisionDouble(getAppMain(), "global.allowChangeUseDiscountSaleMax", 0.0D, 1.0D);
		}

		allowPaymentCard = Permision.checkPermision(getAppMain(), "global.allowPaymentCard");
		allowPaymentTransfer = Permision.checkPermision(getAppMain(), "global.allowPaymentTransfer");

		// other payments are always allowed when an external payment integration is enabled
		allowPaymentOther = MicrosPanel.ENABLE || TermaBukowinaPanel.ENABLE || Permision.checkPermision(getAppMain(), "global.allowPaymentOther");
	}

	// PROTECTED QUERY
	@Override
	protected boolean isCustomerDiscount(ICustomerDocument customerDocument) {
		if (customerDocument != null && customerDocument.getCustomer() != null)
			return customerDocument.getCustomer().isCustomerDiscount() || customerDocument.getCustomer().isCustomerSaleDiscount();
		return false;
	}

	@Override
	protected Double getCustomerDiscount(ICustomerDocument customerDocument) {
		if (customerDocument != null && customerDocument.getCustomer() != null) {
			ICustomer customer = customerDocument.getCustomer();
			// The sale discount wins when both are set: with sale 0.10 and general 0.05, the
			// result is 0.10. Zero is returned when neither flag is set.
			if (customer.isCustomerSaleDiscount())
				return customer.getCustomerSaleDiscount();
			if (customer.isCustomerDiscount())
				return customer.getCustomerDiscount();
		}
		return 0.0D;
	}
}
