/*
 * Base for reports over a ZamowieniaTable. Preview opens a ZamowienieDialog for the selected
 * zamowienie, and refresh reloads the data and then looks for the previously selected zamowienie
 * again.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.zamowienia.ZamowieniaTable;
import pl.norlato.rew.gui.zamowienia.ZamowienieDialog;

public abstract class BaseZamowieniaReportTablePanel extends BaseReportTablePanel {

	/**
	 * Initialised right after the superclass constructor returns, so subclasses can pass it to
	 * initReportTablePanel in their own constructors.
	 */
	protected ZamowieniaTable zamowieniaTable=new ZamowieniaTable(getAppMain());
    
	public BaseZamowieniaReportTablePanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}
	
    public void initDataSaveSelection(){
    	
    	// Captured before initData and declared final so the deferred Runnable can use it. The
    	// lookup waits for events already queued by the reload.
    	final IZamowienie zamowienie=zamowieniaTable.getSelectedZamowienie();
    	
        initData();
        
        SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				if(zamowienie!=null){
					zamowieniaTable.findZamowienie(zamowienie);
				}
			}
        });
    }

    /**
     * Without a selected zamowienie nothing happens. Otherwise the dialog is shown and focus is
     * then requested on this panel.
     */
    public void previewAction() throws Exception {
    	IZamowienie zamowienie=zamowieniaTable.getSelectedZamowienie();
        if (zamowienie != null) {
        	ZamowienieDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(zamowienie);
            requestFocus();
        }
    }
}
