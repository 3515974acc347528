/*
 * Opens the lesson document configuration dialog, after checking the
 * "action.config.documentNumber.lessonDocument" permission.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.lessonDocument.LessonDocumentConfigDialog;

public class LessonDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public LessonDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.lessonDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.lessonDocument"))
                return;
            // Uses its own dialog class instead of DocumentNumberConfigDialog and hands it no
            // config, so no number DAO lookup happens here. Exceptions from creating or showing
            // the dialog are printed and then shown.
            LessonDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
