/*
 * Wraps an InstructorChooserPanel in an OK/Cancel dialog and returns the instructor the user
 * confirms. createInstance picks the constructor that matches the parent's window type.
 * showDialogChooseInstructor seeds the panel, clears the stored result and calls showDialog. It
 * then returns whatever okAction stored by then. okAction stores a result and closes the dialog
 * only when the panel has a selection, so any other way out leaves the result null.
 */
package pl.norlato.application.gui.instructor.comp;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class InstructorChooserDialog extends OKCancelDialog {

	private IInstructor resultInstructor;
	/**
	 * The dialog itself is passed as the panel's parent component, so warnings and child dialogs
	 * raised from the panel are placed relative to this dialog.
	 */
	private InstructorChooserPanel instructorChooserPanel = new InstructorChooserPanel(this, getAppMain());
	
	/**
	 * Dispatches on the parent's runtime type. A Dialog or Frame becomes the owner. Any other
	 * component, including null (instanceof is false for null), falls back to the constructor that
	 * takes only AppMain.
	 */
	public static InstructorChooserDialog createInstance(Component parentComponent, AppMain appMain) throws Exception{
		if(parentComponent instanceof Dialog){
			return new InstructorChooserDialog((Dialog)parentComponent, appMain);
		} else if(parentComponent instanceof Frame){
			return new InstructorChooserDialog((Frame)parentComponent, appMain);
		} else {
			return new InstructorChooserDialog(appMain);
		}
	}
	
	public InstructorChooserDialog(AppMain appMain) throws Exception {
		super(appMain, "instructorChooser.dialog");
		initOKCancelDialog(instructorChooserPanel);
		instructorChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	public InstructorChooserDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "instructorChooser.dialog");
		initOKCancelDialog(instructorChooserPanel);
		instructorChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	public InstructorChooserDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "instructorChooser.dialog");
		initOKCancelDialog(instructorChooserPanel);
		instructorChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	
	public IInstructor showDialogChooseInstructor(IInstructor instructor) throws Exception{
		// A null argument leaves whatever initial instructor the panel already held, rather than
		// clearing it.
		if(instructor != null){
			instructorChooserPanel.setInitialInstructor(instructor);
		}
		// Reset on every showing so a result confirmed in an earlier showing of the same dialog is
		// not returned again.
		resultInstructor = null;
		super.showDialog();
		return resultInstructor;
	}
	
	public IInstructor getInstructor(){
		return instructorChooserPanel.getSelectedInstructor();
	}
	
	@Override
	protected void okAction() throws Exception {
		IInstructor selectedInstructor = getInstructor();
		// With nothing selected the dialog stays open and shows a warning. Only a non-null
		// selection becomes the result and disposes the dialog.
		if(selectedInstructor == null){
			getAppMain().showWarning(this, getResourceLoader().getText("instructorChooser.dialog.instructor.warning"));
           
		} else {
			resultInstructor = selectedInstructor; 
			this.dispose();
		}

	}
}
