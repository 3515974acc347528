/*
 * Lists the change raters of one price list and offers add, remove, edit and preview through a
 * side action panel and a right-click popup that share the same action objects. setPriceList
 * stores the list and loads it into the table model. Add and remove change the list itself, reload
 * the model and fire a value-object change. Selection changes and setEnabled both run
 * enableActions, keeping the action states in line with the selection and the enabled flag.
 * Double-clicking a row triggers preview.
 */
package pl.norlato.application.gui.priceList.changeRater;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.dock.JSSimpleActionPanel;
import com.cylera.swing2.table.JSTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.application.model.priceList.changeRater.PriceListChangeRaterTableModel;

public class PriceListChangeRaterTablePanel extends BaseValueObjectPanel {

    private JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();
    private AddAction addAction;
    private RemoveAction removeAction;
    private EditAction editAction;
    private PreviewAction previewAction;
    private PriceListChangeRaterTableModel changeRaterTableModel;
    private PriceListChangeRaterTable changeRaterTable;
    private JSScrollPane scrollPane;
    private SelectionDelegate selectionDelegate = new SelectionDelegate();
    private MouseDelegate mouseDelegate = new MouseDelegate();
    private ChangeRaterPopupMenu changeRaterPopupMenu;
    /**
     * The list shown in the table; the add and remove actions mutate it directly.
     */
    private IPriceList priceList;

    public PriceListChangeRaterTablePanel(Component parentComponent, AppMain appMain) throws java.lang.Exception {
        super(parentComponent, appMain, new BorderLayout());

        changeRaterTableModel = new PriceListChangeRaterTableModel(getAppMain());
        changeRaterTable = new PriceListChangeRaterTable(changeRaterTableModel, getAppMain());
        scrollPane = new JSScrollPane(changeRaterTable);
        addAction = new AddAction(getResourceLoader());
        removeAction = new RemoveAction(getResourceLoader());
        editAction = new EditAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());
        actionPanel.addAction(addAction);
        actionPanel.addAction(removeAction);
        actionPanel.addAction(editAction);
        actionPanel.addAction(previewAction);
        // Built after the four actions exist, because its menu items are created from them.
        changeRaterPopupMenu = new ChangeRaterPopupMenu();

        scrollPane.setPreferredSize(new Dimension(250, 70));
        // Single selection lets getSelectedRow identify the one row the actions work on.
        changeRaterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        changeRaterTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        changeRaterTable.addMouseListener(mouseDelegate);
        // The scroll pane gets the same handler, so a popup over its area clears the selection
        // first.
        scrollPane.addMouseListener(mouseDelegate);

        add(actionPanel, BorderLayout.WEST);
        add(scrollPane, BorderLayout.CENTER);
    }

    public IPriceList getPriceList() {

        return priceList;
    }

    public void setPriceList(IPriceList priceList) {
        this.priceList = priceList;

        updateComponent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Runs after super so that isEnabled already returns the new state.
        enableActions();
    }

    public void updateComponent() {
        // The model is reloaded from the list as a whole; add and remove use the same call to
        // refresh the rows.
        changeRaterTableModel.setPriceList(priceList);
    }

    public boolean isSelectionEmpty() {

        return changeRaterTable.getSelectionModel().isSelectionEmpty();
    }

    /**
     * Returns null when no row is selected or when the row object is not a change rater.
     */
    protected IPriceListChangeRater getSelectedChangeRater() {
        if (isSelectionEmpty()) {
            return null;
        }

        // special column index under which the model returns the row object
        Object o = changeRaterTable.getValueAt(changeRaterTable.getSelectedRow(), JSTableModel.NODE_COLUMN);

        if (o instanceof IPriceListChangeRater) {
            return (IPriceListChangeRater) o;

        }

        return null;
    }

    /**
     * Add needs only an enabled panel, remove and edit also need a selection, and preview needs
     * only a selection. For example, a disabled panel with a row selected leaves just preview
     * active.
     */
    protected void enableActions() {
        addAction.setEnabled(isEnabled());
        removeAction.setEnabled(isEnabled() && !isSelectionEmpty());
        editAction.setEnabled(isEnabled() && !isSelectionEmpty());
        previewAction.setEnabled(!isSelectionEmpty());
    }

    private class SelectionDelegate implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {

            enableActions();
        }
    }

    protected class MouseDelegate extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);

            // A left double-click is consumed and runs preview directly; it is skipped when
            // preview is disabled.
            if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                e.consume();

                if (previewAction.isEnabled()) {
                    previewAction.actionPerformed(null);
                }
            } else {
                // Popup triggers arrive on press on some platforms and on release on others, so
                // both handlers check for them.
                this.showPopup(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            this.showPopup(e);
        }

        public void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                if (e.getSource() == changeRaterTable) {
                    int row = changeRaterTable.rowAtPoint(e.getPoint());

                    // Selecting the row under the pointer first makes the popup's actions apply to
                    // that row. The selection listener updates the action states before the menu
                    // shows.
                    changeRaterTable.getSelectionModel().setSelectionInterval(row, row);

                    if (changeRaterPopupMenu != null) {
                        changeRaterPopupMenu.show(changeRaterTable, e.getX(), e.getY());
                    }
                } else {
                    // Outside the table the selection is cleared, leaving add as the only action
                    // that can be enabled.
                    changeRaterTable.clearSelection();

                    if (changeRaterPopupMenu != null) {
                        changeRaterPopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

    private class AddAction extends AbstractAddAction {

        public AddAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The parent component must be a Dialog; otherwise the cast throws and the
                // exception is printed below. A null result means the dialog closed without
                // storing a result.
                IPriceListChangeRater changeRater = new PriceListChangeRaterDialog((Dialog) getParentComponent(), getAppMain()).showDialogForNew(getPriceList());

                if (changeRater != null) {
                    // The new rater is added to the list, then the model is reloaded and listeners
                    // are notified.
                    priceList.addRaterChange(changeRater);
                    changeRaterTableModel.setPriceList(priceList);
                    fireValueObjectChanged();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private class RemoveAction extends AbstractRemoveAction {

        public RemoveAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            IPriceListChangeRater changeRater = getSelectedChangeRater();

            if (changeRater != null) {
                // Removal happens only after the user confirms it.
                if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rateTable.panel.confirm.remove"))) {
                    priceList.removeRaterChange(changeRater);
                    changeRaterTableModel.setPriceList(priceList);
                    fireValueObjectChanged();
                }
            }
        }
    }

    private class EditAction extends AbstractEditAction {

        public EditAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                getSelectedChangeRater();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private class PreviewAction extends AbstractPreviewAction {

        public PreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                getSelectedChangeRater();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Menu items wrap the shared actions, so their enabled state matches the side panel.
     */
    private class ChangeRaterPopupMenu extends JPopupMenu {

        public ChangeRaterPopupMenu() {
            this.add(new JMenuItem(addAction));
            this.add(new JMenuItem(removeAction));
            this.add(new JMenuItem(editAction));
            this.addSeparator();
            this.add(new JMenuItem(previewAction));
        }
    }
}
