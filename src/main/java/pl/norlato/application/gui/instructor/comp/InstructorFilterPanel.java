/*
 * Puts an InstructorChooser's label, combo panel and edit, add and change buttons in one row,
 * optionally gated by a check box so the filter can be switched off. When activable, the check box
 * is shown in place of the chooser's label. The check box state then decides whether the chooser
 * is enabled and whether the selection getters return anything. When not activable, the filter is
 * always active. Check box toggles and chooser changes both reach this panel's listeners through
 * fireValueObjectChanged.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class InstructorFilterPanel extends BaseValueObjectGridPanel {

    protected CafeCheckBox activeCheckBox;
    protected InstructorChooser instructorChooser;
    protected boolean activable;

    protected class ActiveDelegate implements ItemListener {

        /**
         * Enabled state is updated before notifying, so listeners already see the chooser enabled
         * or disabled.
         */
        public void itemStateChanged(ItemEvent e) {
            updateEnable();
            fireValueObjectChanged();
        }
    }

    protected class InstructorDelegate extends JSCommonAdapter implements ValueObjectListener {

        /**
         * Exceptions thrown by this panel's listeners are printed and shown to the user, not
         * propagated back to the chooser that fired the event.
         */
        public void valueChanged(Object event) {
            try {
                fireValueObjectChanged();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        /**
         * The ValueObjectListener route funnels into the same guarded handling as valueChanged.
         */
        public void objectChanged(ValueObjectEvent e) {
            valueChanged(e);
        }
    }

    public InstructorFilterPanel(Component parentComponent, AppMain appMain, boolean setActivable) throws Exception {
        super(parentComponent, appMain);

        activeCheckBox = new CafeCheckBox(getResourceLoader(), "instructorChooser.filter.checkBox", !setActivable);
        instructorChooser = new InstructorChooser(getParentComponent(), getAppMain());

        activeCheckBox.addItemListener(new ActiveDelegate());
        // Only the chooser's value-object events are relayed; its label and buttons are placed
        // directly in this panel's grid.
        instructorChooser.addValueObjectListener(new InstructorDelegate());

        getConstraints().insets = new Insets(0, 0, 0, 0);

        addComponent(activeCheckBox, 0, 0, 0, 0);

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(instructorChooser.getInstructorLabel(), 0, 3, 0, 0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(instructorChooser.getInstructorComboBoxPanel(), 0, 4, 1, 0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(instructorChooser.getInstructorEditButton(), 0, 5, 0, 1);
        addComponent(instructorChooser.getInstructorAddButton(), 0, 6, 0, 1);
        getConstraints().insets = new Insets(0, 0, 0, 5);
        addComponent(instructorChooser.getInstructorChangeButton(), 0, 7, 0, 1);
        getConstraints().insets = new Insets(0, 5, 0, 5);

        // Fixes the preferred width of the combo panel at 300, reusing whatever height it reports
        // at this point.
        instructorChooser.getInstructorComboBoxPanel().setPreferredSize(new Dimension(300,
                instructorChooser.getInstructorComboBoxPanel().getHeight()));

        // Called last, once every part exists, so the constructor flag sets visibility, enabled
        // state and a first change event.
        setActivable(setActivable);
    }

    public boolean isActive() {
        // Not activable means always active. Otherwise the result follows the check box: activable
        // with the box unticked gives false, so the getters below return null.
        return !isActivable() || getActiveCheckBox().isSelected();
    }

    public void setActivable(boolean setActivable) {
        activable = setActivable;
        activeCheckBox.setVisible(activable);
        instructorChooser.getInstructorLabel().setVisible(!activable);
        // Runs before the event so listeners observe the new enabled state.
        updateEnable();
        fireValueObjectChanged();
    }

    public boolean isActivable() {
        return activable;
    }

    public CafeCheckBox getActiveCheckBox() {
        return activeCheckBox;
    }

    public InstructorChooser getInstructorChooser() {
        return instructorChooser;
    }

    public IInstructor getSelectedInstructor() {
        // An inactive filter yields null even if the chooser still holds a selection.
        if (isActive()) {
            return getInstructorChooser().getSelectedInstructor();
        } else {
            return null;
        }
    }

    public IInstructorGroup getSelectedInstructorGroup() {
        if (isActive()) {
            return getInstructorChooser().getSelectedInstructorGroup();
        } else {
            return null;
        }
    }

    public void setSelectedInstructor(IInstructor instructor) {
        getInstructorChooser().setInstructor(instructor);
        // Ticking the box makes the new value count when the panel is activable. When not
        // activable, isActive ignores the box anyway.
        activeCheckBox.setSelected(true);
    }

    public void setSelectedInstructorGroup(IInstructorGroup group) {
        getInstructorChooser().setInstructorGroup(group);
        activeCheckBox.setSelected(true);
    }

    /**
     * Updates enabled state.
     */
    protected void updateEnable() {
        // Enabled exactly when the filter is active.
        instructorChooser.setEnabled(isActive());
    }
}
