/*
 * Tree cell renderer for the article root node. It hands the shared root base renderer the
 * collapsed and expanded root icons, looked up by resource key, along with the loader.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseRootTreeRenderer;

public class ArticleRootTreeRenderer extends BaseRootTreeRenderer
{
	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public ArticleRootTreeRenderer(ResourceLoader resourceLoader)
	{
		super(resourceLoader.getIcon("articleRoot.treeRenderer.collapsed.icon"),
		      resourceLoader.getIcon("articleRoot.treeRenderer.expanded.icon"),
		                resourceLoader);
	}
}
