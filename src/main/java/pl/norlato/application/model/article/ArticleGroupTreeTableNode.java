/*
 * Tree node that wraps an article group, used by the combo box models and tree tables.
 * createInstanceWithChildrean builds a subtree recursively: child groups that pass the filter come
 * first in name order, then the articles that pass it in name order. Group nodes never report
 * themselves as leaves. They total the actual quantity of the articles and subgroups below them on
 * first read and show it in table column 3.
 */
package pl.norlato.application.model.article;

import com.cylera.common.collection.CollectionUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class ArticleGroupTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode {
	
	public static ArticleGroupTreeTableNode createInstanceWithChildrean(IArticleGroup 
	   articleGroup,	
	   AcceptFilter acceptFilter) {
		ArticleGroupTreeTableNode articleGroupTreeTableNode = createInstance(articleGroup);
		List groups = CollectionUtil.list(articleGroup.articleGroupsIterator());
		Collections.sort(groups, new ArticleGroupComparator());
		Iterator i = groups.iterator();
      ArticleGroupTreeTableNode childGroupTreeTableNode = null;
      IArticleGroup childArticleGroup;
		while (i.hasNext()) 
		{
			childArticleGroup = (IArticleGroup) i.next();
			if (acceptFilter.accept(childArticleGroup)) 
			{
               // The child subtree is built before the emptiness check because its child count
               // decides whether it is kept. With showEmptyGroups false, a subgroup whose articles
               // are all filtered out is dropped, and this cascades upward to parents that end up
               // empty.
               childGroupTreeTableNode = 
            	  createInstanceWithChildrean(childArticleGroup, acceptFilter);
               if(!((EmptyGroupAcceptFilter)acceptFilter).isShowEmptyGroups() 
            		   && childGroupTreeTableNode.getChildCount() <= 0) {
            	   continue;
               }
               articleGroupTreeTableNode.addFast(childGroupTreeTableNode);
			}
		}
		List articles = CollectionUtil.list(articleGroup.articlesIterator());
		Collections.sort(articles, new ArticleComparator());
		i =  articles.iterator();
      IArticle childArticle;
      while (i.hasNext()) 
		{
			childArticle = (IArticle) i.next();
			if (acceptFilter.accept(childArticle)) 
			{
				articleGroupTreeTableNode.addFast(
	    			ArticleTreeTableNode.createInstance(childArticle));
			}
		}

		return articleGroupTreeTableNode;
	}

	public static ArticleGroupTreeTableNode createInstance(IArticleGroup articleGroup) 
	{
		ArticleGroupTreeTableNode customerGroupTreeComboNode;
		// Root groups get the ArticleRootTreeTableNode subclass; all other groups get this class.
		if (articleGroup.isRoot())
			customerGroupTreeComboNode = new ArticleRootTreeTableNode(articleGroup);
		else
			customerGroupTreeComboNode = new ArticleGroupTreeTableNode(articleGroup);
		return customerGroupTreeComboNode;
	}

	private IArticleGroup articleGroup;

	protected ArticleGroupTreeTableNode(IArticleGroup articleGroup) {
		super(articleGroup);
		this.articleGroup = articleGroup;
	}
	public IArticleGroup getArticleGroup() 
	{
		return articleGroup;
	}

	public String toString() {
		return getArticleGroup().getName()+" ["+getLeafCount()+"]";
	}
	/**
	 * Always false, so an empty group is never taken as a table row by the adapter, which collects
	 * only leaves.
	 */
	public boolean isLeaf() {
      return false;
   }
	/**
	 * Null until first read. getQuantity computes it once and keeps it, so later child changes
	 * show only after recountQuantity is called.
	 */
	private Double quantity = null;
	
	/**
	 * Sums the direct children: each subgroup's total, reached recursively through getQuantity,
	 * plus each article's actual quantity. For example, a subgroup at 2.5 and an article at 1.25
	 * give 3.75, which is then passed through NumberUtil.round3.
	 */
	public synchronized void recountQuantity() {
       quantity = Double.valueOf(0);
       ArticleTreeTableNode treeTableNode;
       ArticleGroupTreeTableNode groupTreeTableNode;
       TreeNode node;
       for(int i = 0;i < getChildCount();i++) {
          node = getChildAt(i);
          if(node instanceof ArticleGroupTreeTableNode) {
        	 groupTreeTableNode = (ArticleGroupTreeTableNode)node;
             quantity = quantity +  groupTreeTableNode.getQuantity();
          }else if(node instanceof ArticleTreeTableNode) {
        	  treeTableNode = (ArticleTreeTableNode)node;
              quantity = quantity + treeTableNode.getArticle().getActualQuantity();        
          }
       }
       quantity =  NumberUtil.round3(quantity);
    }
	
	public double getQuantity() {
		if(quantity == null) {
	        recountQuantity();
	    }
		return quantity.doubleValue();
	}
	/**
	 * Column 1 gives the group object, column 3 its quantity, and every other column null.
	 */
	public Object getValueAtTable(int column) {
		if(column == 1) {
    	   return getArticleGroup();
		}
		if(column == 3) {
		   return Double.valueOf(getQuantity());
		}
		return null;
	}
}
