/*
 * Wraps a LessonDocumentConfigPanel in the base list dialog so the lesson document settings can be
 * edited and saved. createInstance chooses between the constructor that takes an owner dialog and
 * the one that does not. Both constructors build the panel and hand it to initPENFListDialog.
 * showDialogForEdit and resetAction make the same base load call with an empty key. okAction reads
 * the number, print and window config objects back from the panel's sub-panels, stores each
 * through its DAO and then disposes the dialog.
 */
package pl.norlato.application.gui.document.config.lessonDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

public class LessonDocumentConfigDialog extends PENFListDialog{

    private LessonDocumentConfigPanel documentConfigPanel;

    public static LessonDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Only a Dialog parent is passed on as the owner. Any other Component, and also null
        // (instanceof is false for null), goes to the constructor that takes just appMain.
        if (parentComponent instanceof Dialog)
            return new LessonDocumentConfigDialog((Dialog)parentComponent, appMain);
        else
            return new LessonDocumentConfigDialog(appMain);
    }

    protected LessonDocumentConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "lessonDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    protected LessonDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "lessonDocumentConfig.dialog");
        initDocumentConfigDialog();
    }

    /**
     * Runs after the super constructor so the panel can be created with this dialog as its parent;
     * initPENFListDialog then receives the finished panel.
     */
    protected void initDocumentConfigDialog() throws Exception {
        documentConfigPanel = new LessonDocumentConfigPanel(this, getAppMain());
        initPENFListDialog(documentConfigPanel);
    }

    /**
     * Opens the dialog through the base load path with an empty key; resetAction repeats this
     * exact call.
     */
    public void showDialogForEdit() throws Exception {
        super.showDialogForEdit("");
    }

    public IDocumentNumberConfig getDocumentNumberConfig() {
        return documentConfigPanel.getDocumentNumberConfigPanel().getDocumentNumberConfig();
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData() {
        return documentConfigPanel.getDocumentPrintConfigPanel().getDocumentPrintConfigData();
    }

    public IDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentConfigPanel.getDocumentWindowConfigPanel().getDocumentWindowConfigData();
    }

    /**
     * Any value change reported to the dialog turns the OK action on.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // The stores run only while the panel is enabled, but the dialog is disposed either way.
        // They run in this order: number config, print config, window config. An exception from
        // one store skips the later stores and dispose, because nothing here catches it.
        if (documentConfigPanel.isEnabled()) {
            DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(
                    getDocumentNumberConfig(),
                    documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(),
                    documentConfigPanel.getDocumentNumberConfigPanel().getActualID());

            DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(
                    getDocumentPrintConfigData());

            DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().storeDocumentWindowConfigData(
                    getDocumentWindowConfigData());
        }

        dispose();
    }

    protected void resetAction() throws Exception {
        super.showDialogForEdit("");
    }
}
