/*
 * Wraps an auto-completion configuration panel in a list dialog and reports whether the user's
 * edits were saved. createInstance chooses the owner-aware constructor when the parent is a
 * Dialog. Both constructors then build the panel and hand it to the base dialog. OK saves only
 * when the dialog is not in find mode and the panel is enabled.
 */
package pl.norlato.application.gui.autoCompletion;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;

public class AutoCompletionConfigDialog extends PENFListDialog {

    private AutoCompletionConfigPanel autoCompletionConfigPanel;

    private boolean accepted = false;

    /**
     * A Dialog parent becomes the owner of the new dialog; any other component, null included,
     * falls back to the constructor without an owner.
     */
    public static AutoCompletionConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new AutoCompletionConfigDialog((Dialog) parentComponent, appMain);
        } else {
            return new AutoCompletionConfigDialog(appMain);
        }
    }

    protected AutoCompletionConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "autoCompletionConfig.dialog");
        initAutoCompletionConfigDialog();
    }

    protected AutoCompletionConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "autoCompletionConfig.dialog");
        initAutoCompletionConfigDialog();
    }

    protected void initAutoCompletionConfigDialog() throws Exception {
        autoCompletionConfigPanel = AutoCompletionConfigPanel.createInstance(this, getAppMain());
        initPENFListDialog(autoCompletionConfigPanel);
    }

    /**
     * Returns true only if okAction has saved at some point; accepted is never set back to false.
     */
    public boolean showDialogForEdit() {
        super.showDialogForEdit(null);
        return accepted;
    }

    public AutoCompletionConfigPanel getAutoCompletionConfigPanel() {
        return autoCompletionConfigPanel;
    }

    /**
     * Any change reported by the panel enables OK.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // In find mode, or with the panel disabled, the dialog closes without saving and accepted
        // stays false.
        if (!isForFind && getAutoCompletionConfigPanel().isEnabled()) {
            autoCompletionConfigPanel.saveAction();
            accepted = true;
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        if (!isForFind) {
            super.showDialogForEdit(null);
        }
    }

}
