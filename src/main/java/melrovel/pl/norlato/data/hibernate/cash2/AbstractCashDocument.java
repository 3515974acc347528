/*
 * Abstract base for cash documents built on the customer document, adding position list, type,
 * cash flag and amount fields for subclasses. update and find accept ICashDocument and delegate
 * unchanged to the customer document's versions.
 */
package melrovel.pl.norlato.data.hibernate.cash2;

import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.hibernate.document.AbstractCustomerDocument;

public abstract class AbstractCashDocument extends AbstractCustomerDocument
{

    protected AbstractCashDocument()
    {
    }

    protected AbstractCashDocument(AbstractCashDocument cashDocument)
    {
        super(cashDocument);
    }

    protected List cashPositionsHib;
    protected int type;
    protected boolean isCash;
    protected double cash;

    public void update(ICashDocument cashDocument)
    {
        super.update(cashDocument);
    }

    public boolean find(ICashDocument filter) throws PatternSyntaxException
    {
        return super.find(filter);
    }
}
