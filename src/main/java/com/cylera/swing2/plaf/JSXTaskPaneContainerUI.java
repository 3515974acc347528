package com.cylera.swing2.plaf;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.plaf.basic.BasicTaskPaneContainerUI;

/**
 * Task pane container UI with the control color of the look and feel as its background.
 */
public class JSXTaskPaneContainerUI extends BasicTaskPaneContainerUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new JSXTaskPaneContainerUI();
	}

	protected void installDefaults()
	{
		// Runs after super, so these values replace the basic defaults.
		super.installDefaults();
		// Wrapped in ColorUIResource so the look and feel can replace it on a later change.
		taskPane.setBackground(new ColorUIResource(JSLookAndFeel.getControl()));
		taskPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
}
