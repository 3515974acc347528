/*
 * Declares a group node that can hold child service groups and services, with a parent link
 * through getServiceGroup. It offers single-level add, remove, contains and size operations, plus
 * separate Recursive contains checks for groups and for services.
 */
package melrovel.pl.norlato.data.shop;

import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IChildableGroup;

public interface IServiceGroup extends IChildableGroup
{
	public static final String PARAM_NAME = "serviceGroup.name";

	public void update(IServiceGroup src);

	public boolean find(IServiceGroup expiredDate) throws PatternSyntaxException;

	public IServiceGroup getServiceGroup();

  public void setServiceGroup(IServiceGroup serviceGroup);

  /**
   * Returns a raw Iterator, so its elements come back as Object and callers must cast them.
   */
  public Iterator serviceGroupsIterator();

  public int getServiceGroupsSize();

  public boolean containsServiceGroup(IServiceGroup dst);

  public boolean addServiceGroup(IServiceGroup dst);

  public boolean removeServiceGroup(IServiceGroup dst);

  public void removeAllServiceGroups();

  public boolean containsServiceGroupRecursive(IServiceGroup serviceGroup);

  /**
   * Also a raw Iterator, so each service needs a cast by the caller.
   */
  public Iterator servicesIterator();

  public int getServicesSize();

  public boolean containsService(IService dst);

  public boolean addService(IService dst);

  public boolean removeService(IService dst);

  public void removeAllServices();

  public boolean containsServiceRecursive(IService service);
}
