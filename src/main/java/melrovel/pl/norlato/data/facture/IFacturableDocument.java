/*
 * A customer position document that is also cashable. It holds a settable link to an
 * IFromDocumentFactureDocument, which points back through getFacturableDocument.
 */
package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.document.ICustomerPositionDocument;

public interface IFacturableDocument extends ICustomerPositionDocument, ICashableDocument {
    public IFromDocumentFactureDocument getFromDocumentFactureDocument();
    public void setFromDocumentFactureDocument(IFromDocumentFactureDocument factureDocument);
}
