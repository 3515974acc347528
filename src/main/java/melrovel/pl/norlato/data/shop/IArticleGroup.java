/*
 * Declares a group node that can hold child article groups and articles, with a parent link
 * through getArticleGroup. It offers single-level add, remove, contains and size operations, plus
 * separate Recursive contains checks for groups and for articles.
 */
package melrovel.pl.norlato.data.shop;

import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IChildableGroup;

public interface IArticleGroup extends IChildableGroup
{
	public static final String PARAM_NAME = "articleGroup.name";
  
  public void update(IArticleGroup src);

  public boolean find(IArticleGroup expiredDate) throws PatternSyntaxException;
  
  public IArticleGroup getArticleGroup();

  public void setArticleGroup(IArticleGroup articleGroup);
	
	/**
	 * Returns a raw Iterator, so its elements come back as Object and callers must cast them.
	 */
	public Iterator articleGroupsIterator();
	
	public int getArticleGroupsSize();

	public boolean containsArticleGroup(IArticleGroup dst);
	
	public boolean addArticleGroup(IArticleGroup dst);
	
	public boolean removeArticleGroup(IArticleGroup dst);
	
	public void removeAllArticleGroups();
	
	public boolean containsArticleGroupRecursive(IArticleGroup articleGroup);
	
	/**
	 * Also a raw Iterator, so each article needs a cast by the caller.
	 */
	public Iterator articlesIterator();
	
	public int getArticlesSize();

	public boolean containsArticle(IArticle dst);
	
	public boolean addArticle(IArticle dst);
	
	public boolean removeArticle(IArticle dst);
	
	public void removeAllArticles();
	
	public boolean containsArticleRecursive(IArticle article);
}
