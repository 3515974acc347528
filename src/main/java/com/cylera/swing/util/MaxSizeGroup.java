/*
 * Passes each component to both the width group and the height group, so every component added
 * ends up with the largest preferred width and the largest preferred height seen so far.
 */
package com.cylera.swing.util;

import java.awt.Dimension;

import javax.swing.JComponent;

public class MaxSizeGroup {
	
	private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
	private MaxHeightGroup maxHeightGroup = new MaxHeightGroup();
		
	public MaxSizeGroup() {
	}
	
	public static void setPrefferedSize(int width, int height, JComponent comp) {
		comp.setPreferredSize(new Dimension(width, height));
	}
	
	public MaxSizeGroup add(JComponent comp) {
		maxWidthGroup.add(comp);
		maxHeightGroup.add(comp);
		return this;
	}
	
}
