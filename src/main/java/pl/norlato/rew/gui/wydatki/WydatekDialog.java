/*
 * Modal dialog that wraps a WydatekPanel for previewing, editing or creating a wydatek. Each
 * showDialogFor* method first checks the "action.config.wydatki" permission, returning null
 * without showing anything if it is refused. It then loads or creates the wydatek through
 * IZamowieniaDAO, prepares the toolbar's okres, and hands the object to the PENFDialog show
 * method. When the user confirms, okAction validates the panel's wydatek, asks for confirmation
 * where needed, and stores it. The stored result is kept in resultWydatek, which the show methods
 * return once the dialog closes.
 */
package pl.norlato.rew.gui.wydatki;

import com.cylera.common.date.DateUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IZamowieniaDAO;

public class WydatekDialog extends PENFDialog {

    /**
     * Wydatek the dialog was opened with; okAction uses it as the edit baseline and resetAction
     * restores from it.
     */
    private IWydatek wydatek;
    /**
     * Set only by okAction after a successful store; otherwise keeps its earlier value, null at
     * first.
     */
    private IWydatek resultWydatek;
    private WydatekPanel wydatekPanel;

    /**
     * The constructor is chosen by the parent's type: Dialog first, then Frame, and with no owner
     * for any other component, including null.
     */
    public static WydatekDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog)
            return new WydatekDialog((Dialog) parentComponent, appMain);

        if (parentComponent instanceof Frame)
            return new WydatekDialog((Frame) parentComponent, appMain);

        return new WydatekDialog(appMain);
    }


    protected WydatekDialog(AppMain appMain) throws Exception {
        super(appMain, "wydatek.dialog");
        initWydatekDialog();
    }

    protected WydatekDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "wydatek.dialog");
        initWydatekDialog();
    }

    protected WydatekDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "wydatek.dialog");
        initWydatekDialog();
    }

    /**
     * The panel must exist before initPENFDialog, because that call receives it as the dialog
     * content.
     */
    protected void initWydatekDialog() throws Exception {
        wydatekPanel = new WydatekPanel(this, getAppMain());
        initPENFDialog(wydatekPanel);
        wydatekPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    /**
     * The wydatek is reloaded by ID, so the preview shows its stored state; the field is left
     * unchanged.
     */
    public void showDialogForPreview(IWydatek wydatek) throws Exception {
        wydatek = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class)).getWydatekByID(wydatek.getId());
        super.showDialogForPreview(wydatek);
    }

    public IWydatek showDialogForEdit(IWydatek wydatek) throws Exception {
        if (!getAppMain().checkPermision("action.config.wydatki")) return null;
        // The wydatek is reloaded by ID so editing starts from the stored values, not from the
        // caller's possibly stale object.
        this.wydatek = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class)).getWydatekByID(wydatek.getId());
        // The okres of the wydatek's zamowienie is checked before the dialog is shown.
        Main.getMain(getAppMain()).getToolBar().checkOkresForEdit(this.wydatek.getZamowienie().getOkres());
        super.showDialogForEdit(this.wydatek);
        return resultWydatek;
    }

    public IWydatek showDialogForNew() throws Exception {
        if (!getAppMain().checkPermision("action.config.wydatki")) return null;
        // The time to create the instance and read the toolbar okres is measured and printed to
        // standard output.
        long startTime = System.currentTimeMillis();
        wydatek = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class)).createWydatekInstance();
        // The date is cleared, so okAction refuses to store until the user enters one.
        wydatek.setDate(null);
        Main.getMain(getAppMain()).getToolBar().getSelectedOkresForNew();
        System.out.println("Wydatek init time: " + (System.currentTimeMillis() - startTime));
        super.showDialogForNew(wydatek);
        return resultWydatek;
    }

    public IWydatek showDialogForNew(IZamowienie zamowienie) throws Exception {
        if (!getAppMain().checkPermision("action.config.wydatki")) return null;
        wydatek = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class)).createWydatekInstance();
        wydatek.setDate(null);
        // A given zamowienie is reloaded by ID, and its okres is checked. A null one falls back to
        // the toolbar's selected okres and is still set on the wydatek, which okAction rejects
        // unless the panel supplies a zamowienie.
        if (zamowienie != null) {
            zamowienie = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class)).getZamowienieByID(zamowienie.getId());
            Main.getMain(getAppMain()).getToolBar().checkOkresForEdit(zamowienie.getOkres());
        } else {
            Main.getMain(getAppMain()).getToolBar().getSelectedOkresForNew();
        }
        wydatek.setZamowienie(zamowienie);
        super.showDialogForNew(wydatek);
        return resultWydatek;
    }

    public IWydatek showDialogForNew(IWydatek wydatek) throws Exception {
        if (!getAppMain().checkPermision("action.config.wydatki")) return null;
        // The caller's object is used as is: it is not reloaded, and its date is not cleared.
        this.wydatek = wydatek;
        Main.getMain(getAppMain()).getToolBar().getSelectedOkresForNew();
        super.showDialogForNew(this.wydatek);
        return resultWydatek;
    }

    public IWydatek showDialogForNewWithoutZamowienie() throws Exception {
        if (!getAppMain().checkPermision("action.config.wydatki")) return null;
        wydatek = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class)).createWydatekWithoutZamowienieInstance();
        wydatek.setDate(null);
        // The new wydatek's zamowienie takes the toolbar's selected okres, so the date range
        // checks in okAction have an okres to compare against.
        IOkres okres = Main.getMain(getAppMain()).getToolBar().getSelectedOkresForNew();
        wydatek.getZamowienie().setOkres(okres);
        super.showDialogForNew(wydatek);
        return resultWydatek;
    }

    /**
     * Returns the panel's current wydatek, which may differ from the field the dialog was opened
     * with.
     */
    public IWydatek getWydatek() {
        return wydatekPanel.getWydatek();
    }

    @Override
    protected void valueObjectChanged() {
        // Any change to the edited value enables OK.
        okAction.setEnabled(true);
    }

    @Override
    protected void okAction() throws Exception {
        // If the panel is disabled, nothing is validated or stored and the dialog just closes.
        if (wydatekPanel.isEnabled()) {
            IZamowieniaDAO zamowieniaDAO = ((IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class));
            IWydatek wydatek = getWydatek();
            // A missing zamowienie always fails. A zamowienie without an ID fails unless the
            // wydatek is flagged isWydatekDoZamowienia. The exception leaves okAction before
            // dispose, so the dialog stays open.
            if (wydatek.getZamowienie() == null || (wydatek.getZamowienie().isNullID() && !wydatek.isWydatekDoZamowienia()))
                throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.zamowienie.empty"));
            // A missing date only warns and returns, keeping the dialog open for correction.
            if (wydatek.getDate() == null) {
                getAppMain().showWarning(this, getResourceLoader().getText("wydatek.dialog.date.null.warning"));
                return;
            }
            // Times are removed before comparing, so a date on the okres begin or finish day
            // counts as inside. Declining either confirmation returns without storing.
            if ((DateUtil.withoutTime(wydatek.getDate())).before(DateUtil.withoutTime(wydatek.getZamowienie().getOkres().getBeginDate())) && !getAppMain().showConfirm(this, getResourceLoader().getText("wydatek.dialog.okres.before.confirm")))
                return;
            if ((DateUtil.withoutTime(wydatek.getDate())).after(DateUtil.withoutTime(wydatek.getZamowienie().getOkres().getFinishDate())) && !getAppMain().showConfirm(this, getResourceLoader().getText("wydatek.dialog.okres.after.confirm")))
                return;
            // When editing a wydatek that has an ID, its original netto is added back so it is not
            // counted twice. Example: pozostalo 100, original 30, new 150 gives 100 + 30 - 150 =
            // -20, so the user is asked to accept 20 over.
            double minus = 0;
            if (!this.wydatek.isNullID()) {
                minus = this.wydatek.getNettoQuantity();
            }
            double pozostanie = wydatek.getZamowienie().getPozostaloNetto() + minus - wydatek.getNettoQuantity();
            // The overrun confirmation is skipped for a wydatek flagged isWydatekDoZamowienia.
            if(!wydatek.isWydatekDoZamowienia() && pozostanie < 0 && !getAppMain().showConfirm(this, MessageFormat.format(getAppMain().getResourceLoader().getText("wydatek.dialog.pozostalo.confirm"), NumberFormat.getNumberInstance().format(-pozostanie))))
                return;
            System.out.println("Wydatek Netto: " + wydatek.getNetto());
            resultWydatek = zamowieniaDAO.storeWydatek(wydatek);
            System.out.println("Wydatek Netto: " + resultWydatek.getNetto());
        }
        dispose();
    }

    @Override
    protected void resetAction() throws Exception {
        // The edit view is rebuilt from a createCopy of the field wydatek, not from the panel's
        // current state.
        super.showDialogForEdit(wydatek.createCopy());
    }

}
