/*
 * Passes the handler's window config and result document to the shared document GUI's after-sale
 * step, then starts its sale document action on the application frame, reporting any exception
 * through the main application.
 */
package pl.norlato.application.gui.product.touch;

import pl.norlato.application.gui.document.DocumentContext;

/**
 * Task wykonywany po zapisaniu dokumentu sprzedaży.
 */
class AfterTouchSaleDocumentTask implements Runnable {

	final SaleDocumentTouchPanelHandler handler;

	AfterTouchSaleDocumentTask(final SaleDocumentTouchPanelHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			DocumentContext.documentGUI.afterSaleDocument(null, handler.panel.getAppMain(),
					handler.saleDocumentWindowConfigData, handler.resultSaleDocument);
			// Skipped when the after-sale step throws.
			DocumentContext.documentGUI.saleDocumentAction(handler.panel.getAppMain().getFrame(),
					handler.panel.getAppMain());
		} catch (Exception e) {
			e.printStackTrace();
			handler.panel.getAppMain().showException(null, e);
		}
	}
}
