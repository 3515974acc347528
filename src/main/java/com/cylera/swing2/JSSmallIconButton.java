/*
 * A button that resets its margin to zero every time updateUI runs, so its icon sits flush against
 * the border.
 */
package com.cylera.swing2;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;

public class JSSmallIconButton extends JSButton {

    public JSSmallIconButton(Icon icon) {
        super(icon);
    }

    public JSSmallIconButton(Action a) {
        super(a);
    }

    public void updateUI() {
        super.updateUI();
        setMargin(new Insets(0, 0, 0, 0));
    }
    
    
}
