/*
 * Declares an income shop document whose IIncomePosition entries can be read by index, appended,
 * inserted at an index, removed by value or by index, or all removed at once.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

public interface IIncomeDocument extends IShopDocument
{
  public void update(IIncomeDocument src);

  public boolean find(IIncomeDocument expiredDate) throws PatternSyntaxException;

  public IIncomePosition getIncomePositionAt(int index);

  public boolean addIncomePosition(IIncomePosition dst);

  public void addIncomePositionAt(IIncomePosition dst, int index);

  public boolean removeIncomePosition(IIncomePosition dst);

  public IIncomePosition removeIncomePositionAt(int index);

  public void removeAllIncomePositions();
}
