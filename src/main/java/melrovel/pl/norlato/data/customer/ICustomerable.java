/*
 * Lets a type hold one ICustomer through a getter and setter pair.
 */
package melrovel.pl.norlato.data.customer;

public abstract interface ICustomerable
{
  public abstract ICustomer getCustomer();
  
  public abstract void setCustomer(ICustomer paramICustomer);
}
