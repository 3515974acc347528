package com.cylera.swing2.util;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Max width group
 */
public class MaxWidthGroup
{
	private Collection componentVector = new Vector(5);
	private int maxWidth = 0;
	
	/**
	 * Constructor.
	 */
	public MaxWidthGroup()
	{
	}
	
	/**
	 * Constructor.
	 * @param initialMaxWidth initial maxWidth
	 */
	public MaxWidthGroup(int initialMaxWidth)
	{
		this.maxWidth = initialMaxWidth;
	}
	
	/**
	 * Return maxWidth.
	 * @return maxWidth
	 */
	public int getMaxWidth()
	{
		return maxWidth;
	}
	
	/**
	 * Set maxWidth.
	 * @param maxWidth maxWidth
	 */
	public void setMaxWidth(int maxWidth)
	{
		this.maxWidth = maxWidth;
		updatePrefferedWidth();
	}
	
	/**
	 * Update components prefered width.
	 */
	public void updatePrefferedWidth()
	{
		Iterator i = componentVector.iterator();
		while (i.hasNext())
		{
			JComponent colComponent = (JComponent) i.next();
			setPrefferedWidth(maxWidth, colComponent);
		}
	}

	/**
	 * Add component to max width group.
	 * @param component component
	 * @return MaxWidthGroup
	 */
	public MaxWidthGroup add(JComponent component)
	{
		if (component != null)
		{
			// A wider component raises the shared width and resizes all earlier members before
			// this one is added.
			if (component.getPreferredSize().width > maxWidth)
			{
				maxWidth = component.getPreferredSize().width;
				updatePrefferedWidth();
				setPrefferedWidth(maxWidth, component);
			} else {
				setPrefferedWidth(maxWidth, component);
			}

			componentVector.add(component);
		}
		
		return this;
	}

	/**
	 * Set prefered width for the passed component.
	 * @param width width
	 * @param component component
	 */
	public static void setPrefferedWidth(int width, JComponent component)
	{
		component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
	}

	/**
	 * Add preffered width for the component.
	 * @param width width
	 * @param component component
	 */
	public static void addPrefferedWidth(int width, JComponent component)
	{
		// Adds to the current preferred width, so repeated calls accumulate, e.g. 100 plus 20
		// twice gives 140.
		component.setPreferredSize(new Dimension(component.getPreferredSize().width + width, component.getPreferredSize().height));
	}

	/**
	 * Clear components from group.
	 * @return MaxWidthGroup
	 */
	public MaxWidthGroup clear()
	{
		// Only the member list is cleared; maxWidth keeps its value for later additions.
		componentVector.clear();
		
		return this;
	}
}
