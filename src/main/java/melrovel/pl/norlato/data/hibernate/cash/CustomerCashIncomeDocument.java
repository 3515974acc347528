/*
 * Concrete customer flow cash document with no fields of its own. Because the constructors are
 * protected, instances come only from the static factories. Copying, updating and matching pass
 * through AbstractCustomerFlowCashDocument to AbstractCashDocument, so only inherited fields and
 * positions are involved.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;

public class CustomerCashIncomeDocument extends AbstractCustomerFlowCashDocument implements ICustomerCashIncomeDocument
{
    public static CustomerCashIncomeDocument createInstance()
    {
        return new CustomerCashIncomeDocument();
    }

    public static CustomerCashIncomeDocument createCopyInstance(ICustomerCashIncomeDocument customerCashIncomeDocument)
    {
        // The cast requires a CustomerCashIncomeDocument; any other ICustomerCashIncomeDocument
        // implementation throws ClassCastException.
        return new CustomerCashIncomeDocument((CustomerCashIncomeDocument) customerCashIncomeDocument);
    }

    protected CustomerCashIncomeDocument()
    {
    }

    protected CustomerCashIncomeDocument(CustomerCashIncomeDocument document)
    {
        super(document);
        // TODO copy parameters, etc
    }

    public void update(ICustomerCashIncomeDocument document)
    {
        super.update(document);
        // TODO copy parameters, etc
    }

    public boolean find(ICustomerCashIncomeDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }
}

// vim:ts=4:sw=4:tw=150
