/*
 * Puts a JTree into the shared centre layout and exposes its selection and mouse events as three
 * hooks for subclasses, which do nothing here. The tree allows one selected node at a time, and
 * getSelectedNode turns that selection into the node object or null. One mouse listener serves the
 * tree, its scroll pane and any options or preview panel. Over the tree, the popup trigger selects
 * the node under the pointer before asking for its menu.
 */
package pl.norlato.application.gui.center;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pl.norlato.application.base.AppMain;

/**
 * Ready center panel to use JTree.
 */
public class TreeCenterPanel extends AbstractCenterPanel {
    /**
     * Assigned by initCenterPanel; the selection helpers assume that call has been made.
     */
    protected JTree tree;
    protected JScrollPane scrollPane;
    protected SelectionDelegate selectionDelegate = new SelectionDelegate();
    protected MouseDelegate mouseDelegate = new MouseDelegate();

    public TreeCenterPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    /**
     * Overloads the parent method with the tree in place of the centre component; the listeners
     * are attached before the scroll pane is passed up, and rows are fixed at 20 pixels.
     */
    protected void initCenterPanel(JComponent optionPanel, JTree tree, JComponent previewPanel, boolean visibleCloseable, String title) {
        this.tree = tree;
        this.scrollPane = new JScrollPane(this.tree);

        this.tree.getSelectionModel().addTreeSelectionListener(selectionDelegate);
        // Only one node can be selected at a time.
        this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.tree.setRowHeight(20);
        this.tree.addMouseListener(mouseDelegate);
        this.scrollPane.addMouseListener(mouseDelegate);

        if (optionPanel != null) {
            optionPanel.addMouseListener(mouseDelegate);
        }
        if (previewPanel != null) {
            previewPanel.addMouseListener(mouseDelegate);
        }
        super.initCenterPanel(optionPanel, scrollPane, previewPanel, visibleCloseable, title);
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * On tree selection changed.
     */
    protected void onSelectionChanged() {
    }

    /**
     * On double clicked on tree.
     */
    protected void onDoubleClicked() {
    }

    /**
     * Get popup menu for specified node.
     *
     * @param obj Node to retrieve popup menu.
     * @return popup menu or null.
     */
    protected JPopupMenu getPopupMenuFor(Object obj) {
        return null;
    }

    /**
     * Clear selection on tree.
     */
    public void clearSelection() {
        tree.clearSelection();
    }

    /**
     * Check if something is selected.
     */
    public boolean isSelectionEmpty() {
        return tree.isSelectionEmpty();
    }

    /**
     * Get selected node. If null => selection empty.
     */
    public Object getSelectedNode() {
        // getSelectionPath returns null when nothing is selected, so the empty case returns early.
        // Otherwise the last component of the path is the selected node itself rather than one of
        // its ancestors.
        if(isSelectionEmpty()) {
            return null;
        }
        TreePath treePath = tree.getSelectionPath();
        return treePath.getLastPathComponent();
    }

    private class MouseDelegate extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
            // Double clicks on the scroll pane or side panels are ignored; only the tree triggers
            // onDoubleClicked.
            if (e.getClickCount() == 2 && e.getSource() == tree) {
                e.consume();
                onDoubleClicked();
            }
        }

        /**
         * Both press and release are checked because platforms raise the popup trigger on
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
                if (e.getSource() == tree) {
                    // getPathForLocation returns null over empty space, and setting a null path
                    // clears the selection, so the menu is then asked for null. Any resulting
                    // selection change reaches onSelectionChanged before the menu is built.
                    tree.setSelectionPath(tree.getPathForLocation(e.getX(), e.getY()));

                    JPopupMenu popupMenu = getPopupMenuFor(getSelectedNode());
                    if (popupMenu != null) {
                        popupMenu.show(tree, e.getX(), e.getY());
                    }
                } else {
                    tree.getSelectionModel().clearSelection();
                    JPopupMenu popupMenu = getPopupMenuFor(null);
                    if (popupMenu != null) {
                        popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

    /**
     * Forwards each tree selection event to onSelectionChanged without inspecting it.
     */
    private class SelectionDelegate implements TreeSelectionListener {
        @Override
        public void valueChanged(TreeSelectionEvent e) {
            onSelectionChanged();
        }
    }
}
