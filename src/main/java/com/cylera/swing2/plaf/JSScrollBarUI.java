package com.cylera.swing2.plaf;

import com.jgoodies.looks.plastic.PlasticScrollBarUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * ScrollBarUI of the SoluSwing2 look and feel: Plastic's.
 */
public class JSScrollBarUI
{
	public static ComponentUI createUI(JComponent c)
	{
		// Delegates wholly to Plastic; this class adds nothing.
		return PlasticScrollBarUI.createUI(c);
	}
}
