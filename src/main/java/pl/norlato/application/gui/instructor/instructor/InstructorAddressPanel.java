/*
 * An instructor address panel that adds nothing to AddressPENFPanel. It only passes on its
 * constructor arguments.
 */
package pl.norlato.application.gui.instructor.instructor;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AddressPENFPanel;

public class InstructorAddressPanel extends AddressPENFPanel {
    public InstructorAddressPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }
}
