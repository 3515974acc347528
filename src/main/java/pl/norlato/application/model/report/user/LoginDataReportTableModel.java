/*
 * Lists login sessions one per row with user name, login and logout times and session length, then
 * a blank row and a totals row carrying the summed session time. init replaces the contents from a
 * collection, building sumTime through addLoginData, and fires one data-changed event; clear
 * empties the list and the total. The row-based getValueAt handles the row number and the two
 * trailing rows. It passes per-record columns to the overload that takes an ILoginData.
 */
package pl.norlato.application.model.report.user;

import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.base.ILoginData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;

public class LoginDataReportTableModel extends AbstractReportTableModel implements SortableTableModel {
    private List loginDataList = new ArrayList();
    /**
     * Running total of getSessionTime over every added record, whatever its status. init and clear
     * reset it.
     */
    private long sumTime;

    public LoginDataReportTableModel(AppMain appMain) {
        super(appMain);

        cTypes = new Class[]{
                RightTableCellRenderer.class, //lp
                StringTableCellRenderer.class, //user name
                DateTimeTableCellRenderer.class, //login date time
                DateTimeTableCellRenderer.class, //logout date time
                TimeDayTableCellRenderer.class //session time
        };

        columnNames = new String[]{
                getResourceLoader().getText("baseReportSumTable.table.lp.column"),//lp //$NON-NLS-1$
                getResourceLoader().getText("baseReportSumTable.table.name.column"),//user name //$NON-NLS-1$
                getResourceLoader().getText("loginData.report.table.loginDate.column"),//login date time //$NON-NLS-1$
                getResourceLoader().getText("loginData.report.table.logoutDate.column"),//logout date time //$NON-NLS-1$
                getResourceLoader().getText("loginData.report.table.sessionTime.column")//session time //$NON-NLS-1$
        };
    }

    public synchronized void clear() {
        loginDataList.clear();
        sumTime = 0;
        fireTableDataChanged();
    }

    /**
     * Clearing the list and resetting sumTime before the loop makes init a full replacement. The
     * change event fires once after all records are added, not once per record.
     */
    public synchronized void init(Collection loginDataCollection, String reportTitle) {
        setTableTitle(reportTitle);

        loginDataList.clear();
        sumTime = 0;

        for (Iterator i = loginDataCollection.iterator(); i.hasNext(); ) {
            ILoginData loginData = (ILoginData) i.next();
            addLoginData(loginData);
        }

        fireTableDataChanged();
    }// init

    protected synchronized void addLoginData(ILoginData loginData) {
        loginDataList.add(loginData);
        sumTime += loginData.getSessionTime();
    }// addLoginData

    /**
     * An empty list gives no rows at all, so the blank and totals rows appear only when there is
     * data. Two records give four rows.
     */
    public int getRowCount() {
        if (loginDataList == null || loginDataList.size() <= 0)
            return 0;
        else
            return loginDataList.size() + 2;
    }// getRowCount

    public ILoginData getLoginDataAt(int index) {
        return (ILoginData) loginDataList.get(index);
    }// getLoginDataAt

    public int getLoginDataCount() {
        if (loginDataList != null)
            return loginDataList.size();
        else
            return 0;
    }// getLoginDataCount

    /**
     * Per-record cell lookup. Session time is shown only for STATUS_FINISHED_OK records; other
     * statuses leave the cell empty, although their time still counts in sumTime.
     */
    public Object getValueAt(ILoginData loginData, int columnIndex) {
        switch (columnIndex) {
            case NODE_COLUMN:
                return loginData;
            case 1:
                return loginData.getUser().getName();
            case 2:
                return loginData.getLoginTime();
            case 3:
                return loginData.getLogoutTime();
            case 4:
                if (loginData.getStatus() == ILoginData.STATUS_FINISHED_OK)
                    return new Long(loginData.getSessionTime());
                else
                    return null;
        }//switch

        return null;
    }// getValueAt

    public Object getValueAt(int rowIndex, int columnIndex) {
        int loginDataCount = getLoginDataCount();
        // Indexes at or past the record count are the trailing rows. Index count is the blank row,
        // and the next one shows sumTime in column 4 only.
        if (rowIndex >= loginDataCount) {
            if (rowIndex == loginDataCount) {
                return null;
            }
            switch (columnIndex) {
                case 4:
                    return new Long(sumTime);
            }
            return null;
        }
        switch (columnIndex) {
            case NODE_COLUMN:
                return getLoginDataAt(rowIndex);
            case 0:
                // Row numbers are 1-based.
                return new Integer(rowIndex + 1);
            default:
                ILoginData loginData = getLoginDataAt(rowIndex);
                return getValueAt(loginData, columnIndex);
        }
    }// getValueAt

    public int getFirstRowIndex() {
        return 0;
    }// getFirstRowIndex

    /**
     * Equals the record count, which is the index of the blank row after the last record.
     */
    public int getLastRowIndex() {
        return getLoginDataCount();
    }// getLastRowIndex

}// LoginDataReportTableModel
