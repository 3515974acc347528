/*
 * Report filter holding a customer, customer group, user and role on top of the date range from
 * DefaultReportFilterDateData. Three flags say which of date, customer and user filtering applies.
 * The flags default to true, and only the three-flag constructor changes them at creation; the
 * constructors taking type, from and to set the range and leave the flags true. Subclasses add one
 * more criterion and chain clear through this class.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

public class DefaultReportFilterData extends DefaultReportFilterDateData implements IReportFilterData
{
    /**
     * All three flags start true, so every constructor except the three-flag one leaves date,
     * customer and user filtering enabled.
     */
    protected boolean dateEnabled = true;

    protected boolean customerEnabled = true;

    protected boolean userEnabled = true;

    protected ICustomer customer;

    protected ICustomerGroup customerGroup;

    protected IUser user;

    protected IRole role;

    /**
     * Leaves the range to the superclass field initializers, which set TYPE_DAY and the current
     * day.
     */
    public DefaultReportFilterData()
    {
    }

    public DefaultReportFilterData(boolean dateEnabled, boolean customerEnabled, boolean userEnabled)
    {
        this.dateEnabled = dateEnabled;
        this.customerEnabled = customerEnabled;
        this.userEnabled = userEnabled;
    }

    public DefaultReportFilterData(int type, long from, long to)
    {
        super(type, from, to);
    }

    public DefaultReportFilterData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup)
    {
        super(type, from, to);
        this.customer = customer;
        this.customerGroup = customerGroup;
    }

    public DefaultReportFilterData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role)
    {
        super(type, from, to);
        this.customer = customer;
        this.customerGroup = customerGroup;
        this.user = user;
        this.role = role;
    }

    /**
     * Calls the superclass first so the range goes back to today, then nulls the four selections;
     * the enabled flags are not reset.
     */
    public void clear()
    {
        super.clear();
        customer = null;
        customerGroup = null;
        user = null;
        role = null;
    }

    public boolean isDateEnabled()
    {
        return dateEnabled;
    }

    public void setDateEnabled(boolean dateEnabled)
    {
        this.dateEnabled = dateEnabled;
    }

    public boolean isCustomerEnabled()
    {
        return customerEnabled;
    }

    public void setCustomerEnabled(boolean customerEnabled)
    {
        this.customerEnabled = customerEnabled;
    }

    public boolean isUserEnabled()
    {
        return userEnabled;
    }

    public void setUserEnabled(boolean userEnabled)
    {
        this.userEnabled = userEnabled;
    }

    public ICustomer getCustomer()
    {
        return customer;
    }

    public void setCustomer(ICustomer customer)
    {
        this.customer = customer;
    }

    public ICustomerGroup getCustomerGroup()
    {
        return customerGroup;
    }

    public void setCustomerGroup(ICustomerGroup customerGroup)
    {
        this.customerGroup = customerGroup;
    }

    public IUser getUser()
    {
        return user;
    }

    public void setUser(IUser user)
    {
        this.user = user;
    }

    public IRole getRole()
    {
        return role;
    }

    public void setRole(IRole role)
    {
        this.role = role;
    }
}
