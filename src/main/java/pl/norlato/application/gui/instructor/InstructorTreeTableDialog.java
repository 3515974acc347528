/*
 * Shows the instructor tree table either for browsing or for picking one instructor or one
 * instructor group. The static factory chooses a constructor by the parent's window type, and
 * every constructor builds the shared panel through the instructor panel producer. A choose method
 * stores the value to preselect, sets the panel's data type and then calls the base class's choose
 * dialog. The object that dialog returns is narrowed to the expected type. Once the dialog is
 * first shown, a deferred task looks up the stored instructor or group in the tree.
 */
package pl.norlato.application.gui.instructor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;

public class InstructorTreeTableDialog extends PreviewBigDialog {
    /**
     * Value to locate in the tree once the dialog is first shown. showChooseInstructorDialog sets
     * it before the dialog opens; null means nothing is looked up.
     */
    private IInstructor               initialSelectedInstructor                       = null;
    private IInstructorGroup          initialSelectedInstructorGroup                  = null;
    private InstructorTreeTablePanel  instructorTreeTablePanel;

    /**
     * A Dialog or Frame parent goes to the matching super constructor. Any other component, and
     * null (for which instanceof is false), falls back to the constructor that takes only appMain.
     */
    public static InstructorTreeTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new InstructorTreeTableDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new InstructorTreeTableDialog((Frame) parentComponent, appMain);
        } else {
            return new InstructorTreeTableDialog(appMain);
        }
    }

    protected InstructorTreeTableDialog(AppMain appMain) throws Exception {
        super(appMain, "instructorTreeTable.dialog");
        initInstructorTreeTablePanel();
    }

    protected InstructorTreeTableDialog(Frame parentFrame, AppMain appMain) throws Exception {
        super(parentFrame, appMain, "instructorTreeTable.dialog");
        initInstructorTreeTablePanel();
    }

    protected InstructorTreeTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "instructorTreeTable.dialog");
        initInstructorTreeTablePanel();
    }

    /**
     * Every constructor calls this after its super constructor, so the panel exists before any
     * show method uses it.
     */
    protected void initInstructorTreeTablePanel() throws Exception{
        instructorTreeTablePanel = InstructorContext.instructorPanelProducer.createInstructorTreeTablePanel(this, getAppMain());
    }

    @Override
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();

        // The lookup is queued with invokeLater, so it runs on the event dispatch thread after
        // events already pending. If both an instructor and a group were stored, both lookups run.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (initialSelectedInstructor != null) {
                    instructorTreeTablePanel.getInstructorTreeTable().findInstructor(initialSelectedInstructor);
                }
                if (initialSelectedInstructorGroup != null) {
                    instructorTreeTablePanel.getInstructorTreeTable().findInstructorGroup(initialSelectedInstructorGroup);
                }
            }
        });
    }

    public void showPreviewDialog() throws Exception {
        initPreviewDialog(instructorTreeTablePanel);
        // data type: 0 - preview, 1 - choose instructor, 2 - choose instructor group
        instructorTreeTablePanel.initDataType(InstructorTreeTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    /**
     * The preselection must be stored before showChooseDialog, because afterFirstShown reads it. A
     * null result, or any object that is not an IInstructor, makes this method return null.
     */
    public IInstructor showChooseInstructorDialog(IInstructor selectedInstructor) throws Exception {
        initialSelectedInstructor = selectedInstructor;
        initChooseDialog(instructorTreeTablePanel);
        instructorTreeTablePanel.initDataType(InstructorTreeTableModel.TYPE_CHOOSE_INSTRUCTOR);
        Object obj = super.showChooseDialog();
        if (obj instanceof IInstructor){
            return (IInstructor)obj;
        }
        return null;
    }

    /**
     * Same sequence as for an instructor. Only an IInstructorGroup result is returned; anything
     * else gives null.
     */
    public IInstructorGroup showChooseInstructorGroupDialog(IInstructorGroup selectedInstructorGroup) throws Exception {
        initialSelectedInstructorGroup = selectedInstructorGroup;
        initChooseDialog(instructorTreeTablePanel);
        instructorTreeTablePanel.initDataType(InstructorTreeTableModel.TYPE_CHOOSE_INSTRUCTOR_GROUP);
        Object obj = super.showChooseDialog();
        if (obj instanceof IInstructorGroup){
            return (IInstructorGroup)obj;
        }
        return null;
    }

}
