/*
 * Dialog that edits the stored server connection through a ConnectionPanel. showDialogForEdit
 * loads the saved ConnectionData, passes it to the base dialog, and returns the result of
 * okAction, which okAction also writes back to preferences.
 */
package pl.norlato.application.gui.connection;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;

public class ConnectionDialog extends PENDialog { 

    protected ConnectionData connectionData;

    protected ConnectionData resultConnectionData;

    /**
     * Built with this dialog as its parent, which the panel requires because its constructor casts
     * the parent to ConnectionDialog.
     */
    private ConnectionPanel connectionPanel = new ConnectionPanel(this, getAppMain());

    /**
     * A Dialog parent is checked before a Frame; any other component, including null, uses the
     * constructor that takes no parent window.
     */
    public static ConnectionDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new ConnectionDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new ConnectionDialog((Frame) parentComponent, appMain);
        }
        return new ConnectionDialog(appMain);
    }

    protected ConnectionDialog(AppMain appMain) throws Exception {
        super(appMain, "connection.dialog");
        initPENDialog(connectionPanel);
    }

    protected ConnectionDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "connection.dialog");
        initPENDialog(connectionPanel);
    }

    protected ConnectionDialog(Dialog dialog, AppMain appMain) throws Exception {
        super(dialog, appMain, "connection.dialog");
        initPENDialog(connectionPanel);
    }

    public ConnectionData showDialogForEdit() {
        connectionData = ConnectionData.loadInstance(getAppMain());
        super.showDialogForEdit(connectionData);
        // Set only by okAction, so this keeps its previous value (initially null) when okAction
        // did not run.
        return resultConnectionData;
    }

    @Override
    protected void valueObjectChanged() {
        super.valueObjectChanged();
        // Any change to the edited value enables OK.
        okAction.setEnabled(true);
    }

    @Override
    protected void okAction() throws Exception {
        if (isEnabled()) {
            resultConnectionData = new ConnectionData(connectionPanel.getHost(), connectionPanel.getPort());
            ConnectionData.storeInstance(resultConnectionData, getAppMain());
        }
        dispose();
    }

    @Override
    protected void resetAction() throws Exception {
        // Shows again the values captured when the dialog opened; preferences are not read a
        // second time.
        super.showDialogForEdit(connectionData);
    }

}
