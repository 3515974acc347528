/*
 * Stores the crd settings as five entries in the application's Preferences and rebuilds a
 * CrdConfigData from them on each read, so nothing is held between calls. Reads, writes and the
 * active check are synchronized on the instance. A lazily created instance can be shared through
 * sharedInstance, and class conversion is handed to the DAOManager.
 */
package pl.norlato.application.gui.crd.dao;

import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.crd.CrdConfigData;
import pl.norlato.dao.crd.ICrdConfigDAO;

/**
 * This class implements crd config DAO backed by application preferences
 */
public class CrdConfigDAO implements ICrdConfigDAO {
    // Preference keys
    protected static final String CRD_ACTIVE = "crd/active";
    protected static final String CRD_DRIVER_NAME = "crd/driver";
    protected static final String CRD_GRAYSCALE = "crd/grayScale";
    protected static final String CRD_BARCODESCANNING = "crd/barcodeScanning";
    protected static final String CRD_IDSCAN_DIRECTORY = "crd/idScanDirectory";

    private static CrdConfigDAO sharedInstance = null;

    private AppMain appMain;

    /**
     * The first call creates and keeps the instance with its appMain; later calls return that same
     * instance and ignore their argument.
     */
    static public CrdConfigDAO sharedInstance(AppMain appMain) {
        if (sharedInstance == null) {
            sharedInstance = new CrdConfigDAO(appMain);
        }
        return sharedInstance;
    }

    public CrdConfigDAO(AppMain appMain) {
        this.appMain = appMain;
    }

    /**
     * Returns AppMain instance.
     * @return AppMain instance
     */
    public AppMain getAppMain() {
        return appMain;
    }

    public synchronized boolean isCrdConfigData() throws Exception {
        // Rereads the preferences on each call; false when the active key was never stored.
        return getCrdConfigData().isActive();
    }

    public synchronized CrdConfigData getCrdConfigData() throws Exception {
        CrdConfigData crdConfigData = new CrdConfigData();

        Preferences preferences = AppMain.getPreferences();
        crdConfigData.setActive(preferences.getBoolean(CRD_ACTIVE, false));
        // When inactive, the other four keys are not read, so those fields keep the values a new
        // CrdConfigData starts with.
        if (crdConfigData.isActive()) {
            crdConfigData.setDriverName(preferences.get(CRD_DRIVER_NAME, null));
            // Gray scale and barcode scanning default to true when never stored, the driver name
            // and directory to null.
            crdConfigData.setGrayScale(preferences.getBoolean(CRD_GRAYSCALE, true));
            crdConfigData.setBarCodeScanning(preferences.getBoolean(CRD_BARCODESCANNING, true));
            crdConfigData.setIdScanDirectory(preferences.get(CRD_IDSCAN_DIRECTORY, null));
        }

        return crdConfigData;
    }

    public synchronized CrdConfigData storeCrdConfigData(CrdConfigData crdConfigData) throws Exception {
        Preferences preferences = AppMain.getPreferences();
        preferences.putBoolean(CRD_ACTIVE, crdConfigData.isActive());
        // A null driver name or directory is skipped rather than removed, so a previously stored
        // value stays and is read back next time.
        if (crdConfigData.getDriverName() != null) {
            preferences.put(CRD_DRIVER_NAME, crdConfigData.getDriverName());
        }
        preferences.putBoolean(CRD_GRAYSCALE, crdConfigData.isGrayScale());
        preferences.putBoolean(CRD_BARCODESCANNING, crdConfigData.isBarCodeScanning());
        if (crdConfigData.getIdScanDirectory() != null) {
            preferences.put(CRD_IDSCAN_DIRECTORY, crdConfigData.getIdScanDirectory());
        }

        return crdConfigData;
    }

    public boolean updateDataBase() throws Exception {
        return false;
    }

    public void evictAll() {
    }

    public Class convertToClass(Class aClass) {
        return DAOManager.sharedInstance(getAppMain()).convertToClass(aClass);
    }
}
