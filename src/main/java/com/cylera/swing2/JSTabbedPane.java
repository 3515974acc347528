/*
 * A tabbed pane that defaults to a scrolling tab layout and adds closing, cycling and lookup of
 * tabs. Both close methods refuse a tab whose CloseablePanel content reports it is not closeable.
 * closeTabAt then goes through removeTabAt, which removes the tab only if the panel's
 * askBeforeClosing returns true. closeWithoutAskingTabAt goes through removeWithoutAskingTabAt,
 * which calls beforeClosing and always removes. On left or right placement, icon-less tabs get
 * their title drawn as a TextIcon. Drag and drop is switched on and off with a
 * TabbedPaneTransferHandler, and getTabAreaBounds and getTabAtPoint map points onto the tab strip.
 */
package com.cylera.swing2;

import com.cylera.swing2.dnd.TabbedPaneTransferHandler;
import com.cylera.swing2.mdi.CloseablePanel;
import com.cylera.swing2.mdi.MDICloseablePane;
import com.cylera.swing2.tabbed.TextIcon;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class JSTabbedPane extends JTabbedPane implements MDICloseablePane {

    public JSTabbedPane() {
        this(TOP, SCROLL_TAB_LAYOUT);
    }

    public JSTabbedPane(int tabPlacement) {
        this(tabPlacement, SCROLL_TAB_LAYOUT);
    }

    public JSTabbedPane(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
        // The other constructors delegate here, so every pane carries this JGoodies client
        // property.
        putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
    }

    public boolean previousTab() {
        if (getTabCount() > 0) {
            // Adding getTabCount before subtracting one keeps the sum non-negative. With 4 tabs
            // and index 0, (0 + 4 - 1) % 4 = 3, which wraps to the last tab.
            setSelectedIndex((getSelectedIndex() + getTabCount() - 1) % getTabCount());
            return true;
        }
        return false;
    }

    public boolean nextTab() {
        if (getTabCount() > 0) {
            // Wraps forward: with 4 tabs and index 3, (3 + 1) % 4 = 0.
            setSelectedIndex((getSelectedIndex() + 1) % getTabCount());
            return true;
        }
        return false;
    }

    public synchronized boolean closeSelectedTab() {
        int index = getSelectedIndex();
        // An index of -1 means no tab is selected, so there is nothing to close.
        if (index >= 0) {
            return closeTabAt(index);
        }
        return false;
    }

    public synchronized void closeAllTabsButThis() {
        int index = getSelectedIndex();
        // Going from the highest index down means a removal never shifts the indices still to be
        // visited, so the saved selected index still names the same tab. Tabs whose panel is not
        // closeable stay in place.
        for (int i = getTabCount(); i > 0; i--) {
            if ((i - 1) != index) {
                closeWithoutAskingTabAt(i - 1);
            }
        }
    }

    public synchronized void closeAllTabs() {
        // Descends for the same reason and skips the confirmation prompt for each tab.
        for (int i = getTabCount(); i > 0; i--) {
            closeWithoutAskingTabAt(i - 1);
        }
    }

    public boolean closeWithoutAskingTabAt(int index) {
        Component c = getComponentAt(index);
        if (c instanceof CloseablePanel) {
            CloseablePanel closeablePanel = (CloseablePanel) c;
            if (!closeablePanel.isCloseable()) {
                return false;
            }
        }
        removeWithoutAskingTabAt(index);
        return true;
    }

    /**
     * closeTabAt returns true once the closeable check passes, even if removeTabAt then keeps the
     * tab because the panel declines.
     */
    public boolean closeTabAt(int index) {
        Component c = getComponentAt(index);
        if (c instanceof CloseablePanel) {
            CloseablePanel closeablePanel = (CloseablePanel) c;
            if (!closeablePanel.isCloseable()) {
                return false;
            }
        }
        removeTabAt(index);
        return true;
    }

    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        // Only icon-less tabs on LEFT or RIGHT placement are changed. The title and whether the
        // placement is RIGHT go into a TextIcon, and the text title is passed as null.
        if (icon == null) {
            int tabPlacement = getTabPlacement();
            switch (tabPlacement) {
                case JTabbedPane.LEFT:
                case JTabbedPane.RIGHT:
                    super.insertTab(null, new TextIcon(title, tabPlacement == JTabbedPane.RIGHT), component, tip, index);
                    break;
                default:
                    super.insertTab(title, icon, component, tip, index);
                    break;
            }
        } else {
            super.insertTab(title, icon, component, tip, index);
        }
    }

    /**
     * For side placements, the UIManager text-icon gap and tab insets are replaced only while the
     * pane is constructed, then restored, so later panes are unaffected. The insets swap vertical
     * and horizontal values: top 2, left 4, bottom 2, right 4 becomes 4, 2, 4, 2.
     */
    public static JSTabbedPane createTabbedPane(int tabPlacement) {
        JSTabbedPane tabPane;
        switch (tabPlacement) {
            case JTabbedPane.LEFT:
            case JTabbedPane.RIGHT:
                Object textIconGap = UIManager.get("TabbedPane.textIconGap");
                Insets tabInsets = UIManager.getInsets("TabbedPane.tabInsets");

                UIManager.put("TabbedPane.textIconGap", new Integer(1));
                UIManager.put("TabbedPane.tabInsets",
                        new Insets(tabInsets.left, tabInsets.top, tabInsets.right, tabInsets.bottom));

                tabPane = new JSTabbedPane(tabPlacement);

                UIManager.put("TabbedPane.textIconGap", textIconGap);
                UIManager.put("TabbedPane.tabInsets", tabInsets);
                break;
            default:
                tabPane = new JSTabbedPane(tabPlacement);
                break;
        }

        return tabPane;
    }

    /**
     * Both MDICloseablePane hooks act only on the selected tab through the confirming path.
     * beforeClosing discards the result and askBeforeClosing returns it.
     */
    public void beforeClosing() {
        closeSelectedTab();
    }

    public boolean askBeforeClosing() {
        return closeSelectedTab();
    }

    /**
     * A CloseablePanel tab is removed only when its askBeforeClosing returns true; other content
     * is removed directly.
     */
    public void removeTabAt(int index) {
        Component c = getComponentAt(index);
        if (c instanceof CloseablePanel) {
            CloseablePanel closeablePanel = (CloseablePanel) c;
            if (closeablePanel.askBeforeClosing()) {
                super.removeTabAt(index);
            }
        } else {
            super.removeTabAt(index);
        }
    }

    /**
     * beforeClosing is called first, and the tab is removed regardless of the panel's state.
     */
    public void removeWithoutAskingTabAt(int index) {
        Component c = getComponentAt(index);
        if (c instanceof CloseablePanel) {
            CloseablePanel closeablePanel = (CloseablePanel) c;
            closeablePanel.beforeClosing();
        }
        super.removeTabAt(index);
    }

    /**
     * When the selected content is not a CloseablePanel, the pane counts as closeable whenever it
     * has any tab.
     */
    public boolean isCloseable() {
        Component c = getSelectedComponent();
        if (c instanceof CloseablePanel) {
            CloseablePanel closeablePanel = (CloseablePanel) c;
            return closeablePanel.isCloseable();
        } else {
            return getTabCount() > 0;
        }
    }

    /**
     * Same rule as isCloseable, applied to the given index instead of the selection.
     */
    public boolean isCloseableAt(int index) {
        Component c = getComponentAt(index);
        if (c instanceof CloseablePanel) {
            CloseablePanel closeablePanel = (CloseablePanel) c;
            return closeablePanel.isCloseable();
        } else {
            return getTabCount() > 0;
        }
    }

    /**
     * Matches by identity and returns -1 when the component is not any tab's content.
     */
    public int getIndexOfComponent(Component c) {
        for (int i = 0; i < getTabCount(); i++) {
            if (getComponentAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing when c is not in any tab.
     */
    public void setTitleAt(Component c, String title) {
        int index = getIndexOfComponent(c);
        if (index >= 0) {
            setTitleAt(index, title);
        }
    }

    public void updateUI() {
        super.updateUI();
    }
    /**
     * Non-null exactly while drag and drop is active. The start and stop methods check it so they
     * act only on a real change and report whether one happened.
     */
    TabbedPaneTransferHandler transferHandler = null;

    public boolean startMyDragNDrop() {
        if (transferHandler == null) {
            System.out.println("[DnD] - URUCHAMIAM DnD w JSTabbedPane!");
            transferHandler = new TabbedPaneTransferHandler(this);
            setTransferHandler(transferHandler);
            return true;
        }
        return false;
    }

    public boolean stopMyDragNDrop() {
        if (transferHandler != null) {
            transferHandler = null;
            setTransferHandler(transferHandler);
            return true;
        }
        return false;
    }

    /**
     * Metoda zwraca wspolrzedne oraz wymiary obszaru nad zakladkami
     * JTabbedPane.
     */
    public Rectangle getTabAreaBounds() {
        // getBounds is in the parent's coordinates, so xx and yy are kept to shift the result back
        // at the end.
        Rectangle tabbedRect = getBounds();
        int xx = tabbedRect.x;
        int yy = tabbedRect.y;

        Component c = getSelectedComponent();
        // With no selected content, the whole pane is returned, still in parent coordinates.
        if (c == null) {
            return tabbedRect;
        }
        Rectangle compRect = getSelectedComponent().getBounds();

        int tabPlacement = getTabPlacement();
        if (tabPlacement == TOP) {
            // For TOP, the strip is the pane height minus the content height: a pane 400 pixels
            // high with content 370 high leaves a 30-pixel strip.
            tabbedRect.height -= compRect.height;
        } else if (tabPlacement == BOTTOM) {
            // compRect is relative to the pane, so adding its bottom edge to the pane's y gives
            // the strip's top in parent terms. The translation below removes the pane's y again.
            tabbedRect.y = tabbedRect.y + compRect.y + compRect.height;
            tabbedRect.height -= compRect.height;
        } else if (tabPlacement == LEFT) {
            tabbedRect.width -= compRect.width;
        } else if (tabPlacement == RIGHT) {
            tabbedRect.x = tabbedRect.x + compRect.x + compRect.width;
            tabbedRect.width -= compRect.width;
        }
        // Shifts the rectangle into the pane's own coordinate space.
        tabbedRect.translate(-xx, -yy);
//        pretend that bounds start at 0,0
        return tabbedRect;
    }

    /**
     * Metoda zwraca indeks taba, nad ktorym znajduje sie punkt p
     * @param p
     */
    public int getTabAtPoint(Point p) {
        // p must be in the pane's own coordinates, like getTabAreaBounds and getBoundsAt. A point
        // outside the strip returns -1 without any tab being checked.
        if (getTabAreaBounds().contains(p)) {
            for (int i = 0; i < getTabCount(); i++) {
                if (getBoundsAt(i).contains(p)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
