/*
 * Base class for application dialogs that wrap a PENPanel and can open it for preview, edit or
 * new-object entry. initPENDialog must run before any showDialogFor method. It builds the OK,
 * Cancel, Close and Reset actions and buttons, registers the actions with the action-code manager,
 * and forwards the panel's value-object events to the valueObjectChanged hook. Each show method
 * hides the buttons its mode does not use, prepares the panel and then shows the dialog.
 * Subclasses supply okAction and resetAction and can override the hook to enable OK.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.base.INameable;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;
import pl.norlato.application.base.action.AbstractResetAction;
import pl.norlato.application.gui.dialog.AppButtonDialog;

public abstract class PENDialog extends AppButtonDialog {

	/**
	 * Connects the wrapped panel's change events to valueObjectChanged.
	 */
	protected ValueObjectDelegate valueObjectDelegate = new ValueObjectDelegate();

	protected OKAction okAction;
	protected CancelAction cancelAction;
	protected CloseAction closeAction;
	protected ResetAction resetAction;

	protected JButtonDialog okButton;
	protected JButtonDialog cancelButton;
	protected JButtonDialog closeButton;
	protected JButtonDialog resetButton;
	protected PENPanel penPanel;

	protected PENDialog( AppMain appMain, String location ) throws Exception{
		super( appMain, location );	
	}

	protected PENDialog( Dialog parentComponent, AppMain appMain, String location ) throws Exception{
		super( parentComponent, appMain, location );	
	}
	
	protected PENDialog( Frame frame, AppMain appMain, String location ) throws Exception{
		super( frame, appMain, location );	
	}
	
	public PENPanel getPENPanel() {
		return penPanel;
	}
	
	/**
	 * Stores the panel before the base class builds the dialog around it. If creating or
	 * registering the actions fails, the error is shown and setup continues.
	 */
	protected void initPENDialog( PENPanel penPanel ) {
		this.penPanel = penPanel;
		super.initAppButtonDialog(penPanel);

		try {
			 okAction = new OKAction( getResourceLoader() );
			 cancelAction = new CancelAction( getResourceLoader() );
			 closeAction = new CloseAction( getResourceLoader() );
			 resetAction = new ResetAction( getResourceLoader() );
			
			 getActionCodeManager().registerAction( okAction );
			 getActionCodeManager().registerAction( cancelAction );
			 getActionCodeManager().registerAction( closeAction );
			 getActionCodeManager().registerAction( resetAction );
		}
		catch(Exception e){
			getAppMain().showException(this,e);
		}

		okButton = new JButtonDialog( okAction );
		cancelButton = new JButtonDialog( cancelAction );
		closeButton = new JButtonDialog( closeAction );
		resetButton = new JButtonDialog( resetAction );

		// Gives the content a 5-pixel margin inside the dialog.
		penPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		penPanel.addValueObjectListener( valueObjectDelegate );
		
		// OK and Close go on the right, Cancel and Reset on the left. Close is left out of the
		// max-size group, so it keeps its own width.
		rightButtonPanel.add( okButton );		
		rightButtonPanel.add( closeButton );		
		leftButtonPanel.add( cancelButton );		
		leftButtonPanel.add( resetButton );		
		
		getMaxSizeGroup().add( okButton ).add( cancelButton ).add( resetButton );

		getRootPane().setDefaultButton( okButton );
        
		registerEscapeAction(cancelAction);
	}


	/**
	 * Only when AppMain reports that action-code barcodes are visible: puts barcode icons on
	 * Cancel and OK, with Cancel's text to the right of its icon and OK's to the left.
	 */
	protected void showActionCodesBarCode(){
		if (getAppMain().isActionCodesBarcodeVisible()) {
			cancelButton.setIcon(getResourceLoader().getIcon("cancel.action.actionCode.icon"));
			cancelButton.setHorizontalTextPosition(AbstractButton.RIGHT);
			cancelButton.setVerticalTextPosition(AbstractButton.CENTER);
			cancelButton.setMargin(new Insets(1,17,0, 17));

			
			okButton.setIcon(getResourceLoader().getIcon("ok.action.actionCode.icon"));
			okButton.setHorizontalTextPosition(AbstractButton.LEFT);
			okButton.setVerticalTextPosition(AbstractButton.CENTER);
			okButton.setMargin(new Insets(1,17,0, 17));

			// Clearing the preferred sizes lets the buttons measure themselves again with the new
			// icons. The size group is then rebuilt with only these two buttons, which drops Reset
			// from it.
			cancelButton.setPreferredSize(null);
			okButton.setPreferredSize(null);

			getMaxSizeGroup().clear().add( cancelButton ).add( okButton );
			
		}
	}
		
	/**
	 * Read-only view: only Close stays visible, and it is enabled. A name is shown in the title
	 * panel when the object is INameable.
	 */
	protected void showDialogForPreview( Object o ){
		if(o instanceof INameable){
			titlePanel.setDescription(  ((INameable)o).getName() );
		}

	    closeAction.setEnabled(true);		
		okButton.setVisible(false);
		cancelButton.setVisible(false);
		resetButton.setVisible(false);
		
		penPanel.initForPreview(o);
		showDialog();
	}


	/**
	 * OK starts disabled, and Close is hidden. The panel is loaded before valueObjectChanged runs,
	 * so a subclass hook can check the loaded data and re-enable OK.
	 */
	protected void showDialogForEdit( Object o ){
		if(o instanceof INameable){
			titlePanel.setDescription(  ((INameable)o).getName() );
		}
		okAction.setEnabled(false);		
		closeButton.setVisible(false);
		penPanel.initForEdit(o);
        
		valueObjectChanged();
		showDialog();
	}


	/**
	 * Like edit mode, but Reset is hidden too, and no title description is set.
	 */
	protected void showDialogForNew(Object o){
	    okAction.setEnabled(false);		
		closeButton.setVisible(false);
		resetButton.setVisible(false);

		penPanel.initForNew(o);

		valueObjectChanged();
		showDialog();
	}


	public JButtonDialog getOkButton() {
		return okButton;
	}
	public JButtonDialog getCancelButton() {
		return cancelButton;
	}

	public JButtonDialog getCloseButton() {
		return closeButton;
	}

	public JButtonDialog getResetButton() {
		return resetButton;
	}

    /**
     * No-op by default. It runs on every panel change and once from the edit, new and find show
     * methods, before the dialog appears.
     */
    protected void valueObjectChanged(){};

	protected void cancelAction() throws Exception { dispose(); };
	protected void closeAction() throws Exception { dispose(); };
	protected abstract void okAction() throws Exception; 
	protected abstract void resetAction() throws Exception; 


	private class ValueObjectDelegate implements ValueObjectListener {
		public void objectChanged( ValueObjectEvent event ) {
			valueObjectChanged();				
		}
	}


	/**
	 * The isEnabled check stops okAction from running when the action is called while disabled,
	 * for example from outside the button, which cannot be clicked when disabled.
	 */
	public class OKAction extends AbstractOKAction {

		public OKAction( ResourceLoader resourceLoader ) throws Exception {
			super( resourceLoader );
			setEnabled( true );
		}

		public void actionPerformed( ActionEvent actionEvent ) {
			if(isEnabled()){
				try {
					okAction();
				} catch( Exception x ) { 
					// The stack trace is printed before the error is shown. The exception is not
					// passed on.
					x.printStackTrace();
					getAppMain().showException( PENDialog.this, x );
				}
			}
		}
	}
	
	
	protected class CancelAction extends AbstractCancelAction {

		public CancelAction( ResourceLoader resourceLoader ) throws Exception {
			super( resourceLoader );
			setEnabled( true );
		}

		public void actionPerformed( ActionEvent actionEvent ) {
			try {
				cancelAction();
			} catch( Exception x ) { 
				getAppMain().showException( PENDialog.this, x );
			}
		}
	}
	
	
	protected class CloseAction extends AbstractCloseAction {

		public CloseAction( ResourceLoader resourceLoader ) throws Exception {
			super( resourceLoader );
			setEnabled( true );
		}


		public void actionPerformed( ActionEvent actionEvent ) {
			try {
				closeAction();
			} catch( Exception x ) { 
				getAppMain().showException( PENDialog.this, x );
			}
		}
	}
	
	
	protected class ResetAction extends AbstractResetAction  {

		public ResetAction( ResourceLoader resourceLoader ) throws Exception {
			super( resourceLoader );
			setEnabled( true );
		}


		public void actionPerformed( ActionEvent actionEvent ) {
			try {
				resetAction();
			} catch( Exception x ) { 
				getAppMain().showException( PENDialog.this, x );
			}
		}
	}
}
