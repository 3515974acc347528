/*
 * Centres string cells and keeps the base striping and sum-row styling.
 */
package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.SwingConstants;

public class StringCashTableRenderer extends BaseCashTableRenderer {
	
	public StringCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		setHorizontalAlignment( SwingConstants.CENTER );
	}
}
