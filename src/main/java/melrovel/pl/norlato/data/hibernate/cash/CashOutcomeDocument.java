/*
 * Concrete income/outcome cash document with no fields of its own, whose amounts live in its cash
 * positions. Instances come from the static factories because the constructors are protected, and
 * copy, update and find go to the superclass.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;

public class CashOutcomeDocument extends AbstractIncomeOutcomeCashDocument implements ICashOutcomeDocument
{
    public static CashOutcomeDocument createInstance()
    {
        return new CashOutcomeDocument();
    }

    public static CashOutcomeDocument createCopyInstance(ICashOutcomeDocument cashOutcomeDocument)
    {
        // The cast requires a CashOutcomeDocument; any other ICashOutcomeDocument implementation
        // throws ClassCastException.
        return new CashOutcomeDocument((CashOutcomeDocument) cashOutcomeDocument);
    }

    protected CashOutcomeDocument()
    {
    }

    protected CashOutcomeDocument(CashOutcomeDocument document)
    {
        super(document);
        // cash parameters are in cash position
    }

    public void update(ICashOutcomeDocument document)
    {
        super.update(document);
        // cash parameters are in cash position
    }

    public boolean find(ICashOutcomeDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }
}

// vim:ts=4:sw=4:tw=150
