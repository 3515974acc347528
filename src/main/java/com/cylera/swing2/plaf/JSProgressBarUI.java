package com.cylera.swing2.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalProgressBarUI;

/**
 * ProgressBarUI of the SoluSwing2 look and feel.
 */
public class JSProgressBarUI extends MetalProgressBarUI
{
	public static ComponentUI createUI(JComponent c)
	{
		// A new instance per progress bar, painting as Metal's.
		return new JSProgressBarUI();
	}
}
