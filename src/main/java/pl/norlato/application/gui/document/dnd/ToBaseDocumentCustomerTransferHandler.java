/*
 * Customer-only drop handler: the product chooser and product action are null, so the base handler
 * refuses every product drop and accepts customers through the chooser and delegate.
 */
package pl.norlato.application.gui.document.dnd;

import com.cylera.swing.event.ValueObjectListener;

import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.BaseDocumentPanel;

public class ToBaseDocumentCustomerTransferHandler extends ToBaseDocumentTransferHandler {
	
	public ToBaseDocumentCustomerTransferHandler(BaseDocumentPanel documentPanel, 
			CustomerChooser customerChooser,
			ValueObjectListener customerDelegate) {
		super(documentPanel, customerChooser, customerDelegate, null, null);
		
	}
	
	

}
