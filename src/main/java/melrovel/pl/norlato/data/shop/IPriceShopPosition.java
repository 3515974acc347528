/*
 * Joins IShopPosition and IPricePosition into one priced line that also carries an expired date,
 * held as a mutable java.util.Date.
 */
package melrovel.pl.norlato.data.shop;

import java.util.Date;

import melrovel.pl.norlato.data.facture.IPricePosition;

public interface IPriceShopPosition extends IShopPosition, IPricePosition
{
  public void update(IPriceShopPosition src);

  public Date getExpiredDate();

  public void setExpiredDate(Date expiredDate);
}
