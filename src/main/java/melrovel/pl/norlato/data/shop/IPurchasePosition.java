/*
 * Declares a priced purchase line linked to its IPurchaseDocument, whose product must be an
 * IAbstractArticle rather than just any IAbstractProduct.
 */
package melrovel.pl.norlato.data.shop;

public interface IPurchasePosition extends IPriceShopPosition
{
  public void update(IPurchasePosition src);

  public IPurchaseDocument getPurchaseDocument();

  public void setPurchaseDocument(IPurchaseDocument purchaseDocument);

  public IAbstractArticle getAbstractArticle();

  public void setAbstractArticle(IAbstractArticle abstractArticle);
}
