/*
 * Table cell renderer built on the bold base table renderer that shows the article icon. The icon
 * is set once at construction, and no code here changes it afterwards.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

public class ArticleTableRenderer extends BaseBoldTableRenderer
{
	/*-------------------------------------------------
	   Fields
	 -------------------------------------------------*/
	private ResourceLoader resourceLoader;
	private Icon articleIcon;

	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public ArticleTableRenderer(ResourceLoader resourceLoader)
	{
		this.resourceLoader = resourceLoader;

		// Uses the same resource key as the article tree renderer, so table and tree show the same
		// article icon.
		articleIcon = getResourceLoader().getIcon("article.treeRenderer.icon");

		setIcon(articleIcon);
	}

	/*-------------------------------------------------
	   Getters
	 -------------------------------------------------*/
	public ResourceLoader getResourceLoader()
	{
		return resourceLoader;
	}
}
