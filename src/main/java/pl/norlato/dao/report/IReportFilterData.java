package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

/**
 * Report filter adding customer, customer group, user and role selections; null selections mean no
 * restriction.
 */
public interface IReportFilterData extends IReportFilterDateData
{
    /** Czy filtrowanie po dacie powinno byæ u¿ywane */
    public boolean isDateEnabled();

    /** Czy filtrowanie po kliencie powinno byæ u¿ywane */
    public boolean isCustomerEnabled();

    /** Czy filtrowanie po u¿ytkowniku powinno byæ u¿ywane */
    public boolean isUserEnabled();

    public ICustomer getCustomer();

    public void setCustomer(ICustomer customer);

    public ICustomerGroup getCustomerGroup();

    public void setCustomerGroup(ICustomerGroup customerGroup);

    public IUser getUser();

    public void setUser(IUser user);

    public IRole getRole();

    public void setRole(IRole role);
}
