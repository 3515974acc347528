/*
 * Internal frame with no title bar and no border that stays visible and cannot be closed, so it
 * can act as a backdrop inside a desktop pane.
 */
package com.cylera.swing.mdi;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class JMDIBackgroundFrame extends JInternalFrame {

	/**
	 * Creates a new instance of JMDIBackgroundFrame.
	 */
	public JMDIBackgroundFrame() {
		super("", false, false, true, false);
		this.setClosable(false);
		this.setVisible(true);
	}

	

	/**
	 * Runs on every look-and-feel change. If the new UI has no north pane, a BasicInternalFrameUI
	 * is installed, so there is always a title bar to shrink to zero and hide again.
	 */
	@Override
	public void updateUI() {

		super.updateUI();

		JComponent northPane = ((BasicInternalFrameUI)this.getUI()).getNorthPane();

		if (northPane == null) {

			BasicInternalFrameUI aUI = new BasicInternalFrameUI(this);
			setUI(aUI);
			northPane = ((BasicInternalFrameUI)this.getUI()).getNorthPane();

		}

		northPane.setPreferredSize(new Dimension(0, 0));


		this.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
		northPane.setVisible(false);
	}


}
