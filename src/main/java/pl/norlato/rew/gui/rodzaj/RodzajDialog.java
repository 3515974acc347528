package pl.norlato.rew.gui.rodzaj;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IRodzajDAO;

/**
 *	Klasa zawierajaca dialog wyswietlajacy szczegoly Rodzaju
 */
public class RodzajDialog extends PENFDialog {

    private IRodzaj                         rodzaj;
    private IRodzaj result;
    
    private RodzajPanel rodzajPanel;

    /**
     * Chooses the constructor by the runtime type of the parent, so the dialog is owned by an
     * enclosing Dialog or Frame when there is one; any other component, or null, gives a dialog
     * with no owner.
     */
    public static RodzajDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if(parentComponent instanceof Dialog) {
            return new RodzajDialog((Dialog)parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new RodzajDialog((Frame)parentComponent, appMain);
        }
        return new RodzajDialog(appMain);
    }
    
    protected RodzajDialog(AppMain appMain) throws Exception {
       super(appMain, "rodzaj.dialog");
       initRodzajDialog();
    }
    
    protected RodzajDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "rodzaj.dialog");
        initRodzajDialog();
     }
    
    protected RodzajDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "rodzaj.dialog");
        initRodzajDialog();
     }
    
    /**
     * Wykorzystywana typowa inicjalizacja dla wszystkich wspolnych opcji
     * @throws Exception
     */
    protected void initRodzajDialog() throws Exception {
       rodzajPanel = new RodzajPanel(this, getAppMain());
       initPENFDialog(rodzajPanel);
       rodzajPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }
    
    /**
     *	Inicjalizuje wyglad okna i jego zawartosc dla wybranego Rodzaju i wyswietla je
     *	na ekranie
     * 	@param rodzaj
     */
    public void showDialogForPreview(IRodzaj rodzaj) throws Exception {
        // Reloads the Rodzaj by its id so the preview shows stored data, not the caller's possibly
        // edited instance; the argument must be non-null with an id the DAO can resolve.
        rodzaj = ((IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class)).getRodzajByID(rodzaj.getId());
        super.showDialogForPreview(rodzaj);
    }

    /**
     *	Inicjalizuje wyglad okna i jego zawartosc dla wybranego Rodzaju pod katem
     *	jego edycji i wyswietla je na ekranie
     *	@param rodzaj
     */
    public IRodzaj showDialogForEdit(IRodzaj rodzaj) throws Exception {
        // The reloaded object is kept in the field and only a copy goes to the panel, so edits in
        // the panel never touch it and resetAction can start again from it.
        this.rodzaj=((IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class)).getRodzajByID(rodzaj.getId());        
        super.showDialogForEdit(this.rodzaj.createCopy());
        // Holds a value only when okAction stored the object while the panel was enabled.
        return this.result;
    }

    /**
     *	Inicjalizuje wyglad okna i jego zawartosc dla tworzonego Rodzaju i
     *	wyswietla je na ekranie
     */
    public IRodzaj showDialogForNew() throws Exception {
        // A fresh instance from the DAO is passed directly, without a copy, so panel edits change
        // this field's object.
        rodzaj=((IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class)).createRodzajInstance();
        super.showDialogForNew(rodzaj);
        return this.result;
    }
    
    /**
     * @return Obiekt Rodzaju znajdujacy sie aktualnie w panelu Rodzaju
     */
    public IRodzaj getRodzaj() {
        return rodzajPanel.getRodzaj();
    }
    
    /**
     * Akcja wykonywana po zmianie danych w panelu
     * Odblokowuje akcje zatwierdzenia
     */
    protected void valueObjectChanged() {
        // Any change reported by the panel enables confirmation; nothing here checks whether the
        // data is valid.
        okAction.setEnabled(true);
    }
    
    /**
     * Akcja wykonywana jezeli jestesmy w trybie NEW lub EDIT
     * i gdy uzytkownik zatwierdzi zmiany (kliknie 'Ok')
     * @throws Exception
     */
    protected void okAction() throws Exception {
        // A disabled panel stores nothing, so result is left as it was, yet the dialog still
        // closes.
        if(rodzajPanel.isEnabled()) {
            IRodzajDAO rodzajDAO = (IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class);
            IRodzaj rodzaj = getRodzaj();
            // The value returned by storeRodzaj, not the edited object, becomes the result given
            // back to the caller.
            result=rodzajDAO.storeRodzaj(rodzaj);
            
        }
        dispose();
    }
    
    /**
     * Akcja wykonywana w trybie EDIT jezeli uzytkownik wybierze
     * opcje reset
     * @throws Exception
     */
    protected void resetAction() throws Exception {
        // Reopens editing from a new copy of the object loaded when editing started, discarding
        // every change made in the panel.
        super.showDialogForEdit(rodzaj.createCopy());
    }
    
}
