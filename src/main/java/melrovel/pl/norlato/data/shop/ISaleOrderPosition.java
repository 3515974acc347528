/*
 * Declares a priced sale order line linked to its ISaleOrderDocument, whose product setter accepts
 * any IAbstractProduct.
 */
package melrovel.pl.norlato.data.shop;

public interface ISaleOrderPosition extends IPriceShopPosition
{
  public void update(ISaleOrderPosition src);

  public ISaleOrderDocument getSaleOrderDocument();

  public void setSaleOrderDocument(ISaleOrderDocument saleOrderDocument);

  public void setAbstractProduct(IAbstractProduct abstractProduct);
}
