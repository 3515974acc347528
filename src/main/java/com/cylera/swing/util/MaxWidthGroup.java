/*
 * Keeps the components added to it at one common preferred width, the largest seen so far. Each
 * add either widens every earlier member to a wider newcomer's width or widens a narrower newcomer
 * to the current maximum.
 */
package com.cylera.swing.util;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

public class MaxWidthGroup {
	
	private Collection componentVector = new Vector(5);
	private int maxWidth = 0;
		
	public MaxWidthGroup() {
	}
	
	public static void setPrefferedWidth(int width, JComponent comp) {
		comp.setPreferredSize(new Dimension(width, comp.getPreferredSize().height));

	}
	
	public MaxWidthGroup add(JComponent comp) {
		// Example: widths 80, then 120, then 100 all end at 120, and heights are kept. Members are
		// never removed, and later changes to a member's own size are not tracked.
		if(comp.getPreferredSize().width > maxWidth) {
			maxWidth = comp.getPreferredSize().width;
			
			Iterator i = componentVector.iterator();
			while(i.hasNext()) {
				JComponent colComp = (JComponent) i.next();
				setPrefferedWidth(maxWidth, colComp);
			}
			
			setPrefferedWidth(maxWidth, comp);
		} else {
			setPrefferedWidth(maxWidth, comp);
		}
		componentVector.add(comp);
		return this;
	}
	
}
