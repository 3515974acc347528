package com.cylera.swing2.plaf;

import com.jgoodies.looks.plastic.PlasticMenuUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * MenuUI of the SoluSwing2 look and feel: Plastic's.
 */
public class JSMenuUI
{
	public static ComponentUI createUI(JComponent c)
	{
		// Delegates wholly to Plastic; this class adds nothing.
		return PlasticMenuUI.createUI(c);
	}
}
