/*
 * Table model listing currency rate records in ten columns, with a flag column marking the record
 * picked as actual. initData loads the actual record and all records through the currency DAO.
 * setCurrencyData then filters them, sorts by symbol with newest first, and fills each row's end
 * date from its newer neighbour. Rows are read by index from the internal list, so row numbers
 * follow that sorted order until the next load.
 */
package pl.norlato.application.model.currency;

import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.Currency4TableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICurrencyDAO;

public class CurrencyTableModel extends JSTableModel {
    /**
     * Model types accepted by setType; both load the same data in initData.
     */
    public static final int TYPE_CONFIG = 0;
    public static final int TYPE_CHOOSE_CURRENCY = 1;

    private int type = TYPE_CONFIG;
    private AcceptFilter acceptFilter = new CurrencyAcceptFilter();
    private List currencyDataList = new ArrayList();
    /**
     * Record flagged as actual in column 2; it stays null until initData runs, and while null,
     * column 2 shows false for every row.
     */
    private ICurrencyData actualCurrencyData = null;

    private AppMain main;

    public CurrencyTableModel(AppMain main) {
        super();

        this.main = main;

        // Ten renderer classes, one per column, in the same order as columnNames and the
        // getValueAt cases 0 to 9.
        cTypes = new Class[]{StringTableCellRenderer.class, Currency4TableCellRenderer.class, Boolean.class,
                DateTableCellRenderer.class, DateTableCellRenderer.class, IntegerTableCellRenderer.class,
                DateTimeTableCellRenderer.class, CenterTableCellRenderer.class, DateTimeTableCellRenderer.class,
                CenterTableCellRenderer.class};

        columnNames = new String[]{getResourceLoader().getText("currencyTableModel.symbol.column"), getResourceLoader().getText("currencyTableModel.rate.column"),
                getResourceLoader().getText("currencyTableModel.actual.column"), getResourceLoader().getText("currencyTableModel.date.column"),
                getResourceLoader().getText("currencyTableModel.dateTo.column"), getResourceLoader().getText("currencyTableModel.quantity.column"),
                getResourceLoader().getText("currencyTableModel.createDate.column"), getResourceLoader().getText("currencyTableModel.createUser.column"),
                getResourceLoader().getText("currencyTableModel.modifyDate.column"), getResourceLoader().getText("currencyTableModel.modifyUser.column")};
    }

    public AppMain getAppMain() {
        return main;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    public int getType() {
        return type;
    }

    /**
     * Any value other than the two type constants throws IllegalArgumentException and leaves the
     * type unchanged.
     */
    public void setType(int type) throws Exception {
        if ((type != TYPE_CONFIG) && (type != TYPE_CHOOSE_CURRENCY))
            throw new IllegalArgumentException("Incorrect Type : " + type);
        this.type = type;
    }

    /**
     * Passing null empties the list and still fires a table refresh.
     */
    public void clearData() {
        setCurrencyData(null);
    }

    /**
     * The actual record is the EUR entry that the DAO finds for the date TM returns. It is looked
     * up before the list is filled, so the flag column is already right when setCurrencyData fires
     * its refresh.
     */
    public void initData() throws Exception {
        ICurrencyDAO currencyDAO = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO();
        actualCurrencyData = currencyDAO.findCurrencyData(TM.sI().fastNewDate(), "EUR");
        switch (getType()) {
            case TYPE_CONFIG:
                setCurrencyData(currencyDAO.getAllCurrencyData());
                break;
            case TYPE_CHOOSE_CURRENCY:
                setCurrencyData(currencyDAO.getAllCurrencyData());
                break;
            default:
        }
    }

    /**
     * The list is cleared before the null check, so a null collection empties the table. Rows are
     * the same objects that were passed in, so the end dates written below are visible to other
     * holders of those records.
     */
    public synchronized void setCurrencyData(Collection currencyDataCollection) {
        currencyDataList.clear();
        if (currencyDataCollection != null) {
            Iterator i = currencyDataCollection.iterator();
            while (i.hasNext()) {
                ICurrencyData currencyData = (ICurrencyData) i.next();
                if (getAcceptFilter().accept(currencyData))
                    currencyDataList.add(currencyData);
            }
            // Sorting must come before the end-date loop, which only compares adjacent rows.
            Collections.sort(currencyDataList, new CurrencyComparator());

            // Each row's end date is the start date of the row above it within the same symbol.
            // The newest row of each symbol keeps whatever end date it already had.
            for (int j = 1; j < currencyDataList.size(); j++) {
                if (((ICurrencyData) currencyDataList.get(j)).getSymbol().equals(((ICurrencyData) currencyDataList.get(j - 1)).getSymbol()))
                    ((ICurrencyData) currencyDataList.get(j)).setDateToTransient(((ICurrencyData) currencyDataList.get(j - 1)).getDate());
            }
        }
        fireTableDataChanged();
    }

    /**
     * The index follows the sorted order; an index outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public ICurrencyData getCurrencyData(int index) {
        return (ICurrencyData) currencyDataList.get(index);
    }

    @Override
	public int getRowCount() {
        return currencyDataList.size();
    }

    @Override
	public Object getValueAt(int rowIndex, int columnIndex) {
        ICurrencyData currencyData = getCurrencyData(rowIndex);
        switch (columnIndex) {
            // Column NODE_COLUMN returns the whole record instead of a displayed field.
            case NODE_COLUMN:
                return currencyData;
            case 0:
                return currencyData.getSymbol();
            case 1:
                return currencyData.getRate();
            case 2:
                // Rows are matched to the actual record by id equality, so a different object with
                // the same id is still flagged.
                if (actualCurrencyData != null)
                    return Boolean.valueOf(currencyData.getId().equals(actualCurrencyData.getId()));
                return Boolean.FALSE;
            case 3:
                return currencyData.getDate();
            case 4:
                return currencyData.getDateToTransient();
            case 5:
                return currencyData.getCurrencyQuantity();
            case 6:
                return currencyData.getCreateDate();
            case 7:
                return currencyData.getCreateUser();
            case 8:
                return currencyData.getModifyDate();
            case 9:
                return currencyData.getModifyUser();
        }
        return null;
    }

    public AcceptFilter getAcceptFilter() {
        return this.acceptFilter;
    }

    /**
     * Only stores the filter; rows change on the next setCurrencyData or initData call.
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;
    }

    /**
     * Returns the first row index whose record's find method accepts the argument, or -1 when none
     * does or the table is empty.
     */
    public int findCurrencyData(ICurrencyData currencyData) throws PatternSyntaxException {
        for (int i = 0; i < getRowCount(); i++) {
            ICurrencyData findCurrencyData = getCurrencyData(i);
            if (findCurrencyData.find(currencyData))
                return i;
        }
        return -1;
    }

}
