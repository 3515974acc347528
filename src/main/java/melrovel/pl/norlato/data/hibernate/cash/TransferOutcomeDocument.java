/*
 * Concrete transfer outcome cash document with no state beyond its parent's. The factories give an
 * empty document or a copy made by the protected copy constructor, after casting the argument to
 * this class, which fails for other implementations. update and find delegate to the parent with
 * the transfer outcome interface type.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;

public class TransferOutcomeDocument extends AbstractCashDocument
        implements ITransferOutcomeDocument {

    public static TransferOutcomeDocument createInstance() {
        return new TransferOutcomeDocument();
    }

    public static TransferOutcomeDocument createCopyInstance(ITransferOutcomeDocument transferOutcomeDocument) {
        return new TransferOutcomeDocument((TransferOutcomeDocument) transferOutcomeDocument);
    }

    protected TransferOutcomeDocument() {
    }

    protected TransferOutcomeDocument(TransferOutcomeDocument transferOutcomeDocument) {
        super(transferOutcomeDocument);
    }

    public void update(ITransferOutcomeDocument transferOutcomeDocument) {
        super.update(transferOutcomeDocument);
    }

    public boolean find(ITransferOutcomeDocument filter) throws PatternSyntaxException {
        return super.find(filter);
    }
}
