/*
 * Runnable that passes the handler's panel, that panel's AppMain, the window config data and the
 * result sale document to DocumentContext.documentGUI.afterSaleDocument. It reads these fields
 * when run, not when built. Any exception is printed and shown through AppMain.
 */
package pl.norlato.application.gui.document.saleDocument;

import pl.norlato.application.gui.document.DocumentContext;

class AfterSaleDocumentTask
         implements Runnable {
    final SaleDocumentPanelHandler handler;

    AfterSaleDocumentTask(SaleDocumentPanelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            DocumentContext.documentGUI.afterSaleDocument(handler.panel, handler.panel.getAppMain(), handler.saleDocumentWindowConfigData, handler.resultSaleDocument);
        }
        catch(Exception e) {
            e.printStackTrace();
            handler.panel.getAppMain().showException(null, e);
        }
    }
}
