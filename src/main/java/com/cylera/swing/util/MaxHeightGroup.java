/*
 * Keeps the components added to it at one common preferred height, the largest seen so far. Each
 * add either raises every earlier member to a taller newcomer's height or raises a shorter
 * newcomer to the current maximum.
 */
package com.cylera.swing.util;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

public class MaxHeightGroup {
	
	private Collection componentVector = new Vector(5);
	private int maxHeight = 0;
		
	public MaxHeightGroup() {
	}
	
	public static void setPrefferedHeight(int height, JComponent comp) {
		comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, height));
	}
	
	public MaxHeightGroup add(JComponent comp) {
		// Example: heights 20, then 30, then 25 all end at 30, and widths are kept. Members are
		// never removed, and later changes to a member's own preferred size are not tracked.
		if(comp.getPreferredSize().height > maxHeight) {
			maxHeight = comp.getPreferredSize().height;
			
			Iterator i = componentVector.iterator();
			while(i.hasNext()) {
				JComponent colComp = (JComponent) i.next();
				setPrefferedHeight(maxHeight, colComp);
			}
			
			setPrefferedHeight(maxHeight, comp);
		} else {
			setPrefferedHeight(maxHeight, comp);
		}
		componentVector.add(comp);
		return this;
	}
	
}
