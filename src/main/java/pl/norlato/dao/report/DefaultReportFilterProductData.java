/*
 * Report filter adding a product and a product group, held as IAbstractProduct and
 * IChildableGroup, to the inherited date, customer and user criteria. The productEnabled flag is
 * set only by the constructors and defaults to false. The product and the group stay null until
 * set.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

public class DefaultReportFilterProductData extends DefaultReportFilterData implements IReportFilterProductData
{
    protected boolean productEnabled = false;

    protected IAbstractProduct product;

    /**
     * Exposed through getProductGroup and setProductGroup rather than under its own name.
     */
    protected IChildableGroup group;

    /**
     * Calls the no-argument superclass constructor implicitly, leaving date, customer and user
     * filtering on and the range at today.
     */
    public DefaultReportFilterProductData(boolean productEnabled)
    {
        this.productEnabled = productEnabled;
    }

    public DefaultReportFilterProductData(boolean dateEnabled, boolean customerEnabled, boolean userEnabled, boolean productEnabled)
    {
        super(dateEnabled, customerEnabled, userEnabled);
        this.productEnabled = productEnabled;
    }

    public DefaultReportFilterProductData(int type, long from, long to, boolean productEnabled)
    {
        super(type, from, to);
        this.productEnabled = productEnabled;
    }

    public DefaultReportFilterProductData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, boolean productEnabled)
    {
        super(type, from, to, customer, customerGroup);
        this.productEnabled = productEnabled;
    }

    public DefaultReportFilterProductData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role, boolean productEnabled)
    {
        super(type, from, to, customer, customerGroup, user, role);
        this.productEnabled = productEnabled;
    }

    /**
     * The inherited clear resets the range to today and nulls the customer, customer group, user
     * and role before the product and its group are nulled; productEnabled stays as constructed.
     */
    public void clear()
    {
        super.clear();
        product = null;
        group = null;
    }

    public boolean isProductEnabled()
    {
        return productEnabled;
    }

    public IAbstractProduct getProduct()
    {
        return product;
    }

    public void setProduct(IAbstractProduct product)
    {
        this.product = product;
    }

    public IChildableGroup getProductGroup()
    {
        return group;
    }

    public void setProductGroup(IChildableGroup group)
    {
        this.group = group;
    }
}
