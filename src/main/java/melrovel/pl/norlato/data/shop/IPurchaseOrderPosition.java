/*
 * Declares a priced order line linked to its IPurchaseOrderDocument, whose product setter accepts
 * any IAbstractProduct.
 */
package melrovel.pl.norlato.data.shop;

public interface IPurchaseOrderPosition extends IPriceShopPosition
{
  public void update(IPurchaseOrderPosition src);

  public IPurchaseOrderDocument getPurchaseOrderDocument();

  public void setPurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument);

  public void setAbstractProduct(IAbstractProduct abstractProduct);
}
