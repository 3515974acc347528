/*
 * Shows a CurrencyTablePanel in one dialog for two uses: a preview of currencies and a chooser
 * that returns the picked ICurrencyData. Each mode initializes the dialog around the panel, loads
 * the table with its own type, then shows it. For choosing, the currency to preselect is stored in
 * a field before showing and selected once the dialog has first appeared.
 */
package pl.norlato.application.gui.currency;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.currency.CurrencyTableModel;

/**
 * This class implements Currency table dialog
 */
public class CurrencyTableDialog extends PreviewBigDialog {
    /**
     * Read by afterFirstShown; null means the table keeps the first row that initDataType selects.
     */
    private ICurrencyData initialSelectedCurrencyData = null;
    private CurrencyTablePanel currencyTablePanel;

    /**
     * Dialog is tested before Frame; any other component, or null, gives a dialog without a
     * parent.
     */
    static public CurrencyTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CurrencyTableDialog((Dialog)parentComponent, appMain);
        }
        if (parentComponent instanceof Frame) {
            return new CurrencyTableDialog((Frame)parentComponent, appMain);
        }
        return new CurrencyTableDialog(appMain);
    }

    protected CurrencyTableDialog(AppMain appMain) throws Exception {
        super(appMain, "currencyTable.dialog");
        currencyTablePanel = new CurrencyTablePanel(this, appMain);
    }

    protected CurrencyTableDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "currencyTable.dialog");
        currencyTablePanel = new CurrencyTablePanel(this, appMain);
    }

    protected CurrencyTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "currencyTable.dialog");
        currencyTablePanel = new CurrencyTablePanel(this, appMain);
    }

    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        // Selection is deferred to a later event so it runs after the current first-show handling
        // has finished; a currency not found in the table leaves the first-row selection in place.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (initialSelectedCurrencyData != null) {
                    currencyTablePanel.getCurrencyTable().findCurrencyData(initialSelectedCurrencyData);
                }
            }
        });
    }

    /**
     * Shows preview dialog
     * @throws Exception
     */
    public void showPreviewDialog() throws Exception {
        initPreviewDialog(currencyTablePanel);
        // Preview loads TYPE_CONFIG and choose loads TYPE_CHOOSE_CURRENCY; the meaning of each type
        // is defined by the table model.
        currencyTablePanel.initDataType(CurrencyTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    /**
     * Shows Choose currency dialog
     * @param initialSelectedCurrencyData ICurrencyData to be selected.
     * @return Selected ICurrencyData or null if nothing is selected
     * @throws Exception
     */
    public ICurrencyData showChooseCurrencyDataDialog(ICurrencyData initialSelectedCurrencyData) throws Exception {
        // Set before the dialog is shown so afterFirstShown can read it.
        this.initialSelectedCurrencyData = initialSelectedCurrencyData;
        initChooseDialog(currencyTablePanel);
        currencyTablePanel.initDataType(CurrencyTableModel.TYPE_CHOOSE_CURRENCY);
        Object data = super.showChooseDialog();
        // Anything other than an ICurrencyData, including null, is returned as null.
        if (data instanceof ICurrencyData) {
            return (ICurrencyData)data;
        } else {
            return null;
        }
    }
}
