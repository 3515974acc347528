/*
 * Draws a dashed connector with arrowheads between two components and keeps it attached as they
 * move or resize. Each end is an inner listener object that holds its endpoint in the parent's
 * coordinates. The two ends reference each other, so a moving end can ask the other to refit.
 * bestFit places both ends at once from the components' layout, while component events update one
 * end at a time. After an endpoint changes, the link's bounds are reset to the padded box around
 * both points, and painting shifts the points into that box.
 */
package com.cylera.swing.link;

import com.cylera.swing.link.arrow.Arrow2D;
import com.cylera.swing.link.arrow.ArrowPainterFactory;
import com.cylera.swing.link.arrow.FourPointArrowPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class JLink extends JComponent{
	/**
	 * Direction code from LinkUtility, set only by bestFit; painting draws nothing while it is
	 * NO_LINK. It is separate from each end's own orientation field.
	 */
	private int orientation = LinkUtility.NO_LINK;
	
	/**
	 * Padding in pixels added on every side of the endpoints' box, leaving room around the ends
	 * for the line caps and arrowheads.
	 */
	protected int borderSize = 15;
	
	FourPointArrowPainter fPainter = ArrowPainterFactory.createExtendedArrowPainter(Color.black, Color.yellow); 
	
    private Arrow toArrow = new Arrow2D();
    private Arrow fromArrow = new Arrow2D();
	
	/**
	 * Both ends are created here and linked as neighbours in the constructor; their points are in
	 * the parent container's coordinates.
	 */
	public JLinkPoint fromLink = new JLinkPoint();
	public JLinkPoint toLink = new JLinkPoint();
	
	protected Component fromComponent;
	protected Component toComponent;
	
	public JLink(JComponent fromComponent,JComponent toComponent){
		super();
		setForeground(Color.black);
		setBackground(Color.cyan);
		setOpaque(true);

		// Neighbours are wired before setComponents, because the listeners attached there read
		// neighborLink.point when a component event arrives.
		fromLink.neighborLink = toLink;
		toLink.neighborLink = fromLink;
		
		fromLink.setBounds(10,10,200,20);
		toLink.setBounds(10,40,200,20);
		setComponents(fromComponent, toComponent);
	}	
	
	/**
	 * Both arguments must be non-null, since addComponentListener is called on them directly.
	 * Listeners on the previous pair are removed first, so those components no longer drive this
	 * link.
	 */
	public void setComponents(Component from,Component to){
		if( fromComponent != null ){
			fromComponent.removeComponentListener(fromLink);			
		}
		if( toComponent != null ){
			toComponent.removeComponentListener(toLink);			
		}
		fromComponent = from;
		toComponent = to;
		fromComponent.addComponentListener(fromLink);			
		toComponent.addComponentListener(toLink);			
		fromLink.component  = fromComponent;
		toLink.component  = toComponent;
		
		bestFit();
	}
	
	/**
	 * Recomputes both endpoints in place from the components' layout. The link is hidden when the
	 * boxes overlap or touch on both axes; otherwise its bounds are refit around the new points.
	 */
	public void bestFit(){
		orientation = LinkUtility.computeBestPoint(fromComponent, toComponent, fromLink.point, toLink.point);
		System.out.println("orientation : "+orientation);
		if(orientation == LinkUtility.NO_LINK){
			setVisible(false);
		} else {
			setBounds();
			setVisible(true);
		}		
	}
	
	/**
	 * Returns true only when the components don't overlap and the link is already visible. A
	 * hidden link is refit through bestFit instead, and false is returned so the caller skips its
	 * incremental update.
	 */
	protected boolean checkComponents(){
		Rectangle result = SwingUtilities.computeIntersection( 
				fromComponent.getLocation().x,
				fromComponent.getLocation().y, 
				fromComponent.getWidth(), 
				fromComponent.getHeight(), 
				toComponent.getBounds());
				
		// No overlap comes back as the all-zero rectangle; any other result is treated as overlap.
		if(! result.equals( new Rectangle(0,0,0,0) ) ){
			setVisible(false);
			return false; 
		}
		if( ! isVisible() ){
			bestFit();
			return false;
		}
		return true;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(orientation != LinkUtility.NO_LINK){
			// The clones keep the stored parent-coordinate points intact while they are shifted
			// into this component's local space.
			Point from = (Point)fromLink.point.clone();
			Point to = (Point)toLink.point.clone();
			from.translate(-getLocation().x, -getLocation().y);
			to.translate(-getLocation().x, -getLocation().y);
			
			Graphics2D g2 =(Graphics2D)g; 
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			float[] dash = {5.0f};
			// Width 2, with a 5-pixel dash and 5-pixel gap starting at phase 0.
			g2.setStroke(new BasicStroke(2f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,10f,dash,0f));
			g2.setColor(getForeground());   
			g2.drawLine(from.x, from.y,to.x,to.y);
			if(toArrow != null){
				// Each arrow gets the segment oriented toward its own end: the to arrow gets
				// from→to, and the from arrow gets to→from.
				toArrow.paintArrow(g,from,to);
			}
			if(fromArrow != null){
				fromArrow.paintArrow(g,to,from);
			}
		}
	}
	
	protected void setBounds(){
		Point fromPoint = (Point)fromLink.point.clone();
		Point toPoint = (Point)toLink.point.clone();
		// Example with borderSize 15, from (100,50) and to (40,80): width 60+30=90, height
		// 30+30=60, left 25, top 35, so each point sits 15 pixels inside the edges.
		int width= Math.abs(fromPoint.x - toPoint.x) + 2*borderSize;
		int height = Math.abs(fromPoint.y - toPoint.y) + 2*borderSize;
		int left = Math.min( fromPoint.x , toPoint.x ) - borderSize;
		int top = Math.min( fromPoint.y , toPoint.y ) - borderSize;
				
		setBounds(left,top,width,height);
	}
	
	/**
	 * One endpoint of the link, registered as the listener on its component; point is where the
	 * line meets that component, in parent coordinates.
	 */
	protected class JLinkPoint extends JLabel implements ComponentListener{
		protected Point point = new Point();
		protected Component component;
		protected JLinkPoint neighborLink;
		protected int orientation = LinkUtility.NO_LINK;
		public JLinkPoint(){
			super();
		}
		
		@Override
		public Dimension getPreferredSize() {
			// Fixed 3x3 size, also used for the minimum and maximum.
			return new Dimension(3, 3);
		}

		@Override
		public Dimension getMaximumSize() {
			return getPreferredSize();
		}
		
		@Override
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
		
		protected void setOrientation(int orientation){
			this.orientation = orientation;
			setText("or : "+orientation);
		}
		
		protected void componentChanged(){
			if( checkComponents() ){
				Point newPoint = new Point();
				// The end is placed on its component's border relative to the neighbour's current
				// point. If that point lies within the component's box, NO_LINK comes back and
				// newPoint stays at (0,0).
				int newOrientation = LinkUtility.findBestPoint(component, neighborLink.point, newPoint);
				
				if( newOrientation != orientation ){
					// An axis-aligned result is accepted directly. A diagonal one first asks the
					// neighbour to refit toward the new corner, and this end takes the diagonal
					// code only if the neighbour also stays diagonal. If the neighbour becomes
					// axis-aligned, this end's stored orientation is left as it was.
					if( LinkUtility.isSimpleOrientation(newOrientation) ){
						setOrientation(newOrientation);
					} else {
						boolean result = neighborLink.reFit(newPoint);
						if( ! result ){
							setOrientation(newOrientation);
						}
					}	
				}
				if(! newPoint.equals(point)){
					point = newPoint;
					// Bounds follow the moved point, and the call reads both points, so a
					// neighbour moved by reFit above is covered here too.
					JLink.this.setBounds();
				}
			} else {
				// Reached when the components overlap, or when the hidden link was just refit by
				// bestFit.
				setOrientation(LinkUtility.NO_LINK);
			}
		}
		
		/**
		 * Places this end relative to the given point rather than the neighbour's stored one,
		 * always records the new code, and returns whether it is axis-aligned. It does not reset
		 * the link's bounds itself.
		 */
		public boolean reFit(Point neighborPoint){
			System.out.println("reFit");
			Point newPoint = new Point();
			int newOrientation = LinkUtility.findBestPoint(component, neighborPoint, newPoint);
			if(! newPoint.equals(point)){
				point = newPoint;				
			}
			
			setOrientation(newOrientation);
			return LinkUtility.isSimpleOrientation(newOrientation);
		}

		// ComponentListener
		
		public void componentResized(ComponentEvent e) {
			componentChanged();
		}

		public void componentMoved(ComponentEvent e) {
			componentChanged();
		}

		/**
		 * Show and hide events leave the endpoint unchanged.
		 */
		public void componentShown(ComponentEvent e) {

		}

		public void componentHidden(ComponentEvent e) {

		}
		
	}
	
}
