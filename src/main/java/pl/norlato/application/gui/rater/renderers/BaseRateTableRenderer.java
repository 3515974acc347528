/*
 * A table cell renderer that keeps the ResourceLoader given at construction for subclasses and
 * otherwise renders cells as DefaultTableCellRenderer does.
 */
package pl.norlato.application.gui.rater.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.table.DefaultTableCellRenderer;

public class BaseRateTableRenderer extends DefaultTableCellRenderer {

	private ResourceLoader resourceLoader;
	
	public BaseRateTableRenderer(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
	
}
