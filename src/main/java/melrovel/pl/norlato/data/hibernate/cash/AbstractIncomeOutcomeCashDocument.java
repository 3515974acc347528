/*
 * Adds nothing to AbstractCashDocument; its copy constructor, update and find just pass the
 * document on to the superclass.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.IIncomeOutcomeCashDocument;

public abstract class AbstractIncomeOutcomeCashDocument extends AbstractCashDocument implements IIncomeOutcomeCashDocument
{
    protected AbstractIncomeOutcomeCashDocument()
    {
    }

    /**
     * Any AbstractCashDocument is accepted as the source to copy from, not only income or outcome
     * documents.
     */
    protected AbstractIncomeOutcomeCashDocument(AbstractCashDocument document)
    {
        super(document);
        // TODO copy parameters, etc
    }

    public void update(IIncomeOutcomeCashDocument document)
    {
        super.update(document);
        // TODO copy parameters, etc
    }

    public boolean find(IIncomeOutcomeCashDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }
}

// vim:ts=4:sw=4:tw=150
