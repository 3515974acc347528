/*
 * Base for reports over a WydatkiTable. Preview opens a WydatekDialog for the selected wydatek,
 * and refresh reloads the data and then looks for the previously selected wydatek again.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IWydatek;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.wydatki.WydatekDialog;
import pl.norlato.rew.gui.wydatki.WydatkiTable;

public abstract class BaseWydatkiReportTablePanel extends BaseReportTablePanel {

    /**
     * The field initializer runs as soon as the superclass constructor returns, so the table
     * exists before a subclass constructor passes it to initReportTablePanel.
     */
    protected WydatkiTable wydatkiTable=new WydatkiTable(getAppMain());
    
	public BaseWydatkiReportTablePanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}
	
	
    public void initDataSaveSelection(){
    	
    	// The selection is read before initData, which can replace it. The search is deferred with
    	// invokeLater so it runs after events already queued by the reload. The variable is final
    	// so the anonymous Runnable can capture it.
    	final IWydatek wydatek=wydatkiTable.getSelectedWydatek();
    	
        initData();
        
        SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				if(wydatek!=null){
					wydatkiTable.findWydatek(wydatek);
				}
			}
        });
    }

    /**
     * Does nothing when no wydatek is selected. Focus is requested back on this panel after the
     * dialog call.
     */
    public void previewAction() throws Exception {
    	IWydatek wydatek=wydatkiTable.getSelectedWydatek();
        if (wydatek != null) {
        	WydatekDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(wydatek);
            requestFocus();
        }
    }
}
