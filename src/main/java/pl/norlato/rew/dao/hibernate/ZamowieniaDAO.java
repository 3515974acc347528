/*
 * Stores, lists and deletes orders (IZamowienie) and their expense entries (IWydatek) through
 * Hibernate sessions from the base DAO. Every public call except the by-ID lookups and the factory
 * methods first requires a logged-in user. Each call follows the same path: get a session, begin a
 * transaction, re-read referenced objects inside that session, change or query them, commit, and
 * release the session in a finally block. The two per-period list methods cache their last result
 * in instance fields tied to one shared period reference. Every store, finish and remove call
 * clears that cache before its checks run. A rejected write therefore still drops the cached
 * lists.
 */
package pl.norlato.rew.dao.hibernate;

import com.cylera.common.string.StringUtil;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;
import melrovel.pl.norlato.rew.data.hibernate.Wydatek;
import melrovel.pl.norlato.rew.data.hibernate.Zamowienie;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.hibernate.AutoDataDAO;
import pl.norlato.dao.hibernate.BaseMainDAO;
import pl.norlato.rew.dao.IZamowieniaDAO;

public class ZamowieniaDAO extends BaseMainDAO implements IZamowieniaDAO {

    public static final int DEMO_ZAMOWIENIE_COUNT = 5;
    /**
     * Ceiling on expense rows while the application runs in demo mode. It is compared with the
     * count that countObjects returns for IWydatek when expenses are stored.
     */
    public static final int DEMO_WYDATEK_COUNT = 10;


    /**
     * Cached expense list from the last getAllWydatki call; null means nothing is cached. It is
     * valid only for the period held in okres.
     */
    private Collection wydatki;
    /**
     * Cached order list from the last getAllZamowienia call. It follows the same null and period
     * rules as wydatki.
     */
    private Collection zamowienia;
    /**
     * Period object whose lists are cached. It is compared by reference, not by id, so an equal
     * period passed as a different instance still triggers a reload.
     */
    private IOkres okres;

    public ZamowieniaDAO(CMain cmain) {
        super(cmain);
    }

    /**
     * Factory methods hand back new, unsaved instances of the Hibernate data classes. Callers fill
     * them in and pass them to the store methods, which treat a null ID as a new record.
     */
    @Override
    public IZamowienie createZamowienieInstance() throws Exception {
        return Zamowienie.createInstance();
    }

    @Override
    public IWydatek createWydatekInstance() throws Exception {
        return Wydatek.createInstance();
    }

    @Override
    public IWydatek createWydatekWithoutZamowienieInstance() throws Exception {
        return Wydatek.createWithoutZamowienieInstance();
    }

    @Override
    public IZamowienie getZamowienieByID(long id) throws Exception {
        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.beginTransaction();
            IZamowienie zamowienie = (IZamowienie) findByID(session, IZamowienie.class, id);
            // The returned positions are discarded. The call runs inside the open transaction and
            // before releaseSession, so whatever loading it triggers happens while the session can
            // still serve it.
            zamowienie.getPositions();
            transaction.commit();
            return zamowienie;
        } finally {
            releaseSession(session, transaction);
        }
  }

    @Override
    public IWydatek getWydatekByID(long id) throws Exception {
        // Uses the base class overload that manages its own session. Unlike getZamowienieByID, it
        // touches no associated collection before returning.
        return (IWydatek) findByID(IWydatek.class, id);
    }

    @Override
    public Collection getAllZamowienia(IOkres okres) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));

        // A cache hit needs both a non-null cached list and the very same period instance as the
        // last load. Passing the same period object twice returns the cached list without a query.
        if( zamowienia != null && okres == this.okres ) return zamowienia;

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();


            long start = System.currentTimeMillis();

            // Re-reads the period in the current session, so the okresHib restriction compares
            // against a session-bound entity rather than the caller's copy.
            IOkres okresDB = (IOkres) getObject(session, okres);
            Criteria zamowienieCriteria = session.createCriteria( convertToClass(IZamowienie.class) );
            zamowienieCriteria.add(Restrictions.eq("okresHib",okresDB));
            List result = zamowienieCriteria.list();
            System.out.println("\t\t\t POBIERANIE ZAMOWIEN: "+(System.currentTimeMillis()-start));



            transaction.commit();

            zamowienia = result;
            // When the period changes, the cached expense list belongs to the old period and is
            // dropped. The expense list keeps the mirror rule, so only one period is cached at a
            // time.
            if( okres != this.okres ) wydatki = null;
            this.okres = okres;
            return result;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public Collection getAllZamowieniaByDates(Date from, Date to) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            long start = System.currentTimeMillis();

            Criteria zamowienieCriteria = session.createCriteria( convertToClass(IZamowienie.class) );
            // Both bounds are strict (gt and lt), so an order dated exactly at from or exactly at
            // to is excluded. These date-range results are never cached.
            zamowienieCriteria.add(Restrictions.gt("date",from));
            zamowienieCriteria.add(Restrictions.lt("date",to));
            List result = zamowienieCriteria.list();
            System.out.println("\t\t\t POBIERANIE ZAMOWIEN: "+(System.currentTimeMillis()-start));

            transaction.commit();

             okres = okres;
            return result;
        } finally {
            releaseSession(session, transaction);
        }
  }


    @Override
    public Collection getAllWydatki(IOkres okres) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));
        // Uses the same reference-equality cache rule as the order list, and shares the single
        // okres field with it, so loading either list for another period drops the other cached
        // list.
        if( wydatki != null && okres == this.okres ) return wydatki;

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();


            long start = System.currentTimeMillis();

            // Loaded so that its id can be compared below. The expense query itself has no
            // restriction, so every expense row is read and filtered in memory.
            IOkres okresDB = (IOkres) getObject(session, okres);

            Criteria wydatekCriteria = session.createCriteria( convertToClass(IWydatek.class) );
            List list = wydatekCriteria.list();
            List resultList = new LinkedList();
            for (Iterator i = list.iterator(); i.hasNext(); ) {
                IWydatek wydatek = (IWydatek) i.next();
                // Compares primitive long values, so two different Long objects holding the same
                // id still match. For example, an expense whose order has period id 7 is kept only
                // when okresDB also has id 7. Each expense's order and that order's period must be
                // non-null, or a NullPointerException escapes the loop.
                if( wydatek.getZamowienie().getOkres().getId().longValue() == okresDB.getId().longValue() ) resultList.add(wydatek);
            }
            transaction.commit();

            System.out.println("Czas pobierania wydatkow: "+(System.currentTimeMillis()-start));
            wydatki = resultList;
            if( okres != this.okres ) zamowienia = null;
            this.okres = okres;
            return resultList;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public Collection getAllWydatkiByDates(Date from, Date to) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();



            long start = System.currentTimeMillis();
            Criteria wydatekCriteria = session.createCriteria( convertToClass(IWydatek.class) );
            // Same strict bounds as the order date query: rows dated exactly at from or to are
            // left out, and the result is not cached.
            wydatekCriteria.add(Restrictions.gt("date",from));
            wydatekCriteria.add(Restrictions.lt("date",to));
            List result = wydatekCriteria.list();
            transaction.commit();

            System.out.println("Czas pobierania wydatkow: "+(System.currentTimeMillis()-start));
            okres = okres;
            return result;
        } finally {
            releaseSession(session, transaction);
        }
  }

    @Override
    public synchronized IZamowienie storeZamowienie(IZamowienie zamowienie) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));
        if( zamowienie.getOkres() == null || zamowienie.getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.okres.empty"));
        if( StringUtil.isEmpty(zamowienie.getNumber() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.number.empty"));
        if( zamowienie.getDate() == null )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.date.empty"));
        if( StringUtil.isEmpty(zamowienie.getPrzedmiot() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.przedmiot.empty"));

        if( zamowienie.getRodzaj() == null || zamowienie.getRodzaj().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.rodzaj.empty"));

        if( zamowienie.getCurrencyData() == null)
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.currency.empty"));


        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            // Caches are cleared before the inactive-period check. A store rejected for a closed
            // period still forces the next list calls to reload.
            zamowienia = null;
            wydatki = null;
            okres = null;

            // The caller's period may be a detached or stale copy. Its active flag is taken from
            // the freshly loaded entity, and the order is pointed at that entity before saving.
            IOkres okresDB = (IOkres) getObject(session, zamowienie.getOkres());

            if( ! okresDB.isActive() ) {
                throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.okres.inactive"));
            }

            zamowienie.setOkres( okresDB );

            IRodzaj rodzajDB = (IRodzaj) getObject(session, zamowienie.getRodzaj());
            zamowienie.setRodzaj( rodzajDB );

            if( zamowienie.getCustomer() != null ) {
                ICustomer customerDB = (ICustomer) getObject(session, zamowienie.getCustomer());
                zamowienie.setCustomer(customerDB);
            }

            // For an existing order, the caller's field values are copied onto the session-loaded
            // entity with update. That entity is the one saved and returned. A new order (null ID)
            // is saved as passed in.
            if( ! zamowienie.isNullID() ) {
                IZamowienie zamDB = (IZamowienie) getObject(session, zamowienie);
                zamDB.update( zamowienie );
                zamowienie = zamDB;
            }

            // Non-empty subject and requesting-unit texts are recorded under fixed keys through
            // AutoDataDAO, within the same transaction as the order.
            if( ! StringUtil.isEmpty( zamowienie.getPrzedmiot() ) )  {
                AutoDataDAO.addValue(session,"zamowienie.przedmiot", zamowienie.getPrzedmiot());
            }
            if( ! StringUtil.isEmpty( zamowienie.getKomorkaWnioskujaca() ) )  {
                AutoDataDAO.addValue(session,"zamowienie.komorkaWnioskujaca", zamowienie.getKomorkaWnioskujaca());
            }


            setCreateModifyData(session, zamowienie);
            session.saveOrUpdate(zamowienie);
            transaction.commit();
            return zamowienie;
        } catch( Exception e ) {
            // DAOException instances pass through unchanged, keeping their specific message. Any
            // other failure, including unexpected Hibernate errors, is wrapped in an
            // AddDAOException that carries a generic localized message and the original cause.
            if( e instanceof DAOException ) throw e;
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public synchronized IWydatek storeWydatek(IWydatek wydatek) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));

        if( wydatek.isWydatekDoZamowienia() ) return storeWydatekDoZamowienia(wydatek);

        if( wydatek.getZamowienie() == null || wydatek.getZamowienie().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.zamowienie.empty"));
        if( wydatek.getZamowienie().getOkres() == null || wydatek.getZamowienie().getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.okres.empty"));
        if( StringUtil.isEmpty(wydatek.getNumber() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.number.empty"));
        if( wydatek.getDate() == null )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.date.empty"));
        if( StringUtil.isEmpty(wydatek.getName() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.name.empty"));

        if( wydatek.getCurrencyData() == null)
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.currency.empty"));


        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            zamowienia = null;
            wydatki = null;
            okres = null;

            IOkres okresDB = (IOkres) getObject(session, wydatek.getZamowienie().getOkres());

            if( ! okresDB.isActive() ) {
                throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.okres.inactive"));
            }

            // The customer is resolved in this session before the new/existing branch. It is
            // applied after the branch so that it lands on whichever object is finally saved,
            // which is the loaded entity in the update case.
            ICustomer customer = null;
            if( wydatek.getCustomer() != null ) {
                customer = (ICustomer) getObject(session, wydatek.getCustomer());
            }

            if( ! wydatek.isNullID() ) {
                // Existing expenses use a strict greater-than, new ones greater-or-equal. With the
                // limit of 10 and exactly 10 rows, a new expense is refused (10 >= 10) but an edit
                // passes (10 > 10 is false). At 11 rows, edits are refused too.
                if( getCMain().isDemo() && countObjects(session, IWydatek.class) > DEMO_WYDATEK_COUNT ) {
                    throw new AddDAOException(getResourceLoader().getText("zamowienieDAO.store.wydatek.demo"));
                }
                IWydatek wydDB = (IWydatek) getObject(session, convertToClass(IWydatek.class), wydatek.getId(), wydatek);
                wydDB.update( wydatek );
                // Besides the general field copy, the net amount is applied through setFromNetto
                // on the loaded entity.
                wydDB.setFromNetto( wydatek.getNetto() );

                // An existing expense cannot be moved to another order through this method. If the
                // order id sent by the caller differs from the stored one, the whole store is
                // rejected.
                if( wydatek.getZamowienie().getId().longValue() != wydDB.getZamowienie().getId().longValue() )
                    throw new AddDAOException(getResourceLoader().getText("zamowienieDAO.add.wydatek.zamowienie.incorrect"));

                wydatek = wydDB;
            } else {
                if( getCMain().isDemo() && countObjects(session, IWydatek.class) >= DEMO_WYDATEK_COUNT ) {
                    throw new AddDAOException(getResourceLoader().getText("zamowienieDAO.store.wydatek.demo"));
                }
                // A new expense is attached through the order's addWydatek on the session-loaded
                // order. The expense is then saved below together with that association.
                IZamowienie zamDB = (IZamowienie) getObject( session, convertToClass(IZamowienie.class), wydatek.getZamowienie().getId(), wydatek.getZamowienie() );
                zamDB.addWydatek(wydatek);
            }

            if( customer != null ) {
                wydatek.setCustomer(customer);
            }

            if( ! StringUtil.isEmpty( wydatek.getName() ) )  {
                AutoDataDAO.addValue(session,"wydatek.name", wydatek.getName());
            }


            setCreateModifyData(session, wydatek);
            session.saveOrUpdate(wydatek);
            transaction.commit();
            return wydatek;
        } catch( Exception e ) {
            if( e instanceof DAOException ) throw e;
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public synchronized IWydatek storeWydatekDoZamowienia(IWydatek wydatek) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));

        if( wydatek.getZamowienie() == null )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.zamowienie.empty"));

        if( wydatek.getZamowienie().getOkres() == null || wydatek.getZamowienie().getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.okres.empty"));

        if( StringUtil.isEmpty(wydatek.getNumber() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.number.empty"));
        if( wydatek.getDate() == null )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.date.empty"));
        if( StringUtil.isEmpty(wydatek.getName() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.name.empty"));

        if( wydatek.getCurrencyData() == null)
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.currency.empty"));

        IZamowienie zamowienie = wydatek.getZamowienie();
        if( zamowienie.getOkres() == null || zamowienie.getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.okres.empty"));
        if( StringUtil.isEmpty(zamowienie.getNumber() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.number.empty"));
        if( zamowienie.getDate() == null )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.date.empty"));
        if( StringUtil.isEmpty(zamowienie.getPrzedmiot() ) )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.przedmiot.empty"));

        if( zamowienie.getRodzaj() == null || zamowienie.getRodzaj().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.rodzaj.empty"));


        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            zamowienia = null;
            wydatki = null;
            okres = null;

            IOkres okresDB = (IOkres) getObject(session, wydatek.getZamowienie().getOkres());

            if( ! okresDB.isActive() ) {
                throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.okres.inactive"));
            }

            ICustomer customer = null;
            if( wydatek.getCustomer() != null ) {
                customer = (ICustomer) getObject(session, wydatek.getCustomer());
            }

            // When the expense already exists, both it and its order are re-read in this session
            // and updated from the caller's copies. The order-id mismatch check runs before the
            // order is updated.
            if( ! wydatek.isNullID() ) {
                if( getCMain().isDemo() && countObjects(session, IWydatek.class) > DEMO_WYDATEK_COUNT ) {
                    throw new AddDAOException(getResourceLoader().getText("zamowienieDAO.store.wydatek.demo"));
                }
                IWydatek wydDB = (IWydatek) getObject(session, convertToClass(IWydatek.class), wydatek.getId(), wydatek);
                wydDB.update( wydatek );
                wydDB.setFromNetto( wydatek.getNetto() );

                if( wydatek.getZamowienie().getId().longValue() != wydDB.getZamowienie().getId().longValue() )
                    throw new AddDAOException(getResourceLoader().getText("zamowienieDAO.add.wydatek.zamowienie.incorrect"));

                IZamowienie zamowienieDB = (IZamowienie) getObject(session, zamowienie );
                zamowienieDB.update( zamowienie );

                wydatek = wydDB;
                zamowienie = zamowienieDB;
            } else {
                // A new paired expense is checked only against the demo limit. Both objects are
                // then saved as passed in.
                if( getCMain().isDemo() && countObjects(session, IWydatek.class) >= DEMO_WYDATEK_COUNT ) {
                    throw new AddDAOException(getResourceLoader().getText("zamowienieDAO.store.wydatek.demo"));
                }
            }

            if( customer != null ) {
                wydatek.setCustomer(customer);
            }

            if( ! StringUtil.isEmpty( wydatek.getName() ) )  {
                AutoDataDAO.addValue(session,"wydatek.name", wydatek.getName());
            }

            // The order is stamped and saved before the expense, so within the transaction the
            // order is handled first.
            setCreateModifyData(session, zamowienie);
            setCreateModifyData(session, wydatek);
            session.saveOrUpdate(zamowienie);
            session.saveOrUpdate(wydatek);
            transaction.commit();

            return wydatek;
        } catch( Exception e ) {
            if( e instanceof DAOException ) throw e;
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.store.wydatek.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public synchronized void finishZamowienie(IZamowienie zamowienie) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));
        if( zamowienie.isNullID() )
            throw new Exception("Null Zamowienie id.");

        if( zamowienie.getOkres() == null || zamowienie.getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.okres.empty"));

        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            zamowienia = null;
            wydatki = null;
            okres = null;


            // Unlike the store methods, the active check uses the period reached through the
            // freshly loaded order, not the caller's period object.
            zamowienie = (IZamowienie) getObject(session, zamowienie);

            if( ! zamowienie.getOkres().isActive() ) {
                throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.okres.inactive"));
            }
            if( zamowienie.getStatus() != IZamowienie.STATUS_W_TOKU ) {
                throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.zamowienie.inactive"));
            }

            zamowienie.setStatus(IZamowienie.STATUS_ZAKONCZONE);
            setCreateModifyData(session, zamowienie);
            session.saveOrUpdate(zamowienie);
            transaction.commit();
        } catch( Exception e ) {
            if( e instanceof DAOException ) throw e;
            // Failures that are not DAOException are wrapped in a RemoveDAOException, although the
            // message key comes from the store group.
            throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.store.zamowienie.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public synchronized boolean removeZamowienie(IZamowienie zamowienie) throws Exception {
        if( zamowienie.isZamowienieDoWydatku() ) {
            removeZamowienieAndWydatek( zamowienie );
            return true;
        }
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));
        if( zamowienie.isNullID() )
            throw new Exception("Null Zamowienie id.");

        if( zamowienie.getOkres() == null || zamowienie.getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.okres.empty"));


        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            zamowienia = null;
            wydatki = null;
            okres = null;


            IOkres okresDB = (IOkres) getObject(session, zamowienie.getOkres());

            if( ! okresDB.isActive() ) {
                throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.okres.inactive"));
            }
            zamowienie = (IZamowienie) getObject(session, zamowienie);

            // An order that still has positions is left in place, and the caller gets false
            // instead of an exception. Only an order with no positions is deleted.
            if( zamowienie.getPositionCount() > 0 )
                return false;

            session.delete( zamowienie );
            transaction.commit();

            return true;
        } catch( Exception e ) {
            if( e instanceof DAOException ) throw e;
            throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Deletes an order together with every expense attached to it, in one transaction. It serves
     * both removeZamowienie and removeWydatek for paired records.
     */
    protected synchronized void removeZamowienieAndWydatek(IZamowienie zamowienie) throws Exception {
        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));
        if( zamowienie.isNullID() )
            throw new Exception("Null Zamowienie id.");

        if( zamowienie.getOkres() == null || zamowienie.getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.okres.empty"));


        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            zamowienia = null;
            wydatki = null;
            okres = null;


            IOkres okresDB = (IOkres) getObject(session, zamowienie.getOkres());

            if( ! okresDB.isActive() ) {
                throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.okres.inactive"));
            }
            zamowienie = (IZamowienie) getObject(session, zamowienie);

            System.out.println("ILOSC PODPIETYCH WYDATKOW: "+zamowienie.getPositionCount());

            // Walks from the last index down to 0 because removeWydatek shrinks the list. With
            // three positions it visits indexes 2, 1 and 0. A forward loop would skip every second
            // entry as later items shift down.
            for( 		int i = zamowienie.getPositionCount()-1; i>=0; i-- ) {
                IWydatek wydatek = zamowienie.getWydatekAt(i);
                System.out.println("USUWAM WYDATEK : "+wydatek);
                // Each expense is detached from the order before it is deleted, and the order
                // itself is deleted only after the loop has emptied it.
                zamowienie.removeWydatek(wydatek);
                session.delete( wydatek );
            }

            session.delete( zamowienie );

            transaction.commit();


        } catch( Exception e ) {
            if( e instanceof DAOException ) throw e;
            throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.remove.zamowienie.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public synchronized void removeWydatek(IWydatek wydatek) throws Exception {

        // For a paired expense, deleting it removes its whole order with every attached expense,
        // not just this one row.
        if( wydatek.isWydatekDoZamowienia() ) {
            removeZamowienieAndWydatek( wydatek.getZamowienie() );
            return;
        }

        if( getLoginUser() == null ) throw new DAOException(getResourceLoader().getText("zamowieniaDAO.permision.denied"));
        if( wydatek.isNullID() )
            throw new Exception("Null Wydatek id.");

        // The expense's order and that order's period must be non-null. A null order causes a
        // NullPointerException here, which is thrown before the try block and so is not wrapped.
        if( wydatek.getZamowienie().getOkres() == null || wydatek.getZamowienie().getOkres().isNullID() )
            throw new AddDAOException(getResourceLoader().getText("zamowieniaDAO.remove.wydatek.okres.empty"));


        Session session = null;
        Transaction transaction = null;

        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            zamowienia = null;
            wydatki = null;
            okres = null;


            IOkres okresDB = (IOkres) getObject(session, wydatek.getZamowienie().getOkres());

            if( ! okresDB.isActive() ) {
                throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.remove.wydatek.okres.inactive"));
            }

            // The expense is loaded in this session, and its order is taken from the loaded entity
            // rather than from the caller's copy.
            IWydatek wyd = (IWydatek) getObject(session, wydatek);
            IZamowienie zam = wyd.getZamowienie();
            // The expense is removed from its order's collection and deleted, and the order is
            // saved. The in-session order then no longer refers to the deleted row when the
            // transaction commits.
            zam.removeWydatek(wyd);
            session.delete(wyd);
            session.saveOrUpdate(zam);
            transaction.commit();
        } catch( Exception e ) {
            if( e instanceof DAOException ) throw e;
            throw new RemoveDAOException(getResourceLoader().getText("zamowieniaDAO.remove.wydatek.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
