/*
 * Server-side variant of the fiscal settings dialog that puts a ServerFiscalPanel into the dialog
 * instead of the default panel.
 */
package pl.norlato.fiscal.server.gui.config;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.fiscal.gui.FiscalDialog;

public class ServerFiscalDialog extends FiscalDialog {
    /**
     * The constructor depends on the parent type: a Dialog parent becomes the owner, and any other
     * component, including null, gets the form without a parent.
     */
    public static ServerFiscalDialog createServerDialog(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog)
            return new ServerFiscalDialog((Dialog)parentComponent, appMain);
        else
            return new ServerFiscalDialog(appMain);
    }

    protected ServerFiscalDialog(AppMain appMain) throws Exception {
        super(appMain);
    }
    protected ServerFiscalDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

    protected void initFiscalDialog() throws Exception {
        fiscalPanel = new ServerFiscalPanel(this, getAppMain());
        initPENDialog(fiscalPanel);
    }
}
