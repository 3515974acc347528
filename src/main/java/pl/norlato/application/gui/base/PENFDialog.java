/*
 * Adds a find mode to PENDialog for dialogs whose panel is a PENFPanel. initPENFDialog passes the
 * panel to initPENDialog, and getPENFPanel casts it back. showDialogForFind prepares the panel for
 * searching and sets the isForFind flag.
 */
package pl.norlato.application.gui.base;

import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;

public abstract class PENFDialog extends PENDialog {

	protected boolean isForFind = false;
	
	public PENFDialog( AppMain appMain, String location ) throws Exception{
		super( appMain, location );	
	}
	
	public PENFDialog( Frame frame, AppMain appMain, String location ) throws Exception{
		super( frame, appMain, location );	
	}
	
	public PENFDialog( Dialog parentComponent, AppMain appMain, String location ) throws Exception{
		super( parentComponent, appMain, location );	
	}
	protected void initPENFDialog(PENFPanel penfPanel){
		super.initPENDialog(penfPanel);
	}
	
	protected PENFPanel getPENFPanel(){
		return (PENFPanel)penPanel;
	}
	
	/**
	 * The flag is set before the panel is prepared and before valueObjectChanged runs, so both can
	 * see find mode. As in edit mode, OK starts disabled, Close is hidden, and Reset stays
	 * visible.
	 */
	protected void showDialogForFind( Object o ){
		isForFind = true;
		okAction.setEnabled(false);		
		closeButton.setVisible(false);

		getPENFPanel().initForFind(o);
		
		valueObjectChanged();
		showDialog();
	}
	
	public boolean isForFind(){
		return isForFind;
	}

}
