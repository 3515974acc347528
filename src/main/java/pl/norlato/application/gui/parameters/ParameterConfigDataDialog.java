/*
 * Shows a parameter configuration set for editing in a dialog built around a
 * ParameterConfigDataPanel, and returns the set that was stored. The static factory picks a
 * constructor by the parent's type, and each constructor builds the panel and hands it to
 * initPENDialog. showDialogForEdit keeps the caller's set and gives the base dialog only a copy,
 * so edits touch the copy until OK stores it through the DAO. Reset discards edits by sending a
 * fresh copy of the kept set.
 */
package pl.norlato.application.gui.parameters;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IParameterConfigDAO;

@SuppressWarnings("serial")
public class ParameterConfigDataDialog extends PENDialog {

    /**
     * The caller's original set; it is never edited here, only copied again for a reset.
     */
    private IParameterConfigDataSet parameterConfigDataSet;
    /**
     * Set returned by the DAO on OK; stays null until an OK with an enabled panel stores
     * something, and is not cleared between calls.
     */
    private IParameterConfigDataSet resultParameterConfigDataSet;
    private ParameterConfigDataPanel parameterConfigDataPanel;

    /**
     * A Dialog parent is checked first, then a Frame; any other component, including null, gets
     * the constructor without a parent.
     */
    public static ParameterConfigDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new ParameterConfigDataDialog((Dialog) parentComponent, appMain);
        }
        if (parentComponent instanceof Frame) {
            return new ParameterConfigDataDialog((Frame) parentComponent, appMain);
        }
        return new ParameterConfigDataDialog(appMain);
    }

    protected ParameterConfigDataDialog(AppMain appMain) throws Exception {
        super(appMain, "parameterConfig.dialog");
        initParameterConfigDataPanel();
    }

    protected ParameterConfigDataDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "parameterConfig.dialog");
        initParameterConfigDataPanel();
    }

    protected ParameterConfigDataDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "parameterConfig.dialog");
        initParameterConfigDataPanel();
    }

    /**
     * The panel is created with this dialog as its parent component, and its 10-pixel empty border
     * is set after initPENDialog.
     */
    protected void initParameterConfigDataPanel() throws Exception {
        parameterConfigDataPanel = new ParameterConfigDataPanel(this, getAppMain());
        initPENDialog(parameterConfigDataPanel);
        parameterConfigDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public IParameterConfigDataSet showDialogForEdit(IParameterConfigDataSet parameterConfigDataSet) {
        this.parameterConfigDataSet = parameterConfigDataSet;
        // Only the copy goes to the base dialog, so the caller's set stays unchanged; the value
        // returned is whatever okAction last stored.
        super.showDialogForEdit(parameterConfigDataSet.createCopy());
        return resultParameterConfigDataSet;
    }

    public ParameterConfigDataPanel getParameterConfigDataPanel() {
        return parameterConfigDataPanel;
    }

    public IParameterConfigDataSet getParameterConfigDataSet() {
        // Reads through the panel, so it gives the set the panel is editing rather than the kept
        // original.
        return getParameterConfigDataPanel().getParameterConfigDataSet();
    }

    //** implementacja metod bazowych:

    @Override
    protected void valueObjectChanged() {
        // OK stays enabled only while the edited set reports itself valid, re-checked each time
        // the edited values change.
        okAction.setEnabled(getParameterConfigDataSet().isValid());
    }

    @Override
    protected void okAction() throws Exception {
        // With the panel disabled the dialog closes without storing, leaving the result field as
        // it was.
        if (getParameterConfigDataPanel().isEnabled()) {
            IParameterConfigDAO parameterConfigDAO = DAOManager.sharedInstance(getAppMain()).getParameterConfigDAO();
            IParameterConfigDataSet parameterConfigDataSet = getParameterConfigDataSet();

            // The result is the set the DAO returns, not the edited copy passed in.
            resultParameterConfigDataSet = parameterConfigDAO.storeParameterConfigDataSet(parameterConfigDataSet);
        }
        dispose();
    }

    @Override
    protected void resetAction() throws Exception {
        // Needs showDialogForEdit to have run first, since it copies the original kept there.
        super.showDialogForEdit(parameterConfigDataSet.createCopy());
    }

}
