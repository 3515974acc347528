/*
 * Declares one outcome line that links back to its IOutcomeDocument and to the IAbstractArticle it
 * refers to.
 */
package melrovel.pl.norlato.data.shop;

public interface IOutcomePosition extends IShopPosition
{
  public void update(IOutcomePosition src);

  public IOutcomeDocument getOutcomeDocument();

  public void setOutcomeDocument(IOutcomeDocument outcomeDocument);

  public IAbstractArticle getAbstractArticle();

  public void setAbstractArticle(IAbstractArticle abstractArticle);
}
