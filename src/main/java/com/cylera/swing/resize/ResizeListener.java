/*
 * Declares one callback, componentChanged, which receives the affected JComponent.
 */
package com.cylera.swing.resize;

import javax.swing.JComponent;

public interface ResizeListener {
	
	public void componentChanged(JComponent component);
}
