/*
 * Applies only the base striping and sum-row styling, with no formatting, to cells whose column
 * class has no more specific renderer.
 */
package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

public class ObjectCashTableRenderer extends BaseCashTableRenderer {
	
	public ObjectCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
	}
	
}
