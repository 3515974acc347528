/*
 * An instructor images panel that adds nothing to AbstractObjectImagesPanel. It only passes on its
 * constructor arguments.
 */
package pl.norlato.application.gui.instructor.instructor;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class InstructorImagesPanel extends AbstractObjectImagesPanel {
    public InstructorImagesPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }
}
