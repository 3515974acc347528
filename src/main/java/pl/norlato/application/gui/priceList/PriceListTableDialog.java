/*
 * Wraps the price-list table panel in a large dialog that works in two modes. showPreviewDialog
 * loads the config type for browsing and editing. showChoosePriceListDialog loads the choose type,
 * remembers an initial price list and returns the chosen price list or null. Instances come from
 * createDialog, which picks the constructor that matches the parent.
 */
package pl.norlato.application.gui.priceList;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.priceList.PriceListTableModel;

public class PriceListTableDialog extends PreviewBigDialog {

    /**
     * Set only by showChoosePriceListDialog and read in afterFirstShown to preselect a row.
     */
    private IPriceList initialSelectedPriceList = null;
    private PriceListTablePanel priceListTablePanel;

    public static PriceListTableDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
        PriceListTableDialog dialog;
        // A Dialog parent becomes the owner; any other parent, including null, gets the
        // application-level constructor.
        if (parentComponent instanceof Dialog) {
            dialog = new PriceListTableDialog((Dialog) parentComponent, appMain);
        } else {
            dialog = new PriceListTableDialog(appMain);
        }
        return dialog;
    }

    protected PriceListTableDialog(AppMain appMain) throws Exception {
        super(appMain, "priceListTable.dialog");
        priceListTablePanel = new PriceListTablePanel(this, appMain);
    }

    protected PriceListTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "priceListTable.dialog");
        priceListTablePanel = new PriceListTablePanel(this, appMain);
    }

    @Override
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        // Deferred with invokeLater so the search runs after events already queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // With no initial price list, the selection made by initDataType stays in place.
                if (initialSelectedPriceList != null) {
                    priceListTablePanel.getPriceListTable().findPriceList(initialSelectedPriceList);
                }
            }
        });
    }


    @Override
    public void showPreviewDialog() throws Exception {
        // The panel is prepared and its data loaded before the base class shows the dialog.
        initPreviewDialog(priceListTablePanel);
        priceListTablePanel.initDataType(PriceListTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }


    public IPriceList showChoosePriceListDialog(IPriceList initialSelectedPriceList) throws Exception {
        // Stored before showing, so afterFirstShown can find it.
        this.initialSelectedPriceList = initialSelectedPriceList;
        initChooseDialog(priceListTablePanel);
        priceListTablePanel.initDataType(PriceListTableModel.TYPE_CHOOSE_PRICELIST);
        // Anything other than a price list, including null, yields null.
        Object selectedObject = super.showChooseDialog();
        if (selectedObject instanceof IPriceList) {
            return (IPriceList) selectedObject;
        } else {
            return null;
        }
    }

}
