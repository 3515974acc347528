/*
 * Printable window settings for customer cash income documents, with an update that copies from
 * another instance of the same type.
 */
package melrovel.pl.norlato.data.document.config;

public interface ICustomerCashIncomeDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{
	public void update(ICustomerCashIncomeDocumentWindowConfigData source);
}
