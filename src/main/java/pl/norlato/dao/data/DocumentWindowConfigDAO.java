/*
 * Reads and writes per-document-kind window settings (confirm prompts, print prompts, bill or
 * invoice choice) as boolean entries in a configuration store reached through the inherited config
 * DAO. Every key is "documentConfigData." plus a per-class fragment from DAOManager plus a fixed
 * suffix, so loading and storing one document kind must use the same key class to reach the same
 * entries. Each public get or store method opens one config session, fills or writes a data object
 * through layered protected helpers (common flags, then print flags, then bill flags), closes the
 * session with true, and falls back to a close with false in finally. Two dispatch methods route a
 * document class or a data object to the matching per-kind method.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.document.config.ICashIncomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ICashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ICustomerCashIncomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ICustomerCashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IFacturableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ILocalFeeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableAndFacturableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ISaleOrderDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.school.IInstructorPaymentDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.school.ILessonDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.school.IReservationLessonDocumentWindowConfigData;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.IDocumentWindowConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;
import pl.norlato.dao.data.school.InstructorPaymentDocumentWindowConfigData;
import pl.norlato.dao.data.school.LessonDocumentWindowConfigData;
import pl.norlato.dao.data.school.ReservationLessonDocumentWindowConfigData;

/**
 * The session-scoped protected helpers take the session their caller opened and never open or
 * close one themselves, so several of them can be chained inside one session. Only the public
 * methods manage session lifetime.
 */
public class DocumentWindowConfigDAO
        extends BaseConfigDAO
        implements IDocumentWindowConfigDAO
{
    /**
     * Application context, used here only to reach the DAOManager instance that maps a document
     * class to its key fragment.
     */
    protected CMain cMain;

    /**
     * The config DAO goes to the base class, which supplies getConfigDAO, loadBoolean and store
     * used throughout; cMain is kept for key building in convertToKey.
     */
    public DocumentWindowConfigDAO(CMain cMain, IConfigDAO configDAO)
    {
        super(configDAO);
        this.cMain = cMain;
    }

    public CMain getCMain()
    {
        return cMain;
    }

    /**
     * Builds the common prefix for all keys of one document kind. Suffixes such as "AskPrint" are
     * appended directly with no separator, so a class mapped to fragment K yields keys like
     * documentConfigData.KAskPrint. Changing this prefix, or the DAOManager mapping, makes
     * previously stored values unreachable under the new keys.
     */
    public String convertToKey(Class aClass)
    {
        return "documentConfigData." + DAOManager.sharedInstance(getCMain()).documentConvertToKey(aClass);
    }

    /**
     * Loads the two confirm flags shared by every document kind. Each is read as FALSE when its
     * key is absent, so an unconfigured kind has both confirmations off.
     */
    protected void loadDocumentValues(Object session, Class aClass, IDocumentWindowConfigData documentWindowConfigData)
            throws Exception
    {
        String locationPrefix = convertToKey(aClass);
        documentWindowConfigData.setDocumentShowCancelConfirm(loadBoolean(session,
                locationPrefix + "ShowCancelConfirm", Boolean.FALSE));
        documentWindowConfigData.setDocumentShowConfirm(loadBoolean(session, locationPrefix + "ShowConfirm",
                Boolean.FALSE));
    }

    /**
     * Loads the common flags first, then the three print flags. AskPrint falls back to TRUE, while
     * AlwaysPrint and AutoPrint fall back to null, so an unset print choice stays distinguishable
     * from an explicit false.
     */
    protected void loadPrintableValues(Object session, Class aClass,
                                       IPrintableDocumentWindowConfigData printableDocumentWindowConfigData)
            throws Exception
    {
        loadDocumentValues(session, aClass, printableDocumentWindowConfigData);
        String locationPrefix = convertToKey(aClass);
        printableDocumentWindowConfigData.setDocumentAskPrint(loadBoolean(session, locationPrefix + "AskPrint",
                Boolean.TRUE));
        printableDocumentWindowConfigData.setDocumentAlwaysPrint(loadBoolean(session, locationPrefix + "AlwaysPrint",
                null));
        printableDocumentWindowConfigData.setDocumentAutoPrint(loadBoolean(session, locationPrefix + "AutoPrint",
                null));
    }

    /**
     * Bill and invoice counterpart of loadPrintableValues: AskBillFacture falls back to TRUE,
     * AlwaysBill and AlwaysFacture fall back to null. It loads the common flags itself so it can
     * also be used on its own.
     */
    protected void loadFacturableValues(Object session, Class aClass,
                                        IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData)
            throws Exception
    {
        loadDocumentValues(session, aClass, facturableDocumentWindowConfigData);
        String locationPrefix = convertToKey(aClass);
        facturableDocumentWindowConfigData.setDocumentAskBillFacture(loadBoolean(session,
                locationPrefix + "AskBillFacture", Boolean.TRUE));
        facturableDocumentWindowConfigData.setDocumentAlwaysBill(loadBoolean(session, locationPrefix +
                "AlwaysBill", null));
        facturableDocumentWindowConfigData.setDocumentAlwaysFacture(loadBoolean(session, locationPrefix +
                "AlwaysFacture", null));
    }

    /**
     * Both helpers read the common confirm flags from the same keys in the same session, so the
     * second read sets the same values again; the object ends with common, print and bill settings
     * together.
     */
    protected void loadPrintableAndFacturableValues(Object session, Class aClass,
            IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData)
                    throws Exception
    {
        loadPrintableValues(session, aClass, printableAndFacturableDocumentWindowConfigData);
        loadFacturableValues(session, aClass, printableAndFacturableDocumentWindowConfigData);
    }

    /**
     * Session-scoped builder pairing a fresh printable data object with loadPrintableValues; the
     * public class-based getter below wraps it in a session.
     */
    protected IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData(Object session, Class aClass)
            throws Exception
    {
        IPrintableDocumentWindowConfigData printableDocumentWindowConfigData =
                new PrintableDocumentWindowConfigData();
        loadPrintableValues(session, aClass, printableDocumentWindowConfigData);
        return printableDocumentWindowConfigData;
    }

    /**
     * Session-scoped builder for a bills-only data object, filled by loadFacturableValues for the
     * given class.
     */
    protected IFacturableDocumentWindowConfigData getFacturableDocumentWindowConfigData(Object session, Class aClass)
            throws Exception
    {
        IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData =
                new FacturableDocumentWindowConfigData();
        loadFacturableValues(session, aClass, facturableDocumentWindowConfigData);
        return facturableDocumentWindowConfigData;
    }

    /**
     * Session-scoped builder for a data object that carries both print and bill settings, filled
     * through the combined loader.
     */
    protected IPrintableAndFacturableDocumentWindowConfigData getPrintableAndFacturableDocumentWindowConfigData(
            Object session, Class aClass) throws Exception
    {
        IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData =
                new PrintableAndFacturableDocumentWindowConfigData();
        loadPrintableAndFacturableValues(session, aClass, printableAndFacturableDocumentWindowConfigData);
        return printableAndFacturableDocumentWindowConfigData;
    }

    /**
     * Opens its own session, loads through the session-scoped overload, then closes with true.
     * commit holds the result of that close, so if loading throws or the close reports false, the
     * finally block closes again with false. The object is returned only after the true close has
     * run.
     */
    @Override
    public IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData(Class aClass)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            IPrintableDocumentWindowConfigData printableDocumentWindowConfigData =
                    getPrintableDocumentWindowConfigData(session, aClass);
            commit = getConfigDAO().closeSession(session, true);
            return printableDocumentWindowConfigData;
        }
        finally
        {
            // Runs when any step above threw or the close with true returned false; a successful
            // true close skips it, so the session is not closed twice.
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Same session pattern as the printable getter, reading only the common and bill keys for the
     * given class.
     */
    @Override
    public IFacturableDocumentWindowConfigData getFacturableDocumentWindowConfigData(Class aClass) throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData =
                    getFacturableDocumentWindowConfigData(session, aClass);
            commit = getConfigDAO().closeSession(session, true);
            return facturableDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Same session pattern, reading the full common, print and bill key set for the given class.
     */
    @Override
    public IPrintableAndFacturableDocumentWindowConfigData getPrintableAndFacturableDocumentWindowConfigData(
            Class aClass)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData =
                    getPrintableAndFacturableDocumentWindowConfigData(session, aClass);
            commit = getConfigDAO().closeSession(session, true);
            return printableAndFacturableDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the two confirm flags under exactly the keys loadDocumentValues reads; the caller
     * supplies and later closes the session.
     */
    protected void storeDocumentWindowConfigData(Object session, Class aClass,
                                                 IDocumentWindowConfigData documentWindowConfigData)
            throws Exception
    {
        String locationPrefix = convertToKey(aClass);
        store(session, locationPrefix + "ShowCancelConfirm", documentWindowConfigData.getDocumentShowCancelConfirm());
        store(session, locationPrefix + "ShowConfirm", documentWindowConfigData.getDocumentShowConfirm());
    }

    /**
     * Writes the common flags, then the three print flags, each under the suffix its loader reads.
     * Values are passed exactly as the getters return them, null included.
     */
    protected void storePrintableDocumentWindowConfigData(Object session, Class aClass,
                                                          IPrintableDocumentWindowConfigData printableDocumentWindowConfigData)
            throws Exception
    {
        storeDocumentWindowConfigData(session, aClass, printableDocumentWindowConfigData);
        String locationPrefix = convertToKey(aClass);
        store(session, locationPrefix + "AskPrint", printableDocumentWindowConfigData.getDocumentAskPrint());
        store(session, locationPrefix + "AlwaysPrint", printableDocumentWindowConfigData.getDocumentAlwaysPrint());
        store(session, locationPrefix + "AutoPrint", printableDocumentWindowConfigData.getDocumentAutoPrint());
    }

    protected void storeFacturableDocumentWindowConfigData(Object session, Class aClass,
                                                           IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData)
            throws Exception
    {
        // Printable-and-facturable data gets its common values stored through the printable path
        if (!(facturableDocumentWindowConfigData instanceof IPrintableAndFacturableDocumentWindowConfigData))
        {
            storeDocumentWindowConfigData(session, aClass, facturableDocumentWindowConfigData);
        }
        // The bill keys are written in both cases, so an object that is printable as well as
        // facturable, stored through storePrintableAndFacturableDocumentWindowConfigData, has each
        // of its keys written exactly once.
        String locationPrefix = convertToKey(aClass);
        store(session, locationPrefix + "AskBillFacture", facturableDocumentWindowConfigData.getDocumentAskBillFacture());
        store(session, locationPrefix + "AlwaysBill", facturableDocumentWindowConfigData.getDocumentAlwaysBill());
        store(session, locationPrefix + "AlwaysFacture", facturableDocumentWindowConfigData.getDocumentAlwaysFacture());
    }

    /**
     * The printable path writes the common confirm flags and print flags; the facturable path,
     * seeing the combined interface, then adds only the bill flags. Reordering the calls still
     * writes every key, but removing the instanceof check in the facturable helper would write the
     * common flags twice.
     */
    protected void storePrintableAndFacturableDocumentWindowConfigData(Object session, Class aClass,
            IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData)
                    throws Exception
    {
        storePrintableDocumentWindowConfigData(session, aClass, printableAndFacturableDocumentWindowConfigData);
        storeFacturableDocumentWindowConfigData(session, aClass, printableAndFacturableDocumentWindowConfigData);
    }

    /**
     * Picks the kind-specific getter by checking assignability against ten document interfaces in
     * a fixed order, and the first match wins: a class implementing both ISaleDocument and
     * ISaleOrderDocument gets sale settings because that check comes first. The getters key on the
     * interface, not on aClass, so every subtype of one interface shares the same entries. A null
     * class throws NullPointerException from the first isAssignableFrom call.
     */
    @Override
    public IDocumentWindowConfigData getDocumentWindowConfigData(Class aClass) throws Exception
    {
        if (ICashIncomeDocument.class.isAssignableFrom(aClass))
        {
            return getCashIncomeDocumentWindowConfigData();
        }
        else if (ICashOutcomeDocument.class.isAssignableFrom(aClass))
        {
            return getCashOutcomeDocumentWindowConfigData();
        }
        else if (ICustomerCashIncomeDocument.class.isAssignableFrom(aClass))
        {
            return getCustomerCashIncomeDocumentWindowConfigData();
        }
        else if (ICustomerCashOutcomeDocument.class.isAssignableFrom(aClass))
        {
            return getCustomerCashOutcomeDocumentWindowConfigData();
        }
        else if (ISaleDocument.class.isAssignableFrom(aClass))
        {
            return getSaleDocumentWindowConfigData();
        }
        else if (ISaleOrderDocument.class.isAssignableFrom(aClass))
        {
            return getSaleOrderDocumentWindowConfigData();
        }
        else if (ILocalFeeDocument.class.isAssignableFrom(aClass))
        {
            return getLocalFeeDocumentWindowConfigData();
        }
        else if (ISchoolSessionInfo.class.isAssignableFrom(aClass))
        {
            // School session classes map to lesson settings, which carry print and bill flags;
            // reservation classes below get print flags only.
            return getLessonDocumentWindowConfigData();
        }
        else if (ISchoolReservationInfo.class.isAssignableFrom(aClass))
        {
            return getReservationLessonDocumentWindowConfigData();
        }
        else if (IInstructorPaymentDocument.class.isAssignableFrom(aClass))
        {
            return getInstructorPaymentDocumentWindowConfigData();
        }
        else
        {
            // No listed interface matches: null is returned and no session is opened, so callers
            // must handle a missing configuration.
            return null;
        }
    }

    /**
     * Routes a data object to the store method for its interface with instanceof checks in a fixed
     * order; each matching branch returns what that store method returns, which is the argument
     * itself. A null argument fails every instanceof test and returns null without touching the
     * store.
     */
    @Override
    public IDocumentWindowConfigData storeDocumentWindowConfigData(IDocumentWindowConfigData documentWindowConfigData)
            throws Exception
    {
        if (documentWindowConfigData instanceof ICashIncomeDocumentWindowConfigData)
        {
            return storeCashIncomeDocumentWindowConfigData((ICashIncomeDocumentWindowConfigData)
                    documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ICashOutcomeDocumentWindowConfigData)
        {
            return storeCashOutcomeDocumentWindowConfigData((ICashOutcomeDocumentWindowConfigData)
                    documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ICustomerCashIncomeDocumentWindowConfigData)
        {
            return storeCustomerCashIncomeDocumentWindowConfigData((ICustomerCashIncomeDocumentWindowConfigData)
                    documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ICustomerCashOutcomeDocumentWindowConfigData)
        {
            return storeCustomerCashOutcomeDocumentWindowConfigData(
                    (ICustomerCashOutcomeDocumentWindowConfigData) documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ISaleDocumentWindowConfigData)
        {
            return storeSaleDocumentWindowConfigData((ISaleDocumentWindowConfigData) documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ISaleOrderDocumentWindowConfigData)
        {
            return storeSaleOrderDocumentWindowConfigData((ISaleOrderDocumentWindowConfigData) documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ILocalFeeDocumentWindowConfigData)
        {
            return storeLocalFeeDocumentWindowConfigData((ILocalFeeDocumentWindowConfigData) documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof ILessonDocumentWindowConfigData)
        {
            return storeLessonDocumentWindowConfigData((ILessonDocumentWindowConfigData) documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof IReservationLessonDocumentWindowConfigData)
        {
            return storeReservationLessonDocumentWindowConfigData((IReservationLessonDocumentWindowConfigData)
                    documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof IInstructorPaymentDocumentWindowConfigData)
        {
            return storeInstructorPaymentDocumentWindowConfigData((IInstructorPaymentDocumentWindowConfigData)
                    documentWindowConfigData);
        }
        else if (documentWindowConfigData instanceof IInstructorPaymentDocumentWindowConfigData)
        {
            return storeInstructorPaymentDocumentWindowConfigData((IInstructorPaymentDocumentWindowConfigData)
                    documentWindowConfigData);
        }
        // Reached when the object implements none of the checked interfaces; nothing is written
        // and null signals that to the caller.
        return null;
    }

    /**
     * Cash income settings carry confirm and print flags only. createInstance supplies the object,
     * and loadPrintableValues sets every flag from the store or from its fallback value.
     */
    @Override
    public ICashIncomeDocumentWindowConfigData getCashIncomeDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ICashIncomeDocumentWindowConfigData cashIncomeDocumentWindowConfigData =
                    CashIncomeDocumentWindowConfigData.createInstance();
            // The key class is the ICashIncomeDocument interface, the same one the store method
            // below writes under.
            loadPrintableValues(session, ICashIncomeDocument.class, cashIncomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return cashIncomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the confirm and print flags under ICashIncomeDocument keys in one session; on a
     * failed write or a false close the fallback close with false runs, and the argument is
     * returned as passed in.
     */
    public ICashIncomeDocumentWindowConfigData storeCashIncomeDocumentWindowConfigData(ICashIncomeDocumentWindowConfigData cashIncomeDocumentWindowConfigData) throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, ICashIncomeDocument.class,
                    cashIncomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return cashIncomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Cash outcome settings: confirm and print flags keyed by ICashOutcomeDocument, loaded within
     * one session.
     */
    @Override
    public ICashOutcomeDocumentWindowConfigData getCashOutcomeDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ICashOutcomeDocumentWindowConfigData cashOutcomeDocumentWindowConfigData =
                    CashOutcomeDocumentWindowConfigData.createInstance();
            loadPrintableValues(session, ICashOutcomeDocument.class, cashOutcomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return cashOutcomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Counterpart of the cash outcome getter, writing the same five keys under
     * ICashOutcomeDocument.
     */
    public ICashOutcomeDocumentWindowConfigData storeCashOutcomeDocumentWindowConfigData(ICashOutcomeDocumentWindowConfigData cashOutcomeDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, ICashOutcomeDocument.class,
                    cashOutcomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return cashOutcomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Customer cash income settings: confirm and print flags keyed by ICustomerCashIncomeDocument.
     */
    @Override
    public ICustomerCashIncomeDocumentWindowConfigData getCustomerCashIncomeDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ICustomerCashIncomeDocumentWindowConfigData customerCashIncomeDocumentWindowConfigData =
                    CustomerCashIncomeDocumentWindowConfigData.createInstance();
            loadPrintableValues(session, ICustomerCashIncomeDocument.class, customerCashIncomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return customerCashIncomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the customer cash income flags under the same ICustomerCashIncomeDocument keys the
     * getter reads.
     */
    public ICustomerCashIncomeDocumentWindowConfigData storeCustomerCashIncomeDocumentWindowConfigData(ICustomerCashIncomeDocumentWindowConfigData customerCashIncomeDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, ICustomerCashIncomeDocument.class,
                    customerCashIncomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return customerCashIncomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Customer cash outcome adds one extra flag stored under a fixed full key that is not built by
     * convertToKey, falling back to FALSE. It is read before the print flags, but both reads share
     * one session.
     */
    @Override
    public ICustomerCashOutcomeDocumentWindowConfigData getCustomerCashOutcomeDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ICustomerCashOutcomeDocumentWindowConfigData customerCashOutcomeDocumentWindowConfigData =
                    CustomerCashOutcomeDocumentWindowConfigData.createInstance();
            // The literal key here must match the one in
            // storeCustomerCashOutcomeDocumentWindowConfigData exactly, or the stored value is
            // never read back.
            customerCashOutcomeDocumentWindowConfigData.setCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome(
                    loadBoolean(session,
                            "documentConfigData.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome",
                            Boolean.FALSE));
            loadPrintableValues(session, ICustomerCashOutcomeDocument.class,
                    customerCashOutcomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return customerCashOutcomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the extra flag under its fixed key first, then the confirm and print flags; if either
     * step throws, the finally block closes the session with false.
     */
    public ICustomerCashOutcomeDocumentWindowConfigData storeCustomerCashOutcomeDocumentWindowConfigData(ICustomerCashOutcomeDocumentWindowConfigData customerCashOutcomeDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            store(session, "documentConfigData.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome",
                    customerCashOutcomeDocumentWindowConfigData.getCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome());
            storePrintableDocumentWindowConfigData(session, ICustomerCashOutcomeDocument.class,
                    customerCashOutcomeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return customerCashOutcomeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Sale settings are the first kind here with both print and bill flags, loaded through the
     * combined helper under ISaleDocument keys.
     */
    @Override
    public ISaleDocumentWindowConfigData getSaleDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ISaleDocumentWindowConfigData saleDocumentWindowConfigData =
                    SaleDocumentWindowConfigData.createInstance();
            loadPrintableAndFacturableValues(session, ISaleDocument.class, saleDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return saleDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Stores all sale keys through the combined store helper, which splits the work so each key is
     * written once.
     */
    public ISaleDocumentWindowConfigData storeSaleDocumentWindowConfigData(ISaleDocumentWindowConfigData saleDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableAndFacturableDocumentWindowConfigData(session, ISaleDocument.class,
                    saleDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return saleDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Sale orders carry only confirm and print flags, unlike sales, and use their own
     * ISaleOrderDocument keys.
     */
    @Override
    public ISaleOrderDocumentWindowConfigData getSaleOrderDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData =
                    SaleOrderDocumentWindowConfigData.createInstance();
            loadPrintableValues(session, ISaleOrderDocument.class, saleOrderDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return saleOrderDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the sale order confirm and print flags under ISaleOrderDocument keys in one session.
     */
    public ISaleOrderDocumentWindowConfigData storeSaleOrderDocumentWindowConfigData(ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, ISaleOrderDocument.class, saleOrderDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return saleOrderDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Local fee settings: confirm and print flags keyed by ILocalFeeDocument.
     */
    @Override
    public ILocalFeeDocumentWindowConfigData getLocalFeeDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData =
                    LocalFeeDocumentWindowConfigData.createInstance();
            loadPrintableValues(session, ILocalFeeDocument.class, localFeeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return localFeeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the local fee flags under the ILocalFeeDocument keys the getter reads.
     */
    public ILocalFeeDocumentWindowConfigData storeLocalFeeDocumentWindowConfigData(ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, ILocalFeeDocument.class, localFeeDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return localFeeDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Lesson settings carry print and bill flags and are keyed by ISchoolSessionInfo, matching the
     * class the document dispatch checks for lessons.
     */
    @Override
    public ILessonDocumentWindowConfigData getLessonDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            ILessonDocumentWindowConfigData lessonDocumentWindowConfigData =
                    LessonDocumentWindowConfigData.createInstance();
            loadPrintableAndFacturableValues(session, ISchoolSessionInfo.class, lessonDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return lessonDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Stores all lesson keys through the combined helper under ISchoolSessionInfo, mirroring the
     * lesson getter.
     */
    public ILessonDocumentWindowConfigData storeLessonDocumentWindowConfigData(ILessonDocumentWindowConfigData lessonDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableAndFacturableDocumentWindowConfigData(session, ISchoolSessionInfo.class,
                    lessonDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return lessonDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Reservation settings carry confirm and print flags only, keyed by ISchoolReservationInfo.
     */
    @Override
    public IReservationLessonDocumentWindowConfigData getReservationLessonDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            IReservationLessonDocumentWindowConfigData reservationLessonDocumentWindowConfigData =
                    ReservationLessonDocumentWindowConfigData.createInstance();
            loadPrintableValues(session, ISchoolReservationInfo.class, reservationLessonDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return reservationLessonDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the reservation flags under ISchoolReservationInfo keys, the same ones the
     * reservation getter reads.
     */
    public IReservationLessonDocumentWindowConfigData storeReservationLessonDocumentWindowConfigData(IReservationLessonDocumentWindowConfigData reservationLessonDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, ISchoolReservationInfo.class,
                    reservationLessonDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return reservationLessonDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Instructor payment settings: confirm and print flags keyed by IInstructorPaymentDocument.
     */
    @Override
    public IInstructorPaymentDocumentWindowConfigData getInstructorPaymentDocumentWindowConfigData() throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            IInstructorPaymentDocumentWindowConfigData instructorPaymentDocumentWindowConfigData =
                    InstructorPaymentDocumentWindowConfigData.createInstance();
            loadPrintableValues(session, IInstructorPaymentDocument.class, instructorPaymentDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return instructorPaymentDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Writes the instructor payment flags under IInstructorPaymentDocument keys and returns the
     * argument after a successful true close.
     */
    public IInstructorPaymentDocumentWindowConfigData storeInstructorPaymentDocumentWindowConfigData(
            IInstructorPaymentDocumentWindowConfigData instructorPaymentDocumentWindowConfigData)
            throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            storePrintableDocumentWindowConfigData(session, IInstructorPaymentDocument.class,
                    instructorPaymentDocumentWindowConfigData);
            commit = getConfigDAO().closeSession(session, true);
            return instructorPaymentDocumentWindowConfigData;
        }
        finally
        {
            if (!commit)
            {
                getConfigDAO().closeSession(session, false);
            }
        }
    }
}
