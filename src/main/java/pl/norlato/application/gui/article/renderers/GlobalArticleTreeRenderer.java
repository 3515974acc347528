/*
 * Composite tree renderer that dispatches by node class to one renderer per article node type,
 * registering each one with the hashed base renderer. Root, group and article nodes get the icon
 * renderers, all built from the same resource loader, while the global node gets a plain Swing
 * DefaultTreeCellRenderer. The getters return the same instances that were registered, so changes
 * made through them affect what the tree paints.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.tree.DefaultTreeCellRenderer;

import pl.norlato.application.gui.renderers.AppHashedTreeRenderer;
import pl.norlato.application.model.article.ArticleGlobalTreeTableNode;
import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleRootTreeTableNode;
import pl.norlato.application.model.article.ArticleTreeTableNode;

public class GlobalArticleTreeRenderer extends AppHashedTreeRenderer
{
	/*-------------------------------------------------
	   Fields
	 -------------------------------------------------*/
	private ArticleRootTreeRenderer articleRootTreeRenderer;
	private ArticleTreeRenderer articleTreeRenderer;
	private ArticleGroupTreeRenderer articleGroupTreeRenderer;

	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public GlobalArticleTreeRenderer(ResourceLoader resourceLoader)
	{
		// The one-argument form leaves time-period mode off.
		this(resourceLoader, false);
	}

	public GlobalArticleTreeRenderer(ResourceLoader resourceLoader, boolean isForTimePeriod)
	{
		articleRootTreeRenderer  = new ArticleRootTreeRenderer(resourceLoader);
		articleTreeRenderer      = new ArticleTreeRenderer(resourceLoader);
		articleGroupTreeRenderer = new ArticleGroupTreeRenderer(resourceLoader);

		// The key is the node's exact class, so each node type maps to one renderer.
		addTreeRenderer(ArticleRootTreeTableNode.class,   articleRootTreeRenderer);
		addTreeRenderer(ArticleTreeTableNode.class,       articleTreeRenderer);
		addTreeRenderer(ArticleGroupTreeTableNode.class,  articleGroupTreeRenderer);

		addTreeRenderer(ArticleGlobalTreeTableNode.class, new DefaultTreeCellRenderer());

		// Time-period mode is switched on only after all renderers are registered. What the mode
		// changes is left to the base class.
		if(isForTimePeriod)
			setForTimePeriod();
	}

	/*-------------------------------------------------
	   Getters
	 -------------------------------------------------*/
	public ArticleRootTreeRenderer getArticleRootTreeRenderer()
	{
		return articleRootTreeRenderer;
	}

	public ArticleTreeRenderer getArticleTreeRenderer()
	{
		return articleTreeRenderer;
	}

	public ArticleGroupTreeRenderer getArticleGroupTreeRenderer()
	{
		return articleGroupTreeRenderer;
	}
}
