/*
 * Reads and writes the collector settings (active flag, driver name and port) in the application's
 * Preferences store, and hands out one lazily created shared instance. A read loads the driver and
 * port only when the active flag is set. A store always writes the flag but writes the other two
 * only when they are non-null. Reads and stores are synchronized on the instance.
 */
package pl.norlato.application.gui.collector.dao;

import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.collector.CollectorConfigData;
import pl.norlato.dao.collector.ICollectorConfigDAO;

public class CollectorConfigDAO implements ICollectorConfigDAO {

    protected static final String COLLECTOR_ACTIVE = "collector/active";
    protected static final String COLLECTOR_DRIVER_NAME = "collector/driver";
    protected static final String COLLECTOR_PORT = "collector/port";

    private static CollectorConfigDAO sharedInstance = null;

    /**
     * The first call creates the instance; later calls return it and ignore the appMain they pass.
     */
    public static CollectorConfigDAO sharedInstance(AppMain appMain) {
        if (sharedInstance == null) {
            sharedInstance = new CollectorConfigDAO(appMain);
        }
        return sharedInstance;
    }

    private AppMain appMain;

    public CollectorConfigDAO(AppMain appMain) {
        this.appMain = appMain;
    }

    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Builds a full config through getCollectorConfigData only to return its stored active flag,
     * which defaults to false when nothing is stored.
     */
    public synchronized boolean isCollectorConfigData() throws Exception {
        CollectorConfigData collectorConfigData = getCollectorConfigData();
        return collectorConfigData.isActive();
    }

    /**
     * When the object is inactive, the driver name and port keep the new object's defaults. When
     * it is active, a missing port reads as 45677 and a missing driver name as null.
     */
    public synchronized CollectorConfigData getCollectorConfigData() throws Exception {
        CollectorConfigData collectorConfigData = new CollectorConfigData();
        Preferences preferences = AppMain.getPreferences();
        collectorConfigData.setActive(preferences.getBoolean(COLLECTOR_ACTIVE, false));
        if (collectorConfigData.isActive()) {
            collectorConfigData.setDriverName(preferences.get(COLLECTOR_DRIVER_NAME, null));
            collectorConfigData.setPort(preferences.getInt(COLLECTOR_PORT, 45677));
        }
        return collectorConfigData;
    }

    /**
     * A null driver name or port leaves the previously stored value in place, so a later read
     * still returns the old value. Returns the same object it was given.
     */
    public synchronized CollectorConfigData storeCollectorConfigData(CollectorConfigData collectorConfigData) throws Exception {
        Preferences preferences = AppMain.getPreferences();
        preferences.putBoolean(COLLECTOR_ACTIVE, collectorConfigData.isActive());
        if (collectorConfigData.getDriverName() != null) {
            preferences.put(COLLECTOR_DRIVER_NAME, collectorConfigData.getDriverName());
        }
        if (collectorConfigData.getPort() != null) {
            preferences.putInt(COLLECTOR_PORT, collectorConfigData.getPort());
        }
        return collectorConfigData;
    }


    public boolean updateDataBase() throws Exception {
        return false;
    }


    public void evictAll() {
    }

    /**
     * Delegates the class mapping to the shared DAOManager for this appMain.
     */
    public Class convertToClass(Class aClass) {
        return DAOManager.sharedInstance(getAppMain()).convertToClass(aClass);
    }

}
