package com.cylera.swing.tree;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Rozszerzenie DefaultTreeCellRenderer o drugi icon
 * 
 */
public class DoubleIconTreeRenderer extends DefaultTreeCellRenderer {
	/**
	 * The text gap is widened by an icon width so the second icon fits between icon and text.
	 */
	public static final int ICON_SPACE = 0;
	public static final int DEFAULT_ICON_WIDTH = 18;

	/**
	 * Drugi icon
	 */
	protected transient Icon secondIcon;

	public DoubleIconTreeRenderer() {
		super();
		setIconTextGap(getIconTextGap() + ICON_SPACE + DEFAULT_ICON_WIDTH);
	}

	/**
	 * @return stowarzyszona ikona
	 */
	public Icon getSecondIcon() {
		return secondIcon;
	}

	/**
	 * Ustawia secondary icone
	 * 
	 * @param secondIcon - druga ikona
	 */
	public void setSecondIcon(Icon secondIcon) {
		this.secondIcon = secondIcon;
	}

	/**
	 * Rysuje druga ikone zaraz za pierwsza
	 * 
	 * @param g - graphic object
	 */
	public void paint(Graphics g) {
		super.paint(g);
		// Without a primary icon its width counts as zero; the second icon is drawn right after it
		// at the top.
		int x = 0 + ICON_SPACE + (getIcon() != null ? getIcon().getIconWidth() : 0);
		if (getSecondIcon() != null)
			{
			getSecondIcon().paintIcon(this, g, x, 0);
		}
	}
}
