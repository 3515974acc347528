/*
 * Edits, creates or previews a single order in a PENFDialog that holds a ZamowieniePanel. The show
 * methods check the permission, load or prepare the order through IZamowieniaDAO, and pass it to
 * the base dialog. okAction reads the edited order back from the panel, asks for confirmation when
 * the status becomes cancelled or the date falls outside its period, and stores it through the
 * DAO. The stored result goes to resultZamowienie, which the show methods return. The field
 * zamowienie keeps the loaded original, so OK and reset can compare against it or restore from it.
 */
package pl.norlato.rew.gui.zamowienia;

import com.cylera.common.date.DateUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IZamowieniaDAO;

public class ZamowienieDialog extends PENFDialog {

    /**
     * The order as loaded or prepared, before any editing; edit mode passes only a copy of it to
     * the panel.
     */
    private IZamowienie zamowienie;
    /**
     * Set only when okAction stores the order; the show methods return it, so it stays null if
     * nothing was stored.
     */
    private IZamowienie resultZamowienie;
    private ZamowieniePanel zamowieniePanel;

    public static ZamowienieDialog createInstance( Component parentComponent, AppMain appMain ) throws Exception {

        if ( parentComponent instanceof Dialog ) {
            return new ZamowienieDialog( ( Dialog ) parentComponent, appMain );
        } else {
            if ( parentComponent instanceof Frame ) {
                return new ZamowienieDialog( ( Frame ) parentComponent, appMain );
            } else {
                return new ZamowienieDialog( appMain );
            }
        }
    }

    protected ZamowienieDialog( AppMain appMain ) throws Exception {

        super( appMain, "zamowienie.dialog" );
        initZamowienieDialog();
    }

    protected ZamowienieDialog( Frame parentFrame, AppMain appMain ) throws Exception {

        super( parentFrame, appMain, "zamowienie.dialog" );
        initZamowienieDialog();
    }

    protected ZamowienieDialog( Dialog parentDialog, AppMain appMain ) throws Exception {

        super( parentDialog, appMain, "zamowienie.dialog" );
        initZamowienieDialog();

    }

    protected void initZamowienieDialog() throws Exception {

        zamowieniePanel = new ZamowieniePanel( this, getAppMain() );
        initPENFDialog( zamowieniePanel );
        zamowieniePanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    }

    public void showDialogForPreview( IZamowienie zamowienie ) throws Exception {

        // Reloads the order by id so the preview shows stored data, not the caller's instance; the
        // field zamowienie is not changed.
        zamowienie = ( ( IZamowieniaDAO ) DAOManager.sharedInstance( getAppMain() ).getDAO( IZamowieniaDAO.class ) ).getZamowienieByID( zamowienie.getId() );
        super.showDialogForPreview( zamowienie );
    }

    public IZamowienie showDialogForEdit( IZamowienie zamowienie ) throws Exception {

        // Without the permission the method returns null before anything is loaded.
        if ( !getAppMain().checkPermision( "action.config.zamowienia" ) ) {
            return null;
        }

        // Orders flagged by isZamowienieDoWydatku cannot be edited here; the DAOException carries
        // a resource text for the caller to show.
        if ( zamowienie.isZamowienieDoWydatku() ) {
            throw new DAOException( getResourceLoader().getText( "zamowienie.dialog.zamowienieDoWydatku.exception" ) );
        }

        IZamowieniaDAO zamowieniaDAO = ( IZamowieniaDAO ) DAOManager.sharedInstance( getAppMain() ).getDAO( IZamowieniaDAO.class );
        this.zamowienie = zamowieniaDAO.getZamowienieByID( zamowienie.getId() );
        Main.getMain( getAppMain() ).getToolBar().checkOkresForEdit( this.zamowienie.getOkres() );
        // The panel edits a copy, so this.zamowienie keeps the stored status and values for
        // okAction's comparison and for resetAction.
        super.showDialogForEdit( this.zamowienie.createCopy() );
        return resultZamowienie;

    }

    public IZamowienie showDialogForNew() throws Exception {

        if ( !getAppMain().checkPermision( "action.config.zamowienia" ) ) {
            return null;
        }

        IZamowieniaDAO zamowieniaDAO = ( IZamowieniaDAO ) DAOManager.sharedInstance( getAppMain() ).getDAO( IZamowieniaDAO.class );
        // The new instance comes from the DAO and takes the period currently selected for new
        // entries in the toolbar.
        zamowienie = zamowieniaDAO.createZamowienieInstance();
        zamowienie.setOkres( Main.getMain( getAppMain() ).getToolBar().getSelectedOkresForNew() );
        super.showDialogForNew( zamowienie );
        return resultZamowienie;
    }

    public IZamowienie showDialogForNew( IZamowienie templateZamowienie ) throws Exception {

        if ( !getAppMain().checkPermision( "action.config.zamowienia" ) ) {
            return null;
        }

        // The template itself, not a copy, is handed to the panel, and its period is overwritten
        // with the toolbar's period for new entries.
        this.zamowienie = templateZamowienie;
        zamowienie.setOkres( Main.getMain( getAppMain() ).getToolBar().getSelectedOkresForNew() );
        super.showDialogForNew( templateZamowienie );

        return resultZamowienie;
    }

    public IZamowienie getZamowienie() {

        return zamowieniePanel.getZamowienie();
    }

    @Override
    protected void valueObjectChanged() {

        // Any change made in the panel enables OK.
        okAction.setEnabled( true );

    }

    @Override
    protected void okAction() throws Exception {

        // If the panel is disabled nothing is stored and the dialog simply closes.
        if ( zamowieniePanel.isEnabled() ) {
            IZamowieniaDAO zamowieniaDAO = ( IZamowieniaDAO ) DAOManager.sharedInstance( getAppMain() ).getDAO( IZamowieniaDAO.class );
            IZamowienie zamowienie = getZamowienie();
            // confirm cancelling the order
            if ( zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE ) {
                // Confirmation is asked only when the status changes to cancelled; saving an order
                // that was already cancelled asks nothing.
                if ( zamowienie.getStatus() != this.zamowienie.getStatus() ) {
                    if ( !getAppMain().showConfirm( this,
                            "<html><b>Czy na pewno chcesz anulowa\u0107 zam\u00f3wienie?</b></html>" ) ) {
                        // Declining any of these prompts returns before storing or dispose, so the
                        // dialog stays open with the edits.
                        return;
                    }
                }
            }
            // Both sides are reduced to midnight, so only the day counts. For example, a date of
            // the 5th at 14:00 against a period beginning on the 5th compares equal and asks
            // nothing.
            if ( DateUtil.withoutTime( zamowienie.getDate() ).getTime() < DateUtil.withoutTime( zamowienie.getOkres().getBeginDate() ).getTime() ) {
                if ( !getAppMain().showConfirm( this, getResourceLoader().getText( "zamowienie.dialog.okres.before.confirm" ) ) ) {
                    return;
                }
            }
            if ( DateUtil.withoutTime( zamowienie.getDate() ).getTime() > DateUtil.withoutTime( zamowienie.getOkres().getFinishDate() ).getTime() ) {
                if ( !getAppMain().showConfirm( this, getResourceLoader().getText( "zamowienie.dialog.okres.after.confirm" ) ) ) {
                    return;
                }
            }
            // The DAO's returned order, not the panel's instance, becomes the result.
            resultZamowienie = zamowieniaDAO.storeZamowienie( zamowienie );

        }

        dispose();
    }

    @Override
    protected void resetAction() throws Exception {
        // Shows a new copy of the stored original, discarding the edits in the panel.
        super.showDialogForEdit( zamowienie.createCopy() );
    }

}
