/*
 * Declares an outcome shop document whose IOutcomePosition entries can be read by index, appended,
 * inserted at an index, removed by value or by index, or all removed. Its update takes another
 * outcome document as its source.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

public interface IOutcomeDocument extends IShopDocument
{
  public void update(IOutcomeDocument src);

  public boolean find(IOutcomeDocument expiredDate) throws PatternSyntaxException;

  public IOutcomePosition getOutcomePositionAt(int index);

  public boolean addOutcomePosition(IOutcomePosition dst);

  public void addOutcomePositionAt(IOutcomePosition dst, int index);

  public boolean removeOutcomePosition(IOutcomePosition dst);

  public IOutcomePosition removeOutcomePositionAt(int index);

  public void removeAllOutcomePositions();
}
