/*
 * Shows a rater's time units and rates in a single-selection table, where the user can add,
 * remove, edit or preview one rate through the buttons on the left, a right-click menu or a double
 * click. setRater loads the rater into RateTableModel. Every edit changes the model first, then
 * copies the model's time units and rates back into the rater with setData, then calls
 * fireValueObjectChanged. Selection changes and setEnabled both rerun enableActions, so the four
 * actions follow the current row and the panel's enabled state.
 */
package pl.norlato.application.gui.rater.rate;

import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.application.gui.base.CafeOptionButton;
import pl.norlato.application.gui.base.CafeOptionPanel;
import pl.norlato.application.gui.rater.renderers.PriceRateTableRenderer;
import pl.norlato.application.gui.rater.renderers.TimeRateTableRenderer;
import pl.norlato.application.model.rater.RateTableModel;
import pl.norlato.application.model.rater.RateVO;

public class RateTablePanelOld extends BaseValueObjectPanel {
    private CafeOptionPanel optionPanel = new CafeOptionPanel();
    private AddAction addAction;
    private RemoveAction removeAction;
    private EditAction editAction;
    private PreviewAction previewAction;
    private CafeOptionButton addButton;
    private CafeOptionButton removeButton;
    private CafeOptionButton editButton;
    private CafeOptionButton previewButton;
    private RateTableModel rateTableModel;
    private JTable ratesTable;
    private JTableScrollPane scrollPane;
    private SelectionDelegate selectionDelegate = new SelectionDelegate();
    private MouseDelegate mouseDelegate = new MouseDelegate();
    private RatePopupMenu ratePopupMenu;
    private IRaterExt rater;

    public RateTablePanelOld(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, new BorderLayout());

        rateTableModel = new RateTableModel(getResourceLoader());
        ratesTable = new JTable(rateTableModel);
        scrollPane = new JTableScrollPane(ratesTable);

        // The actions must exist before the buttons and before RatePopupMenu, whose constructor
        // wraps addAction, removeAction, editAction and previewAction in menu items.
        addAction = new AddAction(getResourceLoader());
        removeAction = new RemoveAction(getResourceLoader());
        editAction = new EditAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());

        addButton = new CafeOptionButton(addAction);
        removeButton = new CafeOptionButton(removeAction);
        editButton = new CafeOptionButton(editAction);
        previewButton = new CafeOptionButton(previewAction);

        optionPanel.add(addButton);
        optionPanel.add(removeButton);
        optionPanel.add(editButton);
        optionPanel.add(previewButton);

        ratePopupMenu = new RatePopupMenu();

        scrollPane.setPreferredSize(new Dimension(150, 70));
        // Renderers are picked by the column class the model reports: Long columns get the time
        // renderer and Double columns get the price renderer.
        ratesTable.setDefaultRenderer(Long.class, new TimeRateTableRenderer(getResourceLoader()));
        ratesTable.setDefaultRenderer(Double.class, new PriceRateTableRenderer(getResourceLoader()));
        // Single selection means getSelectedRow names the one rate that the remove, edit and
        // preview actions work on.
        ratesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ratesTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        ratesTable.addMouseListener(mouseDelegate);
        // The scroll pane listens as well, so a popup can also open from it outside the table
        // rows; showPopup clears the selection in that case.
        scrollPane.addMouseListener(mouseDelegate);

        add(optionPanel, BorderLayout.WEST);
        add(scrollPane, BorderLayout.CENTER);
    }

    public IRaterExt getRater() {
        return rater;

    }

    /**
     * rater must not be null, because updateComponent reads its time units and rates at once.
     */
    public void setRater(IRaterExt rater) {
        this.rater = rater;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enableActions();
    }

    /**
     * Called by setRater. Call it again after the rater is changed outside this panel, so the
     * table shows the new values.
     */
    public void updateComponent() {
        rateTableModel.setData(rater.getTimeUnits(), rater.getRates());
    }

    public boolean isSelectionEmpty() {
        return ratesTable.getSelectionModel().isSelectionEmpty();
    }

    protected RateVO getSelectedRateVO() {
        if (isSelectionEmpty()) return null;
        // Column -1 is passed to the model. The result is used only when it is a RateVO; any other
        // value gives null, just as an empty selection does.
        Object o = ratesTable.getValueAt(ratesTable.getSelectedRow(), -1);
        if (o instanceof RateVO) return (RateVO) o;
        return null;
    }

    /**
     * Add needs only an enabled panel, and remove and edit also need a selected row. Preview needs
     * only a selected row, so a disabled panel still allows previewing.
     */
    protected void enableActions() {
        addAction.setEnabled(isEnabled());
        removeAction.setEnabled(isEnabled() && !isSelectionEmpty());
        editAction.setEnabled(isEnabled() && !isSelectionEmpty());
        previewAction.setEnabled(!isSelectionEmpty());
    }

    private class SelectionDelegate implements ListSelectionListener {
        /**
         * Runs on every selection change, including the clear done by showPopup, so buttons and
         * menu items stay in step with the selection.
         */
        public void valueChanged(ListSelectionEvent e) {
            enableActions();
        }
    }

    protected class MouseDelegate extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            // A left double click is consumed and previews the selected row instead of opening a
            // menu. Passing a null event works because PreviewAction never reads its argument.
            if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                e.consume();
                if (previewAction.isEnabled()) previewAction.actionPerformed(null);
            } else {
                // Other presses also go to showPopup, because the popup trigger can arrive on
                // press or on release, and mouseReleased covers release.
                showPopup(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            showPopup(e);
        }

        public void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                if (e.getSource() == ratesTable) {
                    // Right-clicking a row selects it first, so the menu's remove, edit and
                    // preview act on that row.
                    int row = ratesTable.rowAtPoint(e.getPoint());
                    ratesTable.getSelectionModel().setSelectionInterval(row, row);
                    if (ratePopupMenu != null) ratePopupMenu.show(ratesTable, e.getX(), e.getY());
                } else {
                    // Off the table the selection is cleared, which through SelectionDelegate
                    // disables remove, edit and preview.
                    ratesTable.clearSelection();
                    if (ratePopupMenu != null) ratePopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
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
                // A null result from the dialog adds nothing, and the model and the rater stay
                // untouched.
                RateVO rateVO = new RateDialog(getAppMain()).showDialogForNew(rateTableModel);
                if (rateVO != null) {
                    rateTableModel.addRateVO(rateVO);
                    // After each change the rater is rewritten from the model, so the model's
                    // lists are what the rater ends up holding.
                    rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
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
            RateVO rateVO = getSelectedRateVO();
            // The confirmation appears only when a rate is selected. Declining it leaves the model
            // and the rater as they were.
            if (rateVO != null && getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rateTable.panel.confirm.remove"))) {
                rateTableModel.removeRateVO(rateVO);
                rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
                fireValueObjectChanged();
            }
        }
    }

    private class EditAction extends AbstractEditAction {
        public EditAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                RateVO rateVO = getSelectedRateVO();
                if (rateVO != null) {
                    // The dialog gets both the model and the selected rate. A null result cancels;
                    // otherwise updateRateVO replaces the old rate with the returned one.
                    RateVO newRateVO = new RateDialog(getAppMain()).showDialogForEdit(rateTableModel, rateVO);
                    if (newRateVO != null) {
                        rateTableModel.updateRateVO(rateVO, newRateVO);
                        rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
                        fireValueObjectChanged();
                    }
                }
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
                RateVO rateVO = getSelectedRateVO();
                // Preview only displays the rate, so nothing is written back and no change is
                // fired.
                if (rateVO != null) new RateDialog(getAppMain()).showDialogForPreview(rateVO);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each menu item wraps one of the panel's actions, so enabling or disabling an action changes
     * its menu item too.
     */
    private class RatePopupMenu extends JPopupMenu {
        public RatePopupMenu() {
            add(new JMenuItem(addAction));
            add(new JMenuItem(removeAction));
            add(new JMenuItem(editAction));
            addSeparator();
            add(new JMenuItem(previewAction));
        }
    }
}
