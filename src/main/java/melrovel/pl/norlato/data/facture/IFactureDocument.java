/*
 * A customer position document that also reads as a facture. It adds setters for sale date,
 * payment type and payment date, whose getters repeat those of IFacture.
 */
package melrovel.pl.norlato.data.facture;

import java.util.Date;

import melrovel.pl.norlato.data.document.ICustomerPositionDocument;

public interface IFactureDocument extends ICustomerPositionDocument, IFacture{
	/**
	 * A parameter key string for the payment type.
	 */
	public static final String PARAM_PAYMENT_TYPE = "global.paymentType";
	
	public Date getSaleDate();
	public void setSaleDate(Date date);
	public String getPaymentType();
	public void setPaymentType(String paymentType);
	public Date getPaymentDate();
	public void setPaymentDate(Date paymentDate);
}
