package com.cylera.swing2.image;

import com.cylera.swing2.JSScrollPane;

import java.awt.Component;

/**
 * Scroll pane that scrolls 10 pixels per unit step on both scrollbars.
 */
public class JSImageScrollPane extends JSScrollPane {
	/**
	 * Creates an empty image scroll pane.
	 */
	public JSImageScrollPane() {
		// Every constructor calls this after the superclass constructor, so a subclass override
		// runs while its own fields are not yet initialised.
		this.initImageScrollPane();
	}

	/**
	 * Creates an image scroll pane that displays the given view component.
	 * 
	 * @param view
	 *            The component to display in the scrollpanes viewport
	 */
	public JSImageScrollPane(Component view) {
		super(view);
		this.initImageScrollPane();
	}

	/**
	 * Creates an image scroll pane that displays the given view component
	 * with the given scrollbar policies.
	 * 
	 * @param view
	 *            The component to display in the scrollpanes viewport
	 * @param vsbPolicy
	 *            An integer that specifies the vertical scrollbar policy
	 * @param hsbPolicy
	 *            An integer that specifies the horizontal scrollbar policy
	 */
	public JSImageScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		this.initImageScrollPane();
	}

	/**
	 * Creates an empty image scroll pane with the given scrollbar policies.
	 * 
	 * @param vsbPolicy
	 *            An integer that specifies the vertical scrollbar policy
	 * @param hsbPolicy
	 *            An integer that specifies the horizontal scrollbar policy
	 */
	public JSImageScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
		this.initImageScrollPane();
	}

	/**
	 * Sets the unit increment of both scrollbars.
	 */
	protected void initImageScrollPane() {
		// The scrollbars must exist here because the superclass constructor has already run.
		getVerticalScrollBar().setUnitIncrement(10);
		getHorizontalScrollBar().setUnitIncrement(10);
	}
}
