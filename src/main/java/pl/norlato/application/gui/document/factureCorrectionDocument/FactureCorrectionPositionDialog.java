/*
 * Edits one correction-invoice position inside the PENDialog frame, with a
 * FactureCorrectionPositionPanel as its content, and hands back the position only when OK accepts
 * it. showDialogForNew builds a position with default values and links it to the given document.
 * showDialogForEdit keeps the caller's position and gives the panel a copy of it. Both methods
 * return resultFactureCorrectionPosition right after the base show call returns, and only okAction
 * sets that field. resetAction reloads the panel from a copy of the kept position.
 */
package pl.norlato.application.gui.document.factureCorrectionDocument;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.util.TaxUtil;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;

public class FactureCorrectionPositionDialog extends PENDialog {
    /**
     * The position the dialog was opened with: the caller's original when editing, or the new
     * default instance. resetAction copies from it.
     */
    private IFactureCorrectionPosition factureCorrectionPosition;
    /**
     * Set only in okAction, and only after the name check passes.
     */
    private IFactureCorrectionPosition resultFactureCorrectionPosition;
    private FactureCorrectionPositionPanel factureCorrectionPositionPanel;

    /**
     * Picks the constructor that matches the parent's type. Any other component, null included,
     * gives a dialog with no owner window.
     */
    public static FactureCorrectionPositionDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new FactureCorrectionPositionDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new FactureCorrectionPositionDialog((Frame) parentComponent, appMain);
        } else {
            return new FactureCorrectionPositionDialog(appMain);
        }
    }

    protected FactureCorrectionPositionDialog(AppMain appMain) throws Exception {
        super(appMain, "factureCorrectionPosition.dialog");
        factureCorrectionPositionPanel = new FactureCorrectionPositionPanel(this, getAppMain());
        initPENDialog(factureCorrectionPositionPanel);
        // Adds a 10-pixel empty margin on every side between the panel and the dialog edge.
        factureCorrectionPositionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    protected FactureCorrectionPositionDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "factureCorrectionPosition.dialog");
        factureCorrectionPositionPanel = new FactureCorrectionPositionPanel(this, getAppMain());
        initPENDialog(factureCorrectionPositionPanel);
        factureCorrectionPositionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    protected FactureCorrectionPositionDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "factureCorrectionPosition.dialog");
        factureCorrectionPositionPanel = new FactureCorrectionPositionPanel(this, getAppMain());
        initPENDialog(factureCorrectionPositionPanel);
        factureCorrectionPositionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public void showDialogForPreview(IFactureCorrectionPosition factureCorrectionPosition) {
        super.showDialogForPreview(factureCorrectionPosition);
    }

    public IFactureCorrectionPosition showDialogForNew(IFactureCorrectionDocument factureCorrectionDocument) throws Exception {
        // Created through the document DAO with the default VAT rate. The remaining arguments are
        // fixed starting values for a blank position.
        factureCorrectionPosition = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createFactureCorrectionPositionInstance(TaxUtil.VAT_DEFAULT, null, null, null, 1.0, Boolean.FALSE, 0.0, 0.0, 100.0);
        factureCorrectionPosition.setFactureCorrectionDocument(factureCorrectionDocument);
        super.showDialogForNew(factureCorrectionPosition);
        return resultFactureCorrectionPosition;
    }

    public IFactureCorrectionPosition showDialogForEdit(IFactureCorrectionPosition factureCorrectionPosition) {
        this.factureCorrectionPosition = factureCorrectionPosition;
        // The panel gets a copy, so edits do not reach the caller's object unless OK returns the
        // edited copy. The original stays available for reset.
        super.showDialogForEdit(factureCorrectionPosition.createCopy());
        return resultFactureCorrectionPosition;
    }

    public IFactureCorrectionPosition getFactureCorrectionPosition() {
        // Reads the position back from the panel, so it reflects the user's current edits rather
        // than the stored field.
        return getFactureCorrectionPositionPanel().getFactureCorrectionPosition();
    }

    public FactureCorrectionPositionPanel getFactureCorrectionPositionPanel() {
        return factureCorrectionPositionPanel;
    }

    @Override
    protected void valueObjectChanged() {
        // Any change to the edited value enables the OK action.
        okAction.setEnabled(true);
    }

    @Override
    protected void okAction() throws Exception {
        // When the panel is disabled, OK only closes the dialog and stores no result.
        if (factureCorrectionPositionPanel.isEnabled()) {
            IFactureCorrectionPosition factureCorrectionPosition = getFactureCorrectionPosition();
            // A position with an empty name is refused with a warning, and the dialog stays open.
            if (StringUtil.isEmpty(factureCorrectionPosition.getName())) {
                getAppMain().showWarning(this, getResourceLoader().getText("factureCorrectionPosition.dialog.name.warning"));
                return;

            }
            resultFactureCorrectionPosition = factureCorrectionPosition;
        }
        dispose();
    }

    @Override
    protected void resetAction() throws Exception {
        // Shows a fresh copy of the kept position again, dropping whatever the panel currently
        // holds.
        super.showDialogForEdit(factureCorrectionPosition.createCopy());
    }


}
