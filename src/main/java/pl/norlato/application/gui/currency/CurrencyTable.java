package pl.norlato.application.gui.currency;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.currency.CurrencyTableModel;

/**
 * This class implements table for Currency
 */
public class CurrencyTable extends AppTable {
    private CurrencyTableModel currencyTableModel;

    /**
     * Initialize  CurrencyTable with default table model
     * @param appMain application main.
     */
    public CurrencyTable(AppMain appMain) {
        this(new CurrencyTableModel(appMain), appMain);
    }

    /**
     * Initialize CurrencyTable
     * @param currencyTableModel table model to be attached to the component
     * @param appMain application main.
     */
    public CurrencyTable(CurrencyTableModel currencyTableModel, AppMain appMain) {
        super(currencyTableModel, appMain);
        this.currencyTableModel = currencyTableModel;
    }

    /**
     * Returns attached CurrencyTableModel
     * @return attached CurrencyTableModel
     */
    public CurrencyTableModel getCurrencyTableModel() {
        return currencyTableModel;
    }

    /**
     * Returns currently selected ICurrencyData
     * @return ICurrencyData
     */
    public ICurrencyData getSelectedCurrencyData() {
        Object node = getSelectedNode();
        // Selected nodes that are not currency data, or an empty selection, give null.
        if (node instanceof ICurrencyData) {
            return (ICurrencyData) node;
        } else {
            return null;
        }
    }

    /**
     * Initialize data of the table.
     * @throws Exception
     */
    public void initData() throws Exception {
        getCurrencyTableModel().initData();
        // Clears the selection after reload, because selected rows may no longer hold the same
        // data.
        clearSelection();
    }

    /**
     * Clears data of the table.
     */
    public void clearData() {
        getCurrencyTableModel().clearData();
    }

    /**
     * Initialize Currency data
     */
    public void initDataType(int type) throws Exception {
        getCurrencyTableModel().setType(type);
        initData();
        // Selects the first row after loading when the table is not empty.
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Finds given currencyData if it exists
     * @param currencyData ICurrencyData to be selected.
     * @return true if given currencyData exists
     */
    public boolean findCurrencyData(ICurrencyData currencyData) {
        int rowIndex = convertFoundRowToView(getCurrencyTableModel().findCurrencyData(currencyData));
        // A negative index means not found or filtered out; the selection is then left unchanged.
        if (rowIndex >= 0) {
            getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
            return true;
        }
        return false;
    }
}
