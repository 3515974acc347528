/*
 * A concrete article that belongs to one main ArticleGroup. Static factories build new, copied or
 * reset-copy instances, and find adds a group criterion to the inherited search.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

public class Article extends AbstractArticle implements IArticle {

public static Article createInstance(ArticleGroup articleGroup) {
    return new Article(articleGroup);
  }

  public static Article createCopyInstance(Article abstractArticle) {
    return new Article(abstractArticle);
  }

  /**
   * Builds a copy meant as a new record: the inherited data file fields are emptied, and the
   * current quantity is reset to the initial quantity. For example, an initial quantity of 10 and
   * an actual quantity of 3 give a copy with an actual quantity of 10.
   */
  public static Article createCopyNewInstance(Article abstractArticle) {
    Article copy = new Article(abstractArticle);

    copy.dataFileCount = 0;
    copy.dataFiles = null;

    copy.actualQuantity = copy.initialQuantity; // reset stanu początkowego

    return copy;
  }

  public Object createCopy() {
    return createCopyInstance(this);
  }

  protected ArticleGroup articleGroupHib; // główna grupa

 
  protected Article() {
    super();
  }

  protected Article(ArticleGroup articleGroup) {
    super();

    this.articleGroupHib = articleGroup;
  }

  protected Article(Article article) {
    super(article);

    this.articleGroupHib = article.articleGroupHib;
  }

  public void update(IArticle copy) {
    super.update(copy);
  }

  /**
   * After the inherited checks pass, a criterion group that is set and is not the root limits the
   * result to articles whose group is that group or lies below it, using containsArticleRecursive.
   * A null or root group accepts every article.
   */
  public boolean find(IArticle article) throws PatternSyntaxException {
    if (findID(article))  // jesli znalazl po ID
      return true;

    if (!super.find(article))
      return false;

    if (article.getArticleGroup() != null && !article.getArticleGroup().isRoot())
      return article.getArticleGroup().containsArticleRecursive(this);
    else
      return true;
  }

  /**
   * @return the articleGroupHib
   */
  public IArticleGroup getArticleGroup() {
    return articleGroupHib;
  }

  /**
   * @param articleGroup the article group to set
   */
  public void setArticleGroup(IArticleGroup articleGroup) {
    if(articleGroup != null)
      this.articleGroupHib = (ArticleGroup) articleGroup;
    else
      this.articleGroupHib = null;
  }

  private ArticleGroup getArticleGroupHib() {
    return articleGroupHib;
  }

  private void setArticleGroupHib(ArticleGroup articleHib) {
    this.articleGroupHib = articleHib;
  }


  /**
   * Treats any quantity at or below 0.00005 as zero, so a floating-point residue such as 0.00003
   * and negative stock both count as sold.
   */
  public boolean isSold() {
    return getActualQuantity() <= 0.00005;
  }
}
