/*
 * Orders a group's child groups by case-insensitive name before their nodes are built.
 */
package pl.norlato.application.model.customer;

import java.util.Comparator;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

public class CustomerGroupComparator implements Comparator {
    // Groups are ordered by name; non-group objects sort after groups.
    public int compare(Object object1, Object object2) {
        try {
            ICustomerGroup customerGroup1 = (ICustomerGroup) object1;

            // If only the first object is a group the result is -1; if only the second, 1; if
            // neither, 0. Example: groups named "b" and "A" compare positive.
            try {
                ICustomerGroup customerGroup2 = (ICustomerGroup) object2;
                return customerGroup1.getName().compareToIgnoreCase(
                        customerGroup2.getName());
            } catch (ClassCastException exc) {
            }
            return -1;
        } catch (ClassCastException exc) {
            try {
                ICustomerGroup customerGroup2 = (ICustomerGroup) object2;
                return 1;
            } catch (ClassCastException cce) {
                return 0;
            }
        }
    }
}
