package pl.norlato.application.gui.document.saleDocument;

import pl.norlato.application.gui.document.DocumentContext;

class SaleDocumentPanelClosure2x1
         implements Runnable {
    final SaleDocumentPanelHandler owner;

    SaleDocumentPanelClosure2x1(SaleDocumentPanelHandler outer) {
        owner = outer;
    }

    @Override
    public void run() {
        // Failures are only printed and shown to the user, because nothing on the event queue can
        // receive an exception thrown from here.
        try {
            DocumentContext.documentGUI.afterSaleDocument(owner.panel, owner.panel.getAppMain(), owner.saleDocumentWindowConfigData, owner.resultSaleDocument);
        }
        catch(Exception e) {
            e.printStackTrace();
            owner.panel.getAppMain().showException(null, e);
        }
    }
}
