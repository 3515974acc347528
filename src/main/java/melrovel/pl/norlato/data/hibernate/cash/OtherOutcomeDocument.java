/*
 * Concrete cash document for other outcomes, using the same factory pattern: createInstance gives
 * an empty document, and createCopyInstance passes a cast argument to the protected copy
 * constructor. Its update and find accept only the outcome interface and delegate unchanged to the
 * parent.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;

public class OtherOutcomeDocument extends AbstractCashDocument implements
        IOtherOutcomeDocument {

    public static OtherOutcomeDocument createInstance() {
        return new OtherOutcomeDocument();
    }

    public static OtherOutcomeDocument createCopyInstance(IOtherOutcomeDocument otherCashDocument) {
        return new OtherOutcomeDocument((OtherOutcomeDocument) otherCashDocument);
    }

    protected OtherOutcomeDocument() {
    }

    protected OtherOutcomeDocument(OtherOutcomeDocument otherCashDocument) {
        super(otherCashDocument);
    }

    public void update(IOtherOutcomeDocument otherCashDocument) {
        super.update(otherCashDocument);
    }

    public boolean find(IOtherOutcomeDocument filter) throws PatternSyntaxException {
        return super.find(filter);
    }
}
