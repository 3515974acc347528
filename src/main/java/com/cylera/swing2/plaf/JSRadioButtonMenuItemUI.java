/*
 * Radio button menu item delegate that turns the item's opacity off while installed and hands
 * background painting to NimRODUtils.pintaBarraMenu; uninstalling sets opacity back to true,
 * whatever it was before.
 */
package com.cylera.swing2.plaf;

import com.cylera.swing2.plaf.util.NimRODUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

public class JSRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI
{
	public static ComponentUI createUI(JComponent x)
	{
		return new JSRadioButtonMenuItemUI();
	}

	protected void installDefaults()
	{
		super.installDefaults();
		menuItem.setOpaque(false);
	}

	protected void uninstallDefaults()
	{
		super.uninstallDefaults();
		menuItem.setOpaque(true);
	}

	protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text)
	{
		// Shifts a copy of the rectangle 2 pixels right, so the caller's textRect is left
		// unchanged.
		Rectangle textRectNew = new Rectangle(textRect);
		textRectNew.x += 2;
		super.paintText(g, menuItem, textRectNew, text);
	}

	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
	{
		NimRODUtils.pintaBarraMenu(g, menuItem, bgColor);
	}
}
