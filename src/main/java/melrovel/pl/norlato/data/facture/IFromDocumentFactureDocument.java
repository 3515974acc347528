/*
 * Facture document that points back to the facturable document it is linked with.
 */
package melrovel.pl.norlato.data.facture;

public interface IFromDocumentFactureDocument extends IFactureDocument{
	public IFacturableDocument getFacturableDocument();
	public void setFacturableDocument(IFacturableDocument facturableDocument);
}
