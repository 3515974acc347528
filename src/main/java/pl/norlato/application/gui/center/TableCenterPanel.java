/*
 * Puts a JTable into the shared centre layout and turns its selection, model and mouse events into
 * hooks for subclasses. Any selection change or model change runs onSelectionChanged. By default
 * that hook writes the selected row object's text to the title strip and to the application's
 * status bar, and falls back to the given title and an empty status when nothing is selected. The
 * same mouse listener covers the table, its scroll pane and any options or preview panel, and a
 * popup over the table first selects the row under the pointer.
 */
package pl.norlato.application.gui.center;

import com.cylera.swing.JTableScrollPane;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pl.norlato.application.base.AppMain;

/**
 * Ready center panel to use JTable.
 */
public class TableCenterPanel extends AbstractCenterPanel {
    /**
     * Assigned by initCenterPanel; getTable returns null before that call.
     */
    protected JTable table;
    protected JTableScrollPane scrollPane;
    protected SelectionDelegate selectionDelegate = new SelectionDelegate();
    protected MouseDelegate mouseDelegate = new MouseDelegate();

    public TableCenterPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    /**
     * The model listener is added to the table's current model only, so a model set on the table
     * later is not observed. Rows are 20 pixels high, vertical grid lines are hidden, and only one
     * row can be selected at a time.
     */
    protected void initCenterPanel(JComponent optionPanel, JTable table, JComponent previewPanel, boolean visibleCloseable, String title) {
        this.table = table;
        this.scrollPane = new JTableScrollPane(this.table);

        this.table.getSelectionModel().addListSelectionListener(selectionDelegate);
        this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getModel().addTableModelListener(selectionDelegate);
        this.table.setRowHeight(20);
        this.table.setShowVerticalLines(false);
        this.table.addMouseListener(mouseDelegate);
        this.scrollPane.addMouseListener(mouseDelegate);

        if (optionPanel != null) {
            optionPanel.addMouseListener(mouseDelegate);
        }
        if (previewPanel != null) {
            previewPanel.addMouseListener(mouseDelegate);
        }
        super.initCenterPanel(optionPanel, scrollPane, previewPanel, visibleCloseable, title);
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Clear selection on table.
     */
    public void clearSelection() {
        table.clearSelection();
    }

    /**
     * On table selection changed.
     */
    protected void onSelectionChanged() {
        // the title panel exists only when a title was given
        if (titlePanel != null) {
            titlePanel.setText(getTitleFor(getSelectedObject()));
            titlePanel.validate();
        }

        // This runs after every selection or model change, so the status text follows the table
        // even when a row's data changes without the selection moving.
        getAppMain().getAppStatusBar().setText(getTextForStatus(getSelectedObject()));
    }

    /**
     * Get text for status.
     */
    protected String getTextForStatus(Object object) {
        // Example: a selected object whose toString gives "Report" yields "Report", and no
        // selection yields an empty string.
        if (object != null) {
            return object.toString();
        }
        return "";
    }

    /**
     * Get title for specified object.
     */
    protected String getTitleFor(Object object) {
        // A subclass that overrides getTextForStatus changes the title too, because a non-null
        // object reuses that text; null restores the title passed to initCenterPanel, which may
        // itself be null.
        if (object != null) {
            return getTextForStatus(object);
        }
        return title;
    }

    /**
     * On double clicked on table.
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
     * Get selected object. If null => selection empty.
     */
    protected Object getSelectedObject() {
        int index = table.getSelectedRow();
        // The index is also checked against the current row count, so a selected index beyond the
        // rows now in the model yields null, the same as an empty selection.
        if (index >= 0 && index < table.getRowCount()) {
            // The popup handler uses the same column -1 lookup, so both see the same row object.
            return table.getValueAt(index, -1);
        }
        return null;
    }

    private class MouseDelegate extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
            // Only double clicks on the table itself reach onDoubleClicked.
            if (e.getClickCount() == 2 && e.getSource() == table) {
                e.consume();
                onDoubleClicked();
            }
        }

        /**
         * Press and release both check for the popup trigger, because platforms report it on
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
                if (e.getSource() == table) {
                    int index = table.rowAtPoint(e.getPoint());
                    // rowAtPoint is -1 below the last row; then the menu is asked for no object.
                    table.getSelectionModel().setSelectionInterval(index, index);

                    JPopupMenu popupMenu = getPopupMenuFor(index >= 0 ? table.getValueAt(index, -1) : null);
                    if (popupMenu != null) {
                        popupMenu.show(table, e.getX(), e.getY());
                    }
                } else {
                    // Outside the table, the selection is cleared, which also runs
                    // onSelectionChanged, and the menu is asked for null.
                    table.getSelectionModel().clearSelection();
                    JPopupMenu popupMenu = getPopupMenuFor(null);
                    if (popupMenu != null) {
                        popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

    /**
     * Also listens to the table model, so edits, inserts or deletes refresh the title and status
     * even when the selected index stays the same.
     */
    private class SelectionDelegate implements ListSelectionListener, TableModelListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            onSelectionChanged();
        }

        @Override
        public void tableChanged(TableModelEvent tableModelEvent) {
            onSelectionChanged();
        }
    }
}
