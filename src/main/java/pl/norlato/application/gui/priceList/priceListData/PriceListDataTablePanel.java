/*
 * Shows the price-list entries of one product in a single-selection table, with a side panel of
 * add, remove, edit and preview actions that can also be reached from a popup menu and by
 * double-click. Setting a product passes it to the table model, and each selection change works
 * out again which actions are enabled, based on whether the panel is enabled and whether
 * PriceListDataTableModel counts the selected entry as visible. Add and edit open a
 * PriceListDataDialog and replace the selected entry in the model with the dialog's result. Remove
 * asks for confirmation first, and each of these three model changes then fires a value-object
 * change.
 */
package pl.norlato.application.gui.priceList.priceListData;

import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.dock.JSSimpleActionPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.application.model.priceList.PriceListDataTableModel;

public class PriceListDataTablePanel extends BaseValueObjectPanel {

    private JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();
    private AddAction addAction;
    private RemoveAction removeAction;
    private EditAction editAction;
    private PreviewAction previewAction;
    private PriceListDataTableModel priceListDataTableModel;
    private PriceListDataTable priceListDataTable;
    private JTableScrollPane scrollPane;
    /**
     * Both delegates are created as fields, so they already exist when the constructor body
     * registers them on the table and scroll pane.
     */
    private SelectionDelegate selectionDelegate = new SelectionDelegate();
    private MouseDelegate mouseDelegate = new MouseDelegate();
    private PriceListDataPopupMenu priceListDataPopupMenu;

    private IAbstractProduct abstractProduct;

    public PriceListDataTablePanel(final Component parentComponent, final AppMain app) throws Exception {
        super(parentComponent, app, new BorderLayout());
        priceListDataTableModel = new PriceListDataTableModel(getAppMain());
        priceListDataTable = new PriceListDataTable(priceListDataTableModel, getAppMain());
        scrollPane = new JTableScrollPane(priceListDataTable);
        addAction = new AddAction(getResourceLoader());
        removeAction = new RemoveAction(getResourceLoader());
        editAction = new EditAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());
        actionPanel.addAction(addAction);
        actionPanel.addAction(removeAction);
        actionPanel.addAction(editAction);
        actionPanel.addAction(previewAction);
        // Must come after the four actions are built, because the menu's items wrap these same
        // action objects and would get null actions if it were built earlier.
        priceListDataPopupMenu = new PriceListDataPopupMenu();

        scrollPane.setPreferredSize(new Dimension(400, 70));
        // With single selection, getSelectedPriceListData always names at most one row, and every
        // action works on that one entry.
        priceListDataTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        priceListDataTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        priceListDataTable.addMouseListener(mouseDelegate);
        // Registering on the scroll pane as well lets a click in the empty area outside the rows
        // reach showPopup, which clears the selection in that case.
        scrollPane.addMouseListener(mouseDelegate);

        add(actionPanel, BorderLayout.WEST);
        add(scrollPane, BorderLayout.CENTER);
    }

    public PriceListDataTableModel getPriceListDataTableModel() {
        return priceListDataTableModel;
    }

    public IAbstractProduct getAbstractProduct() {
        return abstractProduct;
    }

    /**
     * Storing the product and then reloading the model means callers need only this one call to
     * switch the table to another product.
     */
    public void setAbstractProduct(final IAbstractProduct abstractProduct) {
        this.abstractProduct = abstractProduct;
        updateComponent();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        priceListDataTable.setEditable(enabled);
        enableActions();
    }

    /**
     * Errors while loading the model are printed and shown in a dialog rather than rethrown, so
     * setAbstractProduct never throws.
     */
    public void updateComponent() {
        try {
            priceListDataTableModel.setAbstractProduct(abstractProduct);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    public boolean isChanged() {
        return priceListDataTable.getPriceListDataTableModel().isChanged();
    }

    public boolean isSelectionEmpty() {
        return priceListDataTable.isSelectionEmpty();
    }

    protected IPriceListData getSelectedPriceListData() {
        return priceListDataTable.getSelectedPriceListData();
    }

    /**
     * Add is enabled only for a selected entry that is not visible, while remove and edit are
     * enabled only for a visible one. Preview ignores the panel's enabled state. For example, with
     * the panel disabled and a visible row selected, only preview is enabled, and with no
     * selection all four are disabled.
     */
    protected void enableActions() {
        addAction.setEnabled(isEnabled() && !isSelectionEmpty() && !PriceListDataTableModel.isVisiblePriceListData(getSelectedPriceListData()));
        removeAction.setEnabled(isEnabled() && !isSelectionEmpty() && PriceListDataTableModel.isVisiblePriceListData(getSelectedPriceListData()));
        editAction.setEnabled(isEnabled() && !isSelectionEmpty() && PriceListDataTableModel.isVisiblePriceListData(getSelectedPriceListData()));
        previewAction.setEnabled(!isSelectionEmpty() && PriceListDataTableModel.isVisiblePriceListData(getSelectedPriceListData()));
    }

    private class SelectionDelegate implements ListSelectionListener {

        public void valueChanged(final ListSelectionEvent e) {
            enableActions();
        }
    }

    protected class MouseDelegate extends MouseAdapter {

        @Override
        public void mousePressed(final MouseEvent e) {
            super.mousePressed(e);
            // A left double-click prefers edit and falls back to preview, so a read-only panel
            // still opens the entry. The null event is harmless because the actionPerformed
            // methods here never read it. Any other press goes to showPopup, because on some
            // platforms the popup trigger comes with the press rather than the release.
            if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
                // LEFT MOUSE KEY DOUBLE CLICK
                e.consume();
                if (editAction.isEnabled()) {
                    editAction.actionPerformed(null);
                } else if (previewAction.isEnabled()) {
                    previewAction.actionPerformed(null);
                }
            } else {
                // show popup
                showPopup(e);
            }
        }

        @Override
        public void mouseReleased(final MouseEvent e) {
            super.mouseReleased(e);
            showPopup(e);
        }

        public void showPopup(final MouseEvent e) {
            if (e.isPopupTrigger()) {
                if (e.getSource() == priceListDataTable) {
                    // Right-clicking a row selects it first, so the menu's actions, whose enabled
                    // state follows the selection, work on the clicked row.
                    int row = priceListDataTable.rowAtPoint(e.getPoint());
                    priceListDataTable.getSelectionModel().setSelectionInterval(row, row);
                    if (priceListDataPopupMenu != null) {
                        priceListDataPopupMenu.show(priceListDataTable, e.getX(), e.getY());
                    }
                } else {
                    // A popup opened outside the table rows starts with an empty selection, so the
                    // selection listener disables every menu action.
                    priceListDataTable.clearSelection();
                    if (priceListDataPopupMenu != null) {
                        priceListDataPopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

    private class AddAction extends AbstractAddAction {

        public AddAction(ResourceLoader rl) throws Exception {
            super(rl);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The selected entry is the template for the new one, and the dialog's result
                // replaces it in the model through updatePriceListData. A null result changes
                // nothing and fires no event, and errors are only printed.
                IPriceListData priceListData = getSelectedPriceListData();
                if (priceListData != null) {
                    IPriceListData newPriceListData = PriceListDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(priceListData);
                    if (newPriceListData != null) {
                        priceListDataTableModel.updatePriceListData(priceListData, newPriceListData);
                        fireValueObjectChanged();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class RemoveAction extends AbstractRemoveAction {

        public RemoveAction(ResourceLoader rl) throws Exception {
            super(rl);
        }

        public void actionPerformed(ActionEvent e) {
            IPriceListData priceListData = getSelectedPriceListData();
            if (priceListData != null) {
                // Nothing is removed and no change is fired unless the user confirms the prompt.
                if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("priceListDataTable.panel.confirm.remove"))) {
                    priceListDataTableModel.removePriceListData(priceListData);
                    fireValueObjectChanged();
                }
            }
        }
    }

    private class EditAction extends AbstractEditAction {

        public EditAction(ResourceLoader rl) throws Exception {
            super(rl);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IPriceListData priceListData = getSelectedPriceListData();
                if (priceListData != null) {
                    // Same flow as add, but the dialog opens in edit mode on the selected entry
                    // itself.
                    IPriceListData newPriceListData = PriceListDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(priceListData);
                    if (newPriceListData != null) {
                        priceListDataTableModel.updatePriceListData(priceListData, newPriceListData);
                        fireValueObjectChanged();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class PreviewAction extends AbstractPreviewAction {

        public PreviewAction(ResourceLoader rl) throws Exception {
            super(rl);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IPriceListData priceListData = getSelectedPriceListData();
                if (priceListData != null) {
                    // Preview only shows the entry, so it neither updates the model nor fires a
                    // change.
                    PriceListDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(priceListData);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    // PRIVATE CLASSES

    private class PriceListDataPopupMenu extends JPopupMenu {

        /**
         * The items share the panel's action objects, so their enabled state always matches the
         * side panel as enableActions sets it.
         */
        public PriceListDataPopupMenu() {
            add(new JMenuItem(addAction));
            add(new JMenuItem(removeAction));
            add(new JMenuItem(editAction));
            addSeparator();
            add(new JMenuItem(previewAction));
        }
    }
}
