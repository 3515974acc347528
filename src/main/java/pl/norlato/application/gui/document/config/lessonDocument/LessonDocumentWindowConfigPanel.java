/*
 * Holds the lesson-specific window config object for the settings dialog, built on the
 * printable-and-facturable window panel.
 */
package pl.norlato.application.gui.document.config.lessonDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.school.ILessonDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.PrintableAndFacturableDocumentWindowConfigPanel;

public class LessonDocumentWindowConfigPanel extends PrintableAndFacturableDocumentWindowConfigPanel{

    private ILessonDocumentWindowConfigData documentWindowConfigData;
    public LessonDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

    public void initForEdit(Object object) {
        // The cast throws ClassCastException unless the object implements
        // ILessonDocumentWindowConfigData; null passes the cast. The field is set before the base
        // initForEdit runs.
        setDocumentWindowConfigData((ILessonDocumentWindowConfigData) object);
        super.initForEdit(object);
    }

    /**
     * The dialog returns this as IDocumentWindowConfigData when saving, which compiles only
     * because ILessonDocumentWindowConfigData is a subtype of it.
     */
    public ILessonDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentWindowConfigData;
    }

    public void setDocumentWindowConfigData(ILessonDocumentWindowConfigData object) {
        this.documentWindowConfigData = object;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void updateComponent() {}
}
