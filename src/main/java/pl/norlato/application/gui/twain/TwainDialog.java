/*
 * Wraps a TwainPanel in a PENDialog to preview, edit or create a TwainSource and store it through
 * the DAO layer. Edit and reset hand the panel a new TwainSource built from the kept original, so
 * user changes touch only that copy. They reach storage only when okAction passes the panel's
 * object to ITwainDAO.storeTwainSource and keeps the returned value for the show methods to
 * return.
 */
package pl.norlato.application.gui.twain;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ITwainDAO;
import pl.norlato.dao.twain.TwainSource;

public class TwainDialog extends PENDialog {

    private TwainSource twainSource;
    private TwainSource resultTwainSource;
    private TwainPanel twainPanel = new TwainPanel(this, getAppMain());    

    /**
     * Uses the parent only when it is a Dialog; any other component, including null, gets the
     * AppMain-only constructor.
     */
    public static TwainDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new TwainDialog((Dialog) parentComponent, appMain);
        }
        return new TwainDialog(appMain);
    }

    protected TwainDialog(AppMain appMain) throws Exception {
        super(appMain, "twain.dialog");
        initPENDialog(twainPanel);
    }

    protected TwainDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "twain.dialog");
        initPENDialog(twainPanel);
    }

    public void showDialogForPreview(TwainSource twainSource) {
        super.showDialogForPreview(twainSource);
    }

    /**
     * Keeps the original for resetAction and returns resultTwainSource, which only okAction sets,
     * from the DAO store result.
     */
    public TwainSource showDialogForEdit(TwainSource twainSource) {
        this.twainSource = twainSource;
        super.showDialogForEdit(new TwainSource(twainSource));
        return resultTwainSource;
    }

    public TwainSource showDialogForNew() {
        twainSource = new TwainSource();
        super.showDialogForNew(twainSource);
        return resultTwainSource;
    }

    public TwainSource getTwainSource() {
        return twainPanel.getTwainSource();
    }

    protected void valueObjectChanged()
    {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception
    {
        // When the panel is disabled nothing is stored and resultTwainSource keeps its previous
        // value; the dialog is disposed either way.
        if(twainPanel.isEnabled())
        {
            ITwainDAO twainDAO = DAOManager.sharedInstance(getAppMain()).getTwainDAO();
            TwainSource twainSource = getTwainSource();
            resultTwainSource = twainDAO.storeTwainSource(twainSource);            
        }
        dispose();
    }

    /**
     * Rebuilds the edit copy from the original kept by showDialogForEdit, discarding the edits
     * made so far.
     */
    protected void resetAction() throws Exception {
        super.showDialogForEdit(new TwainSource(twainSource));
    }
}
