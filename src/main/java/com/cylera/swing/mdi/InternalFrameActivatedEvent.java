/*
 * Pairs a JMDIFrame with an action code, ACTIVATED (1) or CLOSED (-1), to hand to activation
 * listeners.
 */
package com.cylera.swing.mdi;

public class InternalFrameActivatedEvent {
	
	public static final int ACTIVATED = 1;
	public static final int CLOSED = -1;
	
	private JMDIFrame jMDIFrame = null;
	private int action = ACTIVATED;	
	
	public InternalFrameActivatedEvent(JMDIFrame jMDIFrame) {
		this(jMDIFrame, InternalFrameActivatedEvent.ACTIVATED);
	}
	
	/**
	 * The action is stored as given; no check limits it to ACTIVATED or CLOSED.
	 */
	public InternalFrameActivatedEvent(JMDIFrame jMDIFrame, int action) {		
		this.action = action;
		this.jMDIFrame = jMDIFrame;
	}

	public JMDIFrame getJMDIFrame() {
		return jMDIFrame;
	}

	public void setJMDIFrame(JMDIFrame frame) {
		jMDIFrame = frame;
	}
	
	public int getAction() {
		return action;
	}
	
	public void setAction(int i) {
		action = i;
	}

}
