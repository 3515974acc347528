/*
 * Holds a tree-shaped combo box list of services and articles built from up to two root groups,
 * and maps the selected entry back to domain objects. initData clears the list, stores the roots
 * and builds one filtered subtree for each non-null root through the node classes' factory
 * methods, passing in the current filter. setAcceptFilter swaps the filter and rebuilds from the
 * stored roots through reinit. The lookup methods walk the flattened elements by index from 0 to
 * getSize() and select a matching node. initData and the code and id searches synchronize on the
 * model.
 */
package pl.norlato.application.model.product;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleTreeTableNode;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceTreeTableNode;
import pl.norlato.dao.DAOManager;

public class ProductComboBoxModel extends JTreeComboBoxModel
{
   /**
    * The initializer runs before either constructor body. The two-argument constructor therefore
    * first builds this default filter and then replaces it.
    */
   protected AcceptFilter acceptFilter = ProductContext.productModelProducer.createProductAcceptFilter();

   /**
    * Roots from the last initData call, kept so reinit can rebuild the list after the filter
    * changes; a null root means that subtree is left out.
    */
   protected IServiceGroup rootService = null;
   protected IArticleGroup rootArticle = null;
   private AppMain main;

   public ProductComboBoxModel(AppMain main)
   {
      super();
      this.main = main;
   }

   public ProductComboBoxModel(AppMain main, AcceptFilter acceptFilter)
   {
      super();
      this.main = main;
      this.acceptFilter = acceptFilter;
   }

   public AppMain getAppMain()
   {
      return main;
   }

   protected void reinit() throws Exception
   {
      initData(rootService, rootArticle);      
   }	

   public synchronized void initData(IServiceGroup rootService, IArticleGroup rootArticle) throws Exception
   {
      // Clearing first makes a repeat call replace the previous trees instead of adding to them.
      super.removeAllElements();
      this.rootService = rootService;
      this.rootArticle = rootArticle;
      if(rootService != null)
      {
         ServiceGroupTreeTableNode rootComboNode = ServiceGroupTreeTableNode.createInstanceWithChildrean(rootService, getAcceptFilter());
         addRootNode(rootComboNode);
      }
      if(rootArticle != null)
      {
         // When both roots are given, the article tree is added after the service tree.
         ArticleGroupTreeTableNode rootComboNode = ArticleGroupTreeTableNode.createInstanceWithChildrean(rootArticle, getAcceptFilter());
         addRootNode(rootComboNode);
      }
   }

   public IAbstractProduct getSelectedProduct()
   {
      // The selected item may be a bare product or one of the service or article tree nodes, so
      // each form is unwrapped. A group node or anything else yields null.
      if(getSelectedItem() instanceof IAbstractProduct)
         return (IAbstractProduct)getSelectedItem();
      else if(getSelectedItem() instanceof ServiceTreeTableNode)
      {
         ServiceTreeTableNode node = (ServiceTreeTableNode)getSelectedItem();
         return (IAbstractProduct)node.getService();
      }
      else if(getSelectedItem() instanceof ArticleTreeTableNode)
      {
         ArticleTreeTableNode node = (ArticleTreeTableNode)getSelectedItem();
         return (IAbstractProduct)node.getArticle();
      }
      return null;
   }

   public IAbstractArticle getSelectedArticle()
   {
      if(getSelectedItem() instanceof IAbstractArticle)
         return (IAbstractArticle)getSelectedItem();
      else if(getSelectedItem() instanceof ArticleTreeTableNode)
      {
         ArticleTreeTableNode node = (ArticleTreeTableNode)getSelectedItem();
         return (IAbstractArticle)node.getArticle();
      }
      return null;
   }

   public IChildableGroup getSelectedGroup()
   {
      // Any tree node counts here as long as its user object is a group; product nodes give null.
      if(getSelectedItem() instanceof IChildableGroup)
         return (IChildableGroup)getSelectedItem();
      else if(getSelectedItem() instanceof DefaultMutableTreeTableNode)
      {
         DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode)getSelectedItem();
         if(node.getUserObject() instanceof IChildableGroup)
            return (IChildableGroup)node.getUserObject();
      }
      return null;
   }

   /**
    * Unlike checkCode2, a match here also selects the node.
    */
   protected IAbstractProduct checkCode(String code, int i)
   {
      Object o = getElementAt(i);
      if(o instanceof DefaultMutableTreeTableNode)
      {
         DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode)o;
         Object userObject = node.getUserObject();
         if(userObject instanceof IAbstractProduct)
         {
            IAbstractProduct product = (IAbstractProduct)userObject;
            if(product.acceptByCode(code))
            {
               setSelectedItem(node);
               return product;
            }
         }
      }
      return null;
   }

   /**
    * Returns the node at index i when it wraps a product accepted by code, without changing the
    * selection.
    */
   protected DefaultMutableTreeTableNode checkCode2(String code, int i)
   {
      Object o = getElementAt(i);
      if(o instanceof DefaultMutableTreeTableNode)
      {
         DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode)o;
         Object userObject = node.getUserObject();
         if(userObject instanceof IAbstractProduct)
         {
            IAbstractProduct product = (IAbstractProduct)userObject;
            if(product.acceptByCode(code))
            {
               return node;
            }
         }
      }
      return null;
   }

   /**
    * Chooses among all products matching the code. A non-article wins at once, and an article wins
    * at once if its quantity exceeds 5e-05; otherwise the first matching article is kept. Example:
    * matches A with quantity 0 and then B with quantity 3 select B, while A and C both at 0 select
    * A. A null or empty code returns null and leaves the selection unchanged.
    */
   public synchronized IAbstractProduct setSelectedProductByCode(String code)
   {
      DefaultMutableTreeTableNode selectedNode = null;
      IAbstractProduct selectedProduct = null;
      try
      {
         if(code != null && code.length() > 0)
         {
            int counter = getSize();
            for(int i = 0; i < counter; i++)
            {
               DefaultMutableTreeTableNode node = checkCode2(code, i);
               if(node != null)
               {
                  IAbstractProduct product = (IAbstractProduct)node.getUserObject();
                  if(!(product instanceof IAbstractArticle))
                  {
                     selectedNode = node;
                     return product;
                  }
                  IAbstractArticle article = (IAbstractArticle)product;
                  // prefer an article that is still in stock, otherwise fall back to the first match
                  if(article.getActualQuantity() > 5e-05)
                  {
                     selectedNode = node;
                     return product;
                  }
                  if(selectedProduct == null)
                  {
                     selectedNode = node;
                     selectedProduct = product;
                  }
               }
            }
         }
         return selectedProduct;
      }
      finally
      {
         // This runs on every exit, including the early returns inside the loop, so the node
         // picked by whichever branch returned is the one selected.
         if(selectedNode != null)
            setSelectedItem(selectedNode);
      }
   }

   public synchronized IAbstractProduct setSelectedProductById(Class productClass, long id) throws Exception
   {
      // A negative id never matches and returns null without scanning.
      if(id >= 0)
      {
         // The requested class is compared with the class the DAO layer reports for IService, so
         // only service nodes are scanned for it. The article branch below does the same for
         // IArticle.
         if(DAOManager.sharedInstance(getAppMain()).getServiceDAO().convertToClass(IService.class).equals(productClass))
         {
            int counter = getSize();
            for(int i = 0; i < counter; i++)
            {
               if(getElementAt(i) instanceof ServiceTreeTableNode)
               {
                  ServiceTreeTableNode node = (ServiceTreeTableNode)getElementAt(i);
                  IService service = node.getService();
                  if(id == service.getId().longValue())
                  {
                     setSelectedItem(node);
                     return service;
                  }
               }
            }
         }
         if(DAOManager.sharedInstance(getAppMain()).getArticleDAO().convertToClass(IArticle.class).equals(productClass))
         {
            int counter = getSize();
            for(int i = 0; i < counter; i++)
            {
               if(getElementAt(i) instanceof ArticleTreeTableNode)
               {
                  ArticleTreeTableNode node = (ArticleTreeTableNode)getElementAt(i);
                  IArticle article = node.getArticle();
                  if(id == article.getId().longValue())
                  {
                     setSelectedItem(node);
                     return article;
                  }
               }
            }
         }
      }
      return null;
   }

   public AcceptFilter getAcceptFilter()
   {
      return acceptFilter;
   }

   /**
    * The rebuild applies the new filter at once to the stored roots and passes on any exception
    * from initData.
    */
   public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
   {
      this.acceptFilter = acceptFilter;
      reinit();
   }
}
