package com.cylera.swing2.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out a single component at its preferred size, centred; when it does not fit, it is scaled
 * down keeping its aspect ratio. Only the first or last added component is placed, and the
 * container insets are ignored.
 */
public class CenterLayout implements 	LayoutManager{
	
	Component centerComponent;
	
	
	public void addLayoutComponent(String name, Component comp) {
		// Only one component is tracked, so each add replaces the previous one. The name
		// constraint is ignored.
		centerComponent = comp;
	}
	
	public void removeLayoutComponent(Component comp) {
		// Clears the reference whatever component is passed, so the next lookup falls back to the
		// parent's first child.
		centerComponent = null;
	}
	
	
	public Dimension preferredLayoutSize(Container parent) {
		Component c = getCenterComponent(parent);
		if (c != null) {
			return c.getPreferredSize();
		}
		return new Dimension(0,0);
	}
	
	/**
	 * Devuelve el tamaño mínimo de la celda
	 */
	public Dimension minimumLayoutSize(Container parent) {
		Component c = getCenterComponent(parent);
		if (c != null) {
			return c.getMinimumSize();
		}
		return new Dimension(0,0);
	}

	/**
	 * Devuelve el componente central.
	 * Si aún no se ha definido el primer componente añadido al parent sera tratado como
	 * componente central.
	 */
	public Component getCenterComponent(Container parent) {
		if (centerComponent == null) {
			if (parent.getComponentCount() == 0) {
				return null;
			}
			else {
				// The first child is cached, so later children are never laid out unless one is
				// added through addLayoutComponent.
				centerComponent = parent.getComponent(0);
			}
		}
		return centerComponent;
	}

	/**
	 * Centra el componente con su tamaño preferido y lo escala de forma
	 * proporcional si no cabe en el contenedor.
	 * EL border se pierde por completo.
	 */
	public void layoutContainer(Container parent) {
		Component centerComponent = getCenterComponent(parent);
		if (centerComponent == null) {
			return;
		}
		
		int containerWidth  = parent.getWidth();
		int containerHeight = parent.getHeight();
		
		int componentWidth  = centerComponent.getPreferredSize().width;
		int componentHeight = centerComponent.getPreferredSize().height;
		
		int x;
		int y;
		
		if ((containerWidth >= componentWidth) && (containerHeight >= componentHeight)) {
			x = (containerWidth - componentWidth)/2;
			y = (containerHeight - componentHeight)/2;
		}
		else if ((containerWidth >= componentWidth)) {
			// Width fits but height does not: height is clamped to the container and width follows
			// the ratio. For example, 100x200 in 300x150 gives prop 0.5, so 75x150 at x=112.
			double prop = (double)componentWidth / (double)componentHeight;
			componentHeight = containerHeight;
			componentWidth = (int)(prop * (double)componentHeight);
			x = (containerWidth - componentWidth)/2;
			y = 0;
		}
		else if ((containerHeight >= componentHeight)) {
			// Height fits but width does not: width is clamped and height follows the ratio. For
			// example, 200x100 in 150x300 gives 150x75 at y=112.
			double prop = (double)componentHeight / (double)componentWidth;
			componentWidth = containerWidth;
			componentHeight = (int)(prop * (double)componentWidth);
			x = 0;
			y = (containerHeight - componentHeight)/2;
		}
		else {
			// (containerWidth < componentWidth) && (containerHeight < componentHeight)
			double prop1 = (double)componentWidth / (double)containerWidth;
			double prop2 = (double)componentHeight / (double)containerHeight;
			// The larger overflow ratio decides which side is clamped, so the other side still
			// fits. For example, 400x200 in 200x200 gives prop1 2.0 and prop2 1.0, so it is fitted
			// to width as 200x100.
			if (prop1 > prop2) {
				// se ajusta al ancho
				double prop = (double)componentHeight / (double)componentWidth;
				componentWidth = containerWidth;
				componentHeight = (int)(prop * componentWidth);
				x = 0;
				y = (containerHeight - componentHeight)/2;
			}
			else {
				// se ajusta al alto
				double prop = (double)componentWidth / (double)componentHeight;
				componentHeight = containerHeight;
				componentWidth = (int)(prop * (double)componentHeight);
				x = (containerWidth - componentWidth)/2;
				y = 0;
			}
		}
		centerComponent.setBounds(x,y,componentWidth,componentHeight);
	}

}
