/*
 * Forms a tree of customer groups: each group has a parent from getCustomerGroup, child groups and
 * member customers. Children and members each come with iterator, size, contains, add, remove,
 * remove-all and recursive contains operations.
 */
package melrovel.pl.norlato.data.customer;

import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IChildableGroup;

public abstract interface ICustomerGroup
  extends IChildableGroup
{
  /**
   * Parameter key string, built like the one in ICustomer.
   */
  public static final String PARAM_NAME = "customerGroup.name";
  
  public abstract void update(ICustomerGroup paramICustomerGroup);
  
  public abstract boolean find(ICustomerGroup paramICustomerGroup)
    throws PatternSyntaxException;
  
  public abstract ICustomerGroup getCustomerGroup();
  
  public abstract void setCustomerGroup(ICustomerGroup paramICustomerGroup);
  
  /**
   * Returns a raw Iterator, so elements come back as Object and need a cast to ICustomerGroup.
   */
  public abstract Iterator customerGroupsIterator();
  
  public abstract int getCustomerGroupsSize();
  
  public abstract boolean containsCustomerGroup(ICustomerGroup paramICustomerGroup);
  
  public abstract boolean addCustomerGroup(ICustomerGroup paramICustomerGroup);
  
  public abstract boolean removeCustomerGroup(ICustomerGroup paramICustomerGroup);
  
  public abstract void removeAllCustomerGroups();
  
  public abstract boolean containsCustomerGroupRecursive(ICustomerGroup paramICustomerGroup);
  
  /**
   * Also a raw Iterator; elements need a cast to ICustomer.
   */
  public abstract Iterator customersIterator();
  
  public abstract int getCustomersSize();
  
  public abstract boolean containsCustomer(ICustomer paramICustomer);
  
  public abstract boolean addCustomer(ICustomer paramICustomer);
  
  public abstract boolean removeCustomer(ICustomer paramICustomer);
  
  public abstract void removeAllCustomers();
  
  public abstract boolean containsCustomerRecursive(ICustomer paramICustomer);
}
