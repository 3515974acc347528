package com.cylera.swing.resize;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * Surrounds a component with eight resize handles and lets it be moved
 * and resized with the mouse.
 */
public class ComponentResizer implements ComponentListener {

	protected JResizer2 ltResizer, tResizer, rtResizer;
	protected JResizer2 rResizer;
	protected JResizer2 lbResizer, bResizer, rbResizer;
	protected JResizer2 lResizer;
	
	protected JComponent component;
	protected GroupResizer groupResizer=null;
	protected boolean moveable=true;
	protected boolean selected=true;
	
	protected MoveMouseAdapter moveAdapter;

	/**
	 * All eight handles are built first but are not shown until addTo puts them in a layered pane.
	 */
	public ComponentResizer(JComponent component){
		//Resizers
		ltResizer=new JResizer2(this, JResizer2.LEFT_TOP_RESIZER);
		tResizer=new JResizer2(this, JResizer2.TOP_RESIZER);
		rtResizer=new JResizer2(this, JResizer2.RIGHT_TOP_RESIZER);
		lResizer=new JResizer2(this, JResizer2.LEFT_RESIZER);
		rResizer=new JResizer2(this, JResizer2.RIGHT_RESIZER);
		lbResizer=new JResizer2(this, JResizer2.LEFT_BOTTOM_RESIZER);
		bResizer=new JResizer2(this, JResizer2.BOTTOM_RESIZER);
		rbResizer=new JResizer2(this, JResizer2.RIGHT_BOTTOM_RESIZER);
		
		this.component=component;
		// Registering as a listener keeps the handles following every move or resize of the
		// component.
		component.addComponentListener(this);
		
		//Mouse
		moveAdapter= new MoveMouseAdapter();
		// Dragging the component itself moves it; setSelected adds or removes this same adapter.
		component.addMouseListener(moveAdapter);		
		component.addMouseMotionListener(moveAdapter);
	}
	
	
	/**
	 * Layer 3 places the handles above lower layers of the pane; componentChanged then positions
	 * them around the current bounds.
	 */
	public void addTo(JLayeredPane pane){
		pane.add(ltResizer, new Integer(3));
		pane.add(tResizer, new Integer(3));
		pane.add(rtResizer, new Integer(3));
		pane.add(lResizer, new Integer(3));
		pane.add(rResizer, new Integer(3));
		pane.add(lbResizer, new Integer(3));
		pane.add(bResizer, new Integer(3));
		pane.add(rbResizer, new Integer(3));
		
		componentChanged();
	}
	
	
	/**
	 * Move the component (or the group of components) by 
	 * shiftX along the x axis and by shiftY along the y axis 
	 */
	public void moveLocation(int shiftX, int shiftY ){
		
		// While the component is in a group, the move goes to the group, which moves every member,
		// this one included.
		if (getGroupResizer()!=null){
			getGroupResizer().moveLocation(shiftX, shiftY );
		}else{
			moveComponentLocation(shiftX, shiftY );
		}	
	}
	/**
	 * Shift the location of the component by (shiftX, shiftY)
	 */
	public void moveComponentLocation(int shiftX, int shiftY ){
		int xCurr=component.getLocation().x;
		int yCurr=component.getLocation().y;
		int xNew=xCurr+shiftX;
		int yNew=yCurr+shiftY;

		//A coordinate that would become negative keeps its current value.
		if (xNew>=0){
			if (yNew>=0){
				component.setLocation(xNew, yNew );
			}
			else{
				component.setLocation(xNew, yCurr);
			}
		}else if (yNew>=0){
			component.setLocation(xCurr, yNew );
		}
	}//moveComponentLocation		
	
	/***
	 * Change the size of the component (or the group of components) by
	 * sWidth in width and by sHeight in height
	 */
	public void changeSize(int sWidth, int sHeight){
		// Like moveLocation, a grouped component delegates so that all members resize together.
		if (getGroupResizer()!=null){
			getGroupResizer().changeSize(sWidth, sHeight );
		}else{
			changeComponentSize(sWidth, sHeight );
		}	
	}
	
	/**
	 * Change the size of the component by sWidth and sHeight,
	 * keeping each dimension within the minimum and maximum size.
	 */
	public void changeComponentSize(int sWidth, int sHeight){
		int widthCurr=component.getWidth();
		int heightCurr=component.getHeight();
		int widthNew=widthCurr+sWidth;
		int heightNew=heightCurr+sHeight;
		Dimension min=component.getMinimumSize();
		Dimension max=component.getMaximumSize();
		// Each dimension is clamped on its own: a width outside min..max keeps the current width
		// while the height may still change.
		if (widthNew>=min.width && widthNew<=max.width){
			if (heightNew>=min.height && heightNew<=max.height){
				component.setSize(widthNew, heightNew );
			}
			else{
				component.setSize(widthNew, heightCurr );
			}
		}else if (heightNew>=min.height && heightNew<=max.height){
			component.setSize(widthCurr, heightNew );
		}
		// Validation relays out the component's children after the size change.
		component.validate();
	}//changeComponentSize

	
	/**
	 * Stores whether the component may be moved.  
	 */
	public void setMoveable(boolean able){
		if (moveable!=able){
			moveable=able;
		}
	}//setMoveable
	
	/**
	 * Switching between the component resizers   
	 */
	public void setSelected( boolean selected ){
		// Repeating the same value does nothing, so the move adapter is never added twice.
		if (this.selected!=selected){
			this.selected=selected;
			ltResizer.setVisible(selected);
			tResizer.setVisible(selected);
			rtResizer.setVisible(selected);
			lResizer.setVisible(selected);
			rResizer.setVisible(selected);
			lbResizer.setVisible(selected);
			bResizer.setVisible(selected);
			rbResizer.setVisible(selected);
			// Attaching the move adapter only while selected means an unselected component cannot
			// be dragged.
			if (selected){
				component.addMouseListener(moveAdapter);		
				component.addMouseMotionListener(moveAdapter);
			}else{
				component.removeMouseListener(moveAdapter);
				component.removeMouseMotionListener(moveAdapter);
			}
		}
	}
	public JComponent getComponent() {
		return component;
	}	

	/**
	 * event listening
	 */
	public void componentResized(ComponentEvent e) {
		componentChanged();
		System.out.println("ComponentResized");
	}
	/**
	 * event listening
	 */
	public void componentMoved(ComponentEvent e) {
		componentChanged();
		System.out.println("ComponentMoved");
	}
	/**
	 * do-nothing event listening
	 */	
	public void componentShown(ComponentEvent e) {
	}
	/**
	 * do-nothing event listening
	 */
	public void componentHidden(ComponentEvent e) {
	}	
	
	/***
	 * Relocate the resize handles according to
	 * the changes of this component's location or its size.
	 */
	private void  componentChanged(){
		System.out.println("ComponentChanged");
		Rectangle bounds=component.getBounds();
		int xLeft=component.getLocation().x;
		int yTop=component.getLocation().y;
		int xRight=xLeft+bounds.width;
		int yBottom=yTop+bounds.height;		
		ltResizer.setLocation(xLeft-3,yTop-3);
		tResizer.setLocation(xLeft+bounds.width/2-1, yTop-3);
		rtResizer.setLocation(xRight, yTop-3);
		lResizer.setLocation(xLeft-3, yTop+bounds.height/2-1);
		rResizer.setLocation(xRight, yTop+bounds.height/2-1);		
		lbResizer.setLocation(xLeft-3, yBottom);
		bResizer.setLocation(xLeft+bounds.width/2-1, yBottom);
		rbResizer.setLocation(xRight, yBottom);
	}//componentChanged
	
	public void setGroup(GroupResizer groupResizer){
		this.groupResizer=groupResizer;
	}
	public GroupResizer getGroupResizer(){
		return groupResizer;
	}
	
	/**
	 * Dragging the component body moves it rather than resizing it; the move cursor shows during
	 * the drag.
	 */
	protected class MoveMouseAdapter extends ResizeMouseAdapter{

		public void mousePressed(MouseEvent e){
			ComponentResizer.this.component.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			super.mousePressed(e);
		}	
		public void mouseReleased(MouseEvent e){			
			super.mouseReleased(e);
			ComponentResizer.this.component.setCursor(null);	
		}
		public void resize(int shiftX, int shiftY){
			if (moveable){
				moveLocation( shiftX, shiftY);
			}
		}
	}//class MoveMouseAdapter

}
