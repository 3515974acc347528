/*
 * Digit key with two faces: with NumLock on it shows text1 at 22 points, off it shows text2 at 14
 * points.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import javax.swing.SwingConstants;

public class ShiftableButton extends NumericButton
{
	private String text1;
	private String text2;

	public ShiftableButton(String text1, String text2, int keyCode, NumericKeyboardPanel.ActionHandler l)
	{
		super(text1, keyCode, l);
		this.text1 = text1;
		this.text2 = text2;

		setVerticalAlignment(SwingConstants.BOTTOM);
	}

	public void setNumLock(boolean state)
	{
		if (state)
		{
			setFont(getFont().deriveFont(22F));
			setText(text1);
		}
		else
		{
			setFont(getFont().deriveFont(14F));
			setText(text2);
		}

		// Keeps the action command equal to the label, e.g. "Home" for button7 when off.
		setActionCommand(getText());
	}

	public void updateState(String lastAction, boolean numlock)
	{
		setNumLock(numlock);
	}
}
