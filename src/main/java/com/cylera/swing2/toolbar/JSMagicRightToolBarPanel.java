/*
 * Builds a right-edge panel whose content sits against its east side: a fixed-width strip
 * (JSMagicToolBarComp) on the left and a CenterPanel beside it, both inside compPanel. The strip's
 * hide and show buttons call setCollapsed and setExpanded, which change the visibility of
 * centerPanel and of the two buttons. MagicLayoutManager reads centerPanel.isVisible() in every
 * call, so collapsing reduces the width it reports to DEFAULT_WIDTH. The outer panel, the strip
 * and CenterPanel all fill themselves with the same vertical gradient between
 * JSTableHeaderUI.getBrillo() and getSombra().
 */
package com.cylera.swing2.toolbar;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSTitleButton;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import resources.soluSwing2.SoluSwing2Res;

/** This panel is placed on right border of application and is used for drawing toolbar etc...
 *
 */
public class JSMagicRightToolBarPanel extends JSPanel {
	protected JSPanel compPanel;
	protected CenterPanel centerPanel;
	protected JSMagicToolBarComp magicToolBarComp;
	/**
	 * Public and non-final, so a new value only takes effect at the next layout or paint; it must
	 * match the bottom empty border set on compPanel.
	 */
	public static int BORDER_INSET = 3;
	/**
	 * Width of the collapsible strip, and also the whole width MagicLayoutManager reports when
	 * centerPanel is hidden.
	 */
	public static int DEFAULT_WIDTH = 51;

	public JSMagicRightToolBarPanel() {
		super(new BorderLayout());
		
		compPanel = new JSPanel();
		compPanel.setOpaque(false);
		centerPanel = new CenterPanel();
		magicToolBarComp = new JSMagicToolBarComp();
		
		// MagicLayoutManager replaces compPanel's layout below and places children by field rather
		// than by constraint, so these BorderLayout constraints have no effect on where they go.
		compPanel.add(magicToolBarComp, BorderLayout.WEST);
		compPanel.add(centerPanel, BorderLayout.CENTER);
		add(compPanel, BorderLayout.EAST);
		
		// MagicLayoutManager subtracts BORDER_INSET from the height itself, so this border only
		// has to keep the matching bottom strip empty.
		compPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, BORDER_INSET, 0));
		compPanel.setLayout(new MagicLayoutManager());
	}
	
	public CenterPanel getCenterPanel() {
		return centerPanel;
	}
	
	public JSMagicToolBarComp getMagicToolBarComp() {
		return magicToolBarComp;
	}
	
	//Statics
	
	public static Color getMagicBackgroundColor() {
		return Color.white;
	}
	
	public static Color getMagicBorderColor() {
		return PlasticXPLookAndFeel.getControl().darker();
	}
	
	/**
	 * Fills the rectangle with a vertical gradient whose stops at 0.499 and 0.5 create a hard step
	 * halfway down. The gradient runs from y=0 to y=height, not from y, and LinearGradientPaint
	 * throws IllegalArgumentException when height is 0 because its start and end points are then
	 * equal. The caller's paint is restored afterwards.
	 */
	public static void paintLinearBackground(Graphics2D g2D, int x, int y, int width, int height) {
		LinearGradientPaint p = new LinearGradientPaint(0.0f, 0.0f, 0.0f, height, new float[]{0.0f, 0.499f, 0.5f, 1.0f}, 
												new Color[]{PlasticXPLookAndFeel.getControl(), ColorUtil.darker(PlasticXPLookAndFeel.getControl(), 0.8), 
												ColorUtil.darker(PlasticXPLookAndFeel.getControl(), 0.9), PlasticXPLookAndFeel.getControl()});
		
		Paint oldPaint = g2D.getPaint();
		g2D.setPaint(p);
		g2D.fillRect(x, y, width, height);
		g2D.setPaint(oldPaint);
	}
	
	/**
	 * Only the antialiasing hint is saved and restored; the gradient paint stays set on g.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		Graphics2D g2D = (Graphics2D)g;
		Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2D.setPaint(new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 
				0, getHeight(), JSTableHeaderUI.getSombra()));
		g2D.fillRect(0, 0, getWidth(), getHeight());
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
	}
	
	/**
	 * Runs on every look-and-feel change, so the opacity set by super.updateUI() is always
	 * replaced with false here.
	 */
	public void updateUI() {
		super.updateUI();
		
		setOpaque(false);
	}
	
	//Inner classes
	
	public class CenterPanel extends JSPanel {
		
		public CenterPanel() {
			super(new BorderLayout());
		}
		
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			Graphics2D g2D = (Graphics2D)g;
			Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			int width = getWidth();
			int height = getHeight();
			
			g2D.setPaint(new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 
					0, height, JSTableHeaderUI.getSombra()));
			g2D.fillRect(0, 0, width, height);

			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
		}
		
		/**
		 * Colours are read here rather than in the constructor, so they are recomputed from
		 * PlasticXPLookAndFeel.getControl() each time the UI is updated. The matte border draws a
		 * one-pixel line on the bottom edge only.
		 */
		public void updateUI() {
			super.updateUI();

			setBackground(getMagicBackgroundColor());
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, getMagicBorderColor()));
		}
		
	}
	
	//JSMagicToolBarComp can collapse...
	public class JSMagicToolBarComp extends JSPanel {
		protected JPanel actionPanel;
		protected HideAction hideAction;
		protected ShowAction showAction;
		protected JSTitleButton hideButton;
		protected JSTitleButton showButton;
		protected JSTitleButton hideToolBarButton = null;
		
		public JSMagicToolBarComp() {
			super(new BorderLayout());
			
			// hideButton and showButton share one position, so only one of them is visible at a
			// time; setCollapsed and setExpanded switch between them.
			this.actionPanel = new JPanel();
			this.hideAction = new HideAction();
			this.hideButton = new JSTitleButton(hideAction);
			this.showAction = new ShowAction();
			this.showButton = new JSTitleButton(showAction);
			
			actionPanel.add(hideButton);
			actionPanel.add(showButton);
			showButton.setVisible(false);
			
			actionPanel.setLayout(new ActionLayoutManager());
			actionPanel.setOpaque(false);
			add(actionPanel, BorderLayout.CENTER);
		}
		
		/**
		 * ActionLayoutManager places the button this creates at the top of the strip, in the same
		 * column as the hide and show buttons.
		 */
		public void setHideToolBarAction(AbstractAction hideToolBarAction) {
			hideToolBarButton = new JSTitleButton(hideToolBarAction);
			actionPanel.add(hideToolBarButton);
			actionPanel.revalidate();
			actionPanel.invalidate();
			actionPanel.validate();
			System.out.println("\n\n\n\n\n\nDODAJE HIDE ACTION\n\n\n");
		}
		
		/**
		 * Draws a one-pixel outline in the border colour: a vertical line from the top down to
		 * mid-height at x_middle, then the lower-left quarter of an ellipse curving toward the
		 * bottom. The quarter ellipse spans 180 to 270 degrees in a box starting at x_middle. The
		 * same arc and top-right rectangle are filled again, shifted by one pixel, so only that
		 * outline of the border colour stays visible.
		 */
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			Graphics2D g2D = (Graphics2D)g;
			Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			int width = getWidth();
			int height = getHeight();
			int x_middle = width / 2;
			int y_middle = height / 2;
			
			g2D.setPaint(new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 
					0, height, JSTableHeaderUI.getSombra()));
			g2D.fillRect(0, 0, width, height);
			
			g2D.setColor(getMagicBorderColor());
			g2D.fillArc(0 + x_middle, 0, width, height, 180, 90);
			g2D.drawLine(0 + x_middle, 0, 0 + x_middle, y_middle);
			
			g2D.setColor(getMagicBackgroundColor());
			g2D.fillArc(1 + x_middle, 1, width, height - 2, 180, 90);
			g2D.fillRect(1 + x_middle, 0, x_middle, y_middle);
			
			g2D.setPaint(new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 
					0, height, JSTableHeaderUI.getSombra()));
			g2D.fillArc(1 + x_middle, 1, width, height - 2, 180, 90);
			g2D.fillRect(1 + x_middle, 0, x_middle, y_middle);
			
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
			
		}
		
		public void updateUI() {
			super.updateUI();
		}
		
		/**
		 * Hides centerPanel, which makes MagicLayoutManager report DEFAULT_WIDTH alone and stop
		 * placing centerPanel.
		 */
		public void setCollapsed() {
			centerPanel.setVisible(false);
			hideButton.setVisible(false);
			showButton.setVisible(true);
		}
		
		public void setExpanded() {
			centerPanel.setVisible(true);
			hideButton.setVisible(true);
			showButton.setVisible(false);
		}
		
	}
	
	//MagicLayoutManager
	private class MagicLayoutManager implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		/**
		 * Width is the strip plus the center panel when it is shown; height always comes from
		 * centerPanel. Example: a preferred width of 200 gives 251 when expanded and 51 when
		 * collapsed.
		 */
		public Dimension preferredLayoutSize(Container parent) {
			if(centerPanel.isVisible())
				return new Dimension(centerPanel.getPreferredSize().width + DEFAULT_WIDTH,
												centerPanel.getPreferredSize().height);
			else
				return new Dimension(DEFAULT_WIDTH, centerPanel.getPreferredSize().height);
		}

		public Dimension minimumLayoutSize(Container parent) {
			if(centerPanel.isVisible())
				return new Dimension(centerPanel.getMinimumSize().width + DEFAULT_WIDTH,
												centerPanel.getMinimumSize().height);
			else
				return new Dimension(DEFAULT_WIDTH, centerPanel.getMinimumSize().height);
		}

		/**
		 * Example: a 251x300 parent puts the strip at (0,0,51,297) and the center panel at
		 * (51,0,200,297). When the center panel is hidden its old bounds are left as they are.
		 */
		public void layoutContainer(Container parent) {
			JSMagicRightToolBarPanel.this.magicToolBarComp.setBounds(0, 0, DEFAULT_WIDTH,
																parent.getHeight() - BORDER_INSET);
			if(centerPanel.isVisible())
				JSMagicRightToolBarPanel.this.centerPanel.setBounds(DEFAULT_WIDTH,
					0, parent.getWidth() - DEFAULT_WIDTH, parent.getHeight() - BORDER_INSET);
		} 
		
	}
	
	//ActionLayoutManager
	private class ActionLayoutManager implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		/**
		 * Both sizes echo the parent's current size, so this layout never asks the strip to grow.
		 */
		public Dimension preferredLayoutSize(Container parent) {
			return new Dimension(parent.getWidth(), parent.getHeight());
		}

		public Dimension minimumLayoutSize(Container parent) {
			return new Dimension(parent.getWidth(), parent.getHeight());
		}

		/**
		 * Buttons are centred in the right half of the strip, where the curved outline is drawn.
		 * Example: a width of 51 gives x_start 25 and 25+12=37; with a 20x20 hide button, x_middle
		 * is 27. A height of 297 gives y_middle 148-10=138. The show button reuses the hide
		 * button's offsets, so both land on the same spot.
		 */
		public void layoutContainer(Container parent) {
			int x_start = parent.getWidth() / 2;
			int x_middle =  x_start + (parent.getWidth() / 4) - JSMagicRightToolBarPanel.this.magicToolBarComp.hideButton.getPreferredSize().width / 2;
			int y_start = 0;
			int y_middle = y_start + (parent.getHeight() / 2) - JSMagicRightToolBarPanel.this.magicToolBarComp.hideButton.getPreferredSize().height / 2;
			
			JSMagicRightToolBarPanel.this.magicToolBarComp.hideButton.setLocation(x_middle, y_middle);
			JSMagicRightToolBarPanel.this.magicToolBarComp.hideButton.setSize(JSMagicRightToolBarPanel.this.magicToolBarComp.hideButton.getPreferredSize());
			
			JSMagicRightToolBarPanel.this.magicToolBarComp.showButton.setLocation(x_middle, y_middle);
			JSMagicRightToolBarPanel.this.magicToolBarComp.showButton.setSize(JSMagicRightToolBarPanel.this.magicToolBarComp.showButton.getPreferredSize());
			
			if(JSMagicRightToolBarPanel.this.magicToolBarComp.hideToolBarButton != null) {
				// The optional button is pinned two pixels below the top edge.
				JSMagicRightToolBarPanel.this.magicToolBarComp.hideToolBarButton.setLocation(x_middle, y_start + 2);
				JSMagicRightToolBarPanel.this.magicToolBarComp.hideToolBarButton.setSize(JSMagicRightToolBarPanel.this.magicToolBarComp.hideToolBarButton.getPreferredSize());
			}
		}
		
	}
	
	private class HideAction extends AbstractAction {
		
		public HideAction() {
			// The resource is looked up relative to the SoluSwing2Res class.
			super("", new ImageIcon(SoluSwing2Res.class.getResource("rightArrow16.png")));
		}

		public void actionPerformed(ActionEvent e) {
			JSMagicRightToolBarPanel.this.magicToolBarComp.setCollapsed();
		}
		
	}
	
	private class ShowAction extends AbstractAction {
		
		public ShowAction() {
			super("", new ImageIcon(SoluSwing2Res.class.getResource("leftArrow16.png")));
		}

		/**
		 * Restores centerPanel and the hide button, the reverse of HideAction.
		 */
		public void actionPerformed(ActionEvent e) {
			JSMagicRightToolBarPanel.this.magicToolBarComp.setExpanded();
		}
		
	}

}
