/*
 * A JMenu whose static factories delegate to MenuUtil and whose Action-built items are JSMenuItem
 * instances, so they get that class's icon handling.
 */
package com.cylera.swing2;

import com.cylera.swing2.util.MenuUtil;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JSMenu extends JMenu {
    public static JSMenu createFromMenu(JMenu fromMenu) {
        return MenuUtil.createFromMenu(fromMenu);
    }

    public static JSMenu createFromPopupMenu(Action a,
        JPopupMenu popupMenu) {
        return MenuUtil.createFromPopupMenu(a, popupMenu);
    }

    public JSMenu() {
    }

    public JSMenu(String s) {
        super(s);
    }

    public JSMenu(Action action) {
        super(action);
    }

    public JSMenu(String s, boolean b) {
        super(s, b);
    }

    /**
     * JMenu.add(Action) builds its items through this method, so every action added to the menu
     * becomes the anonymous JSMenuItem created here.
     */
    @Override protected JMenuItem createActionComponent(Action action){
        // Override
        // MenuItem.createActionPropertyChangeListener(Action action)
        JMenuItem mi = new JSMenuItem(){
            // Asks the enclosing menu's createActionChangeListener first, and falls back to the
            // item's own listener only when that returns null.
            protected PropertyChangeListener createActionPropertyChangeListener(Action action){
                PropertyChangeListener pcl =
                    JSMenu.this.createActionChangeListener(this);
                if(pcl == null){
                    pcl = super.createActionPropertyChangeListener(action);
                }
                return pcl;
            }
        };

        // Places the text after the icon and vertically centred, matching what JMenu itself sets
        // on its action items.
        mi.setHorizontalTextPosition(JButton.TRAILING);
        mi.setVerticalTextPosition(JButton.CENTER);
        return mi;
    }

    public JMenuItem add(Action a) {
        return super.add(a);
    }

}
