/*
 * Edits and stores a new facture built from a facturable document. showDialogForNew creates the
 * facture through the document DAO, dates it now and shows it in a FactureDocumentPanel. okAction
 * stores the facture the panel holds and opens printing for it. If nothing was stored,
 * showDialogForNew clears the facturable document's facture link before returning null. OK stays
 * enabled only while the edited facture has a customer.
 */
package pl.norlato.application.gui.document.factureDocument;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class FactureDocumentDialog extends PENFDialog {

    private IFactureDocument factureDocument;
    private IFactureDocument resultFactureDocument;
    /**
     * Field initialisers run after the superclass constructor, so the panel exists by the time
     * each constructor passes it to initPENFDialog.
     */
    private FactureDocumentPanel factureDocumentPanel = new FactureDocumentPanel(this, getAppMain());

    public static FactureDocumentDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new FactureDocumentDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new FactureDocumentDialog((Frame) parentComponent, appMain);
        } else {
            return new FactureDocumentDialog(appMain);
        }
    }

    protected FactureDocumentDialog(AppMain appMain) throws Exception {
        super(appMain, "facture.dialog");
        initPENFDialog(factureDocumentPanel);
        factureDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    protected FactureDocumentDialog(Dialog dialog, AppMain appMain) throws Exception {
        super(dialog, appMain, "facture.dialog");
        initPENFDialog(factureDocumentPanel);
        factureDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    protected FactureDocumentDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "facture.dialog");
        initPENFDialog(factureDocumentPanel);
        factureDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    /**
     * The date is set to now before the dialog opens, overriding whatever the created instance
     * carried. resultFactureDocument is non-null only if okAction stored the facture. Otherwise
     * the facturable document's facture link is reset to null.
     */
    public IFactureDocument showDialogForNew(IFacturableDocument facturableDocument) throws Exception {
        factureDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createFromDocumentFactureDocumentInstance(facturableDocument);
        factureDocument.setDate(TM.sI().newDate());
        super.showDialogForNew(factureDocument);
        if (resultFactureDocument == null) {
            facturableDocument.setFromDocumentFactureDocument(null);
        }
        return resultFactureDocument;
    }

    /**
     * Reads from the panel, which holds the edited facture, rather than from the factureDocument
     * field.
     */
    public IFactureDocument getFactureDocument() {
        return factureDocumentPanel.getFactureDocument();
    }

    /**
     * Runs on value changes and ties the OK button to the presence of a customer on the edited
     * facture.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(getFactureDocument().getCustomer() != null);
    }

    /**
     * Stores only while the panel is enabled, yet the dialog is disposed in every case. Print
     * errors are shown but do not stop the dispose or undo the stored facture.
     */
    protected void okAction() throws Exception {
        if (factureDocumentPanel.isEnabled()) {
            IFactureDocument factureDocument = getFactureDocument();
            IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
            resultFactureDocument = documentDAO.storeFactureDocument(factureDocument);

            if (resultFactureDocument != null) {
                try {
                    // The stored instance returned by the DAO is printed, not the edited one, with
                    // false as the last argument.
                    DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), resultFactureDocument, false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException(this, e1);
                }
            }

        }
        dispose();
    }

    protected void resetAction() throws Exception {
    }

}
