/*
 * Keeps one numbering configuration per document type and issues document numbers from it.
 * DAOManager turns each document interface into a string key, and that key is the identifier of
 * the config row. Rows are read with an upgrade lock, so callers numbering the same type in
 * parallel wait for each other. updateDataBase seeds any missing configs with patterns from the
 * resource loader. generateNumber and returnNumber load or create the config, let it issue or take
 * back a number, and save it. Methods that take a session object run in the caller's transaction;
 * the others begin and commit their own and release the session in finally.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.string.StringUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.hibernate.document.DocumentNumberConfig;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.Module;
import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.INumberDAO;

public class NumberDAO extends BaseMainDAO implements INumberDAO {
    protected Map keyMap = new Hashtable();

    public NumberDAO(CMain main) {
        super(main);
    }

    /**
     * The seeding runs in a single transaction that commits only after every type has been
     * checked. A DAOException passes through unchanged, and any other exception is wrapped in an
     * AddDAOException.
     */
    @Override
    public boolean updateDataBase() throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            checkDocumentNumberConfigs(session);

            transaction.commit();
            return true;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * The core sales, purchase, stock, cash and invoice types are checked every time. School types
     * are checked only when Module reports the school module, and the local fee type only when it
     * reports the local fee module.
     */
    protected void checkDocumentNumberConfigs(Session session) throws Exception {
        checkDocumentNumberConfig(session, ISaleDocument.class);
        checkDocumentNumberConfig(session, IPurchaseDocument.class);
        checkDocumentNumberConfig(session, IIncomeDocument.class);
        checkDocumentNumberConfig(session, IOutcomeDocument.class);
        checkDocumentNumberConfig(session, ISaleOrderDocument.class);
        checkDocumentNumberConfig(session, IPurchaseOrderDocument.class);
        checkDocumentNumberConfig(session, IInventoryDocument.class);
        checkDocumentNumberConfig(session, ICashDocument.class);
        checkDocumentNumberConfig(session, ICashIncomeDocument.class);
        checkDocumentNumberConfig(session, ICashOutcomeDocument.class);
        checkDocumentNumberConfig(session, ICardOutcomeDocument.class);
        checkDocumentNumberConfig(session, ITransferOutcomeDocument.class);
        checkDocumentNumberConfig(session, IOtherOutcomeDocument.class);
        checkDocumentNumberConfig(session, ICustomerCashIncomeDocument.class);
        checkDocumentNumberConfig(session, ICustomerCashOutcomeDocument.class);
        checkDocumentNumberConfig(session, IFactureDocument.class);
        checkDocumentNumberConfig(session, IBillDocument.class);
        checkDocumentNumberConfig(session, IFactureCorrectionDocument.class);

        if (Module.isSchoolModule()) {
            checkDocumentNumberConfig(session, ISchoolSessionInfo.class);
            checkDocumentNumberConfig(session, ISchoolReservationInfo.class);
            checkDocumentNumberConfig(session, IInstructorPaymentDocument.class);
        }

        if (Module.isLocalFeeModule()) {
            checkDocumentNumberConfig(session, ILocalFeeDocument.class);
        }
    }

    /**
     * A missing config is created with its pattern taken from the resource text
     * "numberDAO.<key>.pattern", where key is the class key. An existing config is left as it is,
     * so a pattern edited later is never reset by this check.
     */
    protected void checkDocumentNumberConfig(Session session, Class aClass) throws Exception {
        IDocumentNumberConfig documentNumberConfig = findDocumentNumberConfig(session, aClass);
        if (documentNumberConfig == null) {
            String key = convertToKey(aClass);
            documentNumberConfig = DocumentNumberConfig.createInstance(key);
            documentNumberConfig.setNumberPattern(getResourceLoader().getText("numberDAO." + key + ".pattern"));
            System.out.println("pattern for " + aClass.getName() + ": " + documentNumberConfig.getNumberPattern());
            session.save(documentNumberConfig);
        }
    }

    /**
     * The mapping is delegated to the shared DAOManager, so one class gives the same key here as
     * in the rest of the DAO layer.
     */
    public String convertToKey(Class aClass) {
        return DAOManager.sharedInstance(getCMain()).documentConvertToKey(aClass);
    }

    /**
     * LockMode.UPGRADE asks the database for a row lock that lasts until the transaction ends, so
     * two transactions cannot read the same counter state at once. Any exception from get, like a
     * missing row, comes back as null, and both callers then create a new config.
     */
    public IDocumentNumberConfig findDocumentNumberConfig(Session session, Class aClass) throws Exception {
        String key = convertToKey(aClass);
        try {
            return (IDocumentNumberConfig) session.get(convertToClass(IDocumentNumberConfig.class), key, LockMode.UPGRADE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike checkDocumentNumberConfig, this sets no pattern on a config it creates; the config is
     * saved exactly as createInstance built it.
     */
    public IDocumentNumberConfig getDocumentNumberConfig(Session session, Class aClass) throws Exception {
        String key = convertToKey(aClass);
        IDocumentNumberConfig documentNumberConfig = findDocumentNumberConfig(session, aClass);
        if (documentNumberConfig == null) {
            documentNumberConfig = DocumentNumberConfig.createInstance(key);
            session.save(documentNumberConfig);
        }
        return documentNumberConfig;
    }

    /**
     * The counter is the number of stored objects of the class plus one, so 41 objects give 42.
     * MessageFormat puts it in place of {0}, and the result is then used as a SimpleDateFormat
     * pattern. For example, "{0}/yyyy" becomes "42/yyyy", and yyyy is then filled with the year of
     * date.
     */
    public String generateNumberOld(Object session, Class aClass, Date date, String pattern) {
        int counter = countObjects((Session) session, aClass) + 1;
        String retFormat = MessageFormat.format(pattern, new Integer(counter));
        SimpleDateFormat dateFormat = new SimpleDateFormat(retFormat);
        return dateFormat.format(date);
    }

    /**
     * Runs in its own transaction, so the locked read, the change to the config and its save
     * commit together. The number is returned only after that commit succeeds.
     */
    @Override
    public String generateNumber(Class aClass, Date date) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            System.out.println("    Wchodze do generowania numeru dokumentu dla: " + aClass.getName());

            IDocumentNumberConfig documentNumberConfig = getDocumentNumberConfig(session, aClass);
            // The config builds the number from the date, and saveOrUpdate stores whatever state
            // it changed while doing so.
            String number = documentNumberConfig.generateWithPattern(date);
            session.saveOrUpdate(documentNumberConfig);

            transaction.commit();
            return number;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Same steps as the other overload, but with no begin or commit here. The lock and the config
     * change become durable only when the caller commits, and a rollback by the caller drops them.
     */
    @Override
    public String generateNumber(Object sessionObject, Class aClass, Date date) throws Exception {
        Session session = (Session) sessionObject;
        System.out.println("    Wchodze do generowania numeru dokumentu dla: " + aClass.getName());

        IDocumentNumberConfig documentNumberConfig = getDocumentNumberConfig(session, aClass);
        String number = documentNumberConfig.generateWithPattern(date);
        session.saveOrUpdate(documentNumberConfig);

        return number;
    }

    /**
     * Gives a document's number back to its config inside the caller's session. A null or empty
     * number returns false without touching the database. The config is saved only when its
     * returnNumber reports true, and that result is passed on.
     */
    @Override
    public boolean returnNumber(Object sessionObject, Class aClass, IDocument document) throws Exception {
        Session session = (Session) sessionObject;

        System.out.println("    Wchodze do zwracania numeru dokumentu dla: " + aClass.getName());

        if (!StringUtil.isEmpty(document.getNumber())) {
            System.out.println("    Zwracam numer: " + document.getNumber());
            IDocumentNumberConfig documentNumberConfig = getDocumentNumberConfig(session, aClass);
            boolean result = documentNumberConfig.returnNumber(document.getNumber(), document.getDate());
            if (result) {
                session.saveOrUpdate(documentNumberConfig);
            }
            return result;
        }
        return false;
    }

    /**
     * When no config exists yet, one is created and committed here, so the returned object always
     * matches a stored row.
     */
    @Override
    public IDocumentNumberConfig getDocumentNumberConfig(Class aClass) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            IDocumentNumberConfig documentNumberConfig = getDocumentNumberConfig(session, aClass);

            transaction.commit();

            return documentNumberConfig;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Loads the stored config by the given config's key, without a lock, and copies the given
     * values onto it. If no row has that key, get returns null and the update call fails, which
     * surfaces as an AddDAOException. The stored instance, not the argument, is returned.
     */
    @Override
    public IDocumentNumberConfig storeDocumentNumberConfig(IDocumentNumberConfig documentNumberConfig, boolean setLastID, long lastID) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();

            transaction.begin();

            IDocumentNumberConfig databaseDocumentNumberConfig = (IDocumentNumberConfig) session.get(convertToClass(IDocumentNumberConfig.class), documentNumberConfig.getKey());
            databaseDocumentNumberConfig.update(documentNumberConfig);
            // lastID is written to both objects, so the caller's copy agrees with what is stored.
            if (setLastID) {
                documentNumberConfig.setLastID(lastID);
                databaseDocumentNumberConfig.setLastID(lastID);
            }
            session.saveOrUpdate(databaseDocumentNumberConfig);

            transaction.commit();
            return databaseDocumentNumberConfig;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
