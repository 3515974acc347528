/*
 * Lets the user pick one record from a combo box filled from the DAO, with buttons to edit the
 * selected record, add a new one, or choose one from a table dialog. Every change the user makes
 * in the combo box goes through the item listener RodzajDelegate, which calls
 * fireValueObjectChanged. Changes made in code through setRodzaj skip that call. The three actions
 * share one pattern: open a dialog, reload the list with initData, set isApproved, then select a
 * record by id. isApproved stays true until a caller resets it with clearApproved.
 */
package pl.norlato.rew.gui.rodzaj.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IRodzajDAO;
import pl.norlato.rew.gui.rodzaj.RodzajDialog;
import pl.norlato.rew.gui.rodzaj.RodzajTableDialog;

/**
 * The label, combo panel and three buttons are kept as fields with getters, so RodzajFilterPanel
 * can place them in its own grid instead of using this panel.
 */
public class RodzajChooser extends BaseValueObjectGridPanel {

    private CafeLabel rodzajLabel;
    private JSTouchComboBoxPanel rodzajComboBoxPanel;

    private RodzajEditAction rodzajEditAction;
    private JSSmallIconButton rodzajEditButton;

    private RodzajAddAction rodzajAddAction;
    private JSSmallIconButton rodzajAddButton;

    private RodzajChangeAction rodzajChangeAction;
    private JSSmallIconButton rodzajChangeButton;

    private RodzajDelegate rodzajDelegate = new RodzajDelegate();
    /**
     * Set to true after any of the three dialogs closes, even when it returns null, and set back
     * to false only by clearApproved.
     */
    private boolean isApproved = false;

    public RodzajChooser(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        rodzajComboBoxPanel = new JSTouchComboBoxPanel(new RodzajComboBox(getResourceLoader()), getResourceLoader());
        // Fixes the combo box's preferred width at 150 pixels and keeps the height the component
        // computes itself.
        rodzajComboBoxPanel.getComboBox().setPreferredSize(
                new Dimension(150, rodzajComboBoxPanel.getComboBox().getPreferredSize().height));
        rodzajEditAction = new RodzajEditAction(getResourceLoader());
        rodzajEditButton = new JSSmallIconButton(rodzajEditAction);
        rodzajAddAction = new RodzajAddAction(getResourceLoader());
        rodzajAddButton = new JSSmallIconButton(rodzajAddAction);
        rodzajChangeAction = new RodzajChangeAction(getResourceLoader());
        rodzajChangeButton = new JSSmallIconButton(rodzajChangeAction);
        rodzajLabel = new CafeLabel(getResourceLoader(), "rodzajChooser.rodzaj.label", rodzajChangeButton);

        // Layout
        getConstraints().fill = GridBagConstraints.BOTH;

        // Rodzaj
        getConstraints().insets = new Insets(5, 5, 5, 0);
        // Columns 3 to 7 are the same ones RodzajFilterPanel uses for these components, which
        // leaves columns 0 to 2 free for its check box.
        addComponent(rodzajLabel, 0, 3, 0.0, 0.0);
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(rodzajComboBoxPanel, 0, 4, 1.0, 0.0);
        getConstraints().insets = new Insets(5, 0, 5, 0);
        addComponent(rodzajEditButton, 0, 5, 0.0, 1.0);
        addComponent(rodzajAddButton, 0, 6, 0.0, 1.0);
        getConstraints().insets = new Insets(5, 0, 5, 5);
        addComponent(rodzajChangeButton, 0, 7, 0.0, 1.0);

        // Resets the insets to an even 5 on every side for any component a subclass adds later.
        getConstraints().insets = new Insets(5, 5, 5, 5);

        // Data
        initData();

        // Listeners
        rodzajComboBoxPanel.getComboBox().addItemListener(rodzajDelegate);
    }

    public RodzajComboBox getRodzajComboBox() {
        return (RodzajComboBox) rodzajComboBoxPanel.getComboBox();
    }

    public CafeLabel getRodzajLabel() {
        return rodzajLabel;
    }

    public JSTouchComboBoxPanel getRodzajComboBoxPanel() {
        return rodzajComboBoxPanel;
    }

    public JSSmallIconButton getRodzajChangeButton() {
        return rodzajChangeButton;
    }

    public JSSmallIconButton getRodzajEditButton() {
        return rodzajEditButton;
    }

    public JSSmallIconButton getRodzajAddButton() {
        return rodzajAddButton;
    }

    /**
     * Replaces the combo box contents with every record the DAO returns. A DAO or model failure is
     * printed and shown to the user through AppMain, not thrown, so callers cannot tell the load
     * failed.
     */
    public void initData() {
        try {
            IRodzajDAO rodzajDAO = (IRodzajDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class);
            Collection rodzajCollection = rodzajDAO.getAllRodzaj();
            getRodzajComboBox().initData(rodzajCollection);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    public IRodzaj getSelectedRodzaj() {
        return getRodzajComboBox().getSelectedRodzaj();
    }

    /**
     * Removes the item listener around the change so that selecting a record in code does not call
     * fireValueObjectChanged. A null rodzaj clears the selection, because the combo box's
     * setSelectedRodzaj reads getId and needs a non-null value.
     */
    public void setRodzaj(IRodzaj rodzaj) {
        getRodzajComboBox().removeItemListener(rodzajDelegate);
        if (rodzaj != null) {
            getRodzajComboBox().setSelectedRodzaj(rodzaj);
        } else {
            getRodzajComboBox().setSelectedItem(null);
        }
        getRodzajComboBox().addItemListener(rodzajDelegate);
    }

    /**
     * Does not remove the item listener, unlike setRodzaj, so any item event the model raises
     * reaches rodzajDelegate.
     */
    public void setRodzajById(long id) {
        getRodzajComboBox().setSelectedRodzajById(id);
    }

    /**
     * Besides the panel and the combo panel, it enables or disables the three actions, not the
     * buttons built from them.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        rodzajComboBoxPanel.setEnabled(enabled);
        rodzajEditAction.setEnabled(enabled);
        rodzajAddAction.setEnabled(enabled);
        rodzajChangeAction.setEnabled(enabled);
    }

    // Getters/Setters
    public boolean isApproved() {
        return isApproved;
    }

    public synchronized void clearApproved() {
        isApproved = false;
    }

    // ItemListener
    private class RodzajDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            fireValueObjectChanged();
        }
    }

    // Actions
    // Edit
    private class RodzajEditAction extends AbstractAppAction {
        public RodzajEditAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "rodzajChooser.edit.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IRodzaj selectedRodzaj = getSelectedRodzaj();
                if (selectedRodzaj != null) {
                    // The dialog gets the current selection, and initData runs after it closes so
                    // that an edited name shows up in the list.
                    IRodzaj rodzaj = RodzajDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(selectedRodzaj);
                    initData();
                    isApproved = true;
                    if (rodzaj != null) {
                        // Selects by id after the reload, preferring the record the dialog
                        // returned. For example, if record 7 is edited and the dialog returns it,
                        // id 7 is selected again.
                        setRodzajById(rodzaj.getId());
                    } else if (selectedRodzaj != null) {
                        setRodzajById(selectedRodzaj.getId());
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // Add
    private class RodzajAddAction extends AbstractAppAction {
        public RodzajAddAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "rodzajChooser.add.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IRodzaj selectedRodzaj = getSelectedRodzaj();
                // The current selection is saved before the dialog opens. If the user cancels and
                // the dialog returns null, the previous record is selected again after initData
                // reloads the list.
                IRodzaj rodzaj = RodzajDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                initData();
                isApproved = true;
                if (rodzaj != null) {
                    setRodzajById(rodzaj.getId());
                } else if (selectedRodzaj != null) {
                    setRodzajById(selectedRodzaj.getId());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // Change
    private class RodzajChangeAction extends AbstractAppAction {
        public RodzajChangeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "rodzajChooser.change.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IRodzaj selectedRodzaj = getSelectedRodzaj();
                // The table dialog is given the current selection. Its result, or the old
                // selection if that is null, is selected again by id after the list reloads.
                IRodzaj rodzaj = RodzajTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseRodzajDialog(selectedRodzaj);
                initData();
                isApproved = true;
                if (rodzaj != null) {
                    setRodzajById(rodzaj.getId());
                } else if (selectedRodzaj != null) {
                    setRodzajById(selectedRodzaj.getId());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
