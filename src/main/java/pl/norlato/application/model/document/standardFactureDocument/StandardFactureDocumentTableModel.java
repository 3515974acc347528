/*
 * Adds no behaviour of its own: it hands the application main object to PriceDocumentTableModel,
 * which does all the work.
 */
package pl.norlato.application.model.document.standardFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.PriceDocumentTableModel;

public class StandardFactureDocumentTableModel extends PriceDocumentTableModel {

	public StandardFactureDocumentTableModel(AppMain main) {
		super(main);
	}
}
