/*
 * Contract for reading and setting the payment type selected in a cash document panel.
 */
package pl.norlato.application.gui.document.cashDocument;

public interface IBaseCashDocumentPanel
{
	 public Integer getSelectedPaymentType();
	 
	 public void setPaymentType(Integer paymentType);
}
