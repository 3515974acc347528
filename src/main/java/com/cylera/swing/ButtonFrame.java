/*
 * Lays out a frame as a title panel on top, a free center panel, and a bottom button bar split
 * into left, center and right parts. initButtonFrame builds all of these, so subclasses must call
 * it before touching those panels. It also installs a window listener that calls afterFirstShown
 * on the first windowOpened event. afterFirstShown marks the frame as shown and passes the call on
 * to the center panel's first child when that child is a DialogPanel. Closing is forwarded to the
 * overridable windowClosed hook.
 */
package com.cylera.swing;

import com.cylera.swing.util.MaxSizeGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ButtonFrame extends JFrame {
	/**
	 * Static switch read on each updateUI of a ButtonPanel, so a change affects only bars built or
	 * refreshed afterwards; a null BUTTON_PANEL_COLOR below means the Metal control shadow color
	 * is used.
	 */
	public static boolean COLORED_BUTTON_PANEL = true;
	public static Color BUTTON_PANEL_COLOR = null;

	protected TitlePanel titlePanel;
	protected JPanel centerPanel;
	protected ButtonPanel buttonPanel;

	protected ButtonPartPanel leftButtonPanel;
	protected ButtonPartPanel centerButtonPanel;
	protected ButtonPartPanel rightButtonPanel;

	protected boolean firstShown = false;

	protected WindowDelegate windowDelegate = new WindowDelegate();
	protected MaxSizeGroup maxSizeGroup = new MaxSizeGroup();

	public ButtonFrame() throws HeadlessException {
	}

	public ButtonFrame(GraphicsConfiguration gc) {
		super(gc);
	}

	public ButtonFrame(String title) throws HeadlessException {
		super(title);
	}

	public ButtonFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

	protected void initButtonFrame(ImageIcon northLogoIcon, String northTitle) {
		titlePanel = new TitlePanel(northLogoIcon, northTitle);
		centerPanel = new JPanel(new BorderLayout());

		buttonPanel = new ButtonPanel();

		leftButtonPanel = new ButtonPartPanel();
		centerButtonPanel = new ButtonPartPanel();
		rightButtonPanel = new ButtonPartPanel();

		buttonPanel.add(leftButtonPanel, BorderLayout.WEST);
		buttonPanel.add(centerButtonPanel, BorderLayout.CENTER);
		buttonPanel.add(rightButtonPanel, BorderLayout.EAST);
		// The cast relies on the default content pane being a JPanel with BorderLayout, which
		// these three constraints need.
		JPanel contentPane = ((JPanel) getContentPane());
		contentPane.add(titlePanel, BorderLayout.NORTH);
		contentPane.add(centerPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		addWindowListener(windowDelegate);
	}

	protected synchronized void afterFirstShown() {
		firstShown = true;
		// Only the first child is checked, so a DialogPanel placed later in centerPanel is not
		// notified.
		if (centerPanel.getComponentCount() > 0 && centerPanel.getComponent(0) instanceof DialogPanel) {
			DialogPanel dialogPanel = ((DialogPanel) centerPanel.getComponent(0));
			dialogPanel.afterFirstShown();
		}
	}

	protected void windowClosed(WindowEvent e) {
	}

	public void registerKeyboardAction(ActionListener anActionListener, KeyStroke keyStroke) {
		getRootPane().registerKeyboardAction(anActionListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public void registerEscapeAction(ActionListener anActionListener) {
		registerKeyboardAction(anActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
	}

	public MaxSizeGroup getMaxSizeGroup() {
		return maxSizeGroup;
	}

	protected static class ButtonPanel extends JPanel {
		public ButtonPanel() {
			super(new BorderLayout());
		}

		public void updateUIMyComponents() {
			if (COLORED_BUTTON_PANEL) {
				if (BUTTON_PANEL_COLOR == null)
					setBackground(MetalLookAndFeel.getControlShadow());
				else
					setBackground(BUTTON_PANEL_COLOR);
			}
			setBorder(BorderFactorySolu.createEtchedNorthBorder());
		}

		public void updateUI() {
			super.updateUI();
			updateUIMyComponents();
		}
	}

	public static class ButtonPartPanel extends JPanel {
		public ButtonPartPanel() {
			// Left-aligned flow with 15 pixel gaps between buttons and 5 above and below.
			super(new FlowLayout(FlowLayout.LEFT, 15, 5));
		}

		public void updateUIMyComponents() {
			// Transparent so the bar color set by ButtonPanel shows behind the buttons; it is
			// reapplied after every updateUI.
			setOpaque(false);
		}

		public void updateUI() {
			super.updateUI();
			updateUIMyComponents();
		}
	}

	protected class WindowDelegate extends WindowAdapter {
		public void windowOpened(WindowEvent e) {
			// The flag also stops a second run when afterFirstShown was already called directly.
			if (!firstShown)
				afterFirstShown();
		}

		public void windowClosed(WindowEvent e) {
			ButtonFrame.this.windowClosed(e);
		}
	}


}
