/*
 * Declares a priced sale line linked to its ISaleDocument, whose product may be any
 * IAbstractProduct.
 */
package melrovel.pl.norlato.data.shop;

public interface ISalePosition extends IPriceShopPosition
{
  public void update(ISalePosition src);

  public ISaleDocument getSaleDocument();

  public void setSaleDocument(ISaleDocument saleDocument);

  public void setAbstractProduct(IAbstractProduct abstractProduct);
}
