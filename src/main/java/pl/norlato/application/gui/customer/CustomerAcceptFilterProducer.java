/*
 * Creates a new CustomerAcceptFilter on each call and keeps no state of its own.
 */
package pl.norlato.application.gui.customer;

import pl.norlato.application.model.customer.CustomerAcceptFilter;

public class CustomerAcceptFilterProducer {

    public CustomerAcceptFilter createCustomerAcceptFilter() {
        return new CustomerAcceptFilter();
    }
}
