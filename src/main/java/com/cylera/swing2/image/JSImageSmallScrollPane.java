package com.cylera.swing2.image;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Image scroll pane whose scrollbars prefer 11 pixels in thickness.
 */
public class JSImageSmallScrollPane extends JSImageScrollPane {
	/**
	 * Creates an empty image scroll pane with small scrollbars.
	 */
	public JSImageSmallScrollPane() {
		super();
	}

	/**
	 * Creates an image scroll pane with small scrollbars that displays the
	 * given view component.
	 * 
	 * @param view
	 *            The component to display in the scrollpanes viewport
	 */
	public JSImageSmallScrollPane(Component view) {
		super(view);
	}

	/**
	 * Creates an image scroll pane with small scrollbars that displays the
	 * given view component with the given scrollbar policies.
	 * 
	 * @param view
	 *            The component to display in the scrollpanes viewport
	 * @param vsbPolicy
	 *            An integer that specifies the vertical scrollbar policy
	 * @param hsbPolicy
	 *            An integer that specifies the horizontal scrollbar policy
	 */
	public JSImageSmallScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
	}

	/**
	 * Creates an empty image scroll pane with small scrollbars and the given
	 * scrollbar policies.
	 * 
	 * @param vsbPolicy
	 *            An integer that specifies the vertical scrollbar policy
	 * @param hsbPolicy
	 *            An integer that specifies the horizontal scrollbar policy
	 */
	public JSImageSmallScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}

	/**
	 * Sets the unit increment and shrinks both scrollbars.
	 */
	@Override
	protected void initImageScrollPane() {
		// Calling super first keeps the 10-pixel unit increment.
		super.initImageScrollPane();
		// Only the thickness counts, since the layout stretches each scrollbar along its length.
		getVerticalScrollBar().setPreferredSize(new Dimension(11, 11));
		getHorizontalScrollBar().setPreferredSize(new Dimension(11, 11));
	}
}
