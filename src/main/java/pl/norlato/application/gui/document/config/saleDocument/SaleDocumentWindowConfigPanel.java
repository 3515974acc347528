/*
 * Holds the sale-document window settings on top of the printable-and-facturable window panel. It
 * keeps the typed config object so the dialog can read it back for storing.
 */
package pl.norlato.application.gui.document.config.saleDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.PrintableAndFacturableDocumentWindowConfigPanel;

public class SaleDocumentWindowConfigPanel extends PrintableAndFacturableDocumentWindowConfigPanel {

	private ISaleDocumentWindowConfigData saleDocumentWindowConfigData;

	public SaleDocumentWindowConfigPanel(Component par, AppMain am) throws Exception {
		super(par, am);
	}

	/**
	 * Stores the cast value first, which also triggers updateComponent, then lets the superclass
	 * initialize. A value of another type throws ClassCastException; null passes the cast.
	 */
	public void initForEdit(Object value) {
		setSaleDocumentWindowConfigData((ISaleDocumentWindowConfigData) value);
		super.initForEdit(value);
	}

	public ISaleDocumentWindowConfigData getSaleDocumentWindowConfigData() {
		return saleDocumentWindowConfigData;
	}

	public void setSaleDocumentWindowConfigData(ISaleDocumentWindowConfigData saleDocumentWindowConfigData) {
		this.saleDocumentWindowConfigData = saleDocumentWindowConfigData;
		updateComponent();
	}

}
