/*
 * Combines a customer with the IRaterable and IBonusRaterable contracts, adding nothing.
 */
package melrovel.pl.norlato.data.customer;

import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRaterable;

public abstract interface IRaterableCustomer
  extends ICustomer, IRaterable, IBonusRaterable
{}
