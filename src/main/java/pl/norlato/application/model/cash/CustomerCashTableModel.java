/*
 * Table model listing customer account cash positions with a running balance and no summary rows.
 * recountSaldo sums each position's customer account amount, starting from zero, into saldoList.
 * getValueAt maps row i directly to list index i and reads that row's balance from the same index.
 */
package pl.norlato.application.model.cash;

import com.cylera.swing.ResourceLoader;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;

public class CustomerCashTableModel extends AbstractTableModel
{
    /**
     * Dla kolumn
     */
    public static final int SUM_COLUMN = -1;
    /**
     * Negative, so it cannot clash with a real column index; getValueAt returns the whole position
     * for it.
     */
    public static final int CASH_COLUMN = -2;

    public String [] columnNames;
    /**
     * Shared by all instances, with six classes matching columnNames by index. Column 4 is typed
     * ICashPosition because getValueAt returns the position object there.
     */
    protected static Class [] cTypes = {String.class, Date.class, Time.class, Object.class, ICashPosition.class, Double.class};

    private AppMain appMain;

    private List cashList = new ArrayList();

    private List saldoList = new ArrayList();


    public CustomerCashTableModel(AppMain appMain)
    {
        this.appMain = appMain;

        columnNames = new String[6];
        columnNames[0] = getResourceLoader().getText("cash.table.type.column");
        columnNames[1] = getResourceLoader().getText("cash.table.date.column");
        columnNames[2] = getResourceLoader().getText("cash.table.time.column");
        columnNames[3] = getResourceLoader().getText("cash.table.description.column");
        columnNames[4] = getResourceLoader().getText("cash.table.cash.column");
        columnNames[5] = getResourceLoader().getText("cash.table.saldo.column");
    }

    public AppMain getAppMain()
    {
        return appMain;
    }

    public ResourceLoader getResourceLoader()
    {
        return getAppMain().getResourceLoader();    
    }

    /**
     * Empties the list, rebuilds the balance list to match and notifies listeners.
     */
    public synchronized void setCustomer(ICustomer customer)
    {
        cashList.clear();

        recountSaldo();

        fireTableDataChanged();
    }

    /**
     * Example: amounts 20 and -5 give balances 20 and 15. There is no opening balance, so each run
     * starts from zero.
     */
    private synchronized void recountSaldo()
    {
        double oldSaldo = 0;
        saldoList.clear();
        for (int i = 0; i < cashList.size(); i++)
        {
            ICashPosition cashPosition = getCashPositionAt(i);
            oldSaldo += cashPosition.getCustomerAcountCash();
            saldoList.add(new Double(oldSaldo));
        }
    }

    public ICashPosition getCashPositionAt(int index)
    {
        return (ICashPosition) cashList.get(index);
    }

    public String getStringCustomerCashTyp(ICashPosition cashPosition)
    {
        if(cashPosition.isCustomerAcountOperation())
        {

        }

        return "";
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int column)
    { return columnNames[column]; }

    public Class getColumnClass(int columnIndex)
    {  return cTypes[columnIndex]; }

    /**
     * Rows map one to one onto positions, so an empty list gives no rows.
     */
    public int getRowCount()
    {
        if (cashList != null)
            return cashList.size();
        return 0;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        ICashPosition cashPosition = getCashPositionAt(rowIndex);

        switch (columnIndex)
        {
            case CASH_COLUMN: return cashPosition;
            case 0: return getStringCustomerCashTyp(cashPosition);
            case 1: return cashPosition.getCreateDate();
            case 2: return cashPosition.getCreateDate();
            case 3: return cashPosition.getDescription();
            case 4: return cashPosition;
            // The saldoList index matches rowIndex because both lists follow cashList order.
            case 5: return saldoList.get(rowIndex);
        }

        return null;

    }
}
