/*
 * Decides which customer groups and customers appear in the tree and combo models. accept(Object)
 * dispatches by type: groups are tested only on their active flag, and customers on the show
 * switch, their active flag and an optional template customer. The show-empty-groups flag is not
 * checked here; the group-node builder reads it through EmptyGroupAcceptFilter after building a
 * child's subtree. Copies made with createCopy or the copy constructor carry all four settings
 * plus a createCopy of the template.
 */
package pl.norlato.application.model.customer;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class CustomerAcceptFilter implements EmptyGroupAcceptFilter, AcceptFilter {
    /**
     * Returns Object, so callers must cast, as createCopy does.
     */
    public static Object createCopyInstance(CustomerAcceptFilter aCustomerAcceptFilter) {
        return new CustomerAcceptFilter(aCustomerAcceptFilter);
    }

    public CustomerAcceptFilter createCopy() {
        return (CustomerAcceptFilter) createCopyInstance(this);
    }

    protected ICustomer customer;
    /**
     * A null Boolean disables the active test; TRUE keeps only active items and FALSE only
     * inactive ones. The defaults therefore show only active groups and customers.
     */
    protected Boolean groupActiveOnly = Boolean.TRUE;
    protected Boolean activeOnly = Boolean.TRUE;
    protected boolean showCustomers = true;
    protected boolean showEmptyGroups = true;

    public CustomerAcceptFilter() {
    }

    public CustomerAcceptFilter(Boolean aGroupActiveOnly, Boolean aActiveOnly, boolean aShowCustomers, boolean aShowEmptyGroups) {
        groupActiveOnly = aGroupActiveOnly;
        activeOnly = aActiveOnly;
        showCustomers = aShowCustomers;
        showEmptyGroups = aShowEmptyGroups;
    }

    public CustomerAcceptFilter(CustomerAcceptFilter aCustomerAcceptFilter) {
        groupActiveOnly = aCustomerAcceptFilter.groupActiveOnly;
        activeOnly = aCustomerAcceptFilter.activeOnly;
        showCustomers = aCustomerAcceptFilter.showCustomers;
        showEmptyGroups = aCustomerAcceptFilter.showEmptyGroups;
        if (aCustomerAcceptFilter.getCustomer() != null) {
            setCustomer((ICustomer) aCustomerAcceptFilter.getCustomer().createCopy());
        }
    }

    /**
     * Only the template is set; the switches keep their defaults, which are all true.
     */
    public CustomerAcceptFilter(ICustomer filter) {
        this.customer = filter;
    }

    public ICustomer getCustomer() {
        return customer;
    }

    public void setCustomer(ICustomer filter) {
        this.customer = filter;
    }

    public Boolean getGroupActiveOnly() {
        return groupActiveOnly;
    }

    public void setGroupActiveOnly(Boolean groupActiveOnly) {
        this.groupActiveOnly = groupActiveOnly;
    }

    public Boolean getActiveOnly() {
        return activeOnly;
    }

    public void setActiveOnly(Boolean activeOnly) {
        this.activeOnly = activeOnly;
    }

    public boolean isShowCustomers() {
        return showCustomers;
    }

    public void setShowCustomers(boolean showCustomers) {
        this.showCustomers = showCustomers;
    }

    public boolean isShowEmptyGroups() {
        return showEmptyGroups;
    }

    public void setShowEmptyGroups(boolean showEmptyGroups) {
        this.showEmptyGroups = showEmptyGroups;
    }

    public boolean accept(Object object) {
        if (object instanceof ICustomerGroup) {
            return accept((ICustomerGroup) object);
        } else if (object instanceof ICustomer) {
            return accept((ICustomer) object);
        } else {
            // Objects that are neither groups nor customers always pass.
            return true;
        }
    }

    public boolean accept(ICustomerGroup customerGroup) {
        // Example: with groupActiveOnly FALSE an active group fails, because FALSE differs from
        // its true flag.
        if (getGroupActiveOnly() != null && getGroupActiveOnly().booleanValue() != customerGroup.isActive()) {
            return false;
        }
        return true;
    }

    public boolean accept(ICustomer customer) {
        // Turning customers off rejects every customer before any other test runs.
        if (!isShowCustomers())
            return false;
        if (getActiveOnly() != null && getActiveOnly().booleanValue() != customer.isActive()) {
            return false;
        }
        if (getCustomer() != null) {
            // With a template set, the result is whatever the customer's find reports for that
            // template. Without one, any customer passing the active test is accepted.
            return customer.find(getCustomer());
        }
        return true;
    }
}
