/*
 * Renders list cells for price lists. A cell may hold a price-list object or a node wrapping one;
 * either way the price list's name is shown with a shared icon. Any other value gets the default
 * text without an icon. The optional big view draws the text bold at 16 points.
 */
package pl.norlato.application.gui.priceList.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.model.priceList.PriceListNode;

public class PriceListListRenderer extends DefaultListCellRenderer {
	private ResourceLoader resourceLoader;
	private Icon priceListIcon;

	/**
	 * When true, each cell's font is bold at 16 points.
	 */
	private boolean bigView = false;

	public PriceListListRenderer(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}

	public PriceListListRenderer(ResourceLoader resourceLoader, boolean bigView) {
		this.resourceLoader = resourceLoader;
		this.bigView = bigView;
		// The icon is loaded once here and reused for every cell.
		priceListIcon = this.getResourceLoader().getIcon(
				"priceList.listRenderer.icon");
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		if (value instanceof IPriceList) {
			IPriceList priceList = (IPriceList) value;
			value = priceList.getName();
			// The super call must run first, because it sets the icon to null for non-icon values
			// and would wipe out an icon set before it.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			this.setIcon(priceListIcon);
		} else if (value instanceof PriceListNode) {
			PriceListNode priceListObj = (PriceListNode) value;
			IPriceList priceList = priceListObj.getPriceList();
			value = priceList.getName();
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			this.setIcon(priceListIcon);
		} else {
			setIcon(null);
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
		if (bigView) {
			// The font is derived from the one the super call just took from the list, so bold 16
			// is applied fresh each time and does not build up across calls.
			this.setFont(this.getFont().deriveFont(Font.BOLD, 16.0F));
		}
		return this;
	}
}
