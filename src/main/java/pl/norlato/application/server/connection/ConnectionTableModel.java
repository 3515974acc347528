/*
 * Backs the live-connection table with a list of handlers, one row per handler in the order they
 * were added. Each cell is read from the handler's InfoFromClient when the table asks for it.
 * Adding and removing are synchronized, and each one fires a full data-changed event, so the whole
 * table refreshes rather than a single row.
 */
package pl.norlato.application.server.connection;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;

import javax.swing.table.DefaultTableCellRenderer;

import melrovel.pl.norlato.remote.impl.ServerHandlerServant;

import pl.norlato.application.base.AppMain;

public class ConnectionTableModel extends JSTableModel {
    private ArrayList serverHandlerList = new ArrayList();
    private AppMain main;

    public ConnectionTableModel(AppMain main) {
        this.main = main;
        // cTypes holds one renderer class per column. Its index must match columnNames and the
        // getValueAt cases 0 to 11, so a new column needs an entry in all three. For example,
        // column 3 (connect time) uses the date-time renderer and column 7 (connect port) uses the
        // integer renderer.
        cTypes = new Class[]{
                RightTableCellRenderer.class
                , DefaultTableCellRenderer.class
                , DefaultTableCellRenderer.class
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
                        .getText("server.connection.table.adres.column"),
                getResourceLoader()
                        .getText("server.connection.table.company.column"),
                getResourceLoader()
                        .getText("server.connection.table.connectTime.column"),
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

    public synchronized void addServerHandler(ServerHandlerServant sch) {
        serverHandlerList.add(sch);
        // The list uses a plain ArrayList, so these synchronized methods are the only guarded
        // writers.
        fireTableDataChanged();
    }

    public synchronized void removeServerHandler(ServerHandlerServant sch) {
        // ArrayList.remove matches by equals and removes only the first match. An absent handler
        // leaves the list unchanged, but the change event still fires.
        serverHandlerList.remove(sch);
        fireTableDataChanged();
    }

    public int getRowCount() {
        return serverHandlerList.size();
    }

    public ServerHandlerServant getServerHandlerServant(int rowIndex) {
        // A rowIndex outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        return (ServerHandlerServant) serverHandlerList.get(rowIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ServerHandlerServant sch = getServerHandlerServant(rowIndex);
        switch (columnIndex) {
            // NODE_COLUMN is not a visible column; it returns the row's handler itself, which the
            // table's getSelectedNode asks for.
            case NODE_COLUMN:
                return sch;
            case 0:
                // Row numbers start at 1: row index 0 shows 1, and row index 4 shows 5.
                return new Integer(rowIndex + 1);
            case 1:
                return sch.getInfoFromClient().getHost();
            case 2:
                return sch.getInfoFromClient().getCompany();
            case 3:
                return sch.getInfoFromClient().getConnectTime();
            case 4:
                return sch.getInfoFromClient().getActualLocation();
            case 5:
                return sch.getInfoFromClient().getMachineCode();
            case 6:
                return sch.getInfoFromClient().getConnectHost();
            case 7:
                return sch.getInfoFromClient().getConnectPort();
            case 8:
                return sch.getInfoFromClient().getOsName();
            case 9:
                return sch.getInfoFromClient().getUserName();
            case 10:
                return sch.getInfoFromClient().getScreen();
            case 11:
                return sch.getInfoFromClient().getTimeDifference();
        }
        // Any column index without a case returns null.
        return null;
    }
}
