/*
 * Yes/no dialog asking whether to close the application, with an optional backup checkbox.
 * showConfirmDialog shows it and returns result, which yesAction sets to true. yesAction stores
 * the checkbox choice in AppMain as the next initial state, disposes the dialog and then starts a
 * backup if the box was ticked.
 */
package pl.norlato.application.base;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.ImageIcon;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.dialog.YesNoDialog;

public class AppCloseDialog extends YesNoDialog{

	private CafeCheckBox backupCheckBox;
	
	public AppCloseDialog(AppMain appMain) throws Exception{
		super(appMain, "appClose.dialog");
		init();
	}
	
	public AppCloseDialog(Dialog parentComponent, AppMain appMain) throws Exception{
		super(parentComponent, appMain, "appClose.dialog");
		init();
	}

	public AppCloseDialog(Frame frame, AppMain appMain) throws Exception{
		super(frame, appMain, "appClose.dialog");
		init();
	}	
	
	protected void init() throws Exception{
		
		ImageIcon icon = getResourceLoader().getIcon("appClose.dialog.icon");
		String ask = getResourceLoader().getText("pl.norlato.application.ask.close");
		
		initYesNoDialog(icon, ask);
		
		// The checkbox exists only when AppMain asks for it, so later code checks backupCheckBox
		// for null.
		if(getAppMain().askBackupOnExit()){
			backupCheckBox = new CafeCheckBox(getResourceLoader(), "appClose.dialog.backup.checkBox", getAppMain().isBackupOnExitInitialSelected());
			backupCheckBox.setOpaque(false);
			
			leftButtonPanel.add(backupCheckBox);
			leftButtonPanel.setOpaque(false);
		}
	}
	
	public boolean showConfirmDialog(){
		super.showDialog();
		return result;
	}
	
	protected void yesAction() throws Exception{
		this.result = true;
		
		if(backupCheckBox != null){
			getAppMain().setBackupOnExitInitialSelected(backupCheckBox.isSelected());
		}
		
		dispose();
		
		// The backup runs only after dispose and needs AppMain to be a CMain.
		if(backupCheckBox != null && backupCheckBox.isSelected()){
			((CMain)getAppMain()).backupAction();
		}
	}
}
