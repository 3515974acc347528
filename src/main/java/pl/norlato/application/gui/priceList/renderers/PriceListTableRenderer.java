/*
 * Table cell renderer for price lists, built on the base bold renderer, with the price-list icon
 * loaded from the given resource loader.
 */
package pl.norlato.application.gui.priceList.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

public class PriceListTableRenderer extends BaseBoldTableRenderer {
	private ResourceLoader resourceLoader;
	private Icon priceListIcon;

	public PriceListTableRenderer(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
		priceListIcon = this.getResourceLoader().getIcon(
				"priceList.listRenderer.icon");
		// The icon is set once at construction rather than for each cell.
		this.setIcon(priceListIcon);
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
}
