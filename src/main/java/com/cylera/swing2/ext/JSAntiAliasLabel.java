/*
 * Label that turns on text anti-aliasing on each paint before the usual label painting runs. Every
 * constructor passes its arguments straight through to JSLabel.
 */
package com.cylera.swing2.ext;

import com.cylera.swing2.JSLabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class JSAntiAliasLabel extends JSLabel
{
	public JSAntiAliasLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);
	}

	public JSAntiAliasLabel(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);
	}

	public JSAntiAliasLabel(String text)
	{
		super(text);
	}

	public JSAntiAliasLabel(Icon image, int horizontalAlignment)
	{
		super(image, horizontalAlignment);
	}

	public JSAntiAliasLabel(Icon image)
	{
		super(image);
	}

	public JSAntiAliasLabel()
	{
		super();
	}

	/**
	 * テキストのアンチエイリアスを有効化して描画とする
	 */
	protected void paintComponent(Graphics g)
	{
		// Swing hands paintComponent a Graphics2D, so the cast gives access to rendering hints.
		Graphics2D g2 = (Graphics2D)g;
		// Set before the superclass paints, so the label text drawn there is already anti-aliased.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
	}
}
