/*
 * Connects a desktop client to a remote server over RMI before opening the HSQLDB link through the
 * base login manager, and takes both down again. connect looks up the server at the saved host and
 * port and registers the client's servant to get a server handler. It then starts a timer that
 * syncs the local clock to server time, shares the handler with DAONotifier, and passes a built
 * JDBC URL to super.connect. disconnect withdraws the handler and the timer before the base
 * manager closes the database side.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.TM;
import com.cylera.common.rmi.RMIUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import melrovel.pl.norlato.dao.DAONotifier;
import melrovel.pl.norlato.remote.IClient;
import melrovel.pl.norlato.remote.RemoteServer;
import melrovel.pl.norlato.remote.RemoteServerException;

import pl.norlato.application.common.CommonMenuBar;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.gui.connection.ConnectionData;
import pl.norlato.application.login.LoginException;

public class ClientHibernateLoginManager extends LoginManager {
    /**
     * Clock-sync period of 60000 ms. It is read only when connect builds the timer, so a change
     * affects later connections only.
     */
    public static int TIMER_DELAY = 1000 * 60; //Timer w milisekundach, co ile pobiera czas z serwera 

    private IClient client;
    /**
     * A non-null timer marks that the server handshake succeeded in this connect, and the failure
     * path relies on this to release the server.
     */
    private Timer timer;

    public ClientHibernateLoginManager(CMain main, IClient client) {
        super(main);
        this.client = client;
    }

    @Override
    public void connect(Object param) throws LoginException {
        // A null client means a plain local connection, and param is passed through unchanged;
        // while connected the base manager refuses the second connect.
        if (client != null && !isConnected()) {
            try {

                ConnectionData cd = ConnectionData.loadInstance(this.getMain());
                // Without saved connection data, the configuration action is queued on the Swing
                // event thread for an activated or demo application. connect then returns
                // normally, neither connected nor throwing.
                if (cd == null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (getMain().getCMenuBar() instanceof CommonMenuBar) {
                                CommonMenuBar cmb = (CommonMenuBar) getMain().getCMenuBar();
                                if (cmb.getCommonMain().isActivatedOrDemo()) {
                                    System.out.println("\t\t\tNIE MA CONNECTION DATA - WYWOLUJEMY KONFIGURACJE");
                                    cmb.getConnectionConfigMenuItemAction().actionPerformed(null);
                                }
                            }
                        }
                    });
                    return;
                }
                // The registry name comes from the client and the host and port from the saved
                // data. A failed cast lands in the catch below like any other error.
                RemoteServer looked = (RemoteServer) RMIUtility.lookup(cd.getHost(), client.getRegistryName(), cd.getPort());
                // We now have a Remote Object Reference of type Remote, but we actually need RemoteServer.
                System.out.println("RemoteServer Object Obtained.");
                // Client pobiera od serwera ServerHandler i komunikuje się z nim za jego pomocą
                serverHandler = looked.connectToServer(client.getClientHandlerServant(), client.getInfoFromClient());
                System.out.println("Connection to server : " + serverHandler.getServerVersion());
                // A Swing Timer runs each tick on the event dispatch thread. A failed
                // getServerTime is printed and tried again on the next tick.
                timer = new Timer(TIMER_DELAY, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            System.out.println("Update time from server.");
                            TM.sI().setCorrectDate(serverHandler.getServerTime());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // The first sync comes after 100 ms instead of waiting a full period.
                timer.setInitialDelay(100);
                timer.setRepeats(true);
                timer.start();

                DAONotifier.sharedInstance.setServerHandler(this.serverHandler);

                String con = "jdbc:hsqldb:hsql://" + cd.getHost() + "/" + serverHandler.getConnection();
                if (CMain.DATABASE_PORT != null) {
                    con = "jdbc:hsqldb:hsql://" + cd.getHost() + ":" + CMain.DATABASE_PORT + "/" + serverHandler.getConnection();
                }
                System.out.println("CLIENT CONNECTION URL: " + con);
                super.connect(con);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (timer != null) {
                    timer.stop();
                    timer = null;
                    DAONotifier.sharedInstance.setServerHandler(null);
                    try {
                        serverHandler.disconnectByClient("logout");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every failure, including one from super.connect, is shown to the user and
                // rethrown as LoginException.
                getMain().showException(null, ex);
                firePostException();
                throw new LoginException("Connect Exception");
            }

        } else {
            super.connect(param);
        }

    }

    @Override
    public void disconnect(Object param) throws LoginException {
        if (client != null) {
            if (isConnected()) {
                try {
                    DAONotifier.sharedInstance.setServerHandler(null);

                    // Remote errors here are printed and swallowed, and super.disconnect still
                    // runs for the database side.
                    serverHandler.disconnectByClient("logout");
                    if (timer != null) {
                        timer.setRepeats(false);
                        timer.stop();
                        timer = null;
                    }
                } catch (RemoteServerException e) {
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
            super.disconnect(param);
        } else {
            super.disconnect(param);
        }
    }

}
