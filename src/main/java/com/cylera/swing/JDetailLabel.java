/*
 * Shows a read-only value in bold, turning a null value into a dash with no tooltip and a disabled
 * look. Each setter copies the shown text into the tooltip and re-enables the label only if the
 * caller has not disabled it through setEnabled.
 */
package com.cylera.swing;

import com.cylera.common.format.FormatUtil;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JDetailLabel extends JLabel {
	
	/**
	 * Holds the caller's own enabled choice apart from the disabling done for null values, so a
	 * later non-null value does not undo an explicit setEnabled(false).
	 */
	protected boolean internalEnabled = true;

	public JDetailLabel(String text, Icon icon,
	                    int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		init();
	}

	public JDetailLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		init();
	}

	public JDetailLabel(String text) {
		super(text);
		init();
	}

	public JDetailLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		init();
	}

	public JDetailLabel(Icon image) {
		super(image);
		init();
	}

	public JDetailLabel() {
		init();
	}

	protected void init() {
		Font font = getFont();
		setFont(font.deriveFont(Font.BOLD));
	}
	
	public void setEnabled(boolean enabled) {
		this.internalEnabled = enabled;
		super.setEnabled(enabled);
	}
	
	public void setText(String text) {
		if (text != null) {
			super.setText(text);
			setToolTipText(text);
			if (internalEnabled) super.setEnabled(true);
		} else {
			super.setText("-");
			setToolTipText(null);
			super.setEnabled(false);
		}
	}
	
	public void setDouble2(Double value) {
		if (value != null) {
			// Formatting goes through the shared currency format from FormatUtil, and the tooltip
			// then copies whatever text that format produced.
			super.setText(FormatUtil.getCurrencyFormat().format(value));
			setToolTipText(getText());
			if (internalEnabled) super.setEnabled(true);
		} else {
			super.setText("-");
			setToolTipText(null);
			super.setEnabled(false);
		}
	}
	
	public void setInteger(Integer value) {
		if (value != null) {
			super.setText(value.toString());
			setToolTipText(getText());
			if (internalEnabled) super.setEnabled(true);
		} else {
			super.setText("-");
			setToolTipText(null);
			super.setEnabled(false);
		}
	}
	
	public void setBoolean(Boolean value) {
		if (value != null) {
			// Shows one of two fixed words for true and false.
			if (value) super.setText("Tak");
			else super.setText("Nie");
			setToolTipText(getText());
			if (internalEnabled) super.setEnabled(true);
		} else {
			super.setText("-");
			setToolTipText(null);
			super.setEnabled(false);
		}
	}	
	
}
