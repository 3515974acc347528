/*
 * A button that resets its margin to zero every time updateUI runs. Its constructors pass straight
 * to the parent: none, icon, text, action, or text with icon.
 */
package com.cylera.swing2;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;

public class JSSmallIconToggleButton extends JSButton {

    public JSSmallIconToggleButton() {
        super();
    }

    public JSSmallIconToggleButton(Icon icon) {
        super(icon);
    }

    public JSSmallIconToggleButton(String text) {
        super(text);
    }

    public JSSmallIconToggleButton(Action a) {
        super(a);
    }

    public JSSmallIconToggleButton(String text, Icon icon) {
        super(text, icon);
    }

    public void updateUI() {
        super.updateUI();
        setMargin(new Insets(0, 0, 0, 0));
    }
    
    
}
