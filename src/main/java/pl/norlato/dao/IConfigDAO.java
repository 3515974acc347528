/*
 * Declares access to IConfigEntry values keyed by String. They can be reached directly or through
 * a session object from openSession, which is passed to the session overloads and then to
 * closeSession with a flush flag. loadMap and appendMap take a raw Map and return an int.
 */
package pl.norlato.dao;

import java.util.Collection;
import java.util.Map;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.configEntry.IConfigEntry;

public interface IConfigDAO extends IBaseDAO {

    public IConfigEntry createConfigEntryInstance(String key, String value) throws Exception;

    public Collection getAllConfigEntries() throws Exception;

    public IConfigEntry getConfigEntry(String key) throws Exception;

    public IConfigEntry getConfigEntry(String key, String defaultValue) throws Exception;

    public void storeConfigEntry(String key, String value) throws Exception;

    public void storeConfigEntry(IConfigEntry entry) throws Exception;

    /**
     * The session is typed as Object, so the compiler cannot check that what reaches the session
     * overloads or closeSession came from openSession.
     */
    public Object openSession() throws Exception;

    public IConfigEntry getConfigEntry(Object session, String key, String defaultValue) throws Exception;

    public void storeConfigEntry(Object session, String key, String value) throws Exception;

    public boolean closeSession(Object session, boolean flush) throws Exception;

    public int loadMap(Map map) throws Exception;

    public int appendMap(Map map) throws Exception;

}
