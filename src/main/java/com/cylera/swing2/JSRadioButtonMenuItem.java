/*
 * A JRadioButtonMenuItem whose getIcon can hand back its icon wrapped in a MenuItemIcon, built
 * lazily and cached when the UIManager flag "com.cylera.swing2.menu.action.colored" is true.
 */
package com.cylera.swing2;

import com.cylera.swing2.image.MenuItemIcon;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

public class JSRadioButtonMenuItem extends JRadioButtonMenuItem {
    protected MenuItemIcon menuItemIcon;

    public JSRadioButtonMenuItem() {
    }

    public JSRadioButtonMenuItem(Action a) {
        super(a);
    }

    public JSRadioButtonMenuItem(Icon icon) {
        super(icon);
    }

    public JSRadioButtonMenuItem(Icon icon, boolean selected) {
        super(icon, selected);
    }

    public JSRadioButtonMenuItem(String text) {
        super(text);
    }

    public JSRadioButtonMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    public JSRadioButtonMenuItem(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }

    public JSRadioButtonMenuItem(String text, boolean selected) {
        super(text, selected);
    }

    public synchronized void setIcon(Icon defaultIcon) {
        // Dropping the cache makes the next getIcon wrap the newly set icon.
        menuItemIcon = null;
        super.setIcon(defaultIcon);
    }

    /**
     * With the flag off, the plain icon is returned uncached. With the flag on and no icon set,
     * the result is null.
     */
    public Icon getIcon() {
        if (this.menuItemIcon == null) {
            // The flag is only read while nothing is cached, so a wrapper built earlier is still
            // returned after the flag turns off, until setIcon or updateUI clears it.
            if (!UIManager.getBoolean("com.cylera.swing2.menu.action.colored")) {
                return super.getIcon();
            }
            if (super.getIcon() != null) {
                this.menuItemIcon = new MenuItemIcon(super.getIcon());
            }
        }

        return this.menuItemIcon;
    }

    public void updateUI() {
        super.updateUI();
        // Cleared after the new UI is installed, so the wrapper is rebuilt for the current look
        // and feel.
        menuItemIcon = null;
    }
}
