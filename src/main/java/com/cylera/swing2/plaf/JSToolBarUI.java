package com.cylera.swing2.plaf;

import com.sun.java.swing.plaf.windows.WindowsToolBarUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Esta clase llama a WindowsToolBarUI sin realmente sobreescribir ningún método.
 * 
 *
 */
public class JSToolBarUI extends WindowsToolBarUI
{
	/**
	 * Every toolbar gets its own instance.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new JSToolBarUI();
	}
}
