/*
 * Draws a small black handle that a ComponentResizer places around its component. The handle's
 * type picks a resize cursor and one of eight drag adapters. Each adapter turns the drag shift
 * reported by ResizeMouseAdapter into moveLocation and changeSize calls on the owning
 * ComponentResizer, which applies them to its component or to its whole group. Left and top
 * handles move the component by the shift and shrink it by the same amount, so that, when neither
 * step is clamped, the opposite edge stays put. Right and bottom handles only change the size.
 */
package com.cylera.swing.resize;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A small handle that resizes the component of a ComponentResizer.
 */
public class JResizer2 extends JComponent {

	/**
	 * These type codes are the only values the constructor accepts; any other value throws
	 * IllegalArgumentException.
	 */
	public static final int LEFT_TOP_RESIZER=1;
	public static final int TOP_RESIZER=2;
	public static final int RIGHT_TOP_RESIZER=3;
	public static final int LEFT_RESIZER=4;
	public static final int RIGHT_RESIZER=5;
	public static final int LEFT_BOTTOM_RESIZER=6;
	public static final int BOTTOM_RESIZER=7;
	public static final int RIGHT_BOTTOM_RESIZER=8;

	protected ResizeMouseAdapter mListener;
	
	protected ComponentResizer resizeGroup;

	/**
	 * Construction of the component
	 */
	public JResizer2(ComponentResizer resizeGroup, int type ){
		super();

		setSize(3,3);

		this.resizeGroup=resizeGroup;
		
		//Setting the resizer's cursor and the type of the resizer
		switch (type){
			case LEFT_TOP_RESIZER: 
				mListener=new LeftTopAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));		
				break;
			case TOP_RESIZER: 
				mListener=new TopAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				break;
			case RIGHT_TOP_RESIZER: 
				mListener=new RightTopAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
				break;
			case LEFT_RESIZER: 
				mListener=new LeftAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				break;			
			case RIGHT_RESIZER: 
				mListener=new RightAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
				break;				
			case LEFT_BOTTOM_RESIZER: 
				mListener=new LeftBottomAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
				break;
			case BOTTOM_RESIZER: 
				mListener=new BottomAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
				break;		
			case RIGHT_BOTTOM_RESIZER: 
				mListener=new RightBottomAdapter();
				setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
				break;
			default:
				throw new IllegalArgumentException("invalid type");
		}//switch
		
		// The adapter listens on the handle itself, so press and drag coordinates are relative to
		// the handle, not to the resized component.
		addMouseListener(mListener);
		addMouseMotionListener(mListener);		
	}//JResizer2
	
	/**
	 * The minimum, maximum and preferred size of the handle.
	 */
	public Dimension getPreferredSize(){
		// A new Dimension is returned on each call, and the maximum and minimum sizes reuse it, so
		// the handle reports a fixed 3x3 size.
		return new Dimension(3,3);
	}
	public Dimension getMaximumSize(){
		return getPreferredSize();
	}
	public Dimension getMinimumSize(){
		return getPreferredSize();
	}
	
	/**
	 * The handle's view 
	 */
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		g.setColor(Color.black);
		// This fills the whole bounds, so the handle is a solid black square.
		g.fillRect(0,0,getWidth(),getHeight());	
	}
	
	

	protected class LeftTopAdapter extends ResizeMouseAdapter{
		/**
		 * Example: a drag of (-5, -2) moves the component 5 left and 2 up, then grows it 5 wider
		 * and 2 taller.
		 */
		public void resize(int shiftX, int shiftY ){
			resizeGroup.moveLocation(shiftX, shiftY);
			resizeGroup.changeSize(-shiftX, -shiftY);			
		}
	}
	protected class TopAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY ){
			// Only the vertical shift is used: dragging up by 4 moves the top up 4 and adds 4 to
			// the height.
			resizeGroup.moveLocation(0, shiftY);
			resizeGroup.changeSize(0, -shiftY);			
		}
	}	
	protected class RightTopAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY ){
			// The x position stays fixed, so the left edge holds while width follows the
			// horizontal drag and the top edge follows the vertical drag.
			resizeGroup.moveLocation(0, shiftY);
			resizeGroup.changeSize(shiftX, -shiftY);			
		}
	}	
	protected class LeftAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY ){
			resizeGroup.moveLocation(shiftX, 0);
			resizeGroup.changeSize(-shiftX, 0);			
		}
	}	
	protected class RightAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY){
			// No move is made, so the left edge stays fixed and vertical drag is ignored.
			resizeGroup.changeSize(shiftX, 0);	
		}
	}	
	protected class LeftBottomAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY ){
			// The component moves only horizontally, and its height grows directly with a downward
			// drag.
			resizeGroup.moveLocation(shiftX, 0);
			resizeGroup.changeSize(-shiftX, shiftY);			
		}
	}
	protected class BottomAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY){
			resizeGroup.changeSize(0, shiftY);	
		}
	}	
	protected class RightBottomAdapter extends ResizeMouseAdapter{
		public void resize(int shiftX, int shiftY){
			// Both shifts go straight into the size, so a drag of (6, 3) adds 6 to the width and 3
			// to the height.
			resizeGroup.changeSize(shiftX, shiftY);	
		}
	}	

}
