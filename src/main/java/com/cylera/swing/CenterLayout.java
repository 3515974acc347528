/*
 * Places one component at its preferred size in the middle of its container, using the component
 * added through the layout or else the container's first child.
 */
package com.cylera.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class CenterLayout implements LayoutManager {
	Component centerComponent;

	public void addLayoutComponent(String name, Component comp) {
		centerComponent = comp;
	}

	public void removeLayoutComponent(Component comp) {
		centerComponent = null;
	}

	public Dimension preferredLayoutSize(Container parent) {
		Component c = getCenterComponent(parent);
		if (c != null) {
			return c.getPreferredSize();
		}
		else {
			return new Dimension(0, 0);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		Component c = getCenterComponent(parent);
		if (c != null) {
			return c.getMinimumSize();
		}
		else {
			return new Dimension(0, 0);
		}
	}

	public Component getCenterComponent(Container parent) {
		// falls back to the first child when no component was added through the layout
		if (centerComponent == null)
			if (parent.getComponentCount() == 0 ) {
				return null;
			} else
				centerComponent = parent.getComponent(0);
		return centerComponent;
	}

	public void layoutContainer(Container parent) {
		Component centerComponent = getCenterComponent(parent);
		if (centerComponent == null) return;
		// Example: a 300 wide parent and a 100 wide component give x = 100; a parent narrower than
		// the component gives a negative offset, so 80 and 100 give -10.
		int x = (parent.getWidth() - centerComponent.getPreferredSize().width) / 2;
		int y = (parent.getHeight() - centerComponent.getPreferredSize().height) / 2;
		centerComponent.setBounds(x, y, centerComponent.getPreferredSize().width, centerComponent.getPreferredSize().height);
	}
}
