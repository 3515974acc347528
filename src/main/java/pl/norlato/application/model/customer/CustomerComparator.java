/*
 * Comparator used to sort a group's customers before their nodes are built; names compare ignoring
 * case.
 */
package pl.norlato.application.model.customer;

import java.util.Comparator;

import melrovel.pl.norlato.data.customer.ICustomer;

public class CustomerComparator implements Comparator {
    // Customers are ordered by name; non-customer objects sort after customers.
    public int compare(Object object1, Object object2) {
        try {
            ICustomer customer1 = (ICustomer) object1;

            // Example: a customer against a group returns -1, a group against a customer returns
            // 1, and two non-customers return 0.
            try {
                ICustomer customer2 = (ICustomer) object2;
                return customer1.getName().compareToIgnoreCase(customer2.getName());
            } catch (ClassCastException exc) {
            }
            return -1;
        } catch (ClassCastException exc) {
            try {
                ICustomer customer2 = (ICustomer) object2;
                return 1;
            } catch (ClassCastException cce) {
                return 0;
            }
        }
    }
}
