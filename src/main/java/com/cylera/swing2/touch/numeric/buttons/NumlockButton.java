/*
 * Mode key with a two-line HTML label; its selected state is the NumLock flag.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

public class NumlockButton extends HoldableButton
{
	public NumlockButton(NumericKeyboardPanel.ActionHandler l)
	{
		super("<html>Num<br>Lock</html>", l);
	}
}
