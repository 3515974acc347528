/*
 * Adds no state or behaviour to AbstractCashDocument: the copy constructor, update and find pass
 * the customer flow document straight to the superclass, so copying and matching cover only
 * inherited fields.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICustomerFlowCashDocument;

public abstract class AbstractCustomerFlowCashDocument extends AbstractCashDocument
{
    protected AbstractCustomerFlowCashDocument()
    {
    }

    protected AbstractCustomerFlowCashDocument(AbstractCustomerFlowCashDocument document)
    {
        super(document);
        // TODO copy parameters
    }

    public void update(ICustomerFlowCashDocument document)
    {
        super.update(document);
        // TODO copy parameters
    }

    public boolean find(ICustomerFlowCashDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }
}

// vim:ts=4:sw=4:tw=150
