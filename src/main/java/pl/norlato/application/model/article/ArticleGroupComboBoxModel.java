/*
 * Combo box model over the article-group tree that shows groups only by default. It builds the
 * same way as the article combo: initData stores the root and adds a filtered node tree, and a
 * filter change rebuilds from that root. The selection can be read back as a group or set by group
 * id.
 */
package pl.norlato.application.model.article;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.shop.IArticleGroup;

public class ArticleGroupComboBoxModel extends JTreeComboBoxModel {
   
   /**
    * The field initializer has already created an ArticleAcceptFilter, so the cast holds; turning
    * articles off leaves only group nodes.
    */
   public ArticleGroupComboBoxModel() {
	  ((ArticleAcceptFilter)acceptFilter).setShowArticles(false);
   }

   /**
    * The given filter replaces the default unchanged, so articles show unless that filter hides
    * them.
    */
   public ArticleGroupComboBoxModel(AcceptFilter acceptFilter) {
      this.acceptFilter = acceptFilter;
   }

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
    * Scans in order and selects the first group node whose id equals id. Negative ids and misses
    * return null and leave the selection unchanged.
    */
   public IArticleGroup setSelectedRenGroupById(long id) {
      if(id >= 0) {
         int code = getSize();
         for(int i = 0;i  < code;i++) {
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
