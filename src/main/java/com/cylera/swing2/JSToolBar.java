/*
 * Builds a toolbar-like bar as a BorderLayout panel whose CENTER holds a ToolBarCenterPanel, which
 * receives the buttons and separators. MAGIC_TOOLBAR_ENABLED is read only in constructors, so
 * changing it affects only toolbars built afterwards. With the flag on, a right-hand panel is
 * placed EAST, and the center panel uses a FlowLayout and paints its own gradient. Visibility is
 * persisted in a Preferences node named by the save key under SaveGUIManager's root. setSaveKey
 * first restores the stored visibility and then attaches a ComponentListener that writes it back
 * on every show or hide.
 */
package com.cylera.swing2;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;
import com.cylera.swing2.toolbar.JSMagicLeftToolBarPanel;
import com.cylera.swing2.toolbar.JSMagicRightToolBarPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Es un contenedor para botones con estilo similar a un JToolBar.<br>
 * Si se habilita una feature experimental provee algunas caracteristicas subidas de onda.
 */
public class JSToolBar extends JSPanel implements SaveableGUI {
	
	/*
	 * Habilita la version beta del JToolBar mojado
	 */
	public static boolean MAGIC_TOOLBAR_ENABLED = false;
	
	/**
	 * Both magic panels stay null unless the flag was on when the constructor ran.
	 */
	protected JSMagicLeftToolBarPanel magicLeftToolBarPanel;
	protected JSMagicRightToolBarPanel magicRightToolBarPanel;
	protected ToolBarCenterPanel toolBarCenterPanel;

	public final static String TOOLBAR_VISIBLE = "toolBar_visible";

	private String saveKey;
	private boolean loadedGUI = false;
	private ComponentHandler componentHandler;
	
	public JSToolBar() {
		super(new BorderLayout());
		toolBarCenterPanel = new ToolBarCenterPanel();
		add(toolBarCenterPanel, BorderLayout.CENTER);
		
		if (MAGIC_TOOLBAR_ENABLED) {
			magicLeftToolBarPanel = new JSMagicLeftToolBarPanel();
			magicRightToolBarPanel = new JSMagicRightToolBarPanel();
			add(magicRightToolBarPanel, BorderLayout.EAST);
		}
	}
	/**
	 * Name and orientation are ignored; every constructor builds the same horizontal bar.
	 */
	public JSToolBar(int orientation) { this(); }
	public JSToolBar(String name) { this(); }
	public JSToolBar(String name, int orientation) { this(); }
		
	public JSMagicLeftToolBarPanel getMagicLeftToolBarPanel() { return magicLeftToolBarPanel; }	
	public JSMagicRightToolBarPanel getMagicRightToolBarPanel() { return magicRightToolBarPanel; }
	public ToolBarCenterPanel getToolBarCenterPanel() { return toolBarCenterPanel; }
	
	/**
	 * Buttons go into the center panel, not into this BorderLayout container.
	 */
	public Component add(JSButton button) {
		return toolBarCenterPanel.add(button);
	}
	
	/**
	 * Floating is not supported, so this and setRollover accept the call and do nothing.
	 */
	public void setFloatable(boolean floatable) { /* Aqui no va a poder flotar !!*/ }

	public void setRollover(boolean rollover) {}
	
	public void addSeparator() {
		// The separator goes into the center panel, next to the buttons, so the panel stays in
		// the CENTER of the BorderLayout.
		toolBarCenterPanel.add(new JToolBar.Separator(new Dimension(5,30)));
	}
	
	/**
	 * Runs on every look-and-feel change, so the one-pixel bottom line in a darker control color
	 * is reapplied each time the UI delegate resets the border.
	 */
	public void updateUI() {
		super.updateUI();
		// TODO: hacer esto en el delegado
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, PlasticXPLookAndFeel.getControl().darker()));
	}

	public String getSaveKey() {
		return saveKey;
	}
	/**
	 * Restores the stored visibility before the handler is attached, so the restored value comes
	 * from Preferences.
	 */
	public boolean setSaveKey(String saveKey) {
		this.saveKey = saveKey;
		loadedGUI = loadGUI();
		if (componentHandler == null) componentHandler = new ComponentHandler();
		addComponentListener(componentHandler);
		return wasLoadedGUI();
	}
	public boolean wasLoadedGUI() {
		return loadedGUI;
	}	
	public boolean isSaveable() {
		return (saveKey != null);
	}
	/**
	 * The stored flag defaults to true, so a key with no saved entry leaves the toolbar visible.
	 * Returning true means only that a key is set, not that a value was found.
	 */
	public boolean loadGUI() {
		if (isSaveable()) {
			Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
			setVisible(preferences.getBoolean(TOOLBAR_VISIBLE, true));
			return true;
		}
		return false;
	}
	public boolean saveGUI() {
		if (isSaveable()) {
			Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
			preferences.putBoolean(TOOLBAR_VISIBLE, isVisible());
			return true;
		}
		return false;
	}
	/**
	 * Removes the whole node for this key but leaves the current visibility as it is. A
	 * BackingStoreException is printed and reported as false.
	 */
	public boolean clearGUI() {
		if (isSaveable()) {
			Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
			try {
				preferences.removeNode();
				return true;
			} catch (BackingStoreException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Only show and hide events save, because visibility is the only persisted state; resizes and
	 * moves are ignored.
	 */
	protected class ComponentHandler implements ComponentListener {
		public void componentResized(ComponentEvent e) {}
		public void componentMoved(ComponentEvent e) {}
		public void componentShown(ComponentEvent e) { saveGUI(); }
		public void componentHidden(ComponentEvent e) { saveGUI(); }
	}
	
	/**
	 * A fixed 4x30 separator whose paint method takes the component as a parameter, in the style
	 * of a UI delegate.
	 */
	protected class JSSeparator extends JComponent {
		
		/**
		 * Ignores rv and always returns a new 4x30 Dimension.
		 */
		public Dimension getSize(Dimension rv) {
			return new Dimension(4, 30);
		} 

		public Dimension getPreferredSize(JComponent c) {
	    	return new Dimension(4, 30);
	    }
		
		public void paint(Graphics g, JComponent c) { 
			Graphics2D g2 = (Graphics2D)g;
			Paint paint = g2.getPaint();
			Dimension s = c.getSize();
			// Cyclic gradient that is lightest at the top, darkest at mid-height and light again
			// at the bottom.
			GradientPaint gradient = 
				new GradientPaint(0,0, PlasticXPLookAndFeel.getMenuItemBackground(), 0, s.height / 2, PlasticXPLookAndFeel.getMenuItemBackground().darker(), true);
			g2.setPaint(gradient);
			g2.fillRect(0, 1, 1, s.height);
			g2.setColor(PlasticXPLookAndFeel.getMenuItemBackground());
			g2.drawLine(0, 0, 0, s.height);
			g2.drawLine(2, 0, 2, s.height);
			g2.drawLine(3, 0, 3, s.height);
			// Restores the caller's paint so later painting on the same Graphics is unaffected.
			g2.setPaint(paint);
		}
	}
	
	public class ToolBarCenterPanel extends JSPanel {
		
		public ToolBarCenterPanel() {
			// The layout depends on the flag at construction: FlowLayout when it is on, horizontal
			// BoxLayout when it is off.
			if (MAGIC_TOOLBAR_ENABLED) setLayout(new FlowLayout(FlowLayout.LEFT));
			else setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}
		/**
		 * Switches this panel to BorderLayout, so any later add without a constraint lands in
		 * CENTER. The added panel is made transparent so this panel's painted background shows
		 * through it.
		 */
		public void addPanel(JSPanel panel, String borderLayoutConstr) {
			setLayout(new BorderLayout());
			panel.setOpaque(false);
			add(panel, borderLayoutConstr);
		}
		public Component add(Component comp) {
				return super.add(comp);
		}
		
		@Override
	    protected void paintComponent(Graphics g) {
	        super.paintComponent(g);
	        if (MAGIC_TOOLBAR_ENABLED) {
	        
		        Graphics2D g2D = (Graphics2D) g;
		        // The previous antialiasing hint is saved so it can be restored once the gradient
		        // is painted.
		        Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		                             RenderingHints.VALUE_ANTIALIAS_ON);
		        int width = getWidth();
		        int height = getHeight();
		
		        int x_middle = width/2;
		        int y_middle = height/2;
		        int offset = 15;
		        int offsetBottom = 0;
		        int middleHole = 15;

		        if (getWidth() > (4*offset)) {
		        }
		        
		        // Vertical gradient from the header highlight color at the top to the shadow color
		        // at the bottom, filling the whole panel.
		        g2D.setPaint(
		                new GradientPaint(
		                        0, 0, JSTableHeaderUI.getBrillo(), 
		                        0, height, JSTableHeaderUI.getSombra()
		                )
		        );
		        g2D.fillRect(0, 0, width, height);
		        
		        
		        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
	        
	        }
	    }
	    
	}
}
