package com.cylera.swing.mdi;

import java.util.EventListener;

/**
 * Listener for activation of frames in the MDI desktop.
 */
public interface InternalFrameActivatedListener extends EventListener {

	/**
	 * Called when the internal frame is activated
	 *
	 * @param internalFrameActivatedEvent
	 *		the activation event
	 */	
	public void internalFrameActivated(InternalFrameActivatedEvent internalFrameActivatedEvent);

}
