/*
 * A tree node for articles: each group holds a parent link, a set of child groups and a set of
 * articles. It implements IChildableGroup by forwarding each generic group or node call to the
 * matching article-group or article method. The add and remove methods set or clear the child's
 * parent reference before changing this group's set. The recursive lookups walk parent links
 * upward and compare IDs, which Article.find uses to limit a search to a subtree. A root group
 * always shows a fixed name from CustomerContext.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.hibernate.base.AbstractChildableGroup;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.gui.customer.CustomerContext;

public class ArticleGroup extends AbstractChildableGroup implements IArticleGroup {

/**
 * Creates a group with no parent and names it CustomerContext.allArticleText. getName also returns
 * that text for any group that isRoot reports as root.
 */
public static ArticleGroup createRootInstance() {
    ArticleGroup articleGroup = new ArticleGroup();
    articleGroup.setName(CustomerContext.allArticleText);

    return articleGroup;
  }

  /**
   * Sets only the new group's parent link and leaves the parent's child set unchanged;
   * addArticleGroup is the call that records the link on both sides.
   */
  public static ArticleGroup createInstance(ArticleGroup articleGroup) {
    ArticleGroup result = new ArticleGroup();
    result.setArticleGroup(articleGroup);

    return result;
  }

  public static ArticleGroup createCopyInstance(ArticleGroup articleGroup) {
    return new ArticleGroup(articleGroup);
  }

  public Object createCopy() {
    return createCopyInstance(this);
  }

  //////////////////////////////////////////////////////////////////
  ////// IArticleGroup
  //////////////////////////////////////////////////////////////////

  private ArticleGroup articleGroupHib; // główna grupa

  private Set articleGroups;

  private Set articles;


  // hibernate
  protected ArticleGroup() {
    super();


  }

  /**
   * Copies the parent link but leaves the child group and article sets null, so the copy starts
   * empty and creates its sets on first use.
   */
  protected ArticleGroup(ArticleGroup articleGroup) {
    super(articleGroup);

    this.articleGroupHib = articleGroup.articleGroupHib;

  }

  public void update(IArticleGroup copy) {
    super.update(copy);

  }

  public boolean find(IArticleGroup articleGroup) throws PatternSyntaxException {
    return super.find(articleGroup);
  }

  private ArticleGroup getArticleGroupHib() {
    return articleGroupHib;
  }

  private void setArticleGroupHib(ArticleGroup articleGroupHib) {
    this.articleGroupHib = articleGroupHib;
  }


  /**
   * hibernate collection
   * @return Returns the articleGroups.
   */
  public Set getArticleGroups() {
    // Returns the raw field, which may be null. The iterator, size and contains methods go through
    // the set that is created on demand instead.
    return articleGroups;
  }
  /**
   * hibernate collection
   * @param articleGroups The articleGroups to set.
   */
  public void setArticleGroups(Set articleGroups) {
    this.articleGroups = articleGroups;
  }


  /**
   * hibernate collection
   * @return Returns the articles.
   */
  public Set getArticles() {
    return articles;
  }
  /**
   * hibernate collection
   * @param articles The articles to set.
   */
  public void setArticles(Set articles) {
    this.articles = articles;
  }

  /**
   * @return the articleGroupHib
   */
  public IArticleGroup getArticleGroup() {
    return articleGroupHib;
  }

  /**
   * @param articleGroup the parent article group to set
   */
  public void setArticleGroup(IArticleGroup articleGroup) {
    if(articleGroup != null)
      this.articleGroupHib = (ArticleGroup) articleGroup;
    else
      this.articleGroupHib = null;
  }

    /**
     * @return collection of article groups. Create new instance if not yet.
     */
    protected Set getInnerArticleGroupSet() {
      // Creating the set on demand lets a new or copied group accept children without null checks
      // elsewhere.
      if(articleGroups == null)
        articleGroups = new HashSet();
      return articleGroups;
    }

    public Iterator articleGroupsIterator() {
      return getInnerArticleGroupSet().iterator();
    }
    public int getArticleGroupsSize() {
      return getInnerArticleGroupSet().size();
    }

    public boolean containsArticleGroup(IArticleGroup articleGroup) {
      return getInnerArticleGroupSet().contains(articleGroup);
    }

    /**
     * The child's parent is set before it is added. The result is that of Set.add, which is false
     * when the group is already present, and the parent link is set in that case too.
     */
    public synchronized boolean addArticleGroup(IArticleGroup articleGroup) {
      articleGroup.setArticleGroup(this);
      return getInnerArticleGroupSet().add(articleGroup);
    }
    public synchronized boolean removeArticleGroup(IArticleGroup articleGroup) {
      // Clears the child's parent link even when the child was not in this group's set.
      articleGroup.setArticleGroup(null);
      return getInnerArticleGroupSet().remove(articleGroup);
    }
    public synchronized void removeAllArticleGroups() {
      // Detaches every child before clearing the set, so no child keeps pointing at this group.
      for(Iterator i = articleGroupsIterator(); i.hasNext(); ) {
        IArticleGroup articleGroup = (IArticleGroup) i.next();
        articleGroup.setArticleGroup(null);
      }
      getInnerArticleGroupSet().clear();
    }

    /**
     * Walks up from the given group through its parents, comparing IDs; true when this group is
     * the given group or one of its ancestors. A group without an ID matches only itself.
     */
    public boolean containsArticleGroupRecursive(IArticleGroup articleGroup) {
      if(articleGroup == null)
        return false;

      if(articleGroup == this || findID(articleGroup))
        return true;

      return containsArticleGroupRecursive(articleGroup.getArticleGroup());
    }


    /**
     * @return collection of articles. Create new instance if not yet
     */
    protected Set getInnerArticleSet() {
      if(articles == null)
        articles = new HashSet();
      return articles;
    }

    public Iterator articlesIterator() {
      return getInnerArticleSet().iterator();
    }
    public int getArticlesSize() {
      return getInnerArticleSet().size();
    }

    public boolean containsArticle(IArticle article) {
      return getInnerArticleSet().contains(article);
    }

    /**
     * As with groups, the article's group link is set before the add, and the result is false when
     * the article is already present.
     */
    public synchronized boolean addArticle(IArticle article) {
      article.setArticleGroup(this);
      return getInnerArticleSet().add(article);
    }
    public synchronized boolean removeArticle(IArticle article) {
      article.setArticleGroup(null);
      return getInnerArticleSet().remove(article);
    }
    public synchronized void removeAllArticles() {
      for(Iterator i = articlesIterator(); i.hasNext(); ) {
        IArticle article = (IArticle) i.next();
        article.setArticleGroup(null);
      }
      getInnerArticleSet().clear();
    }

    /**
     * An article is contained when its own group is this group or lies below it. For the tree Root
     * > Tools > Drills, calling containsArticleRecursive on Tools for an article in Drills checks
     * Drills and then Tools, and returns true.
     */
    public boolean containsArticleRecursive(IArticle article) {
      if(article == null)
        return false;

      return containsArticleGroupRecursive(article.getArticleGroup());
    }

    //////////////////////////////////////////////////////////////////
  ////// IChildableGroup
  //////////////////////////////////////////////////////////////////



  public IChildableGroup getParentGroup() {
    return getArticleGroup();
  }

  public void setParentGroup(IChildableGroup group) {
    if(group != null)
      setArticleGroup((IArticleGroup) group);
    else
      setArticleGroup(null);
  }


  public Iterator groupsIterator() {
    return articleGroupsIterator();
  }

  public int getGroupsSize() {
    return getArticleGroupsSize();
  }

  /**
   * A group that is not an IArticleGroup is never reported as contained. addGroup and removeGroup
   * cast instead of checking, so they throw ClassCastException for other group types.
   */
  public boolean containsGroup(IChildableGroup group) {
    if(group instanceof IArticleGroup)
      return containsArticleGroup((IArticleGroup) group);
    else
      return false;
  }

  public boolean addGroup(IChildableGroup group) {
    return addArticleGroup((IArticleGroup) group);
  }

  public boolean removeGroup(IChildableGroup group) {
    return removeArticleGroup((IArticleGroup) group);
  }

  public void removeAllGroups() {
    removeAllArticleGroups();
  }

  public boolean containsGroupRecursive(IChildableGroup group) {
    if(group instanceof IArticleGroup)
      return containsArticleGroupRecursive((IArticleGroup) group);
    else
      return false;
  }

  public Iterator nodesIterator() {
    return articlesIterator();
  }
  public int getNodesSize() {
    return getArticlesSize();
  }

  /**
   * Any node that is not an IArticle is reported as not contained. addNode and removeNode cast
   * instead of checking, so they throw ClassCastException for other node types.
   */
  public boolean containsNode(IAbstractObject node) {
    if(node instanceof IArticle)
      return containsArticle((IArticle) node);
    else
      return false;
  }

  public boolean addNode(IAbstractObject node) {
    return addArticle((IArticle) node);
  }
  public boolean removeNode(IAbstractObject node) {
    return removeArticle((IArticle) node);
  }
  public void removeAllNodes() {
    removeAllArticles();
  }

  public boolean containsNodeRecursive(IAbstractObject node) {
    if(node instanceof IArticle)
      return containsArticleRecursive((IArticle) node);
    else
      return false;
  }

  /**
   * A root group returns the fixed CustomerContext text instead of its stored name.
   */
  public String getName() {
    if(isRoot())
      return CustomerContext.allArticleText;
    else
      return super.getName();
  }
}
