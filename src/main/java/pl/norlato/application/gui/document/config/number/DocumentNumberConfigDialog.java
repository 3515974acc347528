/*
 * Shows the document-number panel in a dialog and saves the edited settings through the number
 * DAO. showDialogForEdit keeps the caller's config and gives the base dialog only a copy to edit.
 * okAction stores that copy, together with the panel's actual-ID choice, and keeps the stored
 * result. showDialogForEdit then returns whatever resultDocumentNumberConfig holds when the base
 * call returns. resetAction reloads a fresh copy of the kept original, so it depends on
 * showDialogForEdit having run first.
 */
package pl.norlato.application.gui.document.config.number;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.INumberDAO;

public class DocumentNumberConfigDialog extends PENFListDialog
{
    private IDocumentNumberConfig documentNumberConfig;
    private IDocumentNumberConfig resultDocumentNumberConfig;

    private DocumentNumberConfigPanel documentNumberConfigPanel;

    /**
     * Parents the dialog to the given component only when it is a Dialog; any other component,
     * including null, gets the instance built from appMain alone.
     */
    public static DocumentNumberConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
    {
        if (parentComponent instanceof Dialog){
            return new DocumentNumberConfigDialog((Dialog)parentComponent, appMain);
        }
        return new DocumentNumberConfigDialog(appMain);
    }
    
    protected DocumentNumberConfigDialog(AppMain appMain) throws Exception
    {
        super(appMain, "documentNumberConfig.dialog");
        initDocumentNumberConfigDialog();
    }

    protected DocumentNumberConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain, "documentNumberConfig.dialog");
        initDocumentNumberConfigDialog();
    }

    /**
     * Both constructors call this right after super; the panel is created with this dialog as its
     * parent, then given a 10-pixel empty border on every side.
     */
    protected void initDocumentNumberConfigDialog() throws Exception
    {
        documentNumberConfigPanel = new DocumentNumberConfigPanel(this, getAppMain());
        initPENDialog(documentNumberConfigPanel);
        documentNumberConfigPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public void showDialogForPreview(IDocumentNumberConfig documentNumberConfig)
    {
        super.showDialogForPreview(documentNumberConfig);
    }

    /**
     * Edits go to the copy, so the caller's object stays unchanged and resetAction can copy it
     * again. The returned field is assigned only by okAction, so it may hold null or a result left
     * over from an earlier OK on this instance.
     */
    public IDocumentNumberConfig showDialogForEdit(IDocumentNumberConfig documentNumberConfig)
    {
        this.documentNumberConfig = documentNumberConfig;
        super.showDialogForEdit(documentNumberConfig.createCopy());
        return resultDocumentNumberConfig;
    }

    public IDocumentNumberConfig getDocumentNumberConfig()
    {
        return documentNumberConfigPanel.getDocumentNumberConfig();
    }

    /**
     * Any change the panel reports enables the OK button.
     */
    protected void valueObjectChanged()
    {
        okAction.setEnabled(true);
    }

    /**
     * Stores only while the panel is enabled; the stored result becomes the return value of
     * showDialogForEdit. The dialog is disposed whether or not anything was stored.
     */
    protected void okAction() throws Exception
    {
        if (documentNumberConfigPanel.isEnabled()){
            INumberDAO numberDAO = DAOManager.sharedInstance(getAppMain()).getNumberDAO();
            IDocumentNumberConfig documentNumberConfig = getDocumentNumberConfig();
            resultDocumentNumberConfig = numberDAO.storeDocumentNumberConfig(documentNumberConfig,
                    documentNumberConfigPanel.isActualIDSelected(), 
                    documentNumberConfigPanel.getActualID());
        }
        dispose();
    }

    /**
     * Discards the panel's edits by loading a new copy of the config kept by showDialogForEdit.
     */
    protected void resetAction() throws Exception
    {
        super.showDialogForEdit(documentNumberConfig.createCopy());
    }

}
