/*
 * Reads and writes the fiscal printer settings as entries in the Preferences node returned by
 * AppMain.getPreferences, so the database-style interface methods do nothing. getFiscalManagerData
 * builds a new FiscalManagerData from the stored keys on every call, and storeFiscalManagerData
 * writes one back. The dialogs reach both methods through the lazily created shared instance. Both
 * data methods are synchronized on that instance, so a read and a write made through the same
 * object never interleave.
 */
package pl.norlato.fiscal.dao;

import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.IFiscalDAO;
import pl.norlato.fiscal.FiscalManagerData;

public class FiscalDAO implements IFiscalDAO {
    /**
     * Preference key names. Renaming one leaves values already saved under the old name unread and
     * falls back to the defaults in getFiscalManagerData.
     */
    protected static final String FISCAL_ACTIVE = "fiscal/active";
    protected static final String FISCAL_DRIVER_NAME = "fiscal/driver";
    protected static final String FISCAL_PORT = "fiscal/port";
    protected static final String FISCAL_REMOTE = "fiscal/remote";
    protected static final String FISCAL_REMOTE_PROTOCOL = "fiscal/remote_protocol";
    protected static final String FISCAL_REMOTE_HOST = "fiscal/remote_host";
    protected static final String FISCAL_REMOTE_PORT = "fiscal/remote_port";
    protected static final String FISCAL_PREFIX = "fiscal/prefix";
    protected static final String FISCAL_OPEN_CASH = "fiscal/openCash";

    private static FiscalDAO sharedInstance = null;

    /**
     * Creates the instance on the first call only. Later calls return that same object and ignore
     * their appMain argument.
     */
    public static FiscalDAO sharedInstance(AppMain appMain)
    {
        if (sharedInstance == null)
            sharedInstance = new FiscalDAO(appMain);

        return sharedInstance;
    }

    private AppMain appMain;

    public FiscalDAO(AppMain appMain)
    {
        this.appMain = appMain;
    }

    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Settings live in Preferences, so there is no schema to migrate and the method reports
     * success on every call.
     */
    @Override
    public boolean updateDataBase() throws Exception {
        return true;
    }

    @Override
    public void evictAll() {
    }

    /**
     * Every class maps to null, because no persistence mapping applies to preference-backed
     * settings.
     */
    @Override
    public Class convertToClass(Class aClass) {
        return null;
    }

    /**
     * Loads the whole record just to read its active flag, so the result is false whenever nothing
     * has been stored yet.
     */
    @Override
    public synchronized boolean isFiscalManagerData() throws Exception {
        return getFiscalManagerData().isActive();
    }

    @Override
    public synchronized FiscalManagerData getFiscalManagerData() throws Exception {
        // The active flag is read first. Driver, port and remote mode are loaded only when it is
        // set; otherwise they keep whatever FiscalManagerData's constructor gives them.
        FiscalManagerData fiscalManagerData = new FiscalManagerData();
        Preferences preferences = AppMain.getPreferences();
        fiscalManagerData.setActive(preferences.getBoolean(FISCAL_ACTIVE, false));
        if (fiscalManagerData.isActive())
        {
            fiscalManagerData.setDriverName(preferences.get(FISCAL_DRIVER_NAME, null));
            fiscalManagerData.setPortName(preferences.get(FISCAL_PORT, null));
            fiscalManagerData.setRemote(preferences.getBoolean(FISCAL_REMOTE, false));
        }
        // The remaining fields are read whether or not the printer is active, each with a
        // fallback. On a fresh install with no keys stored, the result is active false, host
        // localhost, port DEFAULT_PORT, prefix null and openCash false.
        fiscalManagerData.setRemoteProtocol(preferences.get(FISCAL_REMOTE_PROTOCOL, "FireFiscal Server 1.0"));
        fiscalManagerData.setRemoteHost(preferences.get(FISCAL_REMOTE_HOST, "localhost"));
        fiscalManagerData.setRemotePort(preferences.getInt(FISCAL_REMOTE_PORT, FiscalManagerData.DEFAULT_PORT));
        fiscalManagerData.setPrefix(preferences.get(FISCAL_PREFIX, null));
        fiscalManagerData.setOpenCash(preferences.getBoolean(FISCAL_OPEN_CASH, false));
        
        return fiscalManagerData;
    }

    /**
     * Writes the record field by field and returns the same object it was given. A null driver or
     * port name skips the write, so the previously stored value survives a clear.
     */
    @Override
    public synchronized FiscalManagerData storeFiscalManagerData(FiscalManagerData fiscalManagerData) throws Exception {
        Preferences preferences = AppMain.getPreferences();

        preferences.putBoolean(FISCAL_ACTIVE, fiscalManagerData.isActive());
        if (fiscalManagerData.getDriverName() != null)
            preferences.put(FISCAL_DRIVER_NAME, fiscalManagerData.getDriverName());
        if (fiscalManagerData.getPortName() != null)
            preferences.put(FISCAL_PORT, fiscalManagerData.getPortName());
        preferences.putBoolean(FISCAL_REMOTE, fiscalManagerData.isRemote());
        // Preferences.put rejects null values with NullPointerException, so the remote protocol
        // and host must be non-null here.
        preferences.put(FISCAL_REMOTE_PROTOCOL, fiscalManagerData.getRemoteProtocol());
        preferences.put(FISCAL_REMOTE_HOST, fiscalManagerData.getRemoteHost());
        preferences.putInt(FISCAL_REMOTE_PORT, fiscalManagerData.getRemotePort());
        // When isPrefix is false, any stored prefix key is removed, so the next
        // getFiscalManagerData reads the prefix as null again.
        if (fiscalManagerData.isPrefix())
            preferences.put(FISCAL_PREFIX, fiscalManagerData.getPrefix());
        else if (preferences.get(FISCAL_PREFIX, null) != null)
            preferences.remove(FISCAL_PREFIX);
        preferences.putBoolean(FISCAL_OPEN_CASH, fiscalManagerData.isOpenCash());
               
        return fiscalManagerData;
    }
}
