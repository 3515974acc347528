package pl.norlato.application.gui.document.saleDocument;

import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;
import melrovel.pl.norlato.data.shop.ISaleDocument;

/**
 * What the task run after saving a sale needs: the panel, the sale window settings and the saved
 * document.
 */
class SaleDocumentPanelHandler {

	final SaleDocumentPanel panel;
	final ISaleDocumentWindowConfigData saleDocumentWindowConfigData;
	final ISaleDocument resultSaleDocument;

	/**
	 * Holds the three values as given, without null checks; the task reads them only when it runs.
	 */
	SaleDocumentPanelHandler(SaleDocumentPanel panel,
			ISaleDocumentWindowConfigData saleDocumentWindowConfigData, ISaleDocument resultSaleDocument) {
		this.panel = panel;
		this.saleDocumentWindowConfigData = saleDocumentWindowConfigData;
		this.resultSaleDocument = resultSaleDocument;
	}
}
