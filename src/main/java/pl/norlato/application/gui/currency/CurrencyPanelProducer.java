package pl.norlato.application.gui.currency;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;

/**
 * This class is producer of CurrencyDialog and CurrencyPanel objects.
 *
 */
public class CurrencyPanelProducer {
    /**
     * Factory method creating CurrencyDialog instance
     * @param parentComponent Component to be the parent of the CurrencyDialog
     * @param appMain Application main
     * @return CurrencyDialog instance
     * @throws Exception
     */
    public CurrencyDialog createDialogInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Dialog is checked before Frame so the new dialog gets the closest window owner; any
        // other component gives an ownerless dialog.
        if (parentComponent instanceof Dialog) {
            return new CurrencyDialog((Dialog)parentComponent, appMain);
        }
        if (parentComponent instanceof Frame) {
            return new CurrencyDialog((Frame)parentComponent, appMain);
        }
        return new CurrencyDialog(appMain);
    }

    /**
     * Factory method creating CurrencyPanel instance
     * @param parentComponent Component to be the parent of the CurrencyPanel
     * @param appMain Application main
     * @return CurrencyPanel instance
     * @throws Exception
     */
    public CurrencyPanel createCurrencyPanel(Component parentComponent, AppMain appMain) throws Exception {
        // Subclasses assigned to CurrencyContext can override this to supply a different panel.
        return new CurrencyPanel(parentComponent, appMain);
    }
}
