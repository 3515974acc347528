/*
 * Shows bill documents with the parent's nine-column layout, since this class does not override
 * initStandardColumns; getBillDocument casts a row's document to IBillDocument.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.facture.IBillDocument;

import pl.norlato.application.base.AppMain;

public class BillDocumentViewTableModel extends AbstractDocumentViewTableModel {
	public BillDocumentViewTableModel(AppMain main) {
		super(main);
		initStandardColumns();
	}

	public IBillDocument getBillDocument(int index) {
		return (IBillDocument) getDocument(index);
	}
}
