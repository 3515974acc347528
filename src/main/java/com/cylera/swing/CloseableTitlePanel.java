/*
 * Draws the header bar of a CloseablePanel as a flat toolbar with the title text in the center and
 * a small hide button on the right. The button's HideAction stays disabled until a panel is
 * attached. Once attached, it calls that panel's hideAction, which replaces the whole panel with
 * its collapsed strip. Colors come from the Metal theme and are reapplied on each updateUI.
 */
package com.cylera.swing;

import com.jgoodies.looks.HeaderStyle;
import com.cylera.swing.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CloseableTitlePanel extends JToolBar {
	protected JPanel titlePanel = new JPanel(new BorderLayout());
	protected JAntiAliasLabel titleLabel = new JAntiAliasLabel();

	/**
	 * A one-cell grid stretches the hide button to fill the east slot of the bar.
	 */
	protected JPanel buttonPanel = new JPanel(new GridLayout(1, 1));
	protected HideAction hideAction = new HideAction();
	protected JButton hideButton = new JButton(hideAction);

	private CloseablePanel closeablePanel = null;

	public CloseableTitlePanel() {
		super();
		setLayout(new BorderLayout());

		putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
		setFloatable(false);
		setRollover(true);

		titlePanel.add(titleLabel, BorderLayout.CENTER);
		titlePanel.setOpaque(false);

		buttonPanel.setOpaque(false);

		hideButton.setBorderPainted(false);
		hideButton.setMargin(new Insets(0, 0, 0, 0));
		// A fixed 20 by 12 preferred size keeps the icon-only button small, since its margin is
		// zero.
		hideButton.setPreferredSize(new Dimension(20, 12));

		buttonPanel.add(hideButton);

		add(titlePanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.EAST);

		titlePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		updateUIMyComponent();
	}

	public CloseableTitlePanel(String title) {
		this();
		setTitle(title);
	}

	public CloseableTitlePanel(CloseablePanel closeablePanel) {
		this();
		setCloseablePanel(closeablePanel);
	}

	public CloseableTitlePanel(String title, CloseablePanel closeablePanel) {
		this(title);
		setCloseablePanel(closeablePanel);
	}

	public CloseablePanel getCloseablePanel() {
		return closeablePanel;
	}

	public void setCloseablePanel(CloseablePanel closeablePanel) {
		this.closeablePanel = closeablePanel;
		// Disabling the action when there is no panel keeps actionPerformed from being reached
		// with a null target.
		hideAction.setEnabled(closeablePanel != null);		
	}

	public HideAction getHideAction() {
		return hideAction;
	}

	public JButton getHideButton() {
		return hideButton;
	}


	public String getTitle() {
		return titleLabel.getText();
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public class HideAction extends AbstractAction {
		public HideAction() {
			super("", new ImageIcon(CloseableTitlePanel.class.getResource("hide8.png")));
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			closeablePanel.hideAction();
		}
	}

	public void updateUIMyComponent() {
		setBackground(MetalLookAndFeel.getControlDarkShadow());
		titleLabel.setForeground(ColorUtil.createCopy(MetalLookAndFeel.getControlHighlight()));
	}

	public void updateUI() {
		super.updateUI();
		// hideButton is null when JToolBar's constructor calls updateUI before the field
		// initializers run; the constructor then calls updateUIMyComponent itself.
		if (hideButton != null) {
			updateUIMyComponent();
		}
	}
}
