/*
 * Declares an inventory shop document that holds IInventoryPosition entries by index. It also has
 * an append-quantity flag, a lookup of a position's index by article, and a link to another
 * inventory document.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

public interface IInventoryDocument extends IShopDocument
{
  public void update(IInventoryDocument src);

  public boolean find(IInventoryDocument expiredDate) throws PatternSyntaxException;

  public boolean isAppendQuantity();

  public void setAppendQuantity(boolean appendQuantity);

  /**
   * The returned int is an index into the same list that getInventoryPositionAt and
   * removeInventoryPositionAt use.
   */
  public int indexOfPositionByArticle(IAbstractArticle abstractArticle);

  public IInventoryPosition getInventoryPositionAt(int index);

  public boolean addInventoryPosition(IInventoryPosition dst);

  public void addInventoryPositionAt(IInventoryPosition dst, int index);

  public boolean removeInventoryPosition(IInventoryPosition dst);

  public IInventoryPosition removeInventoryPositionAt(int index);

  public void removeAllInventoryPositions();
  
  public void setOtherInventoryDocument(IInventoryDocument otherInventoryDocument);
}
