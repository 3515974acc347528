/*
 * An append-only log of connection events, shown one row per event. Two parallel lists hold, at
 * the same index, the client's info and the event code. Rows are never removed. Each call to
 * addInfoFromClient adds exactly one row, so a client that connects and later disconnects appears
 * twice.
 */
package pl.norlato.application.server.connection;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;

import javax.swing.table.DefaultTableCellRenderer;

import melrovel.pl.norlato.remote.InfoFromClient;

import pl.norlato.application.base.AppMain;

public class HistoryConnectionTableModel extends JSTableModel {
    private ArrayList infoFromClientList = new ArrayList();
    /**
     * This list runs parallel to infoFromClientList. Entry i is the event code for the info at
     * index i.
     */
    private ArrayList<Integer> infoFromClientEvents = new ArrayList<Integer>();
    /**
     * Event codes that callers pass to addInfoFromClient. Column 1 shows the raw code, so a row
     * logged by connectionLost shows 2.
     */
    public static Integer EVENT_CONNECT = 0;
    public static Integer EVENT_DISCONNECT = 1;
    public static Integer EVENT_CONNECTION_LOST = 2;
    public static Integer EVENT_DISCONNECT_BY_SERVER = 3;
    private AppMain main;

    public HistoryConnectionTableModel(AppMain main) {
        this.main = main;
        // There are 14 renderers, one per column, in the same order as columnNames and the
        // getValueAt cases 0 to 13. Columns 4 and 5, connect time and disconnect time, both use
        // the date-time renderer. Column 1, the event code, is centered.
        cTypes = new Class[]{
                RightTableCellRenderer.class
                , CenterTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DateTimeTableCellRenderer.class
                , DateTimeTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , IntegerTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , TimeDayTableCellRenderer.class
        };
        columnNames = new String[]{
                getResourceLoader()
                .getText("server.connection.table.lp.column"),
                getResourceLoader()
                        .getText("server.connection.table.type.column"),
                getResourceLoader()
                        .getText("server.connection.table.adres.column"),
                getResourceLoader()
                        .getText("server.connection.table.company.column"),
                getResourceLoader()
                        .getText("server.connection.table.connectTime.column"),
                getResourceLoader()
                        .getText("server.connection.table.disconnectTime.column"),
                getResourceLoader()
                        .getText("server.connection.table.location.column"),
                getResourceLoader()
                        .getText("server.connection.table.machineCode.column"),
                getResourceLoader()
                        .getText("server.connection.table.connectHost.column"),
                getResourceLoader()
                        .getText("server.connection.table.connectPort.column"),
                getResourceLoader()
                        .getText("server.connection.table.osName.column"),
                getResourceLoader()
                        .getText("server.connection.table.userName.column"),
                getResourceLoader()
                        .getText("server.connection.table.screen.column"),
                getResourceLoader()
                        .getText("server.connection.table.clientDate.column")
        };
    }

    public AppMain getAppMain() {
        return main;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    public synchronized void addInfoFromClient(InfoFromClient infoFromClient, Integer event) {
        infoFromClientList.add(infoFromClient);
        // Both lists are appended under the same lock before the change event fires, so index i
        // always pairs an info object with its own event.
        infoFromClientEvents.add(event);
        fireTableDataChanged();
    }

    public int getRowCount() {
        return infoFromClientList.size();
    }

    public InfoFromClient getInfoFromClient(int rowIndex) {
        return (InfoFromClient) infoFromClientList.get(rowIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        InfoFromClient infoFromClient = getInfoFromClient(rowIndex);
        switch (columnIndex) {
            // NODE_COLUMN returns the InfoFromClient for the row, not a displayed value.
            case NODE_COLUMN:
                return infoFromClient;
            case 0:
                // Row numbers start at 1: row index 0 shows 1.
                return new Integer(rowIndex + 1);
            case 1:
                // Returns the stored Integer event code, from 0 for a connect to 3 for a
                // disconnect by the server.
                return infoFromClientEvents.get(rowIndex);
            case 2:
                return infoFromClient.getHost();
            case 3:
                return infoFromClient.getCompany();
            case 4:
                return infoFromClient.getConnectTime();
            case 5:
                // For a connect row this is whatever disconnect time the info object holds when
                // the cell is drawn.
                return infoFromClient.getDisconnectTime();
            case 6:
                return infoFromClient.getActualLocation();
            case 7:
                return infoFromClient.getMachineCode();
            case 8:
                return infoFromClient.getConnectHost();
            case 9:
                return infoFromClient.getConnectPort();
            case 10:
                return infoFromClient.getOsName();
            case 11:
                return infoFromClient.getUserName();
            case 12:
                return infoFromClient.getScreen();
            case 13:
                return infoFromClient.getTimeDifference();
        }
        // Any column index without a case returns null.
        return null;
    }
}
