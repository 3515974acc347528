package pl.norlato.rew.gui.rodzaj;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.rew.model.rodzaj.RodzajTableModel;

/**
 *	Klasa zawierajaca dialog wyswietlajacy liste Rodzajow i
 *	oferujacy akcje wykorzystywane przy ich obsludze
 */
public class RodzajTableDialog extends PreviewBigDialog {
    
    private IRodzaj                     initialSelectedRodzaj = null; 
 
    private RodzajTablePanel rodzajTablePanel;
    
    public static RodzajTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if(parentComponent instanceof Dialog) {
            return new RodzajTableDialog((Dialog)parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new RodzajTableDialog((Frame)parentComponent, appMain);
        }
        return new RodzajTableDialog(appMain);
    }

    protected RodzajTableDialog(AppMain appMain) throws Exception {
       super(appMain, "rodzajTable.dialog");
       rodzajTablePanel = new RodzajTablePanel(this, appMain);
    }
    
    protected RodzajTableDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "rodzajTable.dialog");
        rodzajTablePanel = new RodzajTablePanel(this, appMain);
     }
    
    protected RodzajTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "rodzajTable.dialog");
        rodzajTablePanel = new RodzajTablePanel(this, appMain);
     }

    /**
     * Metoda wywolywana po pierwszym pokazaniu sie dialogu.
     */
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        // Zaznacz poczatkowo wybrany Rodzaj w tabeli
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	// Without an initial Rodzaj, the first row chosen by initDataType stays selected.
            	if (initialSelectedRodzaj != null) {
            		rodzajTablePanel.getRodzajTable().findRodzaj(initialSelectedRodzaj);
            	}
            }
        });
    }
    
    /**
     *	Inicjalizuje wyglad okna dla Rodzajow i wyswietla je na ekranie
     */
    public void showPreviewDialog() throws Exception {
        initPreviewDialog(rodzajTablePanel);
        // Loads the table with TYPE_CONFIG for preview; choosing uses TYPE_CHOOSE_RODZAJ.
        rodzajTablePanel.initDataType(RodzajTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    /**
     *	Inicjalizuje wyglad okna dla Rodzajow i wyswietla je na ekranie.
     *	Wybranie obiektu i zatwierdzenie zmian skutkuje zwroceniem Rodzaju
     */
    public IRodzaj showChooseRodzajDialog(IRodzaj initialSelectedRodzaj)
    
    throws Exception
    {
    	// Must be set before the dialog is shown, because afterFirstShown reads it to mark the
    	// starting row.
    	this.initialSelectedRodzaj = initialSelectedRodzaj;
        initChooseDialog(rodzajTablePanel);
        rodzajTablePanel.initDataType(RodzajTableModel.TYPE_CHOOSE_RODZAJ);
        Object object = super.showChooseDialog();
        
        // Cancelling, or returning anything that is not an IRodzaj, gives null.
        if(object instanceof IRodzaj) {
            return (IRodzaj)object;
        }
        return null;
    }
}
