/*
 * Persists raters through Hibernate and carries a one-time data adjustment for the RATERS table on
 * HSQL databases. Name lookup, listing, store and removal require a logged-in user. They then
 * begin a session transaction, commit it, and always release it through releaseSession, with
 * failures that are not DAOExceptions wrapped. transferTax moves every rater on one tax to another
 * in a single transaction and returns how many it changed.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.TM;
import com.cylera.swing.util.StringUtil;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.configEntry.IConfigEntry;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.rater.RaterExt;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.util.TaxUtil;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.Module;
import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRaterDAO;

public class RaterDAO extends BaseMainDAO implements IRaterDAO {

    public RaterDAO(final CMain main) {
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
            // Only HSQL databases get any work. On other databases the method begins and commits
            // an empty transaction and returns true.
            if (Module.isHSQLDatabase()) {
                System.out.println("Ustawiam rater table timeunits i rates columns na 5000 - hsqlb 2.2.9 issue");
                // Both column alterations run on every call, not just the first, since only the
                // data update below is guarded.
                SQLQuery sqlQuery1 = session.createSQLQuery("alter table RATERS alter column TIMEUNITS varbinary (5000)");
                SQLQuery sqlQuery2 = session.createSQLQuery("alter table RATERS alter column RATES varbinary (5000)");
                sqlQuery1.executeUpdate();
                sqlQuery2.executeUpdate();
                // The config entry guards the one-time data update. A null value means it has not
                // run yet, and storing "OK" plus a timestamp afterwards makes later calls skip it.
                IConfigEntry configEntry = DAOManager.sharedInstance(getAppMain()).getConfigDAO().getConfigEntry(session, "pl.norlato.application.database.rater.storeTax.issuse.8010", null);
                if (configEntry.getValue() == null) {
                    double defaultStoreTax = TaxUtil.VAT_DEFAULT.getStoreValue();
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    // Grouping is turned off and a comma decimal separator is swapped for a dot,
                    // so the value is valid inside the SQL literal. For example, a locale output
                    // of "22,5" becomes "22.5", and no grouping separator can appear.
                    numberFormat.setGroupingUsed(false);
                    String taxString = numberFormat.format(defaultStoreTax);
                    taxString = taxString.replace(',', '.');
                    // Only rows whose storeTax equals the literal in the WHERE clause are set to
                    // the default VAT store value. executeUpdate returns the number of rows
                    // changed, and that count is printed.
                    SQLQuery sqlQueryraters = session.createSQLQuery("UPDATE RATERS SET storeTax='" + taxString + "' WHERE storeTax='-1.01'").addScalar("ID", HibernateUtil.getLongType());
                    int resultRaters = sqlQueryraters.executeUpdate();
                    System.out.println("Update RATERS storeTax to: " + numberFormat.format(defaultStoreTax) + " size: " + resultRaters);
                    DAOManager.sharedInstance(getAppMain()).getConfigDAO().storeConfigEntry(session, configEntry.getKey(), "OK " + TM.sI().fastNewDate());
                }
            }
            transaction.commit();
            return true;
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
    public IRater createRaterInstance(int type) throws Exception {
        // The type code is passed unchanged to the RaterExt factory.
        return RaterExt.createInstance(type);
    }

    @Override
    public IRater getRaterByID(long id) throws Exception {
        // Primary-key lookup with no login check.
        return (IRater) findByID(IRater.class, id);
    }

    @Override
    public IRater getRaterByName(String name) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        Object result = findByParameter(IRater.class, "name", name);
        if (result != null) {
            return (IRater) result;
        } else {
            return null;
        }
    }

    @Override
    public Collection getAllRaters() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        return getAllObjects(IRater.class);
    }

    @Override
    public IRater storeRater(IRater rater) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // A rater with an empty name is rejected before any session is opened.
        if (StringUtil.isEmpty(rater.getName())) {
            throw new AddDAOException(getResourceLoader().getText("raterDAO.add.rater.empty"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // An existing rater is loaded into this session, overwritten from the argument, and
            // returned in place of it. A new rater is saved as given.
            if (!rater.isNullID()) {
                IRater databaseRater = (IRater) getObject(session, rater);
                databaseRater.update(rater);
                rater = databaseRater;
            }
            setCreateModifyData(session, rater);
            session.saveOrUpdate(rater);
            // The rater's auto-data record is written in the same transaction, so both commit
            // together.
            AutoDataDAO.storeAutoDataRater(session, rater);
            transaction.commit();
            return rater;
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
    public void removeRater(IRater rater) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        // A rater without an ID is rejected with a plain Exception outside the try block, so it is
        // not wrapped.
        if (rater.isNullID()) {
            throw new Exception("Null Rater id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            IRater databaseRater = (IRater) getObject(session, rater);
            session.delete(databaseRater);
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

    @Override
    public int transferTax(ITax fromTax, ITax toTax) throws Exception {
        // The two taxes must differ. The check uses equals on fromTax and runs before a session is
        // opened, and this method has no login check.
        if (fromTax.equals(toTax)) {
            throw new DAOException("Niepoprawne Stawki!");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            int counter = 0;
            // Loads all raters in this session and retags each one whose tax equals fromTax,
            // stamping and saving it. For example, five raters of which two carry fromTax return
            // 2.
            List list = getAllObjects(session, IRater.class);
            for (int i = 0; i < list.size(); i++) {
                IRater rater = (IRater) list.get(i);
                if (rater.getTax().equals(fromTax)) {
                    rater.setTax(toTax);
                    System.out.println("Zmieniam stawke: " + rater.getName());
                    setCreateModifyData(session, rater);
                    session.saveOrUpdate(rater);
                    counter++;
                }
            }
            transaction.commit();
            return counter;
        } finally {
            releaseSession(session, transaction);
        }
    }
}
