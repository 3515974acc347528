/*
 * Tree cell renderer for single article nodes. It passes the article icon and the resource loader
 * to the shared object base renderer.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseObjectTreeRenderer;

public class ArticleTreeRenderer extends BaseObjectTreeRenderer
{
	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public ArticleTreeRenderer(ResourceLoader resourceLoader)
	{
		super(resourceLoader.getIcon("article.treeRenderer.icon"), resourceLoader);
	}
}
