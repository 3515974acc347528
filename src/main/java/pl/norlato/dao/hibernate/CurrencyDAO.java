package pl.norlato.dao.hibernate;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.hibernate.currency.CurrencyData;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.ICurrencyDAO;

/**
 * Currency rates: each row is the rate of one currency (symbol) on a date.
 */
public class CurrencyDAO extends BaseMainDAO implements ICurrencyDAO {

    public CurrencyDAO(CMain main) {
        super(main);
    }

    @Override
    public ICurrencyData createCurrencyDataInstance() throws Exception {
        return CurrencyData.createInstance();
    }

    /**
     * The newest rate of the currency dated not later than the given date; null when there is none
     * or the lookup fails.
     */
    @Override
    public ICurrencyData findCurrencyData(Date date, String currencyCode) {
        // A failure is printed and turned into null, so a caller cannot tell a failed lookup from
        // a missing rate.
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            Criteria criteria = session.createCriteria(convertToClass(ICurrencyData.class));
            // Example: rates of one symbol dated day 1 and day 10; a lookup for day 5 gives the
            // day 1 rate, one for day 10 gives the day 10 rate, one before day 1 gives null.
            criteria.add(Restrictions.eq("symbol", currencyCode));
            criteria.add(Restrictions.le("date", date));
            criteria.addOrder(Order.desc("date"));
            // With the descending order this keeps only the newest row; two rows with the same
            // newest date leave the choice to the database.
            criteria.setMaxResults(1);
            List result = criteria.list();
            transaction.commit();
            if (result.size() > 0)
                return (ICurrencyData) result.get(0);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public Collection getAllCurrencyData() throws Exception {
        // Listing all rates needs a logged-in user; a lookup by id below does not check this.
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("currencyDAO.permision.denied"));
        }
        return getAllObjects(ICurrencyData.class);
    }

    @Override
    public ICurrencyData getCurrencyDataByID(long id) throws Exception {
        return (ICurrencyData) findByID(ICurrencyData.class, id);
    }

    @Override
    public ICurrencyData storeCurrencyData(ICurrencyData currencyData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("currencyDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            // An existing rate is edited on the copy loaded in this session, which is returned.
            if (!currencyData.isNullID()) {
                ICurrencyData databaseCurrencyData = (ICurrencyData) getObject(session, currencyData);
                databaseCurrencyData.update(currencyData);
                currencyData = databaseCurrencyData;
            }
            setCreateModifyData(session, currencyData);
            session.saveOrUpdate(currencyData);

            transaction.commit();
            return currencyData;
        } catch (Exception e) {
            // DAOExceptions keep their own message; any other failure is wrapped with the store
            // message and its cause.
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("currencyDAO.store.currency.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public void removeCurrencyData(ICurrencyData currencyData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("currencyDAO.permision.denied"));
        }
        // Checked before any session is opened, so an unsaved rate never reaches the database.
        if (currencyData.isNullID()) {
            throw new Exception("Null CurrencyData id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            // The row is loaded again in this session and that copy is deleted, not the caller's
            // object.
            ICurrencyData databaseCurrencyData = (ICurrencyData) getObject(session, currencyData);
            session.delete(databaseCurrencyData);

            transaction.commit();
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("currencyDAO.remove.currency.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
