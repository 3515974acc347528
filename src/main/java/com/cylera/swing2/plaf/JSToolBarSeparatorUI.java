/*
 * Toolbar separator delegate; every separator shares one lazily created instance, which paints a
 * 2-pixel-wide vertical stripe with a gradient.
 */
package com.cylera.swing2.plaf;

import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSeparatorUI;

public class JSToolBarSeparatorUI extends MetalSeparatorUI
{
	private static ComponentUI separatorUI;

	public static ComponentUI createUI(JComponent c)
	{
		if (separatorUI == null)
		{
			separatorUI = new JSToolBarSeparatorUI();
		}
		return separatorUI;
	}

	public void paint(Graphics g, JComponent c)
	{

		Graphics2D g2 = (Graphics2D) g;
		Paint paint = g2.getPaint();
		Dimension s = c.getSize();

		// Cyclic gradient: control color at the top, darker menu background at half height, then
		// mirrored back, so a 40-pixel separator is darkest at 20.
		GradientPaint gradient = new GradientPaint(0, 0, JSLookAndFeel.getControl(), 0, s.height / 2,
				JSLookAndFeel.getMenuBackground().darker(), true);
		g2.setPaint(gradient);
		g2.fillRect(2, 0, 2, s.height);
		
		// Restores the caller's paint, since the same Graphics goes on to paint other components.
		g2.setPaint(paint); 
	}
}
