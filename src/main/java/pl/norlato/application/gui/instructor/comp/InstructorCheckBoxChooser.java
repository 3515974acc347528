/*
 * Lets the user either pick a specific instructor or group through an embedded InstructorChooser,
 * or tick an "all" check box that stands for no restriction. The instructor and group fields hold
 * the current value. Setters write these fields and call updateComponent, which mirrors them into
 * the check box and the chooser while the delegates are detached. User actions flow the other way:
 * the check box and chooser delegates copy the chooser's selection into the fields, or clear them,
 * and then fire a value-changed event to this panel's listeners.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class InstructorCheckBoxChooser extends BaseValueObjectGridPanel {
    private CafeCheckBox      allCheckBox;
    private InstructorChooser instructorChooser;
    private AllDelegate     allDelegate      = new AllDelegate();
    private InstructorDelegate instructorDelegate = new InstructorDelegate();
    /**
     * Current selection. When both fields are null, the value means "all", and updateComponent
     * shows it as a ticked check box.
     */
    private IInstructor        instructor;
    private IInstructorGroup   instructorGroup;

    /**
     * @param allCheckBoxLocation key or null
     */
    public InstructorCheckBoxChooser(Component parentComponent, AppMain appMain, String allCheckBoxLocation)
                                                                                               throws Exception {
        super(parentComponent, appMain);

        // A null location falls back to the default resource key for the check box text.
        if (allCheckBoxLocation == null) {
            allCheckBoxLocation = "instructorChooser.panel.instructorNotSelected.radioButton";
        }
        allCheckBox = new CafeCheckBox(getResourceLoader(), allCheckBoxLocation, true);
        instructorChooser = new InstructorChooser(getParentComponent(), appMain);
        // The width is fixed at 500, while the chooser keeps its own preferred height.
        instructorChooser.setPreferredSize(new Dimension(500, instructorChooser.getPreferredSize().height));

        addComponent(allCheckBox, 0, 0, 1, 0);

        // The constraints object is shared, so these insets also apply to every component added
        // after this point.
        getConstraints().insets = new Insets(0, 5, 5, 0);
        addComponent(instructorChooser, 2, 0, 1, 0);
        // Both fields are still null here, so the panel starts with the check box ticked, the
        // chooser cleared and disabled, and both delegates attached.
        updateComponent();
    }

    public InstructorChooser getInstructorChooser() {
        return instructorChooser;
    }

    public boolean isAllSelected() {
        return allCheckBox.isSelected();
    }

    public IInstructor getInstructor() {
        return instructor;
    }

    public IInstructorGroup getInstructorGroup() {
        // Returns null while "all" is ticked, whatever the field holds; getInstructor, by
        // contrast, returns its field directly.
        if (!isAllSelected()) {
            return instructorGroup;
        }
        return null;
    }

    public void setInstructor(IInstructor instructor) {
        this.instructor = instructor;
        updateComponent();
    }

    public void setInstructorGroup(IInstructorGroup instructorGroup) {
        this.instructorGroup = instructorGroup;
        updateComponent();
    }

    public void setInstructorAndInstructorGroup(IInstructor instructor, IInstructorGroup instructorGroup) {
        this.instructor = instructor;
        this.instructorGroup = instructorGroup;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        allCheckBox.setEnabled(enabled);
        // The chooser is enabled only when the panel is enabled and "all" is not ticked.
        instructorChooser.setEnabled(enabled && !allCheckBox.isSelected());
    }

    public void updateComponent() {
        // The delegates are detached first, so the programmatic changes below neither rewrite the
        // fields nor fire value events. They are attached again at the end.
        allCheckBox.removeItemListener(allDelegate);
        instructorChooser.removeValueObjectListener(instructorDelegate);
        allCheckBox.setSelected(instructor == null && instructorGroup == null);
        instructorChooser.setEnabled(!allCheckBox.isSelected() && isEnabled());
        // An instructor takes precedence over a group. With neither set, the chooser's selection
        // is cleared.
        if (instructor != null) {
            instructorChooser.setInstructor(instructor);
        } else if (instructorGroup != null) {
            instructorChooser.setInstructorGroup(instructorGroup);
        } else {
            instructorChooser.setInstructor(null);
        }
        instructorChooser.addValueObjectListener(instructorDelegate);
        allCheckBox.addItemListener(allDelegate);
    }

    private class AllDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            // Unticking adopts whatever the chooser currently shows as the new value, while
            // ticking clears both fields. Either way a value-changed event follows.
            instructorChooser.setEnabled(!allCheckBox.isSelected());
            if (!allCheckBox.isSelected()) {
                instructor = instructorChooser.getSelectedInstructor();
                instructorGroup = instructorChooser.getSelectedInstructorGroup();
            } else {
                instructor = null;
                instructorGroup = null;
            }
            fireValueObjectChanged();
        }
    }

    private class InstructorDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent e) {
            // Any change in the chooser copies both its instructor and its group selection, so the
            // fields always match the chooser after a user edit.
            instructor = instructorChooser.getSelectedInstructor();
            instructorGroup = instructorChooser.getSelectedInstructorGroup();
            fireValueObjectChanged();
        }
    }
}
