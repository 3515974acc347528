package com.cylera.swing.mdi;

import javax.swing.JDesktopPane;

/**
 * Desktop for JMDIFrame windows: remembers the active frame.
 */
public class JMDIDesktopPane extends JDesktopPane {

	private JMDIFrame activeFrame = null;

	public JMDIDesktopPane() {
		super();
	}

	public JMDIFrame getActiveFrame() {
		return activeFrame;
	}

	/**
	 * Called by a frame when it becomes active.
	 */
	public void internalFrameActivated(JMDIFrame frame) {
		activeFrame = frame;
	}

	/**
	 * Called by a frame when it has been closed.
	 */
	public void internalFrameClosed(JMDIFrame frame) {
		if (activeFrame == frame) {
			activeFrame = null;
		}
	}
}
