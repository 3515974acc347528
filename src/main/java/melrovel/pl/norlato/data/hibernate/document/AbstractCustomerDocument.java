/*
 * Adds a customer link to the document base class. The copy constructor shares the source's
 * Customer object by reference, and update and find pass straight to the parent without any
 * customer handling of their own.
 */
package melrovel.pl.norlato.data.hibernate.document;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.hibernate.customer.Customer;

public abstract class AbstractCustomerDocument extends AbstractDocument implements ICustomerDocument {

    protected AbstractCustomerDocument() {
        super();
    }

    protected AbstractCustomerDocument(AbstractCustomerDocument customerDocument) {
        super(customerDocument);
        customerHib = customerDocument.customerHib;
    }

    /**
     * Delegates unchanged, and the body never touches the customer field.
     */
    public void update(ICustomerDocument customerDocument) {
        super.update(customerDocument);
    }

    public boolean find(ICustomerDocument customerDocument) throws PatternSyntaxException {
        return super.find(customerDocument);
    }

    //******* Customer *******
    private Customer customerHib;

    public ICustomer getCustomer() {
        return customerHib;
    }

    /**
     * Only the Customer class can be stored. Any other ICustomer implementation fails the cast
     * with ClassCastException, and null clears the link.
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
