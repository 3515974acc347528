/*
 * Shows the collapsed form of a CloseablePanel as a flat header strip holding one button. That
 * button's action calls the panel's showAction to expand it again. The action stays disabled until
 * a panel is attached, so the button does nothing while closeablePanel is null.
 */
package com.cylera.swing;

import com.jgoodies.looks.HeaderStyle;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CloseableHiddenPanel extends JToolBar {
	protected ShowAction showAction = new ShowAction();
	protected JButton showButton = new JButton(showAction);
	private CloseablePanel closeablePanel = null;

	public CloseableHiddenPanel() {
		super();
		setLayout(new BorderLayout());
		putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
		setFloatable(false);

		showButton.setBorderPainted(false);
		showButton.setMargin(new Insets(0, 0, 0, 0));
		showButton.setOpaque(false);

		add(showButton, BorderLayout.CENTER);

		updateUIMyComponent();
	}

	public CloseableHiddenPanel(CloseablePanel closeablePanel) {
		this();
		setCloseablePanel(closeablePanel);
	}

	public CloseableHiddenPanel(Icon icon) {
		this();
		showButton.setIcon(icon);
	}

	public CloseableHiddenPanel(CloseablePanel closeablePanel, Icon icon) {
		this(closeablePanel);
		showButton.setIcon(icon);
	}

	public ShowAction getShowAction() {
		return showAction;
	}

	public JButton getShowButton() {
		return showButton;
	}

	public CloseablePanel getCloseablePanel() {
		return closeablePanel;
	}

	public void setCloseablePanel(CloseablePanel closeablePanel) {
		this.closeablePanel = closeablePanel;
		// Enabling the action only for a non-null panel keeps actionPerformed from being reached
		// without a target.
		showAction.setEnabled(closeablePanel != null);
	}

	private class ShowAction extends AbstractAction {
		public ShowAction() {
			// The icon is loaded as a resource located next to CloseableTitlePanel's class.
			super("", new ImageIcon(CloseableTitlePanel.class.getResource("circle5.png")));
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			closeablePanel.showAction();
		}
	}

	public void updateUIMyComponent() {
		setBackground(MetalLookAndFeel.getControlShadow());
	}

	public void updateUI() {
		super.updateUI();
		// JToolBar's constructor calls updateUI before this class's field initializers run, so
		// showButton is still null then; the constructor calls updateUIMyComponent itself
		// afterwards.
		if (showButton != null) {
			updateUIMyComponent();
		}
	}
}
