/*
 * Declares a concrete article: an IAbstractArticle with an article group, a copy-from update, a
 * same-type find, and the "article.name" parameter key.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

public interface IArticle extends IAbstractArticle
{
  public static final String PARAM_NAME = "article.name";
  
  public void update(IArticle src);

  public boolean find(IArticle expiredDate) throws PatternSyntaxException;
  
  public IArticleGroup getArticleGroup();
  
  public void setArticleGroup(IArticleGroup articleGroup);
}
