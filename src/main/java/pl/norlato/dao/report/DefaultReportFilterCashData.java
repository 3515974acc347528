/*
 * Report filter that adds an optional discount code on top of the inherited date, customer and
 * user criteria. The discountCodeEnabled flag is fixed at construction, since no setter exists.
 * The code stays null until it is set, and null stands for no discount.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

public class DefaultReportFilterCashData extends DefaultReportFilterData implements IReportFilterCashData
{
    protected boolean discountCodeEnabled = false;

    protected String discountCode;

    /**
     * Relies on the implicit superclass constructor, so the date, customer and user flags remain
     * true and the range covers today.
     */
    public DefaultReportFilterCashData(boolean discountCodeEnabled)
    {
        this.discountCodeEnabled = discountCodeEnabled;
    }

    public DefaultReportFilterCashData(boolean dateEnabled, boolean customerEnabled, boolean userEnabled, boolean discountCodeEnabled)
    {
        super(dateEnabled, customerEnabled, userEnabled);
        this.discountCodeEnabled = discountCodeEnabled;
    }

    public DefaultReportFilterCashData(int type, long from, long to, boolean discountCodeEnabled)
    {
        super(type, from, to);
        this.discountCodeEnabled = discountCodeEnabled;
    }

    public DefaultReportFilterCashData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, boolean discountCodeEnabled)
    {
        super(type, from, to, customer, customerGroup);
        this.discountCodeEnabled = discountCodeEnabled;
    }

    public DefaultReportFilterCashData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role, boolean discountCodeEnabled)
    {
        super(type, from, to, customer, customerGroup, user, role);
        this.discountCodeEnabled = discountCodeEnabled;
    }

    /**
     * After the inherited reset to today's range and to null customer and user fields, the
     * discount code is cleared as well; the enabled flags are left as they are.
     */
    public void clear()
    {
        super.clear();
        discountCode = null;
    }

    public boolean isDiscountCodeEnabled()
    {
        return discountCodeEnabled;
    }

    public String getDiscountCode()
    {
        return discountCode;
    }

    /** set NULL w przypadku braku rabatu */
    public void setDiscountCode(String discountCode)
    {
        this.discountCode = discountCode;
    }
}
