/*
 * Shows one icon pinned to the top of a panel, with a 15 pixel empty margin on every side and the
 * space below left empty.
 */
package com.cylera.swing;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogWestIconPanel extends JPanel {
	private JLabel iconLabel = new JLabel();
	public DialogWestIconPanel(Icon icon) {
		super(new BorderLayout());
		iconLabel.setIcon(icon);
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		add(iconLabel, BorderLayout.NORTH);
	}

}
