/*
 * Menu bar that shows iconify, restore and close buttons at its right end for a maximized
 * JMDIFrame, or only a close button for the selected tab of an attached JCloseableTabbedPane.
 * JMDIFrame calls setMaximizedFrame with itself on maximize and with null on restore, which adds
 * or removes the three buttons. componentResized, which every paint also calls, positions the
 * buttons. Clicks reach actionPerformed, which closes the selected tab when a tabbed pane is
 * attached and otherwise acts on the desktop pane's active frame.
 */
package com.cylera.swing.mdi;

import com.cylera.swing.ResourceLoader;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JMDIMenuBar extends JMenuBar implements ComponentListener, ActionListener {

	MDIMenuBarButton closeButton = null;
	MDIMenuBarButton resizeButton = null;
	MDIMenuBarButton iconifyButton = null;
	JMDIDesktopPane jmdiDesktopPane = null;
	JMDIFrame activeFrame = null;
	/**
	 * True while the frame buttons are shown, so setMaximizedFrame adds the buttons and their
	 * listeners only once.
	 */
	boolean isMaximized = false;
	int closeCount = 0;
	private ResourceLoader resourceLoader;
	private JCloseableTabbedPane tabbedPane = null;
	private TabbedPaneDelegate tabbedPaneDelegate = null;

	/**
	 * Creates a new instance of JMDIMenuBar.
	 * @param resourceLoader source of the frame button icons
	 */
	public JMDIMenuBar(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;

		closeButton = new MDIMenuBarButton(resourceLoader.getIcon("mdi.menuBar.close.icon"));
		resizeButton = new MDIMenuBarButton(resourceLoader.getIcon("mdi.menuBar.resize.icon"));
		iconifyButton = new MDIMenuBarButton(resourceLoader.getIcon("mdi.menuBar.iconify.icon"));
		this.addComponentListener(this);
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {

		// The buttons are 16x16, centred vertically, and placed from the parent's right edge.
		// Example: with a parent 800 wide, close sits at x 782, resize at 762 and iconify at 746.
		if ((this.getParent() != null) && (closeButton != null))
			closeButton.setBounds(this.getParent().getWidth() - 16 - 2, (getHeight() - 16) / 2, 16, 16);

		if ((this.getParent() != null) && (closeButton != null))
			resizeButton.setBounds(this.getParent().getWidth() - 32 - 2 - 4, (getHeight() - 16) / 2, 16, 16);

		if ((this.getParent() != null) && (closeButton != null))
			iconifyButton.setBounds(this.getParent().getWidth() - 48 - 2 - 4, (getHeight() - 16) / 2, 16, 16);
	}

	/**
	 * Getter for property resourceLoader.
	 * @return Value of property resourceLoader.
	 */
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	/**
	 * Clears the maximized state and detaches the listeners before removing the buttons, so a
	 * later setMaximizedFrame adds each of them exactly once.
	 */
	public void removeFrameButtons() {

		isMaximized = false;
		this.activeFrame = null;
		closeButton.removeActionListener(this);
		resizeButton.removeActionListener(this);
		iconifyButton.removeActionListener(this);

		this.remove(closeButton);
		this.remove(resizeButton);
		this.remove(iconifyButton);
		this.update(getGraphics());
	}

	/**
	 * Getter for property jmdiDesktopPane.
	 * @return Value of property jmdiDesktopPane.
	 */
	public JMDIDesktopPane getJMDIDesktopPane() {
		return jmdiDesktopPane;
	}

	/**
	 * Setter for property jmdiDesktopPane.
	 * @param jmdiDesktopPane New value of property jmdiDesktopPane.
	 */
	public void setJMDIDesktopPane(JMDIDesktopPane jmdiDesktopPane) {
		this.jmdiDesktopPane = jmdiDesktopPane;
	}

	public void setMaximizedFrame(JMDIFrame jf) {

		if (jf == null) {			
			removeFrameButtons();
		} else {
			// Buttons and listeners are added only for the first maximized frame; later calls just
			// switch activeFrame.
			if (!isMaximized) {
				resizeButton.addActionListener(this);
				iconifyButton.addActionListener(this);
				closeButton.addActionListener(this);

				this.add(iconifyButton);
				this.add(resizeButton);
				this.add(closeButton);
				restoreButtonsPosition();
				this.update(getGraphics());
			}

			activeFrame = jf;
			isMaximized = true;
		}
	}

	/**
	 * Getter for property frame.
	 * @return Value of property frame.
	 */
	public JMDIFrame getMaximizedFrame() {
		return activeFrame;
	}

	public void componentShown(ComponentEvent e) {
	}

	
	public void paint(Graphics g) {
		// Repositions the buttons before each paint, so they follow changes in the parent's width
		// even when this bar gets no resize event.
		componentResized(null);
		super.paint(g);
	}

	public void actionPerformed(ActionEvent ae) {

		// With a tabbed pane attached, any of the buttons closes the selected tab.
		if (getTabbedPane()!=null) {					
			getTabbedPane().closeSelectedTab();	
			return;
		} 
		
		if (getJMDIDesktopPane() != null) {
			// The target is the desktop's active frame at the time of the click, not the frame
			// passed to setMaximizedFrame.
			activeFrame = getJMDIDesktopPane().getActiveFrame();			
		} else {
			activeFrame = null;
		}

		closeCount++;

		if (ae.getSource() == resizeButton) {
			if (activeFrame != null) {
				try {
					activeFrame.setMaximum(false);
					activeFrame.getDesktopPane().getDesktopManager().activateFrame(activeFrame);
				} catch (Exception e) {
				}
			}
		} else if (ae.getSource() == iconifyButton) {
			if (activeFrame != null) {
				try {
					activeFrame.setIcon(true);
				} catch (Exception e) {
				}
			}
		} else if (ae.getSource() == closeButton) {
			if (activeFrame != null) {
				try {

					JInternalFrame f = activeFrame;
					// The frame count is taken before closing, so closing the last frame (count 1)
					// removes the buttons. If other frames remain, or the close does not happen,
					// the buttons stay.
					int frames = 0;

					if ((activeFrame != null) && (activeFrame.getDesktopPane() != null))
						frames = activeFrame.getDesktopPane().getAllFrames().length;

					f.doDefaultCloseAction();

					if (f.isClosed()) {
						if (frames <= 1) {
							removeFrameButtons();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void restoreButtonsPosition() {
		this.componentResized(null);
	}

	public void closeFrame(JInternalFrame frameToClose) {
		closeFrame(frameToClose, false);
	}

	public void closeFrame(JInternalFrame frameToClose, boolean force) {
		
		try {
			JInternalFrame oldActive = activeFrame;

			if (oldActive == frameToClose)
				oldActive = null;

			if (frameToClose != null) {

				try {

					// A frame outside any desktop pane has no desktop pane here, and the exception
					// that follows is caught, so nothing is closed.
					int frames = frameToClose.getDesktopPane().getAllFrames().length;
					frameToClose.doDefaultCloseAction();

					if (frameToClose.isClosed()) {
						if (frames <= 1) {
							removeFrameButtons();
						}
					}
				} catch (Exception ex) {
				}
			}
		} finally {


		}
	}

	/**
	 * Keeps the button borderless and transparent by reapplying both settings after every
	 * look-and-feel change.
	 */
	private class MDIMenuBarButton extends JButton {

		public MDIMenuBarButton() {
		}

		public MDIMenuBarButton(String text) {
			super(text);
		}

		public MDIMenuBarButton(Action a) {
			super(a);
		}

		public MDIMenuBarButton(Icon icon) {
			super(icon);
		}

		public MDIMenuBarButton(String text, Icon icon) {
			super(text, icon);
		}

		/**
		 * Notification from the <code>UIManager</code> that the L&F has changed.
		 * Keeps the button borderless and transparent.
		 */
		public void updateUI() {
			super.updateUI();
			this.setBorderPainted(false);
			this.setOpaque(false);
		}

	}
	
	public JCloseableTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * The listener is taken off the old pane before the new pane gets a fresh delegate; passing
	 * null detaches the bar. The close button is updated straight away.
	 */
	public void setTabbedPane(JCloseableTabbedPane tabbedPane) {
		if(this.tabbedPane != null) {
			this.tabbedPane.removeChangeListener(tabbedPaneDelegate);			
		}
		
		this.tabbedPane = tabbedPane;
		
		if (tabbedPane != null) {
			tabbedPaneDelegate = new TabbedPaneDelegate(); 
			tabbedPane.addChangeListener(tabbedPaneDelegate);			
		}
		this.tabbedPaneChanged();
	}

	/**
	 * The listener is removed first so that re-adding never registers it twice. The close button
	 * shows only while a tab is selected; an empty pane, with index -1, hides it.
	 */
	protected void tabbedPaneChanged() {
		closeButton.removeActionListener(this);
		if ((this.tabbedPane != null) && (this.tabbedPane.getSelectedIndex() >= 0)) { 				
			closeButton.addActionListener(this);
			
			this.add(closeButton);						
			this.restoreButtonsPosition();
			this.update(getGraphics());
		} else {
			this.remove(closeButton);
			this.update(getGraphics());
		}
	}
	
	/**
	 * Calls tabbedPaneChanged on every change of the pane's selection, including the change when
	 * the last tab is removed.
	 */
	private class TabbedPaneDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			tabbedPaneChanged();		
		}
	}
}
