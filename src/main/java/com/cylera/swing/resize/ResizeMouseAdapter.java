package com.cylera.swing.resize;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Tracks mouse drags and reports the shift to {@link #resize(int, int)}.
 *
 */
public abstract class ResizeMouseAdapter extends MouseInputAdapter {

	protected boolean isDragging=false;
	
	protected int xDifference, yDifference;
	protected int startX=-1;
	protected int startY=-1;
	protected JComponent component;

	/**
	 * Remembers the press point and starts dragging.  
	 */
	public void mousePressed(MouseEvent e){
		System.out.println("pressed");
		xDifference=e.getX();
		yDifference=e.getY();
		isDragging=true;
		// A source that is not a JComponent leaves component unset, but dragging still reports
		// shifts.
		try {
			component=(JComponent)e.getComponent();
			// The root pane shows the handle's cursor so it stays visible when the pointer leaves
			// the small handle.
			component.getRootPane().setCursor(
				component.getCursor());
			startX = component.getX();
			startY = component.getY();
		}catch (ClassCastException exception){
		}
	}//mousePressed
	
	/**
	 * The mouse was released. Restores the default cursor
	 * and stops dragging.    
	 */
	public void mouseReleased(MouseEvent e){
		// Nothing is restored when no JComponent was pressed.
		if (component!=null){
			component.getRootPane().setCursor(
				Cursor.getDefaultCursor());				
		}	
		isDragging=false;
		System.out.println("released");
	}//mouseReleased
	
	/**
	 * While dragging, computes the shift from the press point
	 * and passes it to resize(int, int).
	 */
	public void mouseDragged(MouseEvent e) {
		if (isDragging){
			System.out.println("dragging");
			int currXDifference=e.getX()-xDifference;
			int currYDifference=e.getY()-yDifference;
			resize(currXDifference, currYDifference);			
		}
	}

	/**
	 * Applies a drag of shiftX, shiftY pixels.
	 */
	public abstract void resize(int shiftX, int shiftY);
}
