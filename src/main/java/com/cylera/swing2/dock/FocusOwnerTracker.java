package com.cylera.swing2.dock;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Tracks whether the (permanent) keyboard focus is inside a component: focusGained() is called when
 * the focus moves into the component or one of its children, focusLost() when it moves out, from
 * start() until stop().
 */
public abstract class FocusOwnerTracker implements PropertyChangeListener {
	protected final Component comp;
	private boolean focused = false;

	public FocusOwnerTracker(Component comp) {
		this.comp = comp;
	}

	/**
	 * Starts tracking.
	 */
	public void start() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Component owner = (Component) evt.getNewValue();
		if (owner == null) {
			// the focus left the window: nothing changes until it comes back
			return;
		}
		boolean inside = owner == comp || SwingUtilities.isDescendingFrom(owner, comp);
		if (inside != focused) {
			focused = inside;
			if (inside) {
				focusGained();
			} else {
				focusLost();
			}
		}
	}

	/**
	 * Stops tracking.
	 */
	public void stop() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", this);
	}

	public abstract void focusGained();

	public abstract void focusLost();
}
