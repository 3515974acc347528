/*
 * Report filter contract adding a service and a service group, each with a getter and a setter, to
 * IReportFilterData; the enabled flag has only a getter.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

public interface IReportFilterServiceData extends IReportFilterData
{
    /** Czy filtrowanie po grupie us³ug powinno byæ u¿ywane */
    public boolean isServiceEnabled();

    public IService getService();

    public void setService(IService service);

    public IServiceGroup getServiceGroup();

    public void setServiceGroup(IServiceGroup serviceGroup);
}
