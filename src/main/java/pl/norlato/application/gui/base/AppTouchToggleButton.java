/*
 * Toggle button styled for touch: resource text, margins of 10 at the sides and the caller's value
 * at top and bottom, bold font and a yellow background.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSToggleButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

public class AppTouchToggleButton extends JSToggleButton {


    public AppTouchToggleButton(ResourceLoader resourceLoader, String textLocation, int yMargins, boolean selected) {
        super();
        setSelected(selected);
        setMargin(new Insets(yMargins, 10, yMargins, 10));
        setText(resourceLoader.getText(textLocation));
        // The icons come from fixed keys, so every instance shows the same pair whatever
        // textLocation is.
        setIcon(resourceLoader.getIcon("appTouchToggleButton.action.icon"));
        setSelectedIcon(resourceLoader.getIcon("appTouchToggleButton.action.selectedIcon"));
        setFont(getFont().deriveFont(Font.BOLD));
        setBackground(Color.yellow);
    }

}
