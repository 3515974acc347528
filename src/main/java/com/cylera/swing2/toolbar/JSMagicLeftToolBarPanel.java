/*
 * Paints the left-hand toolbar piece. The outer panel fills itself with a vertical gradient
 * between JSTableHeaderUI's brillo and sombra colours. Its custom layout stretches one inner
 * component across the panel, leaving JSMagicRightToolBarPanel.BORDER_INSET pixels uncovered at
 * the bottom. The inner component draws quarter-ellipse arcs in the magic border and background
 * colours from JSMagicRightToolBarPanel, then paints over them with the same gradient to form the
 * rounded shape.
 */
package com.cylera.swing2.toolbar;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

/** 
 * Panel magico a la izquierda de un JToolBar de JSToolBar.
 * 
 * @see JSMagicRightToolBarPanel
 */
public class JSMagicLeftToolBarPanel extends JSPanel {

	/**
	 * Magic left angel ToolBar.
	 */
	protected JSMagicLeftToolBarComp magicLeftToolBarComp = new JSMagicLeftToolBarComp();
	
	public JSMagicLeftToolBarPanel() {
		super();
		this.add(magicLeftToolBarComp);
		// MagicLayoutManager sizes the inner component directly rather than through add or remove
		// callbacks, so it doesn't depend on being set after the add.
		this.setLayout(new MagicLayoutManager());
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;
		// The antialiasing hint is saved here and restored at the end of the method, so this
		// Graphics goes back to its earlier setting.
		Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The gradient runs from brillo at y=0 to sombra at the panel's full height.
		GradientPaint gp = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(), JSTableHeaderUI.getSombra());
		g2D.setPaint(gp);
        g2D.fillRect(0, 0, getWidth(), getHeight());
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);								
	}
	
	public class JSMagicLeftToolBarComp extends JSPanel {
		
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2D = (Graphics2D) g;
			Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);	
			int width = getWidth();
			int height = getHeight();
			int x_middle = width / 2;
			int y_middle = height / 2;
			
			GradientPaint gp = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(), JSTableHeaderUI.getSombra());
			g2D.setPaint(gp);
	        // Only the lower half is filled here; the upper half is filled later, after the first
	        // arc.
	        g2D.fillRect(0, height / 2, width, height / 2);
	        
			g2D.setColor(JSMagicRightToolBarPanel.getMagicBorderColor());
			// With a box at x = width/2 - width, the 270–360° arc is the lower-right quarter of an
			// ellipse centred on the left edge. For example, width 20 and height 16 give x 0..10,
			// y 8..16.
			g2D.fillArc(-width + 0 + x_middle, 0, width, height, 270, 90);
			g2D.setColor(JSMagicRightToolBarPanel.getMagicBackgroundColor());
			// The inner arc is shifted one pixel left and down and is two pixels shorter, so a
			// thin edge of border colour stays visible around it.
			g2D.fillArc(-width - 1 + x_middle, 1, width, height - 2, 270, 90);
			
			gp = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(), JSTableHeaderUI.getSombra());
			g2D.setPaint(gp);
			g2D.fillArc(-width - 1 + x_middle, 1, width, height - 2, 270, 90);
			g2D.setColor(JSMagicRightToolBarPanel.getMagicBackgroundColor());
			g2D.fillRect(0, 0, width - 1, height / 2);
			
			gp = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(), JSTableHeaderUI.getSombra());
			g2D.setPaint(gp);
	        g2D.fillRect(0, 0, width - 1, height / 2);
	        
	        g2D.setColor(JSMagicRightToolBarPanel.getMagicBorderColor());
	        // The 90–180° arc is the upper-left quarter of an ellipse centred near the right edge;
	        // with width 20 and height 16 it covers x 9..19, y 0..8.
	        g2D.fillArc(width / 2 - 1, 0, width, height, 90, 90);
	        g2D.setColor(getBackground());
	        // This arc sits one pixel right and down from the border arc, leaving a one-pixel
	        // border line, and is then covered by the gradient.
	        g2D.fillArc(width / 2 + 0, 1, width + 1, height, 90, 90);
			
			gp = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(), JSTableHeaderUI.getSombra());
			g2D.setPaint(gp);
	        g2D.fillArc(width / 2 + 0, 1, width + 1, height, 90, 90);		 
			
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);										
		}		
		
		public void updateUI() {
			super.updateUI();
		}		
	}
	
    /**
     * Clase privada para settear el layout al panel magico a la izquierda.
     */
    private class MagicLayoutManager implements LayoutManager {
        		
		public void addLayoutComponent(String name, Component comp) {
		}
		
		public void removeLayoutComponent(Component comp) {
		}
		
		public Dimension preferredLayoutSize(Container parent) {
	        // Preferred and minimum sizes are fixed at DEFAULT_WIDTH by 16 pixels, whatever the
	        // parent holds.
	        return new Dimension(JSMagicRightToolBarPanel.DEFAULT_WIDTH, 16);
		}
		
		public Dimension minimumLayoutSize(Container parent) {
	        return new Dimension(JSMagicRightToolBarPanel.DEFAULT_WIDTH, 16);
		}
		
		public void layoutContainer(Container parent) {
			// The strip of BORDER_INSET pixels left at the bottom shows the outer panel's own
			// gradient.
			magicLeftToolBarComp.setBounds(0, 0, parent.getWidth(), parent.getHeight() - JSMagicRightToolBarPanel.BORDER_INSET);
		}
    }
}
