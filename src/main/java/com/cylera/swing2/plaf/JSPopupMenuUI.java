/*
 * Popup menu delegate: each popup gets its own instance, is made non-opaque and given the themed
 * popup border, and has its background filled by hand in the menu color.
 */
package com.cylera.swing2.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class JSPopupMenuUI extends BasicPopupMenuUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new JSPopupMenuUI();
	}

	public void installDefaults()
	{
		super.installDefaults();
		popupMenu.setBorder(JSBorders.getPopupMenuBorder());
		popupMenu.setOpaque(false);
	}

	public void update(Graphics g, JComponent c)
	{
		g.setColor(JSLookAndFeel.getMenuBackground());
		// Stops 4 pixels short of the right and bottom edges, so with opacity off that strip is
		// left unfilled.
		g.fillRect(0, 0, c.getWidth() - 4, c.getHeight() - 4);
	}
}
