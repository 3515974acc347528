/*
 * Decides which article groups and articles are let through. accept(Object) picks the group or
 * article overload by runtime type and lets any other object pass. Groups are checked only against
 * the group activity flag. Articles must pass the show flag, the activity flag, the quantity
 * bounds and a match against the template article. A null Boolean or Double setting turns its
 * check off. The copy constructor takes over every setting, then replaces the template with that
 * template's createCopy() result.
 */
package pl.norlato.application.model.article;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class ArticleAcceptFilter implements EmptyGroupAcceptFilter,AcceptFilter {
   
   /**
    * Returns Object, so callers cast the result back.
    */
   public static Object createCopyInstance(ArticleAcceptFilter articleAcceptFilter) {
      return new ArticleAcceptFilter(articleAcceptFilter);
   }
   public ArticleAcceptFilter() {
	   
   }

   
   public ArticleAcceptFilter(ArticleAcceptFilter articleAcceptFilter) {
      this.article = articleAcceptFilter.article;
      this.groupActiveOnly = articleAcceptFilter.groupActiveOnly;
      this.activeOnly = articleAcceptFilter.activeOnly;
      this.showArticles = articleAcceptFilter.showArticles;
      this.showEmptyGroups = articleAcceptFilter.showEmptyGroups;
      this.minimumQuantity = articleAcceptFilter.minimumQuantity;
      this.maximumQuantity = articleAcceptFilter.maximumQuantity;
	  // With a template set, the reference copied above is replaced by the result of createCopy().
	  if(articleAcceptFilter.getArticle() != null){
		  setArticle((IArticle)articleAcceptFilter.getArticle().createCopy());
	  }
   }

   public ArticleAcceptFilter(IArticle article) {
      this.article = article;
   }
   protected IArticle article;
   public IArticle getArticle() {
      return article;
   }

   /**
    * @param article The article to set.
    */
   public void setArticle(IArticle article) {
      this.article = article;
   }
   /**
    * TRUE keeps only active groups, FALSE only inactive ones, and null keeps both.
    */
   protected Boolean groupActiveOnly = Boolean.TRUE;
   /**
    * @return Returns the groupActiveOnly.
    */
   public Boolean getGroupActiveOnly() {
      return groupActiveOnly;
   }
   /**
    * @param groupActiveOnly The groupActiveOnly to set.
    */
   public void setGroupActiveOnly(Boolean groupActiveOnly) {
      this.groupActiveOnly = groupActiveOnly;
   }

   /**
    * The same three-way rule for articles: TRUE active only, FALSE inactive only, null any.
    */
   protected Boolean activeOnly = Boolean.TRUE;
   /**
    * @return Returns the activeOnly.
    */
   public Boolean getActiveOnly() {
      return activeOnly;
   }
   /**
    * @param activeOnly The activeOnly to set.
    */
   public void setActiveOnly(Boolean activeOnly) {
      this.activeOnly = activeOnly;
   }

   /**
    * When false, every article is rejected and only groups remain.
    */
   protected boolean showArticles = true;
   
   /**
    * Read by the group tree builder, which drops groups left with no children when this is false.
    */
   protected boolean showEmptyGroups = true;
   /**
    * @return Returns the showArticles.
    */
   public boolean isShowArticles() {
      return showArticles;
   }
   /**
    * @param showArticles The showArticles to set.
    */
   public void setShowArticles(boolean showArticles) {
      this.showArticles = showArticles;
   }
   /**
    * @return Returns the showEmptyGroups.
    */
   public boolean isShowEmptyGroups() {
      return showEmptyGroups;
   }
   /**
    * @param showEmptyGroups The showEmptyGroups to set.
    */
   public void setShowEmptyGroups(boolean showEmptyGroups) {
      this.showEmptyGroups = showEmptyGroups;
   }
   /**
    * @return Returns the minimumQuantity.
    */
   public Double getMinimumQuantity() {
      return minimumQuantity;
   }
   /**
    * @param minimumQuantity The minimumQuantity to set.
    */
   public void setMinimumQuantity(Double minimumQuantity) {
      this.minimumQuantity = minimumQuantity;
   }
   /**
    * @return Returns the maximumQuantity.
    */
   public Double getMaximumQuantity() {
      return maximumQuantity;
   }
   /**
    * @param maximumQuantity The maximumQuantity to set.
    */
   public void setMaximumQuantity(Double maximumQuantity) {
      this.maximumQuantity = maximumQuantity;
   }
   /**
    * Inclusive bounds on the actual quantity, where null means no bound. With a minimum of 5, an
    * article at 5 passes and one at 4.9 is rejected.
    */
   protected Double minimumQuantity = null;
   
   protected Double maximumQuantity = null;

   /**
    * The group test comes first, so an object that implements both interfaces is judged as a group
    * only.
    */
   public boolean accept(Object o) {
      if(o instanceof IArticleGroup) {
         return accept((IArticleGroup)o);
      }
      if(o instanceof IArticle) {
         return accept((IArticle)o);
      }
      return true;
   }
   public boolean accept(IArticleGroup articleGroup) {
      if(getGroupActiveOnly() != null && 
         getGroupActiveOnly().booleanValue() != articleGroup.isActive()) {
         return false;
      }
      return true;
   }
   public boolean accept(IArticle article) {
      if(!isShowArticles()) {
         return false;
      }
      if(getActiveOnly() != null && 
         getActiveOnly().booleanValue() != article.isActive()) {
         return false;
      }
      if(getMinimumQuantity() != null 
         && article.getActualQuantity() < getMinimumQuantity()) {
         return false;
      }
      if(getMaximumQuantity() != null 
            && article.getActualQuantity() > getMaximumQuantity()) {
         return false;
      }
      // With a template set, the article must match it through find; with no template this check
      // is skipped.
      if(getArticle() != null && 
         !article.find(getArticle())) {
         return false;
      }
      return true;
   }
}
