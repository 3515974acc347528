/*
 * Creates, lists, saves and deletes organizer entries, and lists the entries that carry an alarm,
 * through Hibernate. Every method except creation and lookup by id refuses to run when no user is
 * logged in. New entries start with the current time from TM and the logged-in user. Saving checks
 * the title and begin date before opening a transaction. An existing entry is merged into the copy
 * loaded in the session, then stamped and saved. Non-DAO exceptions are wrapped in Add or Remove
 * DAO exceptions, and the session is released in finally.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;

import java.util.Collection;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.hibernate.organizer.OrganizerData;
import melrovel.pl.norlato.data.organizer.IAlarmData;
import melrovel.pl.norlato.data.organizer.IOrganizerData;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IOrganizerDAO;

public class OrganizerDAO extends BaseMainDAO implements IOrganizerDAO {

    public OrganizerDAO(CMain main) {
        super(main);
    }

    /**
     * The instance is not saved here; it becomes persistent only once passed to
     * storeOrganizerData.
     */
    @Override
    public IOrganizerData createOrganizerDataInstance() throws Exception {
        OrganizerData organizerData = OrganizerData.createInstance();
        organizerData.setBeginDate(TM.sI().newDate());
        organizerData.setUser(getLoginUser());
        return organizerData;
    }

    /**
     * No login check is made; the lookup is delegated to the base findByID.
     */
    @Override
    public IOrganizerData getOrganizerDataByID(long id) throws Exception {
        return (IOrganizerData) findByID(IOrganizerData.class, id);
    }

    @Override
    public Collection getAllOrganizerData() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        return getAllObjects(IOrganizerData.class);
    }

    /**
     * Returns only alarm records whose alarmDate is set. Unlike the other methods, there is no
     * catch, so exceptions reach the caller unwrapped.
     */
    @Override
    public Collection getAllActiveAlarmData() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            Criteria criteria = session.createCriteria(convertToClass(IAlarmData.class));
            criteria.add(Restrictions.isNotNull("alarmDate"));
            Collection result = criteria.list();

            transaction.commit();
            return result;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IOrganizerData storeOrganizerData(IOrganizerData organizerData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // Both checks run before any session is opened, so invalid input never starts a
        // transaction. An empty title and a missing begin date give the same message.
        if (StringUtil.isEmpty(organizerData.getTitle())) {
            throw new AddDAOException(getResourceLoader().getText("raterDAO.add.rater.empty"));
        }

        if (organizerData.getBeginDate() == null) {
            throw new AddDAOException(getResourceLoader().getText("raterDAO.add.rater.empty"));
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            // For a stored entry, the changes are copied onto the instance loaded in this session,
            // and that instance is saved and returned in place of the caller's object.
            if (!organizerData.isNullID()) {
                IOrganizerData databaseOrganizerData = (IOrganizerData) getObject(session, organizerData);
                databaseOrganizerData.update(organizerData);
                organizerData = databaseOrganizerData;
            }

            // Create and modify data are stamped before the save, so they are written in the same
            // statement as the entry.
            setCreateModifyData(session, organizerData);

            session.saveOrUpdate(organizerData);

            transaction.commit();
            return organizerData;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public void removeOrganizerData(IOrganizerData organizerData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // An entry without an id is rejected with a plain Exception before any session is opened.
        if (organizerData.isNullID()) {
            throw new Exception("Null OrganizerData id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            // The instance loaded in this session is deleted, not the object passed in.
            IOrganizerData databaseOrganizerData = (IOrganizerData) getObject(session, organizerData);
            session.delete(databaseOrganizerData);

            transaction.commit();
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("raterDAO.remove.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
