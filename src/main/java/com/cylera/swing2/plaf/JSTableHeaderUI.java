/*
 * Table header delegate that paints the standard header and then, only when the static
 * JSHEADER_STYLE flag is set and the header is opaque, lays a translucent vertical gradient over
 * it. Its static color helpers also supply the gradient ends for the task pane title.
 */
package com.cylera.swing2.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

public class JSTableHeaderUI extends BasicTableHeaderUI
{
	//TODO JSHEADER_STYLE debe poder cambiarse por propiedad
	public static boolean JSHEADER_STYLE = false;

	public static ComponentUI createUI(JComponent c)
	{
		return new JSTableHeaderUI();
	}

	public void paint(Graphics g, JComponent c)
	{
		super.paint(g, c);

		if (JSHEADER_STYLE)
		{
			if (!c.isOpaque())
			{
				return;
			}
			Graphics2D g2D = (Graphics2D) g;
			// Top color is the highlight moved toward white and bottom the dark shadow moved
			// toward black, both at alpha 64 of 255.
			GradientPaint grad = new GradientPaint(0f, 0f, getBrillo(), 0f, c.getHeight(), getSombra());
			g2D.setPaint(grad);
			g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
		}

	}

	public static Color getSombra()
	{
		return getColorAlfa(getColorTercio(JSLookAndFeel.getControlDarkShadow(), Color.black), 64);
	}

	public static Color getBrillo()
	{
		return getColorAlfa(getColorTercio(JSLookAndFeel.getControlHighlight(), Color.white), 64);
	}

	public static Color getColorAlfa(Color col, int alfa)
	{
		return new Color(col.getRed(), col.getGreen(), col.getBlue(), alfa);
	}

	public static Color getColorTercio(Color a, Color b)
	{
		return new Color(tercioInt(a.getRed(), b.getRed()), tercioInt(a.getGreen(), b.getGreen()), tercioInt(a.getBlue(), b.getBlue()));
	}

	public static int tercioInt(int a, int b)
	{
		// Moves two thirds of the way from b to a with truncating division: a=200, b=255 gives 255
		// + (-55/3)*2 = 255 - 36 = 219.
		return b + ((a - b) / 3) * 2;
	}
}
