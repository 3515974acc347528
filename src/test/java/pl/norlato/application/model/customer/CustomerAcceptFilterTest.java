package pl.norlato.application.model.customer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.customer.CustomerGroup;

import org.junit.Test;

/**
 * The customer list filter: by default only active customers and active groups show; the
 * activity filter can be switched off, customers hidden altogether, or a sample customer given
 * whose filled fields must be found in the customer's.
 */
public class CustomerAcceptFilterTest {

    private static Customer customer(String surname, boolean active) {
        Customer customer = Customer.createInstance(null);
        customer.setSurname(surname);
        customer.setActive(active);
        return customer;
    }

    @Test
    public void activityVisibilityAndSample() {
        Customer kowalski = customer("Kowalski", true);
        Customer nowak = customer("Nowak", false);
        CustomerGroup activeGroup = CustomerGroup.createInstance(null);
        activeGroup.setActive(true);
        CustomerGroup inactiveGroup = CustomerGroup.createInstance(null);
        inactiveGroup.setActive(false);

        CustomerAcceptFilter filter = new CustomerAcceptFilter();
        // The cast picks the accept(Object) overload, which any object reaches, as the string
        // below shows.
        assertTrue(filter.accept((Object) kowalski));
        assertFalse(filter.accept((Object) nowak));
        assertTrue(filter.accept((Object) activeGroup));
        assertFalse(filter.accept((Object) inactiveGroup));
        assertTrue(filter.accept("not a customer"));

        // Null switches the activity filter off, so the inactive Nowak passes.
        filter.setActiveOnly(null);
        assertTrue(filter.accept(nowak));

        // The sample surname "kowal" matches "Kowalski" regardless of case, while Nowak fails the
        // sample.
        filter.setCustomer(customer("kowal", true));
        assertTrue(filter.accept(kowalski));
        assertFalse(filter.accept(nowak));

        // The copy is taken before customers are hidden and keeps showing them, so it does not
        // share the filter's settings.
        CustomerAcceptFilter copy = filter.createCopy();
        filter.setShowCustomers(false);
        assertFalse(filter.accept(kowalski));
        assertTrue(copy.accept(kowalski));
    }
}
