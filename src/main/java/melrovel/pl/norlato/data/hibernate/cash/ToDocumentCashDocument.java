/*
 * Cash document tied to one cashable document, held in a field that the getter and setter expose
 * through the interface type. Building it from a cashable document also copies that document's
 * customer onto this one. The copy constructor shares the same linked document reference instead
 * of copying it.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;

public class ToDocumentCashDocument extends AbstractCashDocument
        implements IToDocumentCashDocument {

    /**
     * Casts to AbstractCashableDocument, so a cashable document of another class raises
     * ClassCastException. A null argument passes the cast and yields a document with no link and
     * no customer set.
     */
    public static ToDocumentCashDocument createInstance(ICashableDocument cashableDocument) {
        return new ToDocumentCashDocument((AbstractCashableDocument) cashableDocument);
    }

    public static ToDocumentCashDocument createCopyInstance(IToDocumentCashDocument cashDocument) {
        // The copy argument is cast to ToDocumentCashDocument, so it runs the copy
        // constructor below.
        return new ToDocumentCashDocument((ToDocumentCashDocument) cashDocument);
    }

    protected ToDocumentCashDocument() {
    }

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

    @Override
    public ICashableDocument getCashableDocument() {
        return cashableDocumentHib;
    }

    @Override
    public void setCashableDocument(ICashableDocument cashableDocument) {
        // A non-null value must be an AbstractCashableDocument or the cast fails; neither branch
        // updates the customer.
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
