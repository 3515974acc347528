/*
 * Concrete income/outcome cash document with no fields of its own. Since the constructors are
 * protected, instances come from the static factories, and update and find pass straight through
 * to the superclass.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;

public class CashIncomeDocument extends AbstractIncomeOutcomeCashDocument implements ICashIncomeDocument
{
    public static CashIncomeDocument createInstance()
    {
        return new CashIncomeDocument();
    }

    public static CashIncomeDocument createCopyInstance(ICashIncomeDocument cashIncomeDocument)
    {
        // The cast requires a CashIncomeDocument; any other ICashIncomeDocument implementation
        // throws ClassCastException.
        return new CashIncomeDocument((CashIncomeDocument) cashIncomeDocument);
    }

    protected CashIncomeDocument()
    {
    }

    protected CashIncomeDocument(CashIncomeDocument document)
    {
        super(document);
    }

    public void update(ICashIncomeDocument document)
    {
        super.update(document);
    }

    public boolean find(ICashIncomeDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }
}

// vim:ts=4:sw=4:tw=150
