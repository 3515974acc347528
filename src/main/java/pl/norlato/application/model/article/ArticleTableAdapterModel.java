/*
 * Flat article table over an article tree table model. Its rows are the article leaves collected
 * by the base adapter; it can return the article for a row and search the rows for a matching
 * article.
 */
package pl.norlato.application.model.article;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.model.BaseTableAdapterModel;

public class ArticleTableAdapterModel extends BaseTableAdapterModel {
   
   public ArticleTableAdapterModel(ArticleTreeTableModel articleTreeTableModel) {
      super(articleTreeTableModel);
   }
   /**
    * @return Returns the articleTreeTableModel.
    */
   public ArticleTreeTableModel getArticleTreeTableModel() {
      return (ArticleTreeTableModel)getTreeTableModel();
   }
   /**
    * Expects every leaf to be an ArticleTreeTableNode; any other leaf type fails the cast.
    */
   public IArticle getArticle(int index) {
      return ((ArticleTreeTableNode)leafNodeList.get(index)).getArticle();
   }
   /**
    * Returns the first row whose article matches the given one through find, or -1 when none does.
    */
   public int findArticle(IArticle article) 
      throws PatternSyntaxException {
      IArticle findArticle;
      for(int i = 0;i < getRowCount();i++) {
         findArticle = getArticle(i);
         if(findArticle.find(article)) {
            return i;
         }
      }
      return -1;
   }
}
