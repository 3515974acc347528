package com.cylera.swing.mdi;

import javax.swing.JDesktopPane;
import javax.swing.event.EventListenerList;

/**
 * Desktop for JMDIFrame windows: remembers the active frame and tells its listeners when a frame
 * is activated or closed.
 */
public class JMDIDesktopPane extends JDesktopPane {

	private JMDIFrame activeFrame = null;

	private EventListenerList activatedListeners = new EventListenerList();

	public JMDIDesktopPane() {
		super();
	}

	public JMDIFrame getActiveFrame() {
		return activeFrame;
	}

	public void addInternalFrameActivatedListener(InternalFrameActivatedListener listener) {
		activatedListeners.add(InternalFrameActivatedListener.class, listener);
	}

	public void removeInternalFrameActivatedListener(InternalFrameActivatedListener listener) {
		activatedListeners.remove(InternalFrameActivatedListener.class, listener);
	}

	/**
	 * Called by a frame when it becomes active.
	 */
	public void internalFrameActivated(JMDIFrame frame) {
		activeFrame = frame;
		fireInternalFrameActivated(new InternalFrameActivatedEvent(frame, InternalFrameActivatedEvent.ACTIVATED));
	}

	/**
	 * Called by a frame when it has been closed.
	 */
	public void internalFrameClosed(JMDIFrame frame) {
		if (activeFrame == frame) {
			activeFrame = null;
		}
		fireInternalFrameActivated(new InternalFrameActivatedEvent(frame, InternalFrameActivatedEvent.CLOSED));
	}

	protected void fireInternalFrameActivated(InternalFrameActivatedEvent event) {
		InternalFrameActivatedListener[] listeners = activatedListeners.getListeners(InternalFrameActivatedListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].internalFrameActivated(event);
		}
	}
}
