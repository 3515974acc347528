/*
 * Shows a live table of connected remote clients and, in a sub-panel below it, a history table of
 * connect and disconnect events. connectToServer wraps each incoming client in a
 * ServerHandlerServant, adds it to the live table and logs a connect event. Client disconnects,
 * lost connections and the server's own disconnect action all go through removeServerHandler. That
 * method stamps the disconnect time, drops the handler from the live table and logs the matching
 * event. entityAdded, entityRemoved and entityChanged forward each notification, on the Swing
 * thread, to every handler in the live table at that moment.
 */
package pl.norlato.application.server.connection;

import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.remote.IServer;
import melrovel.pl.norlato.remote.InfoFromClient;
import melrovel.pl.norlato.remote.RemoteClientHandler;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.RemoteServerHandler;
import melrovel.pl.norlato.remote.impl.ServerHandlerServant;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.dock.BaseTablePanel;

public class ConnectionManagerPanel extends BaseTablePanel {
    private ConnectionManagerAction connectionManagerAction;
    private ConnectionManagerDisconectAction connectionManagerDisconectAction;
    private JSMenu menu;
    private ConnectionManagerPopupMenu connectionManagerPopupMenu;
    private ConnectionTable connectionTable;
    private HistoryConnectionTable historyConnectionTable;
    protected ConnectionSubPanel subPanel;
    private IServer server;

    public ConnectionManagerPanel(Component parentComponent, AppMain appMain, IServer server) throws Exception {
        super(parentComponent, appMain);
        this.server = server;
        connectionTable = new ConnectionTable(getAppMain());
        connectionManagerAction = new ConnectionManagerAction(getResourceLoader());
        connectionManagerDisconectAction = new ConnectionManagerDisconectAction(getResourceLoader());
        // The popup is built only after the table and the disconnect action exist, because its
        // constructor adds both of them.
        connectionManagerPopupMenu = new ConnectionManagerPopupMenu();
        initTablePanel(
                getResourceLoader().getText("server.connectionManager.panel.title"),
                getResourceLoader().getIcon("server.connectionManager.panel.icon"),
                connectionTable,
                "server.connection.table");
        // The second argument depends on whether this panel sits inside a frame.
        registerAction(connectionManagerDisconectAction, !isInsideFrame());
        // The live table's option button goes into this panel's action panel.
        connectionTable.addOptionButton(getActionPanel());

        historyConnectionTable = new HistoryConnectionTable(getAppMain());
        JSScrollPane scrollPane = new JSScrollPane(historyConnectionTable);
        subPanel = new ConnectionSubPanel(getParentComponent(), getAppMain());
        subPanel.setCenterComponent(scrollPane);

        JLabel rightBlankLabel = new JLabel();
        // The blank label joins a MaxWidthGroup with the live table's control panel and then
        // serves as the east spacer of the history sub-panel, so its width is tied to that control
        // panel.
        new MaxWidthGroup().add(rightBlankLabel).add(connectionTable.getControlPanel(false));
        subPanel.setEastComponent(rightBlankLabel);
        initSubPanel(subPanel);
        // The history table's save key is this panel's key plus a suffix, so its stored settings
        // stay apart from those of the live table.
        historyConnectionTable.setSaveKey(getSaveKey() + ".positionTable");
    }

    public boolean isCloseable() {
        return false;
    }

    public JSMenu getMenu() {
        // The menu is built once, on first request, and the same instance is returned afterwards.
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(connectionManagerAction, getPopupMenuFor(null));
        }
        return menu;
    }

    protected JPopupMenu getPopupMenuFor(Object o) {
        // Every argument, including null, gets the same shared popup menu.
        return connectionManagerPopupMenu;
    }

    public void enableActions() {
        // Disconnect is enabled only while a row is selected.
        connectionManagerDisconectAction.setEnabled(!isSelectionEmpty());
    }

    /**
     * Synchronized on the panel, like removeServerHandler, so adding a handler cannot interleave
     * with removing one. If the servant constructor throws a RemoteException, the trace is
     * printed, the exception is rethrown as RemoteServerException carrying only its message, and
     * neither table changes.
     */
    public synchronized RemoteServerHandler connectToServer(RemoteClientHandler client, InfoFromClient infoFromClient) throws RemoteServerException {
        try {
            ServerHandlerServant sch = new ServerHandlerServant((CMain) getAppMain(), server, infoFromClient, client);
            connectionTable.getConnectionTableModel().addServerHandler(sch);
            historyConnectionTable.getHistoryConnectionTableModel().addInfoFromClient(sch.getInfoFromClient(), HistoryConnectionTableModel.EVENT_CONNECT);
            return sch;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RemoteServerException(e.getMessage());
        }
    }

    public void disconnectByClient(ServerHandlerServant sch, String reason) throws RemoteServerException {
        removeServerHandler(sch, HistoryConnectionTableModel.EVENT_DISCONNECT);
    }

    public void connectionLost(ServerHandlerServant sch) {
        removeServerHandler(sch, HistoryConnectionTableModel.EVENT_CONNECTION_LOST);
    }

    /**
     * The disconnect time is set before the history row is added, so that row can show it. If sch
     * is not in the live table, the removal does nothing but a history row is still added.
     */
    protected synchronized void removeServerHandler(ServerHandlerServant sch, Integer event) {
        sch.getInfoFromClient().setDisconnectTime(TM.sI().newDate());
        connectionTable.getConnectionTableModel().removeServerHandler(sch);
        historyConnectionTable.getHistoryConnectionTableModel().addInfoFromClient(sch.getInfoFromClient(), event);
    }

    /**
     * The loop is posted with invokeLater, so it reads the table model on the Swing thread and
     * this method returns before any client is told. Each client's failure is printed and the loop
     * moves on, so one broken client does not stop the others.
     */
    public void entityAdded(ServerHandlerServant sch, final String className, final long id) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < connectionTable.getConnectionTableModel().getRowCount(); i++) {
                    ServerHandlerServant sch2 = connectionTable.getConnectionTableModel().getServerHandlerServant(i);
                    try {
                        sch2.getRemoteClientHandler().entityAdded(className, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Like entityAdded, this runs on the Swing thread and notifies every connected client. Each
     * client is sent entityRemoved.
     */
    public void entityRemoved(ServerHandlerServant sch, final String className, final long id) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < connectionTable.getConnectionTableModel().getRowCount(); i++) {
                    ServerHandlerServant sch2 = connectionTable.getConnectionTableModel().getServerHandlerServant(i);
                    try {
                        sch2.getRemoteClientHandler().entityRemoved(className, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same broadcast pattern as entityAdded, but each handler's client is sent entityChanged.
     */
    public void entityChanged(ServerHandlerServant sch, final String className, final long id) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < connectionTable.getConnectionTableModel().getRowCount(); i++) {
                    ServerHandlerServant sch2 = connectionTable.getConnectionTableModel().getServerHandlerServant(i);
                    try {
                        sch2.getRemoteClientHandler().entityChanged(className, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only gives the top-level menu built in getMenu its text and icon, through the resource key
     * passed to super.
     */
    private class ConnectionManagerAction extends AbstractAppAction {
        public ConnectionManagerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "server.connectionManager.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class ConnectionManagerDisconectAction extends AbstractRemoveAction {
        public ConnectionManagerDisconectAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "server.connectionManager.disconect.action");
        }

        /**
         * The permission check runs first, then the user must confirm. The client is told
         * disconnectByServer before the handler is removed. If that remote call throws, the
         * handler stays in the live table and the exception is shown to the user.
         */
        public void actionPerformed(ActionEvent e) {
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.server")) {
                return;
            }
            try {
                ServerHandlerServant sch = connectionTable.getSelectedServerHandler();
                if (sch != null) {
                    if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("server.connectionManager.disconect.action.confirm"))) {
                        sch.getRemoteClientHandler().disconnectByServer("SERVER DISCONNECT ACTION!");
                        removeServerHandler(sch, HistoryConnectionTableModel.EVENT_DISCONNECT_BY_SERVER);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }

    /**
     * Holds the disconnect action, a separator, and then the live table's own menu.
     */
    private class ConnectionManagerPopupMenu extends JPopupMenu {
        public ConnectionManagerPopupMenu() throws Exception {
            add(connectionManagerDisconectAction);
            addSeparator();
            add(connectionTable.createMenu());
        }
    }
}
