package com.cylera.swing2.util;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Max size group
 */
public class MaxSizeGroup
{
	private MaxWidthGroup maxWidthGroup;
	private MaxHeightGroup maxHeightGroup;
	
	/**
	 * Constructor.
	 */
	public MaxSizeGroup()
	{
		maxWidthGroup = new MaxWidthGroup();
		maxHeightGroup = new MaxHeightGroup();
	}
	
	/**
	 * Constructor.
	 * @param initialMaxWidth initial maxWidth
	 * @param initialMaxHeight initial maxHeight
	 */
	public MaxSizeGroup(int initialMaxWidth, int initialMaxHeight)
	{
		maxWidthGroup = new MaxWidthGroup(initialMaxWidth);
		maxHeightGroup = new MaxHeightGroup(initialMaxHeight);
	}
	
	/**
	 * Return maxWidth group.
	 * @return maxWidth group
	 */
	public MaxWidthGroup getMaxWidthGroup()
	{
		return this.maxWidthGroup;
	}

	/**
	 * Return maxHeight group.
	 * @return maxHeight group
	 */
	public MaxHeightGroup getMaxHeightGroup()
	{
		return this.maxHeightGroup;
	}

	/**
	 * Add component to max size group.
	 * @param component component
	 * @return MaxSizeGroup
	 */
	public MaxSizeGroup add(JComponent component)
	{
		// Width and height are grouped independently, so each dimension becomes the largest seen
		// in its own group.
		maxWidthGroup.add(component);
		maxHeightGroup.add(component);
		return this;
	}

	/**
	 * Set prefered size for the passed component.
	 * @param width width
	 * @param height height
	 * @param component component
	 */
	public static void setPrefferedSize(int width, int height, JComponent component)
	{
		// Static helper that touches only the passed component, not either group.
		component.setPreferredSize(new Dimension(width, height));
	}

	/**
	 * Clear components from group.
	 * @return MaxSizeGroup
	 */
	public MaxSizeGroup clear()
	{
		// Clears both member lists; the recorded maximum width and height are kept.
		maxWidthGroup.clear();
		maxHeightGroup.clear();
		return this;
	}
}
