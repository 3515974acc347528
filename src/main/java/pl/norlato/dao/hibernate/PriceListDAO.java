/*
 * Reads and writes price lists, their per-product price entries and their rater-change mappings
 * through Hibernate, behind the IPriceListDAO interface. Every public query and write except the
 * factory methods and the ID lookups first requires a logged-in user and otherwise throws a
 * DAOException. Methods that touch the database get a session from the base class, begin its
 * transaction, do the work, commit, and in a finally block always pass the session and transaction
 * to releaseSession. An exception that is a DAOException is rethrown as is, and any other failure
 * is wrapped in an AddDAOException or a RemoveDAOException. The protected finders take the
 * caller's session, so the batch store methods can run duplicate checks inside their own open
 * transaction.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.hibernate.priceList.PriceList;
import melrovel.pl.norlato.data.hibernate.priceList.PriceListChangeRater;
import melrovel.pl.norlato.data.hibernate.priceList.PriceListData;
import melrovel.pl.norlato.data.hibernate.shop.AbstractProduct;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IPriceListDAO;

/**
 * Inherits session handling, object loading, create/modify stamping and the login user from
 * BaseMainDAO, and every method that touches the database goes through those helpers.
 */
public class PriceListDAO extends BaseMainDAO implements IPriceListDAO {

    public PriceListDAO(final CMain main) {
        super(main);
    }

    @Override
    public IPriceList createPriceListInstance() throws Exception {
        return PriceList.createInstance();
    }

    @Override
    public IPriceListData createPriceListDataInstance(final IPriceList priceList, final IAbstractProduct abstractProduct) throws Exception {
        // Only Hibernate-backed PriceList and AbstractProduct objects reach the factory. Any other
        // implementation, or null, is passed as null. For example, a PriceList paired with a
        // product of another class gives createInstance(priceList, null).
        if (priceList instanceof PriceList && abstractProduct instanceof AbstractProduct) {
            return PriceListData.createInstance((PriceList) priceList, (AbstractProduct) abstractProduct);
        } else if (priceList instanceof PriceList) {
            return PriceListData.createInstance((PriceList) priceList, null);
        } else if (abstractProduct instanceof AbstractProduct) {
            return PriceListData.createInstance(null, (AbstractProduct) abstractProduct);
        } else {
            return PriceListData.createInstance(null, null);
        }
    }

    @Override
    public IPriceListChangeRater createPriceListChangeRaterInstance(final IPriceList priceList) throws Exception {
        // The argument is cast straight to PriceList, so a price list of another class fails with
        // ClassCastException. The two remaining factory arguments are passed as null.
        return PriceListChangeRater.createInstance((PriceList) priceList, null, null);
    }

    @Override
    public IPriceList getPriceListByID(final long id) throws Exception {
        // Primary-key lookup with no login check, unlike the lookups by name and the list queries.
        return (IPriceList) findByID(IPriceList.class, id);
    }

    @Override
    public IPriceListData getPriceListDataByID(final long id) throws Exception {
        return (IPriceListData) findByID(IPriceListData.class, id);
    }

    @Override
    public IPriceList getPriceListByName(final String name) throws Exception {
        // Name lookups and listings are refused before any query runs when no user is logged in.
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // Returns null when no price list has this name.
        Object result = findByParameter(IPriceList.class, "name", name);
        if (result != null) {
            return (IPriceList) result;
        } else {
            return null;
        }
    }

    @Override
    public Collection getAllPriceLists() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        return getAllObjects(IPriceList.class);
    }

    @Override
    public Collection getAllPriceListsForCombo() throws Exception {
        // Combo and table views both get the full, login-checked list with no filtering.
        return getAllPriceLists();
    }

    @Override
    public Collection getAllPriceListsForTables() throws Exception {
        return getAllPriceLists();
    }

    protected List findPriceListData(final Transaction transaction, final Session session, final IPriceList priceList, final IAbstractProduct abstractProduct)
            throws Exception {
        // Builds an equality Criteria on the class mapped for the interface, and runs it in the
        // caller's already begun session and transaction. Each null argument drops its
        // restriction, so passing both as null lists every price entry and passing only a product
        // lists that product's entries in all price lists.
        Criteria criteria = session.createCriteria(convertToClass(IPriceListData.class));
        if (priceList != null) {
            criteria.add(Restrictions.eq("priceListHib", priceList));
        }
        if (abstractProduct != null) {
            criteria.add(Restrictions.eq("abstractProductHib", abstractProduct));
        }
        return criteria.list();
    }

    @Override
    public Collection findPriceListData(final IPriceList priceList, final IAbstractProduct abstractProduct) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // Runs the session-bound finder inside this method's own transaction, and the list is
            // returned after the commit.
            List result = findPriceListData(transaction, session, priceList, abstractProduct);
            transaction.commit();
            return result;
        } catch (Exception e) {
            // Lookup failures that are not DAOExceptions are reported with the same
            // AddDAOException and resource key used by the store methods.
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IPriceListData checkPriceListData(final IPriceList priceList, final IAbstractProduct abstractProduct) throws Exception {
        // Goes through the login-checked finder and returns whichever matching entry the query
        // lists first, or null when there is none.
        Collection c = findPriceListData(priceList, abstractProduct);
        if (c.size() > 0) {
            return (IPriceListData) c.iterator().next();
        } else {
            return null;
        }
    }

    protected List findPriceListChangeRater(final Transaction transaction, final Session session, final IPriceList priceList, final IRater raterFrom)
            throws Exception {
        // Same filtering as the price-entry finder, keyed by price list and source rater. A null
        // argument widens the match, and both null lists every mapping.
        Criteria criteria = session.createCriteria(convertToClass(IPriceListChangeRater.class));
        if (priceList != null) {
            criteria.add(Restrictions.eq("priceListHib", priceList));
        }
        if (raterFrom != null) {
            criteria.add(Restrictions.eq("raterFromHib", raterFrom));
        }
        return criteria.list();
    }

    @Override
    public Collection findPriceListChangeRater(final IPriceList priceList, final IRater raterFrom) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            List result = findPriceListChangeRater(transaction, session, priceList, raterFrom);
            transaction.commit();
            return result;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IPriceList storePriceList(IPriceList priceList) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // A price list with an empty name is rejected before any session is opened.
        if (StringUtil.isEmpty(priceList.getName())) {
            throw new AddDAOException(getResourceLoader().getText("raterDAO.add.rater.empty"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // An already persisted price list is loaded into this session, overwritten from the
            // argument, and given the argument's change-rater collection. The session-bound copy
            // is then saved and returned in place of the argument. A new price list is saved as
            // given. Both objects are cast to PriceList.
            if (!priceList.isNullID()) {
                IPriceList databasePriceList = (IPriceList) getObject(session, priceList);
                databasePriceList.update(priceList);
                ((PriceList) databasePriceList).setChangeRaters(((PriceList) priceList).getChangeRaters());
                priceList = databasePriceList;
            }

            // Prints the number of rater-change mappings to standard output.
            System.out.println("ILOSC MAPOWAN CENNIKOW: " + priceList.getRaterChangeSize());
            // Stamps the creation and modification data before saveOrUpdate, so the saved row
            // carries them.
            setCreateModifyData(session, priceList);
            session.saveOrUpdate(priceList);
            // The auto-data record for the price list is written in the same transaction, so it
            // commits together with the price list.
            AutoDataDAO.storeAutoDataPriceList(session, priceList);
            transaction.commit();
            return priceList;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IPriceListData storePriceListData(IPriceListData priceListData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // An entry must point to a price list and a product that are both set and already
        // persisted. These checks run before a session is opened, and the duplicate check below
        // queries by exactly these two references.
        if (priceListData.getPriceList() == null) {
            throw new AddDAOException("Price List Data - priceList null");
        }
        if (priceListData.getPriceList().isNullID()) {
            throw new AddDAOException("Price List Data - priceList null id");
        }
        if (priceListData.getAbstractProduct() == null) {
            throw new AddDAOException("Price List Data - product null");
        }
        if (priceListData.getAbstractProduct().isNullID()) {
            throw new AddDAOException("Price List Data - product null id");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // An existing entry is updated through its session-bound copy. A new entry is first
            // checked against the one-entry-per-price-list-and-product rule.
            if (!priceListData.isNullID()) {
                IPriceListData databasePriceListData = (IPriceListData) getObject(session, priceListData);
                databasePriceListData.update(priceListData);
                priceListData = databasePriceListData;
            } else {
                List result = findPriceListData(transaction, session, priceListData.getPriceList(), priceListData.getAbstractProduct());
                if (result != null && result.size() > 0) {
                    // The duplicate is reported as an HTML message naming the price list, the
                    // product and the existing entry's net sale price, formatted as currency. It
                    // is thrown before the commit.
                    throw new AddDAOException("<html><b>Nie mozna przypisac wartosci ponownie!<br><br>" +
                            "Istnieje juz wpis cenowy dla: " + priceListData.getPriceList().getName() + " -> " +
                            priceListData.getAbstractProduct().getName() +
                            "<br> o wartosci netto: " + FormatUtil.getCurrencyFormat().format(((IPriceListData) result.get(0)).getDefaultSaleNettoPrice()) + "</b></html>");
                }
            }
            setCreateModifyData(session, priceListData);
            session.saveOrUpdate(priceListData);
            transaction.commit();
            return priceListData;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public int storePriceListDataList(IAbstractProduct abstractProduct, final Collection priceListDataList) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            int changeCounter = 0;
            // The product is loaded into this session once, so that new entries whose product is
            // not yet persisted can be attached to it.
            IAbstractProduct databaseAbstractProduct = (IAbstractProduct) getObject(session, abstractProduct);
            for (Iterator i = priceListDataList.iterator(); i.hasNext();) {
                IPriceListData priceListData = (IPriceListData) i.next();
                // The entry's ID and its transient flag choose the action. No ID with flag TRUE
                // inserts after a duplicate check. An ID with flag FALSE deletes. An ID with flag
                // TRUE updates the stored copy. Any other combination, including a null flag, is
                // skipped and not counted. For example, entries (new, TRUE), (saved, FALSE) and
                // (saved, null) return 2.
                if (priceListData.isNullID()) {
                    if (Boolean.TRUE.equals(priceListData.getTransientObject())) {
                        // Only the product reference is replaced, and only when it has no ID. An
                        // entry already tied to a persisted product keeps it.
                        if (priceListData.getAbstractProduct().isNullID()) {
                            priceListData.setAbstractProduct(databaseAbstractProduct);
                        }
                        // The duplicate check runs in the same transaction as the earlier saves in
                        // this loop. A duplicate throws out of the loop, so the commit for the
                        // whole batch is not reached.
                        List result = findPriceListData(transaction, session, priceListData.getPriceList(), priceListData.getAbstractProduct());
                        if (result != null && result.size() > 0) {
                            throw new AddDAOException("<html><b>Nie mozna przypisac wartosci ponownie!<br><br>" +
                                    "Istnieje juz wpis cenowy dla: " + priceListData.getPriceList().getName() + " -> " +
                                    priceListData.getAbstractProduct().getName() +
                                    "<br> o wartosci netto: " + FormatUtil.getCurrencyFormat().format(((IPriceListData) result.get(0)).getDefaultSaleNettoPrice()) + "</b></html>");
                        }
                        ++changeCounter;
                        setCreateModifyData(session, priceListData);
                        session.saveOrUpdate(priceListData);
                    }
                } else {
                    if (Boolean.FALSE.equals(priceListData.getTransientObject())) {
                        // Deletion and update both act on the copy loaded into this session, not
                        // on the instance from the collection.
                        IPriceListData databasePriceListData = (IPriceListData) getObject(session, priceListData);
                        session.delete(databasePriceListData);
                        ++changeCounter;
                    } else if (Boolean.TRUE.equals(priceListData.getTransientObject())) {
                        IPriceListData databasePriceListData = (IPriceListData) getObject(session, priceListData);
                        databasePriceListData.update(priceListData);
                        ++changeCounter;
                        setCreateModifyData(session, databasePriceListData);
                        session.saveOrUpdate(databasePriceListData);
                    }
                }
            }
            // All inserts, updates and deletes in the batch are committed together, and the return
            // value is the number of entries acted on.
            transaction.commit();
            return changeCounter;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public int storePriceListChangeRaterList(Collection priceListRaterChangeList) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            int changeCounter = 0;
            for (Iterator i = priceListRaterChangeList.iterator(); i.hasNext();) {
                IPriceListChangeRater priceListChangeRater = (IPriceListChangeRater) i.next();
                // Same decision table as the price-entry batch. Here duplicates are keyed by price
                // list and source rater, so each price list maps a given source rater at most
                // once.
                if (priceListChangeRater.isNullID()) {
                    if (Boolean.TRUE.equals(priceListChangeRater.getTransientObject())) {
                        List result = findPriceListChangeRater(transaction, session, priceListChangeRater.getPriceList(), priceListChangeRater.getRaterFrom());
                        if (result != null && result.size() > 0) {
                            // The HTML message names the price list, the source rater and the
                            // target rater of the mapping that already exists.
                            throw new AddDAOException("<html><b>Nie mozna przypisac wartosci ponownie!<br><br>" +
                                    "Istnieje juz wpis cennika dla: " + priceListChangeRater.getPriceList().getName() + " -> " +
                                    priceListChangeRater.getRaterFrom().getName() +
                                    "<br> o wartosci: " + ((IPriceListChangeRater) result.get(0)).getRaterTo().getName() + "</b></html>");
                        }
                        ++changeCounter;
                        setCreateModifyData(session, priceListChangeRater);
                        session.saveOrUpdate(priceListChangeRater);
                    }
                } else {
                    if (Boolean.FALSE.equals(priceListChangeRater.getTransientObject())) {
                        IPriceListChangeRater databasePriceListChangeRater = (IPriceListChangeRater) getObject(session, priceListChangeRater);
                        session.delete(databasePriceListChangeRater);
                        ++changeCounter;
                    } else if (Boolean.TRUE.equals(priceListChangeRater.getTransientObject())) {
                        IPriceListChangeRater databasePriceListChangeRater = (IPriceListChangeRater) getObject(session, priceListChangeRater);
                        databasePriceListChangeRater.update(priceListChangeRater);
                        ++changeCounter;
                        setCreateModifyData(session, databasePriceListChangeRater);
                        session.saveOrUpdate(databasePriceListChangeRater);
                    }
                }
            }
            transaction.commit();
            return changeCounter;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public void removePriceList(IPriceList priceList) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // A price list without an ID is rejected with a plain Exception before a session is
        // opened, so it is not wrapped.
        if (priceList.isNullID()) {
            throw new Exception("Null PriceList id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // Deletes the object getObject returns for this session rather than the passed
            // instance.
            IPriceList databasePriceList = (IPriceList) getObject(session, priceList);
            session.delete(databasePriceList);
            transaction.commit();
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            // Removal failures that are not DAOExceptions are wrapped in RemoveDAOException
            // instead of the AddDAOException used by the store methods.
            throw new RemoveDAOException(getResourceLoader().getText("raterDAO.remove.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public void removePriceListData(IPriceListData priceListData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // Same precondition and plain Exception as removePriceList, applied to a single price
        // entry.
        if (priceListData.isNullID()) {
            throw new Exception("Null PriceListData id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            IPriceListData databasePriceListData = (IPriceListData) getObject(session, priceListData);
            session.delete(databasePriceListData);
            transaction.commit();
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("raterDAO.remove.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
