/*
 * Abstract cash document linked to one cashable document. It keeps the same link logic as the
 * concrete class of the same name in the cash package, but leaves instance creation to subclasses.
 * Building it from a cashable document copies that document's customer, and the copy constructor
 * shares the source's link.
 */
package melrovel.pl.norlato.data.hibernate.cash2;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;

public abstract class ToDocumentCashDocument extends AbstractCashDocument
        implements IToDocumentCashDocument {

    protected ToDocumentCashDocument() {
    }

    /**
     * A null argument leaves the link empty and skips copying the customer.
     */
    protected ToDocumentCashDocument(AbstractCashableDocument cashableDocument) {
        this.cashableDocumentHib = cashableDocument;
        if (cashableDocumentHib != null) {
            super.setCustomer(cashableDocument.getCustomer());
        }
    }

    protected ToDocumentCashDocument(ToDocumentCashDocument toDocumentCashDocument) {
        super(toDocumentCashDocument);
        this.cashableDocumentHib = toDocumentCashDocument.cashableDocumentHib;
    }

    private AbstractCashableDocument cashableDocumentHib;

    public ICashableDocument getCashableDocument() {
        return cashableDocumentHib;
    }

    /**
     * Any non-null value that is not an AbstractCashableDocument fails the cast with
     * ClassCastException; null clears the link.
     */
    public void setCashableDocument(ICashableDocument cashableDocument) {
        if (cashableDocument != null) {
            this.cashableDocumentHib = (AbstractCashableDocument) cashableDocument;
        } else {
            this.cashableDocumentHib = null;
        }
    }

    private AbstractCashableDocument getCashableDocumentHib() {
        return cashableDocumentHib;
    }

    private void setCashableDocumentHib(AbstractCashableDocument cashableDocument) {
        this.cashableDocumentHib = cashableDocument;
    }
}
