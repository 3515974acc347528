package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.SwingConstants;

/**
 * Ordinal number column of the cash table (1 for the first position), centered.
 */
public class LpCashTableRenderer extends BaseCashTableRenderer {
	
	/**
	 * Only the alignment differs; all other drawing comes from BaseCashTableRenderer.
	 */
	public LpCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		setHorizontalAlignment( SwingConstants.CENTER );
	}
}
