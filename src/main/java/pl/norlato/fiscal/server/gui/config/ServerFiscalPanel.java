/*
 * Narrows the shared fiscal settings panel to a local-printer-only form. It hides the local/remote
 * choice and every remote connection control, and forces any settings it loads into local mode.
 */
package pl.norlato.fiscal.server.gui.config;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.gui.FiscalPanel;

public class ServerFiscalPanel extends FiscalPanel {
    public ServerFiscalPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        localPrinterRadioButton.setVisible(false);
        remotePrinterRadioButton.setVisible(false);

        remoteProtocolLabel.setVisible(false);
        remoteProtocolDetailLabel.setVisible(false);

        remoteHostLabel.setVisible(false);
        remoteHostTextField.setVisible(false);
        remotePortLabel.setVisible(false);
        remotePortNumberSpinner.setVisible(false);

        remoteTestConnectionButton.setVisible(false);
    }
    public void setFiscalManagerData(FiscalManagerData fiscalManagerData) {
        // Marks the data local before the parent fills the form, so the form never opens in remote
        // mode with its remote controls hidden. This changes the caller's object itself.
        fiscalManagerData.setLocal(true);
        super.setFiscalManagerData(fiscalManagerData);
    }
}
