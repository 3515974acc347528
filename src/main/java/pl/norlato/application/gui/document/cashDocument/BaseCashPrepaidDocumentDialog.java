/*
 * Base dialog for prepaid cash documents. Subclass constructors call one of the three protected
 * constructors and then initCashDocumentDialog with a concrete panel. After that, showDialogForNew
 * stores the document, runs the PENDialog flow and hands back resultDocument. askBeforeSaving
 * later reads the stored document to look up the window configuration for its class, so it relies
 * on showDialogForNew having run first. Any edit in the panel re-enables the OK action through
 * valueObjectChanged.
 */
package pl.norlato.application.gui.document.cashDocument;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.gui.document.comp.DocumentYesNoDialog;
import pl.norlato.dao.DAOManager;

public abstract class BaseCashPrepaidDocumentDialog extends PENDialog {

    /**
     * Holds the document passed to showDialogForNew; its runtime class selects the window
     * configuration used in askBeforeSaving.
     */
    protected ICashableDocument document;
    /**
     * Returned by showDialogForNew. Nothing in this class assigns it, so it stays null unless
     * other code sets it before the super call returns.
     */
    protected ICashableDocument resultDocument;

    protected BaseCashPrepaidDocumentPanel cashDocumentPanel;

    // konstruktory
    /**
     * Konstruktor do wykorzystania przez klasy potomne
     */
    protected BaseCashPrepaidDocumentDialog(AppMain appMain) throws Exception {
        super(appMain, "cashPrepaid.dialog");
    }

    protected BaseCashPrepaidDocumentDialog(Dialog dialog, AppMain appMain)
            throws Exception {
        super(dialog, appMain, "cashPrepaid.dialog");
    }

    protected BaseCashPrepaidDocumentDialog(Frame frame, AppMain appMain)
            throws Exception {
        super(frame, appMain, "cashPrepaid.dialog");
    }

    // metody protected

    protected void initCashDocumentDialog(
            BaseCashPrepaidDocumentPanel cashDocumentPanel) {
        // Keeps the panel so subclasses can reach it through cashDocumentPanel once the dialog
        // content has been built from it.
        this.cashDocumentPanel = cashDocumentPanel;

        initPENDialog(cashDocumentPanel);
        cashDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10,
                10, 5));
        showActionCodesBarCode();
        cancelButton.setBackground(Color.red);
        okButton.setBackground(Color.green);
    }

    protected ICashableDocument showDialogForNew(ICashableDocument document) {
        this.document = document;
        super.showDialogForNew(document);
        return resultDocument;
    }

    protected void valueObjectChanged() {
        // Any change of the edited value object makes the OK action available again.
        okAction.setEnabled(true);
    }

    protected void resetAction() throws Exception {
    }

    /**
     * Metoda pyta uzytkownika, czy kontynuowac operacje. Wykorzystuje metode
     * {@link #askBeforeSaving(IDocumentWindowConfigData)}
     *
     * @return metoda zwraca rezultat zapytania
     */
    protected boolean askBeforeSaving() {
        // Any failure while loading the configuration, including a null document, is printed and
        // treated as consent, so a lookup error never blocks saving.
        try {
            IDocumentWindowConfigData documentWindowConfigData = DAOManager
                    .sharedInstance(getAppMain())
                    .getDocumentWindowConfigDAO()
                    .getDocumentWindowConfigData(document.getClass());
            return askBeforeSaving(documentWindowConfigData);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Metoda pyta uzytkownika, czy kontynuowac operacje.
     *
     * @return metoda zwraca rezultat zapytania
     */
    protected boolean askBeforeSaving(
            IDocumentWindowConfigData documentWindowConfigData) {
        // When no configuration is stored for this document type, no confirmation is asked.
        if (documentWindowConfigData == null) {
            return true;
        }
        if (documentWindowConfigData.isDocumentShowConfirm()) {
            if (!DocumentYesNoDialog.showConfirm(getParentComponent(),
                    getAppMain(), getResourceLoader().getText(
                            "document.confirm.message"))) {
                // Refusing the confirm dialog is the only path that returns false.
                return false;
            }
        }
        return true;
    }

}
