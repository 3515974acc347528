package com.cylera.swing2.plaf;

import com.jgoodies.looks.plastic.PlasticTabbedPaneUI;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tabbed pane UI: Plastic's, or with JSTABBED_STYLE tabs painted with the highlight-to-shadow
 * gradient of the table header.
 */
public class JSTabbedPaneUI extends MetalTabbedPaneUI
{
	/**
	 * Read only in createUI, so a change affects only tabbed panes whose UI is created afterwards.
	 */
	public static boolean JSTABBED_STYLE = false;

	public static ComponentUI createUI(JComponent c)
	{
		if (JSTABBED_STYLE)
		{
			return new JSTabbedPaneUI();
		}
		return PlasticTabbedPaneUI.createUI(c);
	}

	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected)
	{
		// The plain background comes first; the gradient is painted over it.
		super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		Graphics2D g2D = (Graphics2D) g;
		Paint oldPaint = g2D.getPaint();
		// A selected tab gets the highlight at both ends; the others fade from highlight to
		// shadow.
		g2D.setPaint(new GradientPaint(0f, y, JSTableHeaderUI.getBrillo(), 0f, y + h,
				isSelected ? JSTableHeaderUI.getBrillo() : JSTableHeaderUI.getSombra()));
		// Leaves one pixel free on the left, right and top.
		g2D.fillRect(x + 1, y + 1, w - 2, h - 1);
		g2D.setPaint(oldPaint);
	}
}
