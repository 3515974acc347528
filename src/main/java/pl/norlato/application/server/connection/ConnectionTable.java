/*
 * A table of live connections that keeps a typed reference to its model and turns the selected row
 * into that row's handler.
 */
package pl.norlato.application.server.connection;

import melrovel.pl.norlato.remote.impl.ServerHandlerServant;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;

public class ConnectionTable extends AppTable {
    private ConnectionTableModel connectionTableModel;

    public ConnectionTable(AppMain main) {
        this(new ConnectionTableModel(main), main);
    }

    public ConnectionTable(ConnectionTableModel connectionTableModel, AppMain main) {
        super(connectionTableModel, main);
        this.connectionTableModel = connectionTableModel;
    }

    public ConnectionTableModel getConnectionTableModel() {
        return connectionTableModel;
    }

    /**
     * Returns null when the selected node is not a ServerHandlerServant, including when no row is
     * selected.
     */
    public ServerHandlerServant getSelectedServerHandler() {
        Object obj = getSelectedNode();
        if (obj instanceof ServerHandlerServant) {
            return (ServerHandlerServant) obj;
        }
        return null;
    }
}
