/*
 * Puts a JList into the shared centre layout and turns its selection and mouse events into three
 * hooks that subclasses override: onSelectionChanged, onDoubleClicked and getPopupMenuFor, which
 * are empty or return null here. One mouse listener is attached to the list, its scroll pane and
 * any options or preview panel, so a popup can be offered anywhere in the view. Only the list
 * itself reports double clicks and selected values.
 */
package pl.norlato.application.gui.center;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.norlato.application.base.AppMain;

/**
 * Ready center panel to use JList.
 */
public class ListCenterPanel extends AbstractCenterPanel {
    /**
     * Assigned by initCenterPanel; the selection helpers below assume that call has been made.
     */
    protected JList list;
    protected JScrollPane scrollPane;
    protected SelectionDelegate selectionDelegate = new SelectionDelegate();
    protected MouseDelegate mouseDelegate = new MouseDelegate();

    public ListCenterPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    /**
     * Overloads rather than overrides the parent method, taking the list in place of the centre
     * component; the listeners are added before the scroll pane is handed to the parent layout.
     * Selection is limited to one item, so getSelectedValue describes the whole selection.
     */
    protected void initCenterPanel(JComponent optionPanel, JList list, JComponent previewPanel, boolean visibleCloseable, String title) {
        this.list = list;
        this.scrollPane = new JScrollPane(this.list);

        this.list.getSelectionModel().addListSelectionListener(selectionDelegate);
        this.list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.list.addMouseListener(mouseDelegate);
        this.scrollPane.addMouseListener(mouseDelegate);

        if (optionPanel != null) {
            optionPanel.addMouseListener(mouseDelegate);
        }
        if (previewPanel != null) {
            previewPanel.addMouseListener(mouseDelegate);
        }
        super.initCenterPanel(optionPanel, scrollPane, previewPanel, visibleCloseable, title);
    }

    /**
     * On list selection changed.
     */
    protected void onSelectionChanged() {
    }

    /**
     * On double clicked on list.
     */
    protected void onDoubleClicked() {
    }

    /**
     * Get popup menu for specified node.
     *
     * @param node Node to retrieve popup menu.
     * @return popup menu or null.
     */
    protected JPopupMenu getPopupMenuFor(Object node) {
        return null;
    }

    /**
     * Check if something is selected.
     */
    public boolean isSelectionEmpty() {
        return list.isSelectionEmpty();
    }

    /**
     * Clear selection on list.
     */
    public void clearSelection() {
        list.clearSelection();
    }

    /**
     * Get selected value. If null => selection empty.
     */
    protected Object getSelectedValue() {
        return list.getSelectedValue();
    }

    private class MouseDelegate extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
            // A double click counts only on the list, so double clicks on the scroll pane or side
            // panels do nothing here; the event is marked consumed for any later listeners.
            if (e.getClickCount() == 2 && e.getSource() == list) {
                e.consume();
                onDoubleClicked();
            }
        }

        /**
         * The popup check runs on both press and release because platforms differ in which of the
         * two is the popup trigger.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            showPopup(e);
        }

        public void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // On the list, the menu is asked for the current selection, which a right click
                // does not change here; anywhere else, the selection is cleared first and the menu
                // is asked for null.
                if (e.getSource() == list) {
                    JPopupMenu popupMenu = getPopupMenuFor(getSelectedValue());
                    if (popupMenu != null) {
                        popupMenu.show(list, e.getX(), e.getY());
                    }
                } else {
                    list.getSelectionModel().clearSelection();
                    JPopupMenu popupMenu = getPopupMenuFor(null);
                    if (popupMenu != null) {
                        popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

    /**
     * Forwards every selection-model event, including intermediate ones while the selection is
     * still adjusting, to onSelectionChanged.
     */
    private class SelectionDelegate implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            onSelectionChanged();
        }
    }
}
