package com.cylera.swing2.util;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Max height group
 */
public class MaxHeightGroup
{
	/**
	 * Holds every added component so a later height change can be applied to all of them.
	 */
	private Collection componentVector = new Vector(5);
	private int maxHeight = 0;
	
	/**
	 * Constructor.
	 */
	public MaxHeightGroup()
	{
	}
	
	/**
	 * Constructor.
	 * @param initialMaxHeight initial maxHeight
	 */
	public MaxHeightGroup(int initialMaxHeight)
	{
		this.maxHeight = initialMaxHeight;
	}
	
	/**
	 * Return maxHeight.
	 * @return maxHeight
	 */
	public int getMaxHeight()
	{
		return maxHeight;
	}
	
	/**
	 * Set maxHeight.
	 * @param maxHeight maxHeight
	 */
	public void setMaxHeight(int maxHeight)
	{
		// Applies the new value to all members even if it is smaller than their own preferred
		// heights.
		this.maxHeight = maxHeight;
		updatePrefferedHeight();
	}
	
	/**
	 * Update components prefered height.
	 */
	public void updatePrefferedHeight()
	{
		Iterator i = componentVector.iterator();
		while (i.hasNext())
		{
			JComponent colComponent = (JComponent) i.next();
			setPrefferedHeight(maxHeight, colComponent);
		}
	}

	/**
	 * Add component to max height group.
	 * @param component component
	 * @return MaxHeightGroup
	 */
	public MaxHeightGroup add(JComponent component)
	{
		if (component != null)
		{
			// A taller component raises the shared height and resizes all earlier members before
			// this one is added.
			if (component.getPreferredSize().height > maxHeight)
			{
				maxHeight = component.getPreferredSize().height;
				updatePrefferedHeight();
				setPrefferedHeight(maxHeight, component);
			} else {
				setPrefferedHeight(maxHeight, component);
			}

			componentVector.add(component);
		}
		
		return this;
	}

	/**
	 * Set prefered height for the passed component.
	 * @param height height
	 * @param component component
	 */
	public static void setPrefferedHeight(int height, JComponent component)
	{
		component.setPreferredSize(new Dimension(component.getPreferredSize().width, height));
	}

	/**
	 * Clear components from group.
	 * @return MaxHeightGroup
	 */
	public MaxHeightGroup clear()
	{
		// Only forgets the members; the stored maxHeight and the sizes already set stay as they
		// are.
		componentVector.clear();
		
		return this;
	}
}
