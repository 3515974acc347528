/*
 * Shows price lists in a table backed by a PriceListTableModel and exposes selection helpers.
 * initDataType sets the model's type, reloads through initData and selects the first row, turning
 * on drag and drop only for the config type. findPriceList asks the model for a row and moves the
 * selection to it.
 */
package pl.norlato.application.gui.priceList;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.priceList.renderers.PriceListTableRenderer;
import pl.norlato.application.model.priceList.PriceListTableModel;

public class PriceListTable extends AppTable {

    private PriceListTableModel priceListTableModel;

    public PriceListTable(AppMain main) {
        this(new PriceListTableModel(main), main);
    }

    public PriceListTable(PriceListTableModel priceListTableModel, AppMain main) {
        super(priceListTableModel, main);
        this.priceListTableModel = priceListTableModel;
        // Only the first column gets the price-list renderer.
        getColumnModel().getColumn(0).setCellRenderer(new PriceListTableRenderer(getResourceLoader()));
    }

    public PriceListTableModel getPriceListTableModel() {
        return priceListTableModel;
    }

    public IPriceList getSelectedPriceList() {
        // Returns null when nothing is selected or the selected node is not a price list.
        Object node = getSelectedNode();
        if (node instanceof IPriceList) {
            return (IPriceList) node;
        }
        return null;
    }

    public void initData() throws Exception {
        getPriceListTableModel().initData();
        // Clears the selection after the reload, so no selection is carried over from the old
        // rows.
        clearSelection();
    }

    public void clearData() {
        // Passing null empties the model.
        getPriceListTableModel().setPriceLists(null);
    }

    public void initDataType(int type) throws Exception {
        // Drag and drop is set up before the type change, and only for the config type.
        if (type == PriceListTableModel.TYPE_CONFIG) {
            initDragAndDrop();
        }
        getPriceListTableModel().setType(type);
        initData();
        // Selects the first row when any rows exist; an empty table stays unselected.
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }


    public boolean findPriceList(IPriceList priceList) {
        // The model returns a model index, which is converted to a view index; a negative result
        // means not found, so the selection is left unchanged and false is returned.
        int index = convertFoundRowToView(getPriceListTableModel().findPriceList(priceList));
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
            return true;
        }
        return false;
    }
}
