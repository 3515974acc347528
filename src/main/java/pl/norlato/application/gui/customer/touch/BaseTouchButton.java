/*
 * Base toggle button for the touch panels; updateUI reapplies a 10/2 margin after every
 * look-and-feel install.
 */
package pl.norlato.application.gui.customer.touch;

import com.cylera.swing2.JSToggleButton;

import java.awt.Insets;

public class BaseTouchButton extends JSToggleButton {
    public BaseTouchButton(String text) {
        super(text);
    }

    public void updateUI() {
        super.updateUI();
        setMargin(new Insets(10, 2, 10, 2));
    }
}
