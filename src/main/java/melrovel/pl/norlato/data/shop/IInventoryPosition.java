/*
 * Declares one inventory line: its parent document, the IAbstractArticle it refers to, a before
 * quantity, its own append-quantity flag, and a link to a position in another inventory document.
 */
package melrovel.pl.norlato.data.shop;

public interface IInventoryPosition extends IShopPosition
{
  public void update(IInventoryPosition src);

  public IInventoryDocument getInventoryDocument();

  public void setInventoryDocument(IInventoryDocument inventoryDocument);

  public IAbstractArticle getAbstractArticle();

  public void setAbstractArticle(IAbstractArticle abstractArticle);

  public double getBeforeQuantity();

  public void setBeforeQuantity(double beforeQuantity);

  public boolean isAppendQuantity();

  public void setAppendQuantity(boolean appendQuantity);
  
  public void setOtherInventoryPosition(IInventoryPosition otherInventoryPosition);
}
