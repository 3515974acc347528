package pl.norlato.application.gui.crd.config;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.crd.CrdConfigData;
import pl.norlato.dao.crd.ICrdConfigDAO;

/**
 * The Class CrdConfigDialog.
 */
@SuppressWarnings("serial")
public class CrdConfigDialog extends PENDialog {

    /**
     * Dodawany lub edytowany obiekt.
     */
    private CrdConfigData crdConfigData;

    /**
     * Dodany lub edytowany obiekt.
     */
    private CrdConfigData resultCrdConfigData;

    /**
     * The crdConfigPanel.
     */
    private CrdConfigPanel crdConfigPanel;

    /**
     * Creates a new instance of CrdConfigDialog.
     * 
     * @param parentComponent
     *            parent dialog.
     * @param appMain
     *            obiekt appMaina.
     * @return the crd config dialog
     * @throws Exception
     *             the exception
     */
    public static CrdConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Only a Dialog parent is passed to the owned-dialog constructor; any other component,
        // including null, gives a dialog built without that owner.
        if (parentComponent instanceof Dialog) {
            return new CrdConfigDialog((Dialog) parentComponent, appMain);
        }

        return new CrdConfigDialog(appMain);

    }

    /**
     * Creates a new instance of CrdConfigDialog.
     * 
     * @param appMain
     *            obiekt appMaina.
     * @throws Exception
     *             the exception
     */
    protected CrdConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "crdConfig.dialog");
        crdConfigPanel = new CrdConfigPanel(this, getAppMain());
        initPENDialog(crdConfigPanel);
    }

    /**
     * Creates a new instance of CrdConfigDialog.
     * 
     * @param parentComponent
     *            parent dialog.
     * @param appMain
     *            obiekt appMaina.
     * @throws Exception
     *             the exception
     */
    protected CrdConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "crdConfig.dialog");
        crdConfigPanel = new CrdConfigPanel(this, getAppMain());
        initPENDialog(crdConfigPanel);
    }

    /**
     * Show dialog for edit.
     * 
     * @param crdConfigData
     *            the crdConfigData
     * @return the crdConfigData
     */
    public CrdConfigData showDialogForEdit(CrdConfigData crdConfigData) {
        this.crdConfigData = crdConfigData;
        // The panel edits a copy, so cancelling leaves the caller's object untouched; the original
        // is kept in the field so reset can copy it again.
        super.showDialogForEdit(new CrdConfigData(crdConfigData));
        // Stays null unless OK stored the data, so a null result means nothing was saved.
        return resultCrdConfigData;
    }

    /**
     * Show dialog for new.
     * 
     * @return the crdConfigData
     */
    public CrdConfigData showDialogForNew() {
        crdConfigData = new CrdConfigData();
        // A new object is passed directly, with no copy, since no caller holds it yet.
        super.showDialogForNew(crdConfigData);
        return resultCrdConfigData;
    }

    /**
     * Gets the crdConfigData edited in the panel.
     * 
     * @return the crdConfigData
     */
    public CrdConfigData getCrdConfigData() {
        return crdConfigPanel.getCrdConfigData();
    }

    @Override
    protected void valueObjectChanged() {
        // Any edit in the panel enables OK.
        okAction.setEnabled(true);
    }

    /**
     * Ok action.
     * 
     * @throws Exception
     *             the exception
     */
    @Override
    protected void okAction() throws Exception {
        // When the panel is disabled, OK closes the dialog without storing, and the result stays
        // as it was.
        if (crdConfigPanel.isEnabled()) {
            ICrdConfigDAO crdConfigDAO = DAOManager.sharedInstance(getAppMain()).getCrdConfigDAO();
            CrdConfigData crdConfigData = getCrdConfigData();
            // The object returned by the DAO becomes the dialog's result, not the edited copy.
            this.resultCrdConfigData = crdConfigDAO.storeCrdConfigData(crdConfigData);
        }
        dispose();
    }

    @Override
    protected void resetAction() throws Exception {
        // Reset re-copies the original held since showDialogForEdit, discarding panel edits; it
        // assumes that field was already set.
        super.showDialogForEdit(new CrdConfigData(crdConfigData));
    }
}
