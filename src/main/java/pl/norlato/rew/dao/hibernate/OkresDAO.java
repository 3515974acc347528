/*
 * Stores, looks up and removes IOkres period records through Hibernate sessions from BaseMainDAO,
 * and seeds a default period when none exists. Each method that opens a session begins its
 * transaction, commits on success and passes session and transaction to releaseSession in a
 * finally block. The name, list, store and remove methods first require a logged-in user and throw
 * DAOException otherwise; getActiveOkres gets that check through getAllOkres. storeOkres and
 * removeOkres rebuild the toolbar's period chooser only after a successful commit, and removeOkres
 * refuses to delete the last stored period.
 */
package pl.norlato.rew.dao.hibernate;

import com.cylera.common.date.DateUtil;
import com.cylera.common.string.StringUtil;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IZamowienie;
import melrovel.pl.norlato.rew.data.hibernate.Okres;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.hibernate.AutoDataDAO;
import pl.norlato.dao.hibernate.BaseMainDAO;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IOkresDAO;

public class OkresDAO extends BaseMainDAO implements IOkresDAO {

    public OkresDAO(CMain main) {
        super(main);
    }

    @Override
    public boolean updateDataBase() throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            boolean result = false;
            if (getAllObjects(session, IOkres.class).size() < 1) {
                IOkres okres = createOkresInstance();
                okres.setBeginDate(DateUtil.get(DateUtil.getYear(new Date()), 0, 1));
                // Ends one millisecond before the start value for the next year, so a period for
                // year Y and one for year Y + 1 built this way would not share an instant.
                okres.setFinishDate(new Date(DateUtil.get(DateUtil.getYear(new Date()) + 1, 0, 1).getTime() - 1));
                // Argument 0 of the resource pattern receives the year as a ready string;
                // Integer.toString keeps MessageFormat from applying grouped number formatting to
                // it.
                okres.setName(MessageFormat.format(getResourceLoader().getText("okresDAO.default.name"), Integer.toString(DateUtil.getYear(new Date()))));
                okres.setActive(true);
                setCreateByDAOData(session, okres);
                session.save(okres);
                result = true;
            }
            
            // Re-read after the possible save; whichever period sits at index 0 is given to
            // orders, whatever its dates or active flag.
            IOkres okres = (IOkres) getAllObjects(session, IOkres.class).get(0);
            List zamowieniaList = getAllObjects(session, IZamowienie.class);
            for (int i = 0; i < zamowieniaList.size(); i++) {
                IZamowienie zamowienie = (IZamowienie) zamowieniaList.get(i);
                // Only orders with no period are changed and existing assignments are kept; no
                // explicit save is called, as the orders were loaded through this session and are
                // written by the commit.
                if (zamowienie.getOkres() == null) {
                    System.out.println("Ustawiam okres dla zamowienia: " + zamowienie.getNumber() + " na: " + okres.getName());
                    zamowienie.setOkres(okres);
                }
            }
            transaction.commit();
            return result;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IOkres createOkresInstance() throws Exception {
        return Okres.createInstance();
    }

    @Override
    public IOkres getOkresByID(long id) throws Exception {
        return (IOkres) findByID(IOkres.class, id);
    }

    @Override
    public IOkres getOkresByName(String name) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("okresDAO.permision.denied"));
        }
        // Matches on the name property; the branch below only narrows the type, giving the match
        // or null.
        Object result = findByParameter(IOkres.class, "name", name);
        if (result != null) {
            return (IOkres) result;
        } else {
            return null;
        }
    }

    @Override
    public Collection getAllOkres() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("okresDAO.permision.denied"));
        }
        return getAllObjects(IOkres.class);
    }

    @Override
    public IOkres getActiveOkres() throws Exception {
        Collection collection = getAllOkres();
        Iterator i = collection.iterator();
        IOkres returnOkres = null;
        while (i.hasNext()) {
            IOkres okres = (IOkres) i.next();
            if (okres.isActive()) {
                if (returnOkres == null) {
                    returnOkres = okres;
                } else {
                    //sprawdzenie ktora data bylaby bardziej aktualna dla tych okresów
                    if (Math.abs(okres.getBeginDate().getTime() - new Date().getTime()) < Math.abs(returnOkres.getBeginDate().getTime() - new Date().getTime())) {
                        returnOkres = okres;
                    }
                }
            }
        }
        return returnOkres;
    }

    @Override
    public IOkres storeOkres(IOkres okres) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("okresDAO.permision.denied"));
        }
        if (StringUtil.isEmpty(okres.getName())) {
            throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.name.empty"));
        }
        if (okres.getBeginDate() == null) {
            throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.beginDate.empty"));
        }
        if (okres.getFinishDate() == null) {
            throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.finishDate.empty"));
        }
        if (okres.getBeginDate().compareTo(okres.getFinishDate()) >= 0) {
            throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.date.incorrect"));
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            if (!okres.isNullID()) {
                // For a period that already has an id, the argument's values are copied onto the
                // copy loaded in this session, and that copy is saved from here on.
                IOkres databaseOkres = (IOkres) getObject(session, okres);
                databaseOkres.update(okres);
                okres = databaseOkres;
            }
            setCreateModifyData(session, okres);
            session.saveOrUpdate(okres);

            if (!StringUtil.isEmpty(okres.getName())) {
                // Records the name under the key okres.name within the same transaction.
                AutoDataDAO.addValue(session, "okres.name", okres.getName());
            }

            transaction.commit();
            // Runs only after the commit, so the chooser reloads stored data; an exception here is
            // wrapped like a database failure, although the commit has already happened.
            Main.getMain(getCMain()).getToolBar().initOkresChooser();
        } catch (Exception e) {
            // DAOException instances pass through as they are; anything else becomes an
            // AddDAOException carrying the original as cause.
            if (e instanceof DAOException) {
                throw e;
            } else {
                throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.exception"), e);
            }
        } finally {
            releaseSession(session, transaction);
        }
        return okres;
    }

    @Override
    public void removeOkres(IOkres okres) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("okresDAO.permision.denied"));
        }

        // A period without an id has no stored row to delete; this plain Exception is thrown
        // before the try and so is not wrapped.
        if (okres.isNullID()) {
            throw new Exception("Null Okres id.");
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            //chcemy zeby zawsze byl co najmniej jeden okres w systemie
            if (getAllObjects(session, IOkres.class).size() <= 1) {
                // With one or zero periods stored the removal is refused; with two stored, one
                // deletion succeeds and any further removal stops here.
                throw new RemoveDAOException(getResourceLoader().getText("okresDAO.remove.okres.one.exception"));
            }

            // Deletes the copy loaded in this session by the argument's id, not the passed object.
            IOkres databaseOkres = (IOkres) getObject(session, okres);
            session.delete(databaseOkres);

            transaction.commit();

            Main.getMain(getCMain()).getToolBar().initOkresChooser();
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            } else {
                throw new RemoveDAOException(getResourceLoader().getText("okresDAO.remove.okres.exception"), e);
            }
        } finally {
            releaseSession(session, transaction);
        }
    }
}
