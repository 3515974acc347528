package com.cylera.swing2.plaf;

import com.jgoodies.looks.plastic.PlasticButtonUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * ButtonUI of the SoluSwing2 look and feel: Plastic's.
 */
public class JSButtonUI
{
	public static ComponentUI createUI(JComponent c)
	{
		// Delegates wholly to Plastic; this class adds nothing.
		return PlasticButtonUI.createUI(c);
	}
}
