/*
 * Report filter adding a service and a service group to the inherited date, customer and user
 * criteria. The serviceEnabled flag defaults to false and is fixed by the constructor chosen,
 * since no setter exists. The service and serviceGroup fields stay null until set.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

public class DefaultReportFilterServiceData extends DefaultReportFilterData implements IReportFilterServiceData
{
    protected boolean serviceEnabled = false;

    protected IService service;

    protected IServiceGroup serviceGroup;

    /**
     * Relies on the implicit superclass constructor, so the date, customer and user flags stay
     * true and the range is today.
     */
    public DefaultReportFilterServiceData(boolean serviceEnabled)
    {
        this.serviceEnabled = serviceEnabled;
    }

    /**
     * Passes the three flags up so each of date, customer and user filtering can be switched off
     * at creation; the range still starts at today.
     */
    public DefaultReportFilterServiceData(boolean dateEnabled, boolean customerEnabled, boolean userEnabled, boolean serviceEnabled)
    {
        super(dateEnabled, customerEnabled, userEnabled);
        this.serviceEnabled = serviceEnabled;
    }

    public DefaultReportFilterServiceData(int type, long from, long to, boolean serviceEnabled)
    {
        super(type, from, to);
        this.serviceEnabled = serviceEnabled;
    }

    public DefaultReportFilterServiceData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, boolean serviceEnabled)
    {
        super(type, from, to, customer, customerGroup);
        this.serviceEnabled = serviceEnabled;
    }

    public DefaultReportFilterServiceData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role, boolean serviceEnabled)
    {
        super(type, from, to, customer, customerGroup, user, role);
        this.serviceEnabled = serviceEnabled;
    }

    /**
     * The inherited reset runs first, putting the range back to today and nulling the customer and
     * user fields, and then the service and its group are nulled; serviceEnabled is kept.
     */
    public void clear()
    {
        super.clear();
        service = null;
        serviceGroup = null;
    }

    public boolean isServiceEnabled()
    {
        return serviceEnabled;
    }

    public IService getService()
    {
        return service;
    }

    public void setService(IService service)
    {
        this.service = service;
    }

    public IServiceGroup getServiceGroup()
    {
        return serviceGroup;
    }

    public void setServiceGroup(IServiceGroup serviceGroup)
    {
        this.serviceGroup = serviceGroup;
    }
}
