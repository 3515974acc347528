/*
 * Puts a JTreeTable into the shared centre layout with the same hooks as the other centre panels,
 * and adds a way to keep the selection across model updates. A caller brackets each change with
 * beforeTreeTableChange and afterTreeTableChange. The first records the selected row range and
 * detaches the selection listener. The second later restores the range, reattaches the listener on
 * the Swing event thread and runs onSelectionChanged once. minIndex and maxIndex carry the range
 * between the two calls.
 */
package pl.norlato.application.gui.center;

import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.treetable.JTreeTable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.norlato.application.base.AppMain;

/**
 * Ready center panel to use JTreeTable.
 */
public class TreeTableCenterPanel extends AbstractCenterPanel {
    protected JTreeTable treeTable;
    protected JTableScrollPane scrollPane;
    protected SelectionDelegate selectionDelegate = new SelectionDelegate();
    protected MouseDelegate mouseDelegate = new MouseDelegate();

    /**
     * Row positions saved by beforeTreeTableChange, set to -1 when nothing was selected. Because
     * they are positions, a different row object may be reselected after rows are inserted or
     * removed above them.
     */
    private int minIndex;
    private int maxIndex;

    public TreeTableCenterPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    /**
     * Overloads the parent method with the tree table as the centre component; one row can be
     * selected at a time, and rows are 20 pixels high.
     */
    protected void initCenterPanel(JComponent optionPanel, JTreeTable treeTable, JComponent previewPanel, boolean visibleCloseable, String title) {
        this.treeTable = treeTable;
        this.scrollPane = new JTableScrollPane(this.treeTable);

        this.treeTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        this.treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.treeTable.setRowHeight(20);
        this.treeTable.addMouseListener(mouseDelegate);
        this.scrollPane.addMouseListener(mouseDelegate);

        if (optionPanel != null) {
            optionPanel.addMouseListener(mouseDelegate);
        }
        if (previewPanel != null) {
            previewPanel.addMouseListener(mouseDelegate);
        }
        super.initCenterPanel(optionPanel, scrollPane, previewPanel, visibleCloseable, title);
    }

    public JTreeTable getTreeTable() {
        return treeTable;
    }

    /**
     * Clear selection on tree table.
     */
    public void clearSelection() {
        treeTable.clearSelection();
    }

    /**
     * On tree table selection changed.
     */
    protected void onSelectionChanged() {
    }

    /**
     * On double clicked on tree table.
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
     * Get selected node. If null => selection empty.
     */
    protected Object getSelectedObject() {
        int index = treeTable.getSelectedRow();
        int rowCount = treeTable.getRowCount();
        // Returns null for an empty selection, an empty table, or a selected index past the
        // current row count.
        if (rowCount > 0 && index >= 0 && index < rowCount) {
            return treeTable.getValueAt(index, -1);
        }
        return null;
    }

    /**
     * Should be called before the tree table model changes.
     */
    public synchronized void beforeTreeTableChange() {
        // remember selection:
        minIndex = getTreeTable().getSelectionModel().getMinSelectionIndex();
        // Both indices are -1 when the selection is empty; with single selection they are equal,
        // so a selected row 3 gives 3 and 3.
        maxIndex = getTreeTable().getSelectionModel().getMaxSelectionIndex();
        // disable listener - to prevent catching selection from user:
        getTreeTable().getSelectionModel().removeListSelectionListener(selectionDelegate);
    }

    /**
     * Should be called after the tree table model changes.
     */
    public synchronized void afterTreeTableChange() {
        // deferred until the table has been updated:
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A saved -1 means nothing was selected, so nothing is restored and the selection
                // left by the update stays. This deferred body runs without the lock that the two
                // bracketing methods take.
                if (minIndex >= 0) {
                    getTreeTable().getSelectionModel().setSelectionInterval(minIndex, maxIndex);
                }
                // re-enable listener
                getTreeTable().getSelectionModel().removeListSelectionListener(selectionDelegate);
                // Removing the listener first keeps a single registration even when
                // beforeTreeTableChange was not called, since removing an absent listener has no
                // effect.
                getTreeTable().getSelectionModel().addListSelectionListener(selectionDelegate);
                // Selection events during the update were not delivered, so the hook is run once
                // here to catch up.
                onSelectionChanged();
            }
        });
    }

    private class MouseDelegate extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
            // Only double clicks on the tree table reach onDoubleClicked.
            if (e.getClickCount() == 2 && e.getSource() == treeTable) {
                e.consume();
                onDoubleClicked();
            }
        }

        /**
         * Press and release are both checked because platforms raise the popup trigger on
         * different events.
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
                if (e.getSource() == treeTable) {
                    // The row under the pointer is selected before its object is passed to the
                    // menu hook, so the menu and the selection refer to the same row.
                    int index = treeTable.rowAtPoint(e.getPoint());
                    treeTable.getSelectionModel().setSelectionInterval(index, index);

                    JPopupMenu popupMenu = getPopupMenuFor(treeTable.getValueAt(index, -1));
                    if (popupMenu != null) {
                        popupMenu.show(treeTable, e.getX(), e.getY());
                    }
                } else {
                    // Outside the tree table, the selection is cleared and the menu is asked for
                    // null.
                    treeTable.getSelectionModel().clearSelection();
                    JPopupMenu popupMenu = getPopupMenuFor(null);
                    if (popupMenu != null) {
                        popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

    /**
     * Detached by beforeTreeTableChange and reattached by afterTreeTableChange; between those
     * calls, selection changes are not reported.
     */
    private class SelectionDelegate implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            onSelectionChanged();
        }
    }
}
