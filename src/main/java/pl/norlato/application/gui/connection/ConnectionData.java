/*
 * Holds a server host and port, and saves them to or reads them from a "connectionData" node under
 * the application's preferences. loadInstance returns null when nothing has been stored or the
 * store cannot be read; otherwise a missing key falls back to localhost or 11099.
 */
package pl.norlato.application.gui.connection;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;

public class ConnectionData {

    protected String host;

    protected int port;

    public static ConnectionData loadInstance(AppMain appMain) {
        try {
            if (!AppMain.getPreferences().nodeExists("connectionData")) {
                return null;
            }
            Preferences preferences = AppMain.getPreferences().node("connectionData");
            return new ConnectionData(preferences.get("host", "localhost"),
                    preferences.getInt("port", 11099));
        } catch (BackingStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites both keys in the node that loadInstance reads, creating the node if needed; a
     * null host is rejected by Preferences.put.
     */
    public static void storeInstance(ConnectionData connectionData, AppMain appMain) {
        Preferences preferences = AppMain.getPreferences().node("connectionData");
        preferences.put("host", connectionData.getHost());
        preferences.putInt("port", connectionData.getPort());
    }

    public ConnectionData() {
        // NOP
    }

    public ConnectionData(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public ConnectionData(ConnectionData connectionData) {
        this(connectionData.getHost(), connectionData.getPort());
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
