/*
 * Combines a customer with IPriceListable without adding members.
 */
package melrovel.pl.norlato.data.customer;

import melrovel.pl.norlato.data.priceList.IPriceListable;

public abstract interface IPriceListableCustomer
  extends ICustomer, IPriceListable
{}
