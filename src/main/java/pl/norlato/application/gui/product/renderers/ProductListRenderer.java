/*
 * Renders list cells for a product picker, turning services, articles and the tree-table nodes
 * that wrap them into a name plus a type icon. Each value is matched against the known types in a
 * fixed order, rewritten to its display string, and passed to the DefaultListCellRenderer base,
 * which styles the label for selection and focus; the icon is set afterwards. Group and root nodes
 * also show their leaf count, and an optional big view enlarges the font of every cell.
 */
package pl.norlato.application.gui.product.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleRootTreeTableNode;
import pl.norlato.application.model.article.ArticleTreeTableNode;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceRootTreeTableNode;
import pl.norlato.application.model.service.ServiceTreeTableNode;

public class ProductListRenderer extends DefaultListCellRenderer {
    /**
     * Source of the six icons; it is read only in the constructor.
     */
    private ResourceLoader resourceLoader;

    /**
     * Icons for the root, group and leaf rows of each product family; roots and groups reuse the
     * expanded-state tree icons, while leaves use list icons.
     */
    protected Icon serviceRootIcon;
    protected Icon serviceGroupIcon;
    protected Icon serviceIcon;
    protected Icon articleRootIcon;
    protected Icon articleGroupIcon;
    protected Icon articleIcon;

    /**
     * When true, each cell is drawn bold at 16 points after the base renderer has styled it.
     */
    private boolean bigView = false;


    /**
     * Same as the two-argument form with the big view turned off.
     */
    public ProductListRenderer(ResourceLoader resourceLoader) {
       this(resourceLoader, false);
    }
    public ProductListRenderer(ResourceLoader resourceLoader, boolean bigView) {
        this.resourceLoader = resourceLoader;
        this.bigView = bigView;

        // Icons are resolved once here rather than per cell, so the loader is not consulted again
        // while rendering.
        serviceRootIcon = getResourceLoader().getIcon("serviceRoot.treeRenderer.expanded.icon");
        serviceGroupIcon = getResourceLoader().getIcon("serviceGroup.treeRenderer.expanded.icon");
        serviceIcon = getResourceLoader().getIcon("service.listRenderer.icon");
        articleRootIcon = getResourceLoader().getIcon("articleRoot.treeRenderer.expanded.icon");
        articleGroupIcon = getResourceLoader().getIcon("articleGroup.treeRenderer.expanded.icon");
        articleIcon = getResourceLoader().getIcon("article.listRenderer.icon");
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

  /**
   * Each branch calls the base renderer first and setIcon after it, because the base call replaces
   * the icon according to the value it receives (none for a String); reversing the order would
   * drop every icon. Branches are tried top to bottom, so a value matching several types gets the
   * first.
   */
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      if(value instanceof IService) {
          IService service = (IService)value;
          value = service.getName();
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(serviceIcon);
      }
      else if(value instanceof ServiceTreeTableNode) {
          ServiceTreeTableNode treeComboNode = (ServiceTreeTableNode)value;
          IService service = treeComboNode.getService();
          value = service.getName();
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(serviceIcon);
      }
      else if(value instanceof ServiceRootTreeTableNode) {
          ServiceRootTreeTableNode treeComboNode = (ServiceRootTreeTableNode)value;
          IServiceGroup serviceGroup = treeComboNode.getServiceGroup();
          // Group label is the name followed by the leaf count in brackets, e.g. a root named
          // Services with 12 leaves shows "Services [12]".
          value = serviceGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(serviceRootIcon);
      }
      else if(value instanceof ServiceGroupTreeTableNode) {
          ServiceGroupTreeTableNode treeComboNode = (ServiceGroupTreeTableNode)value;
          IServiceGroup serviceGroup = treeComboNode.getServiceGroup();
          value = serviceGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(serviceGroupIcon);
      }
      else if(value instanceof IArticle) {
          IArticle article = (IArticle)value;
          value = article.getName();
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(articleIcon);
      }
      else if(value instanceof ArticleTreeTableNode) {
          ArticleTreeTableNode treeComboNode = (ArticleTreeTableNode)value;
          IArticle article = treeComboNode.getArticle();
          value = article.getName();
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(articleIcon);
      }
      else if(value instanceof ArticleRootTreeTableNode) {
          ArticleRootTreeTableNode treeComboNode = (ArticleRootTreeTableNode)value;
          IArticleGroup articleGroup = treeComboNode.getArticleGroup();
          value = articleGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(articleRootIcon);
      }
      else if(value instanceof ArticleGroupTreeTableNode) {
          ArticleGroupTreeTableNode treeComboNode = (ArticleGroupTreeTableNode)value;
          IArticleGroup articleGroup = treeComboNode.getArticleGroup();
          value = articleGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          setIcon(articleGroupIcon);
      }
      else {
          // The icon is cleared before the base call here, so an Icon value can still be shown by
          // the base renderer, while any other value shows plain text with no icon left over from
          // an earlier row.
          setIcon(null);
          super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      }

      // The base call resets the font from the list on every render, so deriving from getFont()
      // here does not enlarge the font cumulatively from cell to cell.
      if(bigView) {
          setFont(getFont().deriveFont(Font.BOLD, 16));
      }
      return this;
  }
}
