/*
 * Declares data access for services arranged in a tree of service groups, extending
 * IAbstractObjectDAO and IBaseDAO. Factories create a group or a service under a parent, or a copy
 * of an existing service. Five getters return the root group in differently named shapes, and
 * lookups go by id, code or name. Store, remove and move work on single items, and two batch
 * stores return an int.
 */
package pl.norlato.dao;

import java.util.List;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

public interface IServiceDAO
        extends IAbstractObjectDAO, IBaseDAO
{
    public IServiceGroup createServiceGroupInstance(IServiceGroup parent)
            throws Exception;

    public IService createServiceInstance(IServiceGroup parent)
            throws Exception;

    /**
     * The copy factory takes an existing service instead of a parent group.
     */
    public IService createServiceNewCopyInstance(IService service)
            throws Exception;

    /**
     * All five root getters return IServiceGroup. Only their names separate them.
     */
    public IServiceGroup getServiceRoot()
            throws Exception;

    public IServiceGroup getServiceRootWithServices()
            throws Exception;

    public IServiceGroup getServiceRootForTables()
            throws Exception;

    public IServiceGroup getServiceRootForCombos()
            throws Exception;

    public IServiceGroup getServiceRootWithGroupsOnly()
            throws Exception;

    /**
     * The id lookup takes a primitive long, so no null id can be passed. Code and name lookups
     * take Strings.
     */
    public IService getServiceByID(long id)
            throws Exception;

    public IService getServiceByCode(String code)
            throws Exception;

    public IService getServiceByName(String name)
            throws Exception;

    public IServiceGroup getServiceGroupByID(long id)
            throws Exception;

    public IService storeService(IService service)
            throws Exception;

    public IServiceGroup storeServiceGroup(IServiceGroup group)
            throws Exception;

    public void removeService(IService service)
            throws Exception;

    public void removeServiceGroup(IServiceGroup group)
            throws Exception;

    /**
     * p_newGroup is the target group, and the result has the type of the moved item.
     */
    public IService moveService(IService service, IServiceGroup p_newGroup)
            throws Exception;

    public IServiceGroup moveServiceGroup(IServiceGroup group, IServiceGroup p_newGroup)
            throws Exception;

    /**
     * Batch stores take either a raw List of services or one group with its services. Both return
     * an int.
     */
    public int storeManyServices(List serviceList)
            throws Exception;

    public int storeGroupWithServices(IServiceGroup serviceGroup)
            throws Exception;
}
