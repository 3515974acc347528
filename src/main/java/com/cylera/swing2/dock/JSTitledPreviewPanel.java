/*
 * A closeable titled panel for the preview side of a split. It only swaps in a hide action with a
 * left-arrow icon, and its four constructors pass their arguments unchanged to the parent.
 */
package com.cylera.swing2.dock;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import resources.soluSwing2.SoluSwing2Res;

/**
 * A title panel for a preview panel with icon leftArrow18 in hide button.
 * 
 */
public class JSTitledPreviewPanel extends JSTitledCloseablePanel {
	public JSTitledPreviewPanel() {
		super();
	}

	public JSTitledPreviewPanel(JPanel centerPanel) {
		super(centerPanel);
	}

	public JSTitledPreviewPanel(String title) {
		super(title);
	}

	public JSTitledPreviewPanel(JPanel centerPanel, String title) {
		super(centerPanel, title);
	}

	@Override
	protected HideAction createHideAction() {
		return new HidePreviewAction();
	};

	protected class HidePreviewAction extends JSTitledCloseablePanel.HideAction {
		public HidePreviewAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("leftArrow18.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Runs the parent's hide behaviour, then puts the hide button back into its
			// not-hovered state.
			hideAction();
			hideButton.mouseExited();
		}
	}
}
