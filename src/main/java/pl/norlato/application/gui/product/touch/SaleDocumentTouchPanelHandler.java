package pl.norlato.application.gui.product.touch;

import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;
import melrovel.pl.norlato.data.shop.ISaleDocument;

/**
 * What the task run after saving a sale on the touch panel needs: the panel, the sale window
 * settings and the saved document.
 */
class SaleDocumentTouchPanelHandler {

	final SaleDocumentTouchPanel panel;
	final ISaleDocumentWindowConfigData saleDocumentWindowConfigData;
	final ISaleDocument resultSaleDocument;

	/**
	 * Stores the three values as given, with no null checks; the fields are final, so one handler
	 * serves exactly one saved sale.
	 */
	SaleDocumentTouchPanelHandler(SaleDocumentTouchPanel panel,
			ISaleDocumentWindowConfigData saleDocumentWindowConfigData, ISaleDocument resultSaleDocument) {
		this.panel = panel;
		this.saleDocumentWindowConfigData = saleDocumentWindowConfigData;
		this.resultSaleDocument = resultSaleDocument;
	}
}
