/*
 * Keeps named configuration entries in the database, keyed by name, and runs a schema adjustment
 * for HSQLDB. Package-level static helpers do the work inside a caller's session, and each public
 * method wraps them in its own session and transaction. A second set of methods lets callers hold
 * one session across several reads and writes. openSession begins a transaction, the
 * session-taking get and store methods use it, and closeSession commits only when asked and then
 * releases the session.
 */
package pl.norlato.dao.hibernate;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.configEntry.IConfigEntry;
import melrovel.pl.norlato.data.hibernate.configEntry.ConfigEntry;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.Module;
import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IConfigDAO;

public class ConfigDAO extends BaseMainDAO implements IConfigDAO {

    public ConfigDAO(CMain main) {
        super(main);
    }

    @Override
    public boolean updateDataBase() throws Exception {
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();
            // Only for HSQLDB are two text columns widened to varchar(65536) with native SQL.
            // Other databases commit an empty transaction, and true is returned.
            if (Module.isHSQLDatabase()) {
                System.out.println("Ustawiam config_entries table longValue columns na 5000 - hsqlb 2.2.9 issue");
                SQLQuery query = session.createSQLQuery("alter table CONFIG_ENTRIES alter column LONGVALUE varchar (65536)");
                System.out.println("Ustawiam abstractentityCM table longDescription columns na 5000 - hsqlb 2.2.9 issue");
                SQLQuery queryd = session.createSQLQuery("alter table ABSTRACTENTITYCM alter column LONGDESCRIPTION varchar (65536)");
                query.executeUpdate();
                queryd.executeUpdate();
            }
            tx.commit();
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            } else {
                throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
            }
        } finally {
            releaseSession(session, tx);
        }
        return true;

    }

    static IConfigEntry getConfigEntry(Session session, String name) throws Exception {

        Object ret = null;


        try {
            // The lookup is by primary key, which is the entry name. Any exception is printed and
            // reported as null, so callers cannot tell a failed lookup from a missing entry.
            ret = session.get(ConfigEntry.class, name);
            if (ret == null) {
                return null;
            } else {
                return (IConfigEntry) ret;
            }
        } catch (Exception re) {
            re.printStackTrace();
            return null;
        }
    }

    /**
     * A missing entry yields a new instance holding defValue, which is not saved; storing it is
     * left to the caller.
     */
    static IConfigEntry getConfigEntry(Session session, String name, String defValue) throws Exception {
        IConfigEntry ce = getConfigEntry(session, name);
        if (ce == null) {
            ce = createConfigEntryInstanceStatic(name, defValue);
        }
        return ce;
    }

    static void storeConfigEntry(Session session, IConfigEntry ce) throws Exception {
        session.saveOrUpdate(ce);
    }

    static void storeConfigEntry(Session session, String name, String value) throws Exception {
        // merge copies the new value onto the entry of the same name if one is already loaded or
        // stored, otherwise it inserts it. This keeps a second object with the same identifier out
        // of the session.
        session.merge(createConfigEntryInstanceStatic(name, value));
    }

    static IConfigEntry createConfigEntryInstanceStatic(String name, String value) throws Exception {
        return (IConfigEntry) ConfigEntry.createInstance(name, value);
    }

    @Override
    public IConfigEntry createConfigEntryInstance(String name, String value) throws Exception {
        return createConfigEntryInstanceStatic(name, value);
    }

    @Override
    public Collection getAllConfigEntries() throws Exception {
        // Returns every stored entry as delivered by getAllObjects.
        return (Collection) getAllObjects(IConfigEntry.class);
    }

    @Override
    public IConfigEntry getConfigEntry(String name) throws Exception {
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();
            IConfigEntry ce = getConfigEntry(session, name);
            tx.commit();
            return ce;
        } finally {
            releaseSession(session, tx);
        }
    }

    @Override
    public IConfigEntry getConfigEntry(String name, String defValue) throws Exception {
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();
            IConfigEntry ce = getConfigEntry(session, name, defValue);
            tx.commit();
            return ce;
        } finally {
            releaseSession(session, tx);
        }
    }

    @Override
    public void storeConfigEntry(String name, String value) throws Exception {
        // Builds a fresh entry and stores it with saveOrUpdate in a new session, unlike the
        // session-based name and value variant, which merges.
        storeConfigEntry(createConfigEntryInstance(name, value));
    }

    @Override
    public void storeConfigEntry(IConfigEntry ce) throws Exception {
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();
            storeConfigEntry(session, ce);
            tx.commit();
        } finally {
            releaseSession(session, tx);
        }
    }

    /**
     * Starts the held-session sequence, and the returned object must later go to closeSession.
     * synchronized guards each single call, not the whole sequence.
     */
    @Override
    public synchronized Object openSession() throws Exception {
        Session session = getSession();
        Transaction tx = session.getTransaction();
        tx.begin();
        return session;
    }

    @Override
    public synchronized IConfigEntry getConfigEntry(Object sessionObject, String name, String defValue) throws Exception {
        Session session = (Session) sessionObject;

        return getConfigEntry(session, name, defValue);

    }

    @Override
    public synchronized void storeConfigEntry(Object sessionObject, String name, String value) throws Exception {
        Session session = (Session) sessionObject;
        storeConfigEntry(session, name, value);
    }

    @Override
    public synchronized boolean closeSession(Object sessionObject, boolean store) throws Exception {
        Session session = (Session) sessionObject;
        Transaction tx = session.getTransaction();
        // With store false nothing is committed, so writes made through this session are not
        // committed here; handling of the open transaction is left to releaseSession.
        if (store) {
            tx.commit();
        }
        releaseSession(session, tx);
        return true;
    }

    @Override
    public int loadMap(Map map) throws Exception {
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();

            // Every key is written, overwriting existing values, and the return equals the map
            // size. Keys and values must be Strings, otherwise the cast fails and the single
            // commit never happens.
            int counter = 0;
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) map.get(key);
                storeConfigEntry(session, key, value);

                counter++;
            }
            tx.commit();
            return counter;
        } finally {
            releaseSession(session, tx);
        }
    }

    @Override
    public int appendMap(Map map) throws Exception {
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();
            int counter = 0;
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) map.get(key);
                // Only names with no stored entry are added, so existing values win. Example: map
                // {a=1, b=2} with a already stored writes b only and returns 1.
                IConfigEntry ce = getConfigEntry(session, key);
                if (ce == null) {
                    storeConfigEntry(session, key, value);
                    counter++;
                }
            }
            tx.commit();
            return counter;
        } finally {
            releaseSession(session, tx);
        }
    }


}
