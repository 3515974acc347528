/*
 * Holds a titled content area that can collapse into a small strip and expand back. Three parts
 * share one GridBag grid: a title bar and a center component, both visible while isShown is true,
 * and a CloseableHiddenPanel visible only while it is false. The title bar's hide button calls
 * hideAction and the strip's button calls showAction. Each setter swaps in a new part while
 * keeping the current state.
 */
package com.cylera.swing;

import com.cylera.swing.border.WindowBorderOutside;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;

public class CloseablePanel extends GridBagPanel {
	private JComponent centerComponent = null;
	private CloseableTitlePanel titlePanel = null;
	private CloseableHiddenPanel hiddenPanel = null;
	protected boolean isShown = true;

	public CloseablePanel() {
		super();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 0, 0, 0);
		setBorder(new WindowBorderOutside());
	}

	public CloseablePanel(JComponent centerComponent) {
		this(centerComponent, "");
	}

	public CloseablePanel(JComponent centerComponent, String title) {
		this();
		setCenterComponent(centerComponent);
		setTitlePanel(new CloseableTitlePanel(title, this));
		setHiddenPanel(new CloseableHiddenPanel(this));
	}

	public CloseablePanel(JComponent centerComponent, String title, Icon icon) {
		this();
		setCenterComponent(centerComponent);
		setTitlePanel(new CloseableTitlePanel(title, this));
		setHiddenPanel(new CloseableHiddenPanel(this, icon));
	}

	public CloseablePanel(JComponent centerComponent, CloseableTitlePanel titlePanel, CloseableHiddenPanel hiddenPanel) {
		this();
		setCenterComponent(centerComponent);
		setTitlePanel(titlePanel);
		setHiddenPanel(hiddenPanel);
	}

	public Component getCenterComponent() {
		return centerComponent;
	}

	public void setCenterComponent(JComponent centerComponent) {
		// Removing the old component first keeps it from staying in the panel; the new one must
		// not be null, since its visibility is set right after it is added.
		if (this.centerComponent != null)
			remove(this.centerComponent);
		this.centerComponent = centerComponent;
		addComponent(centerComponent, 1, 1, 1.0, 1.0);
		centerComponent.setVisible(isShown);
	}

	public CloseableTitlePanel getTitlePanel() {
		return titlePanel;
	}

	public void setTitlePanel(CloseableTitlePanel titlePanel) {
		if (this.titlePanel != null)
			remove(this.titlePanel);
		this.titlePanel = titlePanel;
		addComponent(titlePanel, 0, 1, 1.0, 0.0);
		titlePanel.setVisible(isShown);
	}

	public CloseableHiddenPanel getHiddenPanel() {
		return hiddenPanel;
	}

	public void setHiddenPanel(CloseableHiddenPanel hiddenPanel) {
		if (this.hiddenPanel != null)
			remove(this.hiddenPanel);
		this.hiddenPanel = hiddenPanel;
		addComponent(hiddenPanel, 0, 0, 1.0, 1.0, 1, 2);
		hiddenPanel.setVisible(!isShown);
	}

	public void hideAction() {
		// The guard makes repeated calls no-ops, and the null checks cover parts not yet set, as
		// after the no-argument constructor.
		if (isShown) {
			isShown = false;
			if (centerComponent != null) centerComponent.setVisible(false);
			if (titlePanel != null) titlePanel.setVisible(false);
			if (hiddenPanel != null) hiddenPanel.setVisible(true);
		}
	}

	public void showAction() {
		if (!isShown) {
			isShown = true;
			// This mirrors hideAction: the strip is hidden first, then the content and title
			// return.
			if (hiddenPanel != null) hiddenPanel.setVisible(false);
			if (centerComponent != null) centerComponent.setVisible(true);
			if (titlePanel != null) titlePanel.setVisible(true);
		}
	}
}
