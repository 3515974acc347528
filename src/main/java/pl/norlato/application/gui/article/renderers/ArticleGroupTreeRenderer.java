/*
 * Tree cell renderer for article group nodes. It passes the shared group base renderer a collapsed
 * icon and an expanded icon, both looked up by resource key, along with the loader itself.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseGroupTreeRenderer;

public class ArticleGroupTreeRenderer extends BaseGroupTreeRenderer
{
	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public ArticleGroupTreeRenderer(ResourceLoader resourceLoader)
	{
		super(resourceLoader.getIcon("articleGroup.treeRenderer.collapsed.icon"),
		      resourceLoader.getIcon("articleGroup.treeRenderer.expanded.icon"), resourceLoader);
	}
}
