/*
 * Holds the sale-order window settings on top of the printable-document window panel. Unlike the
 * sale-document panel, it does not build on the facturable variant. It keeps the typed config
 * object so the dialog can read it back for storing.
 */
package pl.norlato.application.gui.document.config.saleOrderDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.ISaleOrderDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.PrintableDocumentWindowConfigPanel;

public class SaleOrderDocumentWindowConfigPanel extends PrintableDocumentWindowConfigPanel {

	private ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData;

	public SaleOrderDocumentWindowConfigPanel(Component par, AppMain am) throws Exception {
		super(par, am);
	}

	/**
	 * Sets the cast value first, which calls updateComponent, and only then runs the superclass
	 * initialization. A value of the wrong type throws ClassCastException; null is accepted.
	 */
	public void initForEdit(Object value) {
		setSaleOrderDocumentWindowConfigData((ISaleOrderDocumentWindowConfigData) value);
		super.initForEdit(value);
	}

	public ISaleOrderDocumentWindowConfigData getSaleOrderDocumentWindowConfigData() {
		return saleOrderDocumentWindowConfigData;
	}

	public void setSaleOrderDocumentWindowConfigData(ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData) {
		this.saleOrderDocumentWindowConfigData = saleOrderDocumentWindowConfigData;
		updateComponent();
	}

}
