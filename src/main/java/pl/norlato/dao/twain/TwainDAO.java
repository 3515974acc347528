/*
 * Keeps the TWAIN source choice in the Preferences returned by AppMain.getPreferences rather than
 * in a database, so updateDataBase and evictAll have nothing to do. One instance is shared through
 * a lazily created singleton, and the read and write methods synchronize on that instance.
 */
package pl.norlato.dao.twain;

import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ITwainDAO;

public class TwainDAO implements ITwainDAO {

    protected static final String TWAIN_SOURCE = "twain/source";
    protected static final String TWAIN_ACTIVE = "twain/active";

    private static TwainDAO sharedInstance = null;

    /**
     * Not synchronized. The appMain passed on the first call is kept, and later arguments are
     * ignored.
     */
    public static TwainDAO sharedInstance(AppMain appMain) {
        if (sharedInstance == null) {
            sharedInstance = new TwainDAO(appMain);
        }
        return sharedInstance;
    }

    private AppMain appMain = null;

    public TwainDAO(AppMain appMain) {
        this.appMain = appMain;
    }

    public AppMain getAppMain() {
        return appMain;
    }

    public boolean updateDataBase() throws Exception {
        return true;
    }

    public void evictAll() {
    }

    public Class convertToClass(Class aClass) {
        return DAOManager.sharedInstance(getAppMain()).convertToClass(aClass);
    }

    public synchronized boolean isTwainSource() throws Exception {

        return getTwainSource().isActive();
    }

    public synchronized TwainSource getTwainSource() throws Exception {
        TwainSource twainSource = new TwainSource();
        Preferences preferences = AppMain.getPreferences();
        twainSource.setActive(preferences.getBoolean(TWAIN_ACTIVE, false));
        // The source name is read only when the source is active, so an inactive result has a null
        // source even if a name is stored.
        if (twainSource.isActive()) {
            twainSource.setSource(preferences.get(TWAIN_SOURCE, null));
        }
        return twainSource;
    }

    public synchronized TwainSource storeTwainSource(TwainSource twainSource) throws Exception {
        Preferences preferences = AppMain.getPreferences();
        preferences.putBoolean(TWAIN_ACTIVE, twainSource.isActive());
        // A null source leaves any earlier stored name in place, so setting the source active
        // again later brings that old name back.
        if (twainSource.getSource() != null) {
            preferences.put(TWAIN_SOURCE, twainSource.getSource());
        }
        return twainSource;
    }
}
