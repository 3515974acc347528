/*
 * Shows a label, a touch combo box panel and a change button for picking an instructor group. The
 * combo is filled from the DAO's group-only root tree on construction and again after the change
 * dialog closes. Item changes in the combo are relayed as value-object events, except inside
 * setInstructorGroup, which detaches the relay around its programmatic selection. The change
 * button opens the instructor tree-table dialog, reloads the data and reselects the chosen group,
 * or else the original one, by id. It also raises an approved flag that callers can read with
 * isApproved and reset with clearApproved.
 */
package pl.norlato.application.gui.instructor.comp;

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

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.instructor.InstructorTreeTableDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class InstructorGroupChooser extends BaseValueObjectGridPanel {

    private CafeLabel instructorGroupLabel;
    private JSTouchComboBoxPanel instructorGroupComboBoxPanel;
    private InstructorGroupChangeAction instructorGroupChangeAction;
    private JSSmallIconButton instructorGroupChangeButton;
    private InstructorGroupDelegate instructorGroupDelegate = new InstructorGroupDelegate();
    private boolean isApproved = false;

    public InstructorGroupChooser(Component parentComponent, AppMain instructorGroupAppMain) throws Exception {

        super(parentComponent, instructorGroupAppMain);

        instructorGroupComboBoxPanel = new JSTouchComboBoxPanel(new InstructorGroupComboBox(getResourceLoader()), getResourceLoader());
        // Sets only the width to 150 and keeps the combo's own preferred height.
        instructorGroupComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, instructorGroupComboBoxPanel.getComboBox().getPreferredSize().height));

        instructorGroupChangeAction = new InstructorGroupChangeAction(getResourceLoader());
        instructorGroupChangeButton = new JSSmallIconButton(instructorGroupChangeAction);

        instructorGroupLabel = new CafeLabel(getResourceLoader(), "instructorGroupChooser.combo.label", instructorGroupComboBoxPanel.getComboBox());

        getConstraints().fill = GridBagConstraints.BOTH;

        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(instructorGroupLabel, 0, 3, 0, 0);

        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(instructorGroupComboBoxPanel, 0, 4, 1, 0);

        getConstraints().insets = new Insets(5, 0, 5, 5);
        addComponent(instructorGroupChangeButton, 0, 5, 0, 1);
        getConstraints().insets = new Insets(5, 5, 5, 5);
        
        // Data is loaded before the item listener is attached, so the initial fill does not fire
        // change events through the delegate.
        initData();
        
        instructorGroupComboBoxPanel.getComboBox().addItemListener(instructorGroupDelegate);
    }

    public InstructorGroupComboBox getInstructorGroupComboBox() {
        return (InstructorGroupComboBox) instructorGroupComboBoxPanel.getComboBox();
    }

    public CafeLabel getInstructorGroupLabel() {
        return instructorGroupLabel;
    }

    public JSTouchComboBoxPanel getInstructorGroupComboBoxPanel() {
        return instructorGroupComboBoxPanel;
    }

    public JSSmallIconButton getInstructorGroupChangeButton() {
        return instructorGroupChangeButton;
    }

    /**
     * Builds the combo's items from the root returned by getInstructorRootWithGroupsOnly. A
     * failure is printed and shown, not rethrown, so the constructor still completes.
     */
    public void initData() {
        try {
            IInstructorGroup instructorRoot = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorRootWithGroupsOnly();
            getInstructorGroupComboBox().initData(instructorRoot);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    public IInstructorGroup getSelectedInstructorGroup() {
        return getInstructorGroupComboBox().getSelectedInstructorGroup();
    }

    public void setInstructorGroup(IInstructorGroup instructorGroup) {
        // The relay is detached around the selection so this programmatic change does not fire
        // fireValueObjectChanged.
        getInstructorGroupComboBox().removeItemListener(instructorGroupDelegate);
        if (instructorGroup != null) {
            getInstructorGroupComboBox().setSelectedInstructorGroup(instructorGroup);
        } else {
            // A null group clears the selection through setSelectedItem(null) instead of going
            // through the group-specific setter.
            getInstructorGroupComboBox().setSelectedItem(null);
        }
        getInstructorGroupComboBox().addItemListener(instructorGroupDelegate);
    }

    public void setInstructorGroupById(long idInstructor) {
        // Unlike setInstructorGroup, this leaves the relay listener attached while the model
        // changes the selection.
        getInstructorGroupComboBox().setSelectedInstructorGroupById(idInstructor);
    }

    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        instructorGroupLabel.setEnabled(enabled);
        instructorGroupComboBoxPanel.setEnabled(enabled);
        // The button is built from this action, so it is enabled and disabled through the action
        // rather than directly.
        instructorGroupChangeAction.setEnabled(enabled);
    }

    private class InstructorGroupDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            fireValueObjectChanged();
        }
    }

    private class InstructorGroupChangeAction extends AbstractAppAction {

        public InstructorGroupChangeAction(ResourceLoader resourceLoader) throws Exception {

            super(resourceLoader, "instructorGroupChooser.change.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {

                // Captured before the dialog so it can be restored after initData reloads the
                // combo.
                IInstructorGroup originalInstructorGroup = getSelectedInstructorGroup();
                IInstructorGroup selectedInstructorGroup = InstructorTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseInstructorGroupDialog(originalInstructorGroup);
                // Reloads the items, then restores the selection by id rather than by object,
                // matching it against the freshly loaded items.
                initData();
                // Set whenever the dialog returns without an exception, even when no group was
                // chosen.
                isApproved = true;
                // Example: the dialog returns null while group G was selected before, so G is
                // reselected by its id. If both are null, the reloaded combo keeps whatever
                // selection the reload left.
                if (selectedInstructorGroup != null) {
                    setInstructorGroupById(selectedInstructorGroup.getId());
                } else if (originalInstructorGroup != null) {
                    setInstructorGroupById(originalInstructorGroup.getId());
                }

            } catch (Exception e1) {
                // Failures here are only printed; nothing is shown to the user.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Stays true after a completed change dialog until clearApproved resets it.
     */
    public boolean isApproved() {
        return isApproved;
    }

    public synchronized void clearApproved() {
        isApproved = false;
    }
}
