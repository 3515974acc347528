/*
 * Error dialog wrapping an AppExceptionPanel. showDialog presents the full exception with an
 * expandable stack trace, and showSimpleDialog a short message with the details panel hidden.
 */
package pl.norlato.application.base;

import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.gui.dialog.CloseDialog;

public class AppExceptionDialog extends CloseDialog{

	protected AppExceptionPanel appExceptionPanel;	
	
	/**
	 * Picks the constructor by the parent's runtime type so an enclosing Dialog or Frame owns the
	 * dialog. Any other component, null included, falls to the AppMain-only constructor.
	 */
	public static AppExceptionDialog createInstance(Component parentComponent, AppMain appMain) throws Exception{
		if(parentComponent instanceof Dialog){
			return new AppExceptionDialog((Dialog)parentComponent, appMain);
		} else if(parentComponent instanceof Frame){
			return new AppExceptionDialog((Frame) parentComponent, appMain);
		} else {
			return new AppExceptionDialog(appMain);
		}
	}
	
	
	protected AppExceptionDialog(AppMain appMain) throws Exception{
		super(appMain, "error.dialog");
		initExceptionDialog();
	}
	
	protected AppExceptionDialog(Dialog parentComponent, AppMain appMain) throws Exception{
		super(parentComponent, appMain , "error.dialog");
		initExceptionDialog();
	}

	protected AppExceptionDialog(Frame frame, AppMain appMain) throws Exception{
		super(frame, appMain , "error.dialog");
		initExceptionDialog();
	}

	protected void initExceptionDialog() throws Exception{
		
		appExceptionPanel = new AppExceptionPanel(this, getAppMain());
	
		initCloseDialog(appExceptionPanel);
		
		// Puts the close button and both detail buttons in one MaxSizeGroup so they share a size.
		new MaxSizeGroup().add(closeButton).add(appExceptionPanel.getShowDetailButton()).add(appExceptionPanel.getHideDetailButton());
		
		this.setResizable(true);
	}
	
	public void showDialog(Exception e){
		appExceptionPanel.setException(e);
		super.showDialog();
	}		
	
	public void showSimpleDialog(Exception e){
		appExceptionPanel.setSimpleException(e);
		super.showDialog();
	}		
}
