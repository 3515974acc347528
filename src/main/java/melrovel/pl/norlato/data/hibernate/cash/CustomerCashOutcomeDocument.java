/*
 * Concrete customer cash outcome document. Static factories create an empty instance or a copy,
 * and update and find narrow the parent's methods to the outcome interface type before passing
 * straight to them. The copy factory casts its argument to this class, so any other implementation
 * of the interface raises ClassCastException.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;

public class CustomerCashOutcomeDocument extends AbstractCustomerFlowCashDocument implements
        ICustomerCashOutcomeDocument {


    public static CustomerCashOutcomeDocument createInstance() {
        return new CustomerCashOutcomeDocument();
    }

    public static CustomerCashOutcomeDocument createCopyInstance(ICustomerCashOutcomeDocument customerCashOutcomeDocument) {
        return new CustomerCashOutcomeDocument((CustomerCashOutcomeDocument) customerCashOutcomeDocument);
    }

    protected CustomerCashOutcomeDocument() {
    }

    protected CustomerCashOutcomeDocument(CustomerCashOutcomeDocument customerCashOutcomeDocument) {
        super(customerCashOutcomeDocument);
    }

    public void update(ICustomerCashOutcomeDocument customerCashOutcomeDocument) {
        super.update(customerCashOutcomeDocument);
    }

    public boolean find(ICustomerCashOutcomeDocument filter) throws PatternSyntaxException {
        return super.find(filter);
    }
}
