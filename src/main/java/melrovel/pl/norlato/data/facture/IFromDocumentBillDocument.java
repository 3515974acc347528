/*
 * Bill document that points back to the billable document it is linked with.
 */
package melrovel.pl.norlato.data.facture;

public interface IFromDocumentBillDocument extends IBillDocument{
	public IBillableDocument getBillableDocument();
	public void setBillableDocument(IBillableDocument billbleDocument);
}
