/*
 * Internal frame for a multi-document desktop that drops its title bar and border while maximized
 * and puts them back on restore. Property-change events for "maximum" and "selected" drive
 * onMaximizeMinimize and onSelect. These tell the attached JMDIMenuBar which frame is maximized,
 * so it can show the frame buttons. Activation and closing are passed on to the enclosing desktop
 * pane when it is a JMDIDesktopPane. The saved border, the borderNone flag and normalSize hold the
 * state that a restore needs.
 */
package com.cylera.swing.mdi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class JMDIFrame extends JInternalFrame {

	/**
	 * The border in use before the first maximize; it is captured once and put back on every
	 * restore.
	 */
	Border borderNormal = null;
	JComponent northPane = null;
	Rectangle northPaneBounds = null;
	JMDIMenuBar menu = null;

	/**
	 * True while the maximized, borderless layout is applied, so that layout is not applied twice
	 * or undone twice.
	 */
	private boolean borderNone = false;

	private JPanel jPanel1;
	
	private Dimension normalSize;


	public JMDIFrame() {

		initComponents();

		// The north pane is the title bar. If the current UI has none, a fresh
		// BasicInternalFrameUI is installed so later code always has a title bar to resize.
		northPane = ((BasicInternalFrameUI)this.getUI()).getNorthPane();

		if (northPane == null) {

			BasicInternalFrameUI aUI = new BasicInternalFrameUI(this);
			setUI(aUI);
			northPane = ((BasicInternalFrameUI)this.getUI()).getNorthPane();

		}

		northPaneBounds = northPane.getBounds();
		// The 400x400 preferred size set in initComponents serves as the restore size until the
		// first restore from maximum replaces it.
		setNormalSize(getPreferredSize());
		borderNone = false;

		// Replaces the pink set in initComponents with a random RGB colour in the range 0 to
		// 0xFFFFFE.
		jPanel1.setBackground(new Color((int)(Math.random() * 0xFFFFFF)));
	}

	private void initComponents() {

		jPanel1 = new JPanel();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("JMDIFrame");
		setPreferredSize(new Dimension(400, 400));

		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				formComponentResized(evt);
			}
		});
		addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
			public void ancestorMoved(java.awt.event.HierarchyEvent evt) {}
			public void ancestorResized(java.awt.event.HierarchyEvent evt) {
				formAncestorResized(evt);
			}
		});
		addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
			public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {}
			public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
				formInternalFrameClosing(evt);
			}
			public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
				formInternalFrameClosed(evt);
			}
			public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {}
			public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {}
			public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
				formInternalFrameActivated(evt);
			}
			public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {}
		});
		addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				formPropertyChange(evt);
			}
		});
		jPanel1.setBackground(new java.awt.Color(255, 204, 204));
		jPanel1.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
			public void ancestorMoved(java.awt.event.HierarchyEvent evt) {}
			public void ancestorResized(java.awt.event.HierarchyEvent evt) {
				jPanel1AncestorResized(evt);
			}
		});
		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		pack();
	}

	private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
		
		// Closing is reported only to a JMDIDesktopPane; in a plain desktop pane, or with no
		// desktop pane, nothing is sent.
		if (this.getDesktopPane() instanceof JMDIDesktopPane) {
			((JMDIDesktopPane)this.getDesktopPane()).internalFrameClosed(this);
		}
		
	}

	private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
	}

	private void jPanel1AncestorResized(java.awt.event.HierarchyEvent evt) {
	}

	private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
		
		if (this.getDesktopPane() instanceof JMDIDesktopPane) {
			((JMDIDesktopPane)this.getDesktopPane()).internalFrameActivated(this);
		}
		
	}

	private void formComponentResized(java.awt.event.ComponentEvent evt) {

		// While maximized, the frame moves up by the title bar's height and grows taller by the
		// same amount, which pushes the title area above the desktop's top edge. Example: y 0,
		// height 500 and a 23-pixel north pane give y -23 and height 523. The y >= 0 test stops
		// the shift from repeating when setBounds fires another resize.
		if (isMaximum()) {

			double h = ((BasicInternalFrameUI)this.getUI()).getNorthPane().getSize().getHeight();
			java.awt.Rectangle rr = getBounds();

			if (rr.getY() >= 0) {
				rr.setRect(rr.getX(), (int)rr.getY() - h, (int)rr.getWidth(), rr.getHeight() + h);
				this.setBounds(rr);
			}
		}
	}
	
	private void formPropertyChange(java.beans.PropertyChangeEvent evt) {

		// Property changes other than these two names are ignored.
		if (evt.getPropertyName().equals("maximum")) {
			onMaximizeMinimize();
		} else if (evt.getPropertyName().equals("selected")) {
			onSelect();
		}
	}

	private void onMaximizeMinimize() {

		if (borderNormal == null) {
			borderNormal = this.getBorder();
		}

		// Maximize path: select the frame, drop the border, collapse the title bar to zero and
		// tell the menu bar. This happens once per maximize because borderNone is then true, and a
		// vetoed selection is ignored.
		if (isMaximum()) {

			if (!borderNone) {
			
				try {
					this.setSelected(true);
				} catch (Exception e) {
				}

				this.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 0, 0)));
				borderNone = true;

				try {
					
					((BasicInternalFrameUI)this.getUI()).getNorthPane().setPreferredSize(new Dimension(0, 0));
					((BasicInternalFrameUI)this.getUI()).getNorthPane().setSize(new Dimension(0, 0));

					this.validate();
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (menu != null)
					menu.setMaximizedFrame(this);
			}

		} else if ((!isMaximum()) && (borderNone)) {

			// Restore path: the size at the moment the event arrives becomes the normal size, and
			// the title bar gets a 23-pixel preferred height at that width. Then the saved border
			// returns and the menu bar is told that no frame is maximized.
			this.setNormalSize(this.getSize());

			borderNone = false;

			((BasicInternalFrameUI)this.getUI()).getNorthPane().setPreferredSize(new Dimension(this.getNormalSize().width, 23));

			this.setPreferredSize(this.getNormalSize());
			this.setSize(this.getNormalSize());
			this.setBorder(borderNormal);

			if (menu != null)
				menu.setMaximizedFrame(null);

			try {
				this.setSelected(true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Keeps the menu bar's maximized frame in step when a maximized frame becomes selected.
	 */
	private void onSelect() {

		if (isMaximum())
			if (menu != null)
				menu.setMaximizedFrame(this);
	}

	/**
	 * Getter for property menu.
	 * @return Value of property menu.
	 */
	public JMDIMenuBar getMenu() {
		return menu;
	}

	/**
	 * Setter for property menu.
	 * @param menu New value of property menu.
	 */
	public void setMenu(JMDIMenuBar menu) {
		// If no menu bar is set, maximize and restore still change the frame, but no frame buttons
		// appear anywhere.
		this.menu = menu;
	}
	
	private void formAncestorResized(java.awt.event.HierarchyEvent evt) {

	}

	/**
	 * Getter for property normalSize.
	 * @return Value of property normalSize.
	 */
	public Dimension getNormalSize() {
		return this.normalSize;
	}

	/**
	 * Setter for property normalSize.
	 * @param normalSize New value of property normalSize.
	 */
	public void setNormalSize(Dimension normalSize) {
		this.normalSize = normalSize;
	}

}
