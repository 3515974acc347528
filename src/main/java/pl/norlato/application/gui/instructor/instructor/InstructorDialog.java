/*
 * Runs an InstructorPanel inside the list-dialog base for preview, create, create-from-copy, edit
 * and find. Each showDialogFor* method prepares an IInstructor through IInstructorDAO: it loads
 * one by id, creates one in a group, or copies one. It passes that object to the base and returns
 * resultInstructor, which is set only in okAction. In okAction, find mode returns the panel's
 * instructor. Otherwise, when the panel is enabled, okAction checks that code and name are unique,
 * asking the user to confirm duplicates, stores the instructor and saves its images if needed.
 * resetAction restarts from the instructor field.
 */
package pl.norlato.application.gui.instructor.instructor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.instructor.InstructorContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class InstructorDialog extends PENFListDialog {

    //<editor-fold defaultstate="collapsed" desc="Deklaracje">
    private IInstructor instructor;
    /**
     * This is the value returned by the showDialogFor* methods. Only okAction assigns it.
     */
    private IInstructor resultInstructor;
    private InstructorPanel instructorPanel;
    /**
     * This flag is set only by showDialogForNewFromCrd. okAction reads it to drop copied data
     * files and to always write the images.
     */
    private boolean isFromCrd = false;

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inicjalizacja">
    public static InstructorDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // The instance comes from InstructorContext.instructorPanelProducer rather than from a
        // direct constructor call.
        return InstructorContext.instructorPanelProducer.createDialogInstance(parentComponent, appMain);
    }

    public InstructorDialog(AppMain appMain) throws Exception {
        super(appMain, "instructor.dialog");
        initInstructorDialog();
    }

    public InstructorDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "instructor.dialog");
        initInstructorDialog();
    }

    public InstructorDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "instructor.dialog");
        initInstructorDialog();
    }

    /**
     * Each constructor calls this after its super call. It builds the panel with this dialog as
     * its parent and hands it to the base dialog.
     */
    protected void initInstructorDialog() throws Exception {
        instructorPanel = InstructorPanel.createInstance(this, getAppMain());
        initPENFListDialog(instructorPanel);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Metody">
    public void showDialogForPreview(IInstructor instructor) throws Exception {
        // Preview reloads the instructor by id, so it shows the stored state rather than any
        // unsaved fields of the object passed in.
        super.showDialogForPreview(((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorByID(instructor.getId()));
    }

    public IInstructor showDialogForNew() throws Exception {
        // With no group given, the new instructor is created under the root group.
        IInstructorGroup instructorGroup = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorRoot();
        return showDialogForNew(instructorGroup);
    }

    public IInstructor showDialogForNew(IInstructor instructor) {
        this.instructor = instructor;
        super.showDialogForNew(this.instructor);
        return resultInstructor;
    }

    public IInstructor showDialogForNew(IInstructorGroup instructorGroup) throws Exception {
        return showDialogForNew(((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createInstructorInstance(instructorGroup));
    }

    public IInstructor showDialogForNewFromCrd(IInstructor instructor) {
        // The source is copied so it stays unchanged, and the flag marks the later save as coming
        // from a copy.
        this.instructor = (IInstructor) instructor.createCopy();
        isFromCrd = true;
        super.showDialogForNew(this.instructor);
        return resultInstructor;
    }

    public IInstructor showDialogForEdit(IInstructor instructor) throws Exception {
        // The freshly loaded instructor is kept in the field while the panel edits a copy of it.
        // This lets resetAction discard edits by copying the field again.
        this.instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorByID(instructor.getId());
        super.showDialogForEdit(this.instructor.createCopy());
        return resultInstructor;
    }

    public IInstructor showDialogForFind() throws Exception {
        // The find template is created with a null group.
        instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createInstructorInstance(null);
        super.showDialogForFind(instructor);
        return resultInstructor;
    }

    protected void valueObjectChanged() {
        // Any change reported by the panel enables the OK action.
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        if (isForFind) {
            // Find mode stores nothing. The panel's instructor is returned as the search criteria.
            resultInstructor = getInstructor();
        } else {
            if (instructorPanel.isEnabled()) {
                IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(
                        getAppMain()).getDAO(IInstructorDAO.class);
                IInstructor instructor = getInstructor();
                // Another object holds this code when the lookup is non-empty and does not contain
                // this instructor's id. If the user declines, the method returns before dispose,
                // so the dialog stays open.
                if (instructor.getCode() != null) {
                    Collection collection = instructorDAO.getAbstractObjectsByCode(instructor.getCode());
                    if (collection != null && collection.size() > 0 &&
                            !instructorDAO.containsAbstractObject(collection, instructor.getId())) {
                        if (getAppMain().showConfirm(this, getResourceLoader().getText("code.unique.question"))) {
                        } else {
                            return;
                        }
                    }
                }

                // Sprawdzenie unikalności nazwy
                Collection collection = instructorDAO.getAbstractEntityCMByName(instructor.getName());
                // Names are checked the same way: when another entity has this name, confirming
                // continues and declining returns without saving.
                if (collection != null && collection.size() > 0 &&
                        !instructorDAO.containsAbstractEntityCM(collection, instructor.getId())) {
                    if (getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
                    } else {
                        return;
                    }
                }

                if (isFromCrd) {
                    instructor.removeAllDataFiles();
                }

                // The stored instance becomes the result, and its id is used for the image files.
                resultInstructor = instructorDAO.storeInstructor(instructor);

                // Images are written only when the images panel reports a change, or always for a
                // copy, whose files were removed above.
                if (instructorPanel.getInstructorImagesPanel().isDataFileChanged() || isFromCrd) {
                    DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultInstructor.getId(),
                            instructorPanel.getInstructorImagesPanel().getImagesDataSer());
                }
            }
        }
        // dispose is reached in find mode, when the panel is disabled, or after a save.
        dispose();
    }

    protected void resetAction() throws Exception {
        if (isForFind) {
            super.showDialogForFind(((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createInstructorInstance(null));
        } else {
            // Outside find mode, including after showDialogForNew, this reopens the dialog in edit
            // mode with a new copy of the instructor field.
            super.showDialogForEdit(instructor.createCopy());
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Properties">
    public InstructorPanel getInstructorPanel() {
        return instructorPanel;
    }

    public IInstructor getInstructor() {
        // The result is taken from the panel, which holds the object being edited, not from the
        // instructor field.
        return instructorPanel.getInstructor();
    }

    //</editor-fold>
}
