/*
 * A JMenuItem whose getIcon can hand back its icon wrapped in a MenuItemIcon, built lazily and
 * cached when the UIManager flag "com.cylera.swing2.menu.action.colored" is true.
 */
package com.cylera.swing2;

import com.cylera.swing2.image.MenuItemIcon;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class JSMenuItem extends JMenuItem {
    protected MenuItemIcon menuItemIcon;

    public JSMenuItem() {
    }

    public JSMenuItem(Icon icon) {
        super(icon);
    }

    public JSMenuItem(String text) {
        super(text);
    }

    public JSMenuItem(Action a) {
        super(a);
    }

    public JSMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    public JSMenuItem(String text, int mnemonic) {
        super(text, mnemonic);
    }

    public synchronized void setIcon(Icon defaultIcon) {
        menuItemIcon = null;
        super.setIcon(defaultIcon);
    }

    /**
     * With the flag off, the plain icon is returned uncached. With it on and no icon set, the
     * result is null. A cached wrapper is returned even after the flag later turns off.
     */
    public Icon getIcon() {
        if (this.menuItemIcon == null) {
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
        // Clears the cache after the UI changes, so the next getIcon builds the wrapper again.
        menuItemIcon = null;
    }
}
