/*
 * Creates the instructor dialog and the panels of the instructor view. InstructorContext holds a
 * shared instance of it, so callers get their components from one replaceable point. Each method
 * returns a new instance built from the given parent and AppMain.
 */
package pl.norlato.application.gui.instructor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.instructor.filter.InstructorFilterPanel;
import pl.norlato.application.gui.instructor.instructor.InstructorDialog;
import pl.norlato.application.gui.instructor.instructor.InstructorPanel;
import pl.norlato.application.gui.instructor.instructorGroup.InstructorGroupPanel;
import pl.norlato.application.gui.instructor.instructorRoot.InstructorRootPanel;

public class InstructorPanelProducer {

    public InstructorPanelProducer() {
    }

    /**
     * Chooses the dialog's owner from the parent's type, testing Dialog first, then Frame. Any
     * other parent, including null, yields a dialog created without an owner.
     */
    public InstructorDialog createDialogInstance(Component parent, AppMain appMain) throws
            Exception {
        if (parent instanceof Dialog)
            return new InstructorDialog( (Dialog) parent, appMain);
        if (parent instanceof Frame)
            return new InstructorDialog( (Frame) parent, appMain);
        return new InstructorDialog(appMain);
    }

    public InstructorPanel createInstructorPanel(Component parent, AppMain appMain) throws
            Exception {
        return new InstructorPanel(parent, appMain);
    }

    public InstructorGroupPanel createInstructorGroupPanel(Component parent, AppMain appMain) throws
            Exception {
        return new InstructorGroupPanel(parent, appMain);
    }

    public InstructorRootPanel createInstructorRootPanel(Component parent, AppMain appMain) throws
            Exception {
        return new InstructorRootPanel(parent, appMain);
    }

    public InstructorFilterPanel createInstructorFilterPanel(Component parent, AppMain appMain) throws
            Exception {
        return new InstructorFilterPanel(parent, appMain);
    }

    public InstructorTreeTablePanel createInstructorTreeTablePanel(Component parent, AppMain appMain) throws
            Exception {
        return new InstructorTreeTablePanel(parent, appMain);
    }
}
