package com.cylera.swing2.dock;

import com.cylera.swing2.ext.JSTransparentPanel;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

/**
 * A <code>JSTransparentPanel</code> that include <code>JSTitleButton</code>.
 * @see JSTitleButton
 * @see JSTitlePanel
 **/
public class JSTitleButtonPanel extends JSTransparentPanel
{
	/**
	 * Constructor
	 *
	 * @param layout the <code>LayoutManager</code> used by the panel
	 * @param isDoubleBuffered a value that indicates whether a component's painting is automatically double buffered
	 **/
	public JSTitleButtonPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	/**
	 * Constructor
	 *
	 * @param layout the <code>LayoutManager</code> used by the panel
	 **/
	public JSTitleButtonPanel(LayoutManager layout)
	{
		super(layout);
	}

	/**
	 * Constructor
	 *
	 * @param isDoubleBuffered a value that indicates whether a component's painting is automatically double buffered
	 **/
	public JSTitleButtonPanel(boolean isDoubleBuffered)
	{
		// Without an explicit layout, buttons are arranged by a GridBagLayout.
		super(new GridBagLayout(), isDoubleBuffered);
	}

	/**
	 * Constructor
	 **/
	public JSTitleButtonPanel()
	{
		// Double buffered by default.
		this(true);
	}

	/**
	 * Add a <code>JSTitleButton</code> at the end of the panel
	 * 
	 * @param titleButton the <code>JSTitleButton</code> to add
	 **/
	public void add(JSTitleButton titleButton)
	{
		// With no constraints given, each button goes after those already added.
		super.add(titleButton);
	}
}
