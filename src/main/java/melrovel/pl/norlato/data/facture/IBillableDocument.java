/*
 * A position document linked to an IFromDocumentBillDocument that can be read and set, and whose
 * getBillableDocument points back to it.
 */
package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.document.IPositionDocument;

public interface IBillableDocument extends IPositionDocument{
	public IFromDocumentBillDocument getFromDocumentBillDocument();
	public void setFromDocumentBillDocument(IFromDocumentBillDocument billDocument);
}
