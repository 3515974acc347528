/*
 * Hosts an InstructorFilterPanel in a list dialog and lets the user edit an
 * InstructorAcceptFilter. showDialogForEdit keeps the caller's filter in a field, passes the
 * result of createCopy to the base dialog, and returns resultInstructorAcceptFilter. okAction sets
 * that result from the panel's filter only when the panel is enabled, and then disposes of the
 * dialog. Any change notification enables the OK action. resetAction reloads the panel with a
 * fresh filter from the producer.
 */
package pl.norlato.application.gui.instructor.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.instructor.InstructorContext;
import pl.norlato.application.model.instructor.InstructorAcceptFilter;

public class InstructorFilterDialog extends PENFListDialog {

  private InstructorAcceptFilter instructorAcceptFilter;
  private InstructorAcceptFilter resultInstructorAcceptFilter;
  private InstructorFilterPanel instructorFilterPanel;

  /**
   * Picks the owner by runtime type, so a Frame or Dialog owns the new dialog. Any other
   * component, including null (where instanceof is false), yields a dialog without an owner.
   */
  public static InstructorFilterDialog createInstance(Component parentComponent,
                                            AppMain appMain) throws Exception {

    if (parentComponent instanceof Dialog) {
      return new InstructorFilterDialog( (Dialog) parentComponent, appMain);
    } else if (parentComponent instanceof Frame) {
      return new InstructorFilterDialog( (Frame) parentComponent, appMain);
    } else {
      return new InstructorFilterDialog(appMain);
    }
  }

  protected InstructorFilterDialog(AppMain appMain) throws Exception {
    super(appMain, "instructorFilter.dialog");
    initInstructorFilterDialog();
  }

  protected InstructorFilterDialog(Frame parentComponent,
                         AppMain appMain) throws Exception {
    super(parentComponent, appMain, "instructorFilter.dialog");
    initInstructorFilterDialog();
  }

  protected InstructorFilterDialog(Dialog parentComponent,
                         AppMain appMain) throws Exception {
    super(parentComponent, appMain, "instructorFilter.dialog");
    initInstructorFilterDialog();
  }

  /**
   * Every constructor calls this after its super call; it creates the panel with this dialog as
   * its parent and hands it to the base list dialog.
   */
  protected void initInstructorFilterDialog() throws Exception {
    instructorFilterPanel = InstructorFilterPanel.createInstance(this,getAppMain());
    initPENFListDialog(instructorFilterPanel);
  }

  public InstructorAcceptFilter showDialogForEdit(InstructorAcceptFilter instructorAcceptFilter) {
    this.instructorAcceptFilter = instructorAcceptFilter;
    // The panel edits the object returned by createCopy, not the filter passed in by the caller.
    super.showDialogForEdit(instructorAcceptFilter.createCopy());
    return resultInstructorAcceptFilter;
  }

  public InstructorAcceptFilter getInstructorAcceptFilter() {
    return instructorFilterPanel.getInstructorAcceptFilter();
  }

  /**
   * Any reported change makes OK available, even when the value ends up equal to the starting one.
   */
  protected void valueObjectChanged() {
    okAction.setEnabled(true);
  }

  protected void okAction() throws Exception {
    // When the panel is disabled, the result keeps its previous value, which is null if OK has
    // never set it.
    if (instructorFilterPanel.isEnabled()) {
      resultInstructorAcceptFilter = getInstructorAcceptFilter();
    }
    dispose();
  }
  protected void resetAction() throws Exception {
    // Re-initialises the panel with a newly produced filter. The returned result changes only if
    // the user then confirms with OK.
    super.showDialogForEdit(InstructorContext.instructorAcceptFilterProducer.createInstructorAcceptFilter());
  }

}
