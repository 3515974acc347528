/*
 * A JCheckBoxMenuItem whose getIcon can hand back its icon wrapped in a MenuItemIcon, built lazily
 * and cached when the UIManager flag "com.cylera.swing2.menu.action.colored" is true.
 */
package com.cylera.swing2;

import com.cylera.swing2.image.MenuItemIcon;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.UIManager;

public class JSCheckBoxMenuItem extends JCheckBoxMenuItem {
    protected MenuItemIcon menuItemIcon;

    public JSCheckBoxMenuItem() {
    }

    public JSCheckBoxMenuItem(Action a) {
        super(a);
    }

    public JSCheckBoxMenuItem(Icon icon) {
        super(icon);
    }

    public JSCheckBoxMenuItem(String text) {
        super(text);
    }

    public JSCheckBoxMenuItem(String text, boolean b) {
        super(text, b);
    }

    public JSCheckBoxMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    public JSCheckBoxMenuItem(String text, Icon icon, boolean b) {
        super(text, icon, b);
    }

    public synchronized void setIcon(Icon defaultIcon) {
        // Dropping the cache makes the next getIcon wrap the new icon instead of the old one.
        menuItemIcon = null;
        super.setIcon(defaultIcon);
    }

    /**
     * With the flag off, the plain icon is returned and nothing is cached. With the flag on and no
     * icon set, null is returned.
     */
    public Icon getIcon() {
        if (this.menuItemIcon == null) {
            // The flag is only checked while nothing is cached, so a wrapper built earlier is
            // still returned after the flag turns off, until setIcon or updateUI clears it.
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
        // Cleared after the new UI is installed, so the wrapper is rebuilt under the current look
        // and feel.
        menuItemIcon = null;
    }

}
