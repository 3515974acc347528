/*
 * The common base for shop lines: a quantity position that exposes its document and product as the
 * base types IShopDocument and IAbstractProduct.
 */
package melrovel.pl.norlato.data.shop;

import melrovel.pl.norlato.data.facture.IQuantityPosition;

public interface IShopPosition extends IQuantityPosition
{
  public IShopDocument getShopDocument();
  
  public IAbstractProduct getAbstractProduct();
}
