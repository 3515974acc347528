/*
 * Describes a customer as an IPerson that belongs to an ICustomerGroup and carries six discount
 * settings: general, rent, regeneration, school, room and sale.
 */
package melrovel.pl.norlato.data.customer;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IPerson;

public abstract interface ICustomer
  extends IPerson
{
  /**
   * Key string for a customer name parameter; as a plain String constant it is inlined into the
   * classes that use it.
   */
  public static final String PARAM_NAME = "customer.name";
  
  public abstract void update(ICustomer paramICustomer);
  
  public abstract boolean find(ICustomer paramICustomer)
    throws PatternSyntaxException;
  
  public abstract ICustomerGroup getCustomerGroup();
  
  public abstract void setCustomerGroup(ICustomerGroup paramICustomerGroup);
  
  /**
   * Each discount pairs an is-predicate with a boxed Double getter and setter, so the value may be
   * null; check the predicate rather than unboxing, since unboxing null throws
   * NullPointerException.
   */
  public abstract boolean isCustomerDiscount();
  
  public abstract Double getCustomerDiscount();
  
  public abstract void setCustomerDiscount(Double paramDouble);
  
  public abstract boolean isCustomerRentDiscount();
  
  public abstract Double getCustomerRentDiscount();
  
  public abstract void setCustomerRentDiscount(Double paramDouble);
  
  public abstract boolean isCustomerRegenerationDiscount();
  
  public abstract Double getCustomerRegenerationDiscount();
  
  public abstract void setCustomerRegenerationDiscount(Double paramDouble);
  
  public abstract boolean isCustomerSchoolDiscount();
  
  public abstract Double getCustomerSchoolDiscount();
  
  public abstract void setCustomerSchoolDiscount(Double paramDouble);
  
  public abstract boolean isCustomerRoomDiscount();
  
  public abstract Double getCustomerRoomDiscount();
  
  public abstract void setCustomerRoomDiscount(Double paramDouble);
  
  public abstract boolean isCustomerSaleDiscount();
  
  public abstract Double getCustomerSaleDiscount();
  
  public abstract void setCustomerSaleDiscount(Double paramDouble);
}
