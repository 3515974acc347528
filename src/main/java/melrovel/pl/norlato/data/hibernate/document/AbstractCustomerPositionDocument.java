/*
 * Adds the same customer link as the plain customer document, here on top of the position document
 * base, so one document carries positions, sums and a customer. The copy constructor shares the
 * source's Customer object by reference, and update and find only delegate to the parent.
 */
package melrovel.pl.norlato.data.hibernate.document;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerPositionDocument;
import melrovel.pl.norlato.data.hibernate.customer.Customer;

public abstract class AbstractCustomerPositionDocument extends AbstractPositionDocument
        implements ICustomerPositionDocument{

    protected AbstractCustomerPositionDocument() {
        super();
    }

    protected AbstractCustomerPositionDocument(AbstractCustomerPositionDocument customerPositionDocument) {
        super(customerPositionDocument);
        customerHib = customerPositionDocument.customerHib;
    }

    /**
     * Delegates unchanged, and the body never touches the customer field.
     */
    public void update(ICustomerPositionDocument customerPositionDocument) {
        super.update(customerPositionDocument);
    }

    public boolean find(ICustomerPositionDocument customerPositionDocument) throws PatternSyntaxException {
        return super.find(customerPositionDocument);
    }

    //******* Customer *******
    private Customer customerHib;

    public ICustomer getCustomer() {
        return customerHib;
    }

    /**
     * Stores only the Customer class. Another ICustomer implementation throws ClassCastException
     * at the cast, and null clears the link.
     */
    public void setCustomer(ICustomer customer) {
        if (customer != null) {
            customerHib = (Customer) customer;
        } else {
            customerHib = null;
        }
    }

    private Customer getCustomerHib() {
        return customerHib;
    }

    private void setCustomerHib(Customer customer) {
        customerHib = customer;
    }
}
