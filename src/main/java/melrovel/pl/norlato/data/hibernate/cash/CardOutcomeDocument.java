/*
 * Concrete cash document with no fields of its own, whose amounts live in its cash positions. The
 * constructors are protected, so instances come from the static factories, and copying, updating
 * and matching all go to AbstractCashDocument.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;

public class CardOutcomeDocument extends AbstractCashDocument implements ICardOutcomeDocument
{
    public static CardOutcomeDocument createInstance()
    {
        return new CardOutcomeDocument();
    }

    public static CardOutcomeDocument createCopyInstance(ICardOutcomeDocument cardOutcomeDocument)
    {
        // The cast requires a CardOutcomeDocument; any other ICardOutcomeDocument implementation
        // throws ClassCastException.
        return new CardOutcomeDocument((CardOutcomeDocument) cardOutcomeDocument);
    }

    protected CardOutcomeDocument()
    {
    }

    protected CardOutcomeDocument(CardOutcomeDocument document)
    {
        super(document);
        // cash parameters are in cash position
    }

    public void update(ICardOutcomeDocument document)
    {
        super.update(document);
        // cash parameters are in cash position
    }

    public boolean find(ICardOutcomeDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }
}

// vim:ts=4:sw=4:tw=150
