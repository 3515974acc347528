/*
 * Label that centres its content on an opaque white background inside an empty border of
 * borderInsets pixels on each side.
 */
package com.cylera.swing2.image;

import com.cylera.swing2.JSLabel;

import javax.swing.BorderFactory;
import javax.swing.plaf.metal.MetalLookAndFeel;

class ImageLabel extends JSLabel {
	private int borderInsets = 2;

	public ImageLabel() {
	}

	/**
	 * Border Insets.
	 * 
	 * @return the borderInsets
	 */
	public int getBorderInsets() {
		return borderInsets;
	}

	/**
	 * Border Insets.
	 * 
	 * @param borderInsets
	 *            the borderInsets to set
	 */
	public void setBorderInsets(int borderInsets) {
		this.borderInsets = borderInsets;
		updateUI();
	}

	/**
	 * These settings are applied after super.updateUI, and again whenever setBorderInsets changes
	 * the inset, so each look-and-feel change restores them.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		this.setHorizontalAlignment(CENTER);
		this.setVerticalAlignment(CENTER);
		this.setOpaque(true);
		this.setBackground(MetalLookAndFeel.getWhite());
		this.setBorder(BorderFactory.createEmptyBorder(borderInsets, borderInsets, borderInsets, borderInsets));
	}
}
