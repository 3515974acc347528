/*
 * A bold table cell renderer that carries the rater icon, loaded from the same resource key as
 * RaterListRenderer, and keeps the ResourceLoader for callers.
 */
package pl.norlato.application.gui.rater.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

public class RaterTableRenderer extends BaseBoldTableRenderer {

	private ResourceLoader resourceLoader;
	private Icon raterIcon;
		
	public RaterTableRenderer(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
		
		raterIcon = getResourceLoader().getIcon("rater.listRenderer.icon");
		// The icon is set once here, not on each cell.
		setIcon(raterIcon);
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
	
	
}
