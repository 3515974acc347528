/*
 * Shows the order table inside a PreviewBigDialog, either as a plain preview or as a chooser that
 * returns the picked order. createInstance picks a constructor from the parent component's type,
 * and every constructor builds its own ZamowieniaTablePanel. Each show method first sets the
 * panel's data type and then hands control to the base dialog. In choose mode the order passed in
 * is stored in a field and selected by afterFirstShown once the window has appeared.
 */
package pl.norlato.rew.gui.zamowienia;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.rew.model.zamowienia.ZamowieniaTableModel;

public class ZamowieniaTableDialog extends PreviewBigDialog {

    /**
     * Set by showChooseZamowienieDialog and read after the window first appears. It stays null for
     * previews, so no row is preselected there.
     */
    private IZamowienie initialSelectedZamowienie = null;
    private ZamowieniaTablePanel zamowieniaTablePanel;

    /**
     * A parent that is neither a Dialog nor a Frame, null included, gives a dialog with no owner
     * window.
     */
    public static ZamowieniaTableDialog createInstance( Component parentComponent, AppMain appMain ) throws Exception {

        if ( parentComponent instanceof Dialog ) {
            return new ZamowieniaTableDialog( ( Dialog ) parentComponent, appMain );
        } else {
            if ( parentComponent instanceof Frame ) {
                return new ZamowieniaTableDialog( ( Frame ) parentComponent, appMain );
            } else {
                return new ZamowieniaTableDialog( appMain );
            }
        }
    }

    protected ZamowieniaTableDialog( AppMain appMain ) throws Exception {

        super( appMain, "zamowieniaTable.dialog" );
        zamowieniaTablePanel = new ZamowieniaTablePanel( this, appMain );

    }

    protected ZamowieniaTableDialog( Frame parentFrame, AppMain appMain ) throws Exception {

        super( parentFrame, appMain, "zamowieniaTable.dialog" );
        zamowieniaTablePanel = new ZamowieniaTablePanel( this, appMain );

    }

    protected ZamowieniaTableDialog( Dialog parentDialog, AppMain appMain ) throws Exception {

        super( parentDialog, appMain, "zamowieniaTable.dialog" );
        zamowieniaTablePanel = new ZamowieniaTablePanel( this, appMain );

    }

    @Override
    protected synchronized void afterFirstShown() {
    
        super.afterFirstShown();
        // Queued on the event thread so the selection runs after the current showing work. If no
        // row matches, findZamowienie leaves the selection unchanged.
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
            
                if ( initialSelectedZamowienie != null ) {
                
                    // select zamowienie
                    zamowieniaTablePanel.getZamowieniaTable().findZamowienie( initialSelectedZamowienie );
                }
            }
        } );
    }
    
    @Override
    public void showPreviewDialog() throws Exception {

        initPreviewDialog( zamowieniaTablePanel );
        // preview mode
        zamowieniaTablePanel.initDataType( ZamowieniaTableModel.TYPE_CONFIG );
        super.showPreviewDialog();

    }

    public IZamowienie showChooseZamowienieDialog( IZamowienie initialSelectedZamowienie ) throws Exception {
    
        // Stored before the dialog is shown, because afterFirstShown reads it once the window
        // appears.
        this.initialSelectedZamowienie = initialSelectedZamowienie;
        initChooseDialog( zamowieniaTablePanel );
        // select mode
        zamowieniaTablePanel.initDataType( ZamowieniaTableModel.TYPE_CHOOSE_ZAMOWIENIA );
        // Any result that is not an IZamowienie, such as null, makes this method return null.
        Object zamowienie = super.showChooseDialog();
        
        if ( zamowienie instanceof IZamowienie ) {
            return ( IZamowienie ) zamowienie;
        } else {
            return null;
        }        
        
    }

}
