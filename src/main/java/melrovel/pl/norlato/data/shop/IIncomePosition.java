/*
 * Declares one income line, with a back link to its IIncomeDocument, the IAbstractArticle it
 * refers to, and a copy-from update.
 */
package melrovel.pl.norlato.data.shop;

public interface IIncomePosition extends IShopPosition
{
  public void update(IIncomePosition src);

  public IIncomeDocument getIncomeDocument();

  public void setIncomeDocument(IIncomeDocument incomeDocument);

  public IAbstractArticle getAbstractArticle();

  public void setAbstractArticle(IAbstractArticle abstractArticle);
}
