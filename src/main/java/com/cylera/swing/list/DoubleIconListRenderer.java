package com.cylera.swing.list;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;

/**
 * Renders a list cell with its normal icon plus a second icon painted just to the right of it.
 */
public class DoubleIconListRenderer extends DefaultListCellRenderer {

	public static final int ICON_SPACE = 0;
	public static final int DEFAULT_ICON_WIDTH = 18;

	protected transient Icon secondIcon;

	public DoubleIconListRenderer() {
		// Widens the icon-text gap by one icon width so the text starts after the second icon
		// instead of under it.
		setIconTextGap(getIconTextGap() + ICON_SPACE + DEFAULT_ICON_WIDTH);
	}

	public Icon getSecondIcon() {
		return this.secondIcon;
	}

	public void setSecondIcon(Icon icon) {
		this.secondIcon = icon;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// The second icon's x offset comes from the first icon's width, or zero if no first icon is set.
		Icon firstIcon = getIcon();
		int x = (firstIcon != null ? firstIcon.getIconWidth() : 0) + ICON_SPACE;
		if (getSecondIcon() != null) {
			getSecondIcon().paintIcon(this, g, x, 0);
		}
	}
}
