/*
 * Combo box model that lists an article-group tree. initData empties the model, remembers the root
 * group and adds a node tree built from it through the current accept filter; changing the filter
 * rebuilds from that remembered root. Selection helpers read back the article or group behind the
 * selected item. Selecting by code or id scans the elements in order and picks the first match.
 */
package pl.norlato.application.model.article;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

public class ArticleComboBoxModel extends JTreeComboBoxModel {
   
   /**
    * Keeps the default ArticleAcceptFilter, which lets through active groups and active articles.
    */
   public ArticleComboBoxModel() {
      
   }

   public ArticleComboBoxModel(AcceptFilter acceptFilter) {
      this.acceptFilter = acceptFilter;
   }

   /**
    * Rebuilds from the last root; when no root has been set, it only empties the model.
    */
   protected void reinit() throws Exception {
      initData(root);
   }
   private IArticleGroup root = null;
   
   public void initData(IArticleGroup articleGroup) throws Exception {
      super.removeAllElements();
      root = articleGroup;
      if(root != null) {
    	 ArticleGroupTreeTableNode rootComboNode = ArticleGroupTreeTableNode.createInstanceWithChildrean(articleGroup,
   		getAcceptFilter());
         addRootNode(rootComboNode);
      }
   }
   /**
    * The selected item may be the article itself or a node wrapping it; anything else yields null.
    */
   public IArticle getSelectedArticle() {
      if(getSelectedItem() instanceof IArticle) {
         return (IArticle)getSelectedItem();
      }
      if(getSelectedItem() instanceof ArticleTreeTableNode) {
    	 ArticleTreeTableNode node = (ArticleTreeTableNode)getSelectedItem();
         return node.getArticle();
      }
      return null;
   }
   public IArticleGroup getSelectedArticleGroup() {
      if(getSelectedItem() instanceof IArticleGroup) {
         return (IArticleGroup)getSelectedItem();
      }
      if(getSelectedItem() instanceof ArticleGroupTreeTableNode) {
    	 ArticleGroupTreeTableNode node = (ArticleGroupTreeTableNode)getSelectedItem();
         return node.getArticleGroup();
      }
      return null;
   }
   /**
    * A null or empty code returns null. Otherwise the first article node whose article accepts the
    * code is selected, so an earlier element wins over later duplicates. When nothing matches, the
    * result is null and the selection stays as it was.
    */
   public IArticle setSelectedArticleByCode(String code) {
      if(code != null && code.length() > 0) {
         int count = getSize();
         for(int i = 0;i  < count;i++) {
            if(getElementAt(i) instanceof ArticleTreeTableNode) {
            	ArticleTreeTableNode node = (ArticleTreeTableNode)getElementAt(i);
               IArticle article = node.getArticle();
               if(article.acceptByCode(code)) {
                  setSelectedItem(node);
                  return article;
               }
            }
         }
      }
      return null;
   }

   /**
    * Negative ids match nothing. The comparison calls getId().longValue(), so every article node
    * scanned before a match needs a non-null id.
    */
   public IArticle setSelectedArticleById(long id) {
      if(id >= 0) {
         int size = getSize();
         for(int i = 0;i  < size;i++) {
            if(getElementAt(i) instanceof ArticleTreeTableNode) {
               ArticleTreeTableNode node = (ArticleTreeTableNode)getElementAt(i);
               IArticle article = node.getArticle();
               if(id == article.getId().longValue()) {
                  setSelectedItem(node);
                  return article;
               }
            }
         }
      }
      return null;
   }
   /**
    * The same in-order scan as for articles, over group nodes only.
    */
   public IArticleGroup setSelectedArticleGroupById(long id) {
      if(id >= 0) {
         int size = getSize();
         for(int i = 0;i  < size;i++) {
            if(getElementAt(i) instanceof ArticleGroupTreeTableNode) {
               ArticleGroupTreeTableNode node = (ArticleGroupTreeTableNode)getElementAt(i);
               IArticleGroup articleGroup = node.getArticleGroup();
               if(id == articleGroup.getId().longValue()) {
                  setSelectedItem(node);
                  return articleGroup;
               }
            }
         }
      }
      return null;
   }

   private AcceptFilter acceptFilter = new ArticleAcceptFilter();
   /**
    * @return Returns the acceptFilter.
    */
   public AcceptFilter getAcceptFilter() {
      return acceptFilter;
   }

   /**
    * @param acceptFilter The acceptFilter to set.
    */
   public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
      this.acceptFilter = acceptFilter;
      reinit();
   }
}
