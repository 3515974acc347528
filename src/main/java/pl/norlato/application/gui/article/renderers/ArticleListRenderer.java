/*
 * List cell renderer that turns articles and article tree nodes into a text label with a matching
 * icon. Each call picks a branch by the value's runtime type and rewrites the value into a display
 * string. It then lets DefaultListCellRenderer apply the text and selection colours before setting
 * the icon. Any other value is rendered as is, with no icon. When the big-view flag was set at
 * construction, a bold 16-point font is applied last.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleRootTreeTableNode;
import pl.norlato.application.model.article.ArticleTreeTableNode;

public class ArticleListRenderer extends DefaultListCellRenderer
{
	/*-------------------------------------------------
	   Fields
	 -------------------------------------------------*/
	private ResourceLoader resourceLoader;
	private Icon articleRootIcon;
	private Icon articleGroupIcon;
	private Icon articleIcon;
	/**
	 * Fixed by the constructor. When true, every cell gets a bold 16-point font derived from the
	 * current font.
	 */
	private boolean bigView = false;

	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public ArticleListRenderer(ResourceLoader resourceLoader)
	{
		// The one-argument form always uses the normal-size view.
		this(resourceLoader, false);
	}

	public ArticleListRenderer(ResourceLoader resourceLoader, boolean bigView)
	{
		this.resourceLoader = resourceLoader;
		this.bigView        = bigView;

		// Icons are loaded once here and reused for every cell. The root and group icons are the
		// expanded variants of the tree renderer icons.
		articleRootIcon  = getResourceLoader().getIcon("articleRoot.treeRenderer.expanded.icon");
		articleGroupIcon = getResourceLoader().getIcon("articleGroup.treeRenderer.expanded.icon");
		articleIcon      = getResourceLoader().getIcon("article.listRenderer.icon");
	}

	/*-------------------------------------------------
	   Getters
	 -------------------------------------------------*/
	public ResourceLoader getResourceLoader()
	{
		return resourceLoader;
	}

	/*-------------------------------------------------
	   Override Methods
	 -------------------------------------------------*/
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The first matching instanceof test wins, so this order decides the branch for a value
		// that matches more than one type.
		if(value instanceof IArticle)
		{
			IArticle article = (IArticle) value;
			value = article.getName();

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(articleIcon);
		}
		else if(value instanceof ArticleTreeTableNode)
		{
			ArticleTreeTableNode treeComboNode = (ArticleTreeTableNode) value;
			IArticle article = treeComboNode.getArticle();
			value = article.getName();

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(articleIcon);
		}
		else if(value instanceof ArticleRootTreeTableNode)
		{
			ArticleRootTreeTableNode treeComboNode = (ArticleRootTreeTableNode) value;
			IArticleGroup articleGroup = treeComboNode.getArticleGroup();
			// Root and group nodes show their leaf count, e.g. a group named Drinks with 12 leaves
			// shows "Drinks [12]".
			value = articleGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(articleRootIcon);
		}
		else if(value instanceof ArticleGroupTreeTableNode)
		{
			ArticleGroupTreeTableNode treeComboNode = (ArticleGroupTreeTableNode) value;
			IArticleGroup articleGroup = treeComboNode.getArticleGroup();
			value = articleGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(articleGroupIcon);
		}
		else
		{
			// The icon must be cleared because this one component paints every cell and would
			// otherwise keep the icon left by the previous cell.
			setIcon(null);
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}

		// This runs after the super call, which resets the font from the list each time, so the
		// bold size does not build up across cells.
		if(bigView)
		{
			setFont(getFont().deriveFont(Font.BOLD, (float)16.0));
		}

		// Returns the renderer itself, the usual Swing pattern of one component painted once per
		// cell.
		return this;
	}
}
