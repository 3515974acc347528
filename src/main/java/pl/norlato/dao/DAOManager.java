/*
 * Keeps one registry per application that links persistence interfaces to their Hibernate
 * implementation classes, links document interfaces to short string keys, and holds the DAO
 * objects plugged in under fixed class keys. The single instance is built on the first
 * sharedInstance call, and its constructor fills the class and document-key tables at once. The
 * DAO table starts empty and is filled only through the register methods. Callers then read DAOs
 * through getDAO or the typed getters, which cast whatever was stored under the matching KEY_
 * constant. All three tables are Hashtables, so each single put or get is synchronized and none of
 * them accepts a null key or value.
 */
package pl.norlato.dao;

import java.util.Hashtable;
import java.util.Map;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.auto.IAutoData;
import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.configEntry.IConfigEntry;
import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentBillDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardBillDocument;
import melrovel.pl.norlato.data.facture.IStandardBillPosition;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.hibernate.auto.AutoData;
import melrovel.pl.norlato.data.hibernate.base.AbstractEntityCM;
import melrovel.pl.norlato.data.hibernate.base.AbstractObject;
import melrovel.pl.norlato.data.hibernate.cash.AbstractCashDocument;
import melrovel.pl.norlato.data.hibernate.cash.CardOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashIncomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashPosition;
import melrovel.pl.norlato.data.hibernate.cash.CustomerCashIncomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.OtherOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.ToDocumentCashDocument;
import melrovel.pl.norlato.data.hibernate.cash.TransferOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.company.CompanyInfo;
import melrovel.pl.norlato.data.hibernate.configEntry.ConfigEntry;
import melrovel.pl.norlato.data.hibernate.currency.CurrencyData;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.customer.CustomerGroup;
import melrovel.pl.norlato.data.hibernate.document.DocumentNumberConfig;
import melrovel.pl.norlato.data.hibernate.facture.AbstractBillDocument;
import melrovel.pl.norlato.data.hibernate.facture.AbstractFacturableDocument;
import melrovel.pl.norlato.data.hibernate.facture.AbstractFactureDocument;
import melrovel.pl.norlato.data.hibernate.facture.FactureCorrectionDocument;
import melrovel.pl.norlato.data.hibernate.facture.FactureCorrectionPosition;
import melrovel.pl.norlato.data.hibernate.facture.FromDocumentBillDocument;
import melrovel.pl.norlato.data.hibernate.facture.FromDocumentFactureDocument;
import melrovel.pl.norlato.data.hibernate.facture.StandardBillDocument;
import melrovel.pl.norlato.data.hibernate.facture.StandardBillPosition;
import melrovel.pl.norlato.data.hibernate.facture.StandardFactureDocument;
import melrovel.pl.norlato.data.hibernate.facture.StandardFacturePosition;
import melrovel.pl.norlato.data.hibernate.file.DataFile;
import melrovel.pl.norlato.data.hibernate.localFee.LocalFeeDocument;
import melrovel.pl.norlato.data.hibernate.localFee.LocalFeePosition;
import melrovel.pl.norlato.data.hibernate.organizer.OrganizerData;
import melrovel.pl.norlato.data.hibernate.priceList.PriceList;
import melrovel.pl.norlato.data.hibernate.priceList.PriceListData;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.hibernate.rater.RaterExt;
import melrovel.pl.norlato.data.hibernate.room.Room;
import melrovel.pl.norlato.data.hibernate.room.RoomGroup;
import melrovel.pl.norlato.data.hibernate.room.RoomReservationPosition;
import melrovel.pl.norlato.data.hibernate.shop.AbstractArticle;
import melrovel.pl.norlato.data.hibernate.shop.AbstractProduct;
import melrovel.pl.norlato.data.hibernate.shop.Article;
import melrovel.pl.norlato.data.hibernate.shop.ArticleGroup;
import melrovel.pl.norlato.data.hibernate.shop.IncomeDocument;
import melrovel.pl.norlato.data.hibernate.shop.IncomePosition;
import melrovel.pl.norlato.data.hibernate.shop.InventoryDocument;
import melrovel.pl.norlato.data.hibernate.shop.InventoryPosition;
import melrovel.pl.norlato.data.hibernate.shop.OutcomeDocument;
import melrovel.pl.norlato.data.hibernate.shop.OutcomePosition;
import melrovel.pl.norlato.data.hibernate.shop.PurchaseDocument;
import melrovel.pl.norlato.data.hibernate.shop.PurchaseOrderDocument;
import melrovel.pl.norlato.data.hibernate.shop.PurchaseOrderPosition;
import melrovel.pl.norlato.data.hibernate.shop.PurchasePosition;
import melrovel.pl.norlato.data.hibernate.shop.SaleDocument;
import melrovel.pl.norlato.data.hibernate.shop.SaleOrderDocument;
import melrovel.pl.norlato.data.hibernate.shop.SaleOrderPosition;
import melrovel.pl.norlato.data.hibernate.shop.SalePosition;
import melrovel.pl.norlato.data.hibernate.shop.Service;
import melrovel.pl.norlato.data.hibernate.shop.ServiceGroup;
import melrovel.pl.norlato.data.hibernate.user.LoginData;
import melrovel.pl.norlato.data.hibernate.user.Role;
import melrovel.pl.norlato.data.hibernate.user.User;
import melrovel.pl.norlato.data.hibernate.workSchedule.WorkScheduleData;
import melrovel.pl.norlato.data.hibernate.school.SchoolSessionInfo;
import melrovel.pl.norlato.data.hibernate.school.SchoolReservationInfo;
import melrovel.pl.norlato.data.hibernate.school.ScheduleData;
import melrovel.pl.norlato.data.hibernate.instructor.InstructorGroup;
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;
import melrovel.pl.norlato.data.organizer.IAlarmData;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderPosition;
import melrovel.pl.norlato.data.shop.IPurchasePosition;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IScheduleData;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;
import melrovel.pl.norlato.data.shop.ISalePosition;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.collector.ICollectorConfigDAO;
import pl.norlato.dao.crd.ICrdConfigDAO;
import pl.norlato.dao.label.ILabelPrinterConfigDAO;

/**
 * Objects come only from sharedInstance because the constructor is private, so every registration
 * below lands in the one shared set of tables.
 */
public class DAOManager {

    /**
     * Null until the first sharedInstance call, then set once and handed back by every later call.
     */
    private static DAOManager sharedInstance = null;

    /**
     * Each KEY_ constant is the Class object of the DAO interface it names and serves as a daoMap
     * key. Class compares by identity, so a lookup matches only the very same Class object that
     * was used to register. getDAO or registerDAO with one of these keys reads or writes the same
     * slot as the matching typed method.
     */
    public static Object KEY_AUTODATA_DAO = IAutoDataDAO.class;
    /**
     * This key is an interface from the remote DAO package imported above, yet it shares daoMap
     * with the local DAO keys.
     */
    public static Object KEY_DATAFILE_DAO = IDataFileDAO.class;
    public static Object KEY_CRDCONFIG_DAO = ICrdConfigDAO.class;
    public static Object KEY_TWAIN_DAO = ITwainDAO.class;
    public static Object KEY_FISCAL_DAO = IFiscalDAO.class;
    public static Object KEY_LABELPRINTERCONFIG_DAO = ILabelPrinterConfigDAO.class;
    public static Object KEY_COLLECTORCONFIG_DAO = ICollectorConfigDAO.class;
    public static Object KEY_NUMBER_DAO = INumberDAO.class;
    public static Object KEY_CONFIG_DAO = IConfigDAO.class;
    public static Object KEY_COMPANYINFO_DAO = ICompanyInfoDAO.class;
    public static Object KEY_RATER_DAO = IRaterDAO.class;
    public static Object KEY_PRICELIST_DAO = IPriceListDAO.class;
    public static Object KEY_USER_DAO = IUserDAO.class;
    public static Object KEY_SERVICE_DAO = IServiceDAO.class;
    public static Object KEY_ARTICLE_DAO = IArticleDAO.class;
    public static Object KEY_ROOM_DAO = IRoomDAO.class;
    public static Object KEY_CUSTOMER_DAO = ICustomerDAO.class;
    public static Object KEY_ORGANIZER_DAO = IOrganizerDAO.class;
    public static Object KEY_CURRENCY_DAO = ICurrencyDAO.class;
    public static Object KEY_DOCUMENTWINDOWCONFIG_DAO = IDocumentWindowConfigDAO.class;
    public static Object KEY_DOCUMENTPRINTCONFIG_DAO = IDocumentPrintConfigDAO.class;
    public static Object KEY_SMTPCONFIG_DAO = ISmtpConfigDAO.class;
    public static Object KEY_SMSCONFIG_DAO = ISMSConfigDAO.class;
    public static Object KEY_FTPCONFIG_DAO = IFtpConfigDAO.class;
    public static Object KEY_TAXCONFIG_DAO = ITaxConfigDAO.class;
    public static Object KEY_PARAMETERCONFIG_DAO = IParameterConfigDAO.class;
    public static Object KEY_ATTRIBUTECONFIG_DAO = IAttributeConfigDAO.class;
    public static Object KEY_CASH_DAO = ICashDAO.class;
    public static Object KEY_DOCUMENT_DAO = IDocumentDAO.class;
    public static Object KEY_REPORT_DAO = IReportDAO.class;
    public static Object KEY_IMPORT_DAO = IImportDAO.class;

    /**
     * Returns the one DAOManager, building it on the first call. The appMain passed on later calls
     * is ignored, so getAppMain keeps reporting the object given first. For example,
     * sharedInstance(a) followed by sharedInstance(b) returns the same manager, and getAppMain()
     * returns a.
     */
    public static DAOManager sharedInstance(AppMain appMain) {
        // Construction runs only while the field is still null, so the standard tables are filled
        // once per instance.
        if (sharedInstance == null) {
            sharedInstance = new DAOManager(appMain);
        }
        return sharedInstance;
    }

    /**
     * Application object passed to the first sharedInstance call. Within this class only
     * getAppMain reads it.
     */
    private AppMain appMain;

    /**
     * DAO registry keyed by the KEY_ constants or by any other object given to registerDAO. It is
     * empty after construction, so every getter returns null until the matching DAO is registered.
     */
    private Map<Object, IBaseDAO> daoMap = new Hashtable<Object, IBaseDAO>();
    /**
     * Interface-to-implementation table filled by registerStandardClass and registerClass. A later
     * put for the same interface replaces the earlier mapping.
     */
    private Map<Class, Class> convertClassMap = new Hashtable<Class, Class>();
    /**
     * Document interface to string key table. Only the exact classes registered here have a key;
     * there is no lookup through super-interfaces or implementation classes.
     */
    private Map<Class, String> documentConvertToKeyMap = new Hashtable<Class, String>();

    /**
     * Private, so the only way to get an instance is sharedInstance.
     */
    private DAOManager(AppMain appMain) {
        this.appMain = appMain;
        // Both standard tables are filled before the instance is returned, so convertToClass and
        // documentConvertToKey work right after sharedInstance. Later registerClass or
        // registerDocumentKey calls overwrite these defaults for the same key, and calling the
        // standard methods again puts the defaults back.
        this.registerStandardClass();
        this.registerStandardDocumentKeys();
    }

    /**
     * Returns the application object from the first sharedInstance call; no method here changes it
     * afterwards.
     */
    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Maps an interface to the class registered for it, or returns the argument unchanged when no
     * entry exists. For example, convertToClass(ICustomer.class) gives Customer.class, while
     * convertToClass(Customer.class) finds no entry and returns Customer.class itself. A null
     * argument throws NullPointerException from Hashtable.get.
     */
    public Class convertToClass(Class aClass) {
        Class result = convertClassMap.get(aClass);
        // A null result can only mean there is no mapping, because a Hashtable cannot hold null
        // values.
        if (result != null) {
            return result;
        }
        // Falling back to the argument lets callers pass an implementation class or an
        // unregistered type without checking first.
        return aClass;
    }

    /**
     * Returns the string key registered for exactly this class, or null when there is none.
     * Passing SaleDocument.class gives null even though ISaleDocument.class gives saleDocument,
     * because the table holds only the interfaces.
     */
    public String documentConvertToKey(Class aClass) {
        // There is no default key, so callers must handle null for any class not registered in
        // documentConvertToKeyMap.
        return documentConvertToKeyMap.get(aClass);
    }

    /**
     * Adds or replaces the implementation for keyClass. Neither argument may be null, because
     * Hashtable.put throws NullPointerException on a null key or value.
     */
    public void registerClass(Class keyClass, Class valueClass) {
        convertClassMap.put(keyClass, valueClass);
    }

    /**
     * Adds or replaces the document key for keyClass. A null class or key string throws
     * NullPointerException, so putting null cannot remove an entry.
     */
    public void registerDocumentKey(Class keyClass, String valueKey) {
        documentConvertToKeyMap.put(keyClass, valueKey);
    }

    /**
     * Installs the default interface-to-implementation pairs. Because it is public, it can be
     * called again to restore these pairs after overrides. Several general interfaces map to
     * abstract base classes rather than concrete ones.
     */
    public void registerStandardClass() {
        registerClass(IDocumentNumberConfig.class, DocumentNumberConfig.class);
        registerClass(IAbstractObject.class, AbstractObject.class);
        registerClass(IAbstractEntityCM.class, AbstractEntityCM.class);
        registerClass(IAbstractProduct.class, AbstractProduct.class);
        registerClass(IAbstractArticle.class, AbstractArticle.class);
        registerClass(IAutoData.class, AutoData.class);
        registerClass(IConfigEntry.class, ConfigEntry.class);
        registerClass(IDataFile.class, DataFile.class);
        registerClass(ICustomer.class, Customer.class);
        registerClass(ICustomerGroup.class, CustomerGroup.class);
        registerClass(ILoginData.class, LoginData.class);
        registerClass(IArticle.class, Article.class);
        registerClass(IArticleGroup.class, ArticleGroup.class);
        registerClass(IService.class, Service.class);
        registerClass(IServiceGroup.class, ServiceGroup.class);
        registerClass(IRoom.class, Room.class);
        registerClass(IRoomGroup.class, RoomGroup.class);
        registerClass(IRoomReservationPosition.class, RoomReservationPosition.class);
        registerClass(IInstructor.class, Instructor.class);
        registerClass(IInstructorGroup.class, InstructorGroup.class);
        registerClass(ISchoolSessionInfo.class, SchoolSessionInfo.class);
        registerClass(ISchoolReservationInfo.class, SchoolReservationInfo.class);
        registerClass(IScheduleData.class, ScheduleData.class);
        registerClass(IUser.class, User.class);
        registerClass(IRole.class, Role.class);
        registerClass(IRaterExt.class, RaterExt.class);
        // IRater resolves to the abstract base, whereas IRaterExt above resolves to the concrete
        // RaterExt.
        registerClass(IRater.class, AbstractRater.class);
        registerClass(IPriceList.class, PriceList.class);
        registerClass(IPriceListData.class, PriceListData.class);
        registerClass(ICompanyInfo.class, CompanyInfo.class);
        // IAlarmData, on the next line, shares OrganizerData with IOrganizerData, so both
        // interfaces convert to the same class.
        registerClass(IOrganizerData.class, OrganizerData.class);
        registerClass(IAlarmData.class, OrganizerData.class);
        registerClass(ICurrencyData.class, CurrencyData.class);
        registerClass(IWorkScheduleData.class, WorkScheduleData.class);
        registerClass(ISaleDocument.class, SaleDocument.class);
        registerClass(IPurchaseDocument.class, PurchaseDocument.class);
        registerClass(IIncomeDocument.class, IncomeDocument.class);
        registerClass(IOutcomeDocument.class, OutcomeDocument.class);
        registerClass(ISaleOrderDocument.class, SaleOrderDocument.class);
        registerClass(IPurchaseOrderDocument.class, PurchaseOrderDocument.class);
        registerClass(IInventoryDocument.class, InventoryDocument.class);
        registerClass(ISalePosition.class, SalePosition.class);
        registerClass(IPurchasePosition.class, PurchasePosition.class);
        registerClass(IIncomePosition.class, IncomePosition.class);
        registerClass(IOutcomePosition.class, OutcomePosition.class);
        registerClass(ISaleOrderPosition.class, SaleOrderPosition.class);
        registerClass(IPurchaseOrderPosition.class, PurchaseOrderPosition.class);
        registerClass(IInventoryPosition.class, InventoryPosition.class);
        // The general cash document interface resolves to the abstract base, while each specific
        // cash document interface below resolves to its own concrete class.
        registerClass(ICashDocument.class, AbstractCashDocument.class);
        registerClass(ICashIncomeDocument.class, CashIncomeDocument.class);
        registerClass(ICashOutcomeDocument.class, CashOutcomeDocument.class);
        registerClass(ICardOutcomeDocument.class, CardOutcomeDocument.class);
        registerClass(ITransferOutcomeDocument.class, TransferOutcomeDocument.class);
        registerClass(IOtherOutcomeDocument.class, OtherOutcomeDocument.class);
        registerClass(ICustomerCashIncomeDocument.class, CustomerCashIncomeDocument.class);
        registerClass(ICustomerCashOutcomeDocument.class, CustomerCashOutcomeDocument.class);
        registerClass(IToDocumentCashDocument.class, ToDocumentCashDocument.class);
        registerClass(ICashPosition.class, CashPosition.class);
        // The general facture and bill interfaces resolve to abstract bases, while the standard,
        // from-document and correction variants below resolve to concrete classes.
        registerClass(IFactureDocument.class, AbstractFactureDocument.class);
        registerClass(IBillDocument.class, AbstractBillDocument.class);
        registerClass(IFromDocumentFactureDocument.class, FromDocumentFactureDocument.class);
        registerClass(IFromDocumentBillDocument.class, FromDocumentBillDocument.class);
        registerClass(IStandardFactureDocument.class, StandardFactureDocument.class);
        registerClass(IFactureCorrectionDocument.class, FactureCorrectionDocument.class);
        registerClass(IStandardBillDocument.class, StandardBillDocument.class);
        // IFacturableDocument and IBillableDocument both resolve to AbstractFacturableDocument.
        registerClass(IFacturableDocument.class, AbstractFacturableDocument.class);
        registerClass(IBillableDocument.class, AbstractFacturableDocument.class);
        registerClass(IStandardFacturePosition.class, StandardFacturePosition.class);
        registerClass(IFactureCorrectionPosition.class, FactureCorrectionPosition.class);
        registerClass(IStandardBillPosition.class, StandardBillPosition.class);
        registerClass(ILocalFeeDocument.class, LocalFeeDocument.class);
        registerClass(ILocalFeePosition.class, LocalFeePosition.class);
    }

    /**
     * Installs the default string keys for document interfaces. Like registerStandardClass it is
     * public, and running it again overwrites any custom key for the same interface. Only the
     * interfaces listed here get a key, so a position interface such as ISalePosition yields null
     * from documentConvertToKey.
     */
    public void registerStandardDocumentKeys() {
        registerDocumentKey(ISaleDocument.class, "saleDocument");
        registerDocumentKey(IPurchaseDocument.class, "purchaseDocument");
        registerDocumentKey(IIncomeDocument.class, "incomeDocument");
        registerDocumentKey(IOutcomeDocument.class, "outcomeDocument");
        registerDocumentKey(ISaleOrderDocument.class, "saleOrderDocument");
        registerDocumentKey(IPurchaseOrderDocument.class, "purchaseOrderDocument");
        registerDocumentKey(IInventoryDocument.class, "inventoryDocument");
        // ICashDocument has its own key, separate from each specific cash document key below. A
        // lookup with a specific interface never falls back to this one.
        registerDocumentKey(ICashDocument.class, "cashDocument");
        registerDocumentKey(ICashIncomeDocument.class, "cashIncomeDocument");
        registerDocumentKey(ICashOutcomeDocument.class, "cashOutcomeDocument");
        registerDocumentKey(ICardOutcomeDocument.class, "cardOutcomeDocument");
        registerDocumentKey(ITransferOutcomeDocument.class, "transferOutcomeDocument");
        registerDocumentKey(IOtherOutcomeDocument.class, "otherOutcomeDocument");
        registerDocumentKey(ICustomerCashIncomeDocument.class, "customerCashIncomeDocument");
        registerDocumentKey(ICustomerCashOutcomeDocument.class, "customerCashOutcomeDocument");
        registerDocumentKey(IFactureDocument.class, "factureDocument");
        registerDocumentKey(IBillDocument.class, "billDocument");
        registerDocumentKey(IFactureCorrectionDocument.class, "factureCorrectionDocument");
        registerDocumentKey(ILocalFeeDocument.class, "localFeeDocument");
        // The school session and reservation interfaces get lesson-based keys rather than keys
        // built from their interface names.
        registerDocumentKey(ISchoolSessionInfo.class, "lessonDocument");
        registerDocumentKey(ISchoolReservationInfo.class, "reservationLessonDocument");
        // IInstructorPaymentDocument gets a key here but has no entry in registerStandardClass, so
        // convertToClass returns that interface unchanged.
        registerDocumentKey(IInstructorPaymentDocument.class, "instructorPaymentDocument");
    }

    /**
     * Generic lookup behind every typed getter. It returns null when nothing is registered under
     * key, and a null key throws NullPointerException from Hashtable.get.
     */
    public IBaseDAO getDAO(Object key) {
        return daoMap.get(key);
    }

    /**
     * Generic registration that accepts any key object. Registering under a KEY_ constant makes
     * the DAO visible to the matching typed getter. That getter casts the stored value, so a DAO
     * of another interface stored there causes ClassCastException on the next typed call. A null
     * key or dao throws NullPointerException.
     */
    public void registerDAO(Object key, IBaseDAO dao) {
        daoMap.put(key, dao);
    }

    /**
     * Each typed getter below returns null until its DAO is registered. The cast cannot fail for a
     * value stored by the matching typed register method, since that method accepts only the right
     * interface.
     */
    public IAutoDataDAO getAutoDataDAO() {
        return (IAutoDataDAO) getDAO(KEY_AUTODATA_DAO);
    }

    public IDataFileDAO getDataFileDAO() {
        return (IDataFileDAO) getDAO(KEY_DATAFILE_DAO);
    }

    public ICrdConfigDAO getCrdConfigDAO() {
        return (ICrdConfigDAO) getDAO(KEY_CRDCONFIG_DAO);
    }

    public ITwainDAO getTwainDAO() {
        return (ITwainDAO) getDAO(KEY_TWAIN_DAO);
    }

    public IFiscalDAO getFiscalDAO() {
        return (IFiscalDAO) getDAO(KEY_FISCAL_DAO);
    }

    public ILabelPrinterConfigDAO getLabelPrinterConfigDAO() {
        return (ILabelPrinterConfigDAO) getDAO(KEY_LABELPRINTERCONFIG_DAO);
    }

    public ICollectorConfigDAO getCollectorConfigDAO() {
        return (ICollectorConfigDAO) getDAO(KEY_COLLECTORCONFIG_DAO);
    }

    public INumberDAO getNumberDAO() {
        return (INumberDAO) getDAO(KEY_NUMBER_DAO);
    }

    public IConfigDAO getConfigDAO() {
        return (IConfigDAO) getDAO(KEY_CONFIG_DAO);
    }

    public ICompanyInfoDAO getCompanyInfoDAO() {
        return (ICompanyInfoDAO) getDAO(KEY_COMPANYINFO_DAO);
    }

    public IRaterDAO getRaterDAO() {
        return (IRaterDAO) getDAO(KEY_RATER_DAO);
    }

    public IPriceListDAO getPriceListDAO() {
        return (IPriceListDAO) getDAO(KEY_PRICELIST_DAO);
    }

    public IUserDAO getUserDAO() {
        return (IUserDAO) getDAO(KEY_USER_DAO);
    }

    public IServiceDAO getServiceDAO() {
        return (IServiceDAO) getDAO(KEY_SERVICE_DAO);
    }

    public IArticleDAO getArticleDAO() {
        return (IArticleDAO) getDAO(KEY_ARTICLE_DAO);
    }

    public IRoomDAO getRoomDAO() {
        return (IRoomDAO) getDAO(KEY_ROOM_DAO);
    }

    public ICustomerDAO getCustomerDAO() {
        return (ICustomerDAO) getDAO(KEY_CUSTOMER_DAO);
    }

    public IOrganizerDAO getOrganizerDAO() {
        return (IOrganizerDAO) getDAO(KEY_ORGANIZER_DAO);
    }

    public ICurrencyDAO getCurrencyDAO() {
        return (ICurrencyDAO) getDAO(KEY_CURRENCY_DAO);
    }

    public IDocumentWindowConfigDAO getDocumentWindowConfigDAO() {
        return (IDocumentWindowConfigDAO) getDAO(KEY_DOCUMENTWINDOWCONFIG_DAO);
    }

    public IDocumentPrintConfigDAO getDocumentPrintConfigDAO() {
        return (IDocumentPrintConfigDAO) getDAO(KEY_DOCUMENTPRINTCONFIG_DAO);
    }

    public ISmtpConfigDAO getSmtpConfigDAO() {
        return (ISmtpConfigDAO) getDAO(KEY_SMTPCONFIG_DAO);
    }

    public ISMSConfigDAO getSMSConfigDAO() {
        return (ISMSConfigDAO) getDAO(KEY_SMSCONFIG_DAO);
    }

    public IFtpConfigDAO getFtpConfigDAO() {
        return (IFtpConfigDAO) getDAO(KEY_FTPCONFIG_DAO);
    }

    public ITaxConfigDAO getTaxConfigDAO() {
        return (ITaxConfigDAO) getDAO(KEY_TAXCONFIG_DAO);
    }

    public IParameterConfigDAO getParameterConfigDAO() {
        return (IParameterConfigDAO) getDAO(KEY_PARAMETERCONFIG_DAO);
    }

    public IAttributeConfigDAO getAttributeConfigDAO() {
        return (IAttributeConfigDAO) getDAO(KEY_ATTRIBUTECONFIG_DAO);
    }

    public ICashDAO getCashDAO() {
        return (ICashDAO) getDAO(KEY_CASH_DAO);
    }

    public IDocumentDAO getDocumentDAO() {
        return (IDocumentDAO) getDAO(KEY_DOCUMENT_DAO);
    }

    public IReportDAO getReportDAO() {
        return (IReportDAO) getDAO(KEY_REPORT_DAO);
    }

    public IImportDAO getImportDAO() {
        return (IImportDAO) getDAO(KEY_IMPORT_DAO);
    }

    /**
     * Each typed register method below writes straight into daoMap under its KEY_ constant,
     * replacing any DAO already there. This has the same effect as registerDAO with that key, but
     * the parameter type keeps the later typed cast valid. Passing null throws
     * NullPointerException because daoMap is a Hashtable.
     */
    public void registerAutoDataDAO(IAutoDataDAO autoDataDAO) {
        daoMap.put(KEY_AUTODATA_DAO, autoDataDAO);
    }

    public void registerDataFileDAO(IDataFileDAO dataFileDAO) {
        daoMap.put(KEY_DATAFILE_DAO, dataFileDAO);
    }

    public void registerCrdConfigDAO(ICrdConfigDAO crdConfigDAO) {
        daoMap.put(KEY_CRDCONFIG_DAO, crdConfigDAO);
    }

    public void registerTwainDAO(ITwainDAO twainDAO) {
        daoMap.put(KEY_TWAIN_DAO, twainDAO);
    }

    public void registerFiscalDAO(IFiscalDAO fiscalDAO) {
        daoMap.put(KEY_FISCAL_DAO, fiscalDAO);
    }

    public void registerLabelPrinterConfigDAO(ILabelPrinterConfigDAO labelPrinterConfigDAO) {
        daoMap.put(KEY_LABELPRINTERCONFIG_DAO, labelPrinterConfigDAO);
    }

    public void registerCollectorConfigDAO(ICollectorConfigDAO collectorConfigDAO) {
        daoMap.put(KEY_COLLECTORCONFIG_DAO, collectorConfigDAO);
    }

    public void registerNumberDAO(INumberDAO numberDAO) {
        daoMap.put(KEY_NUMBER_DAO, numberDAO);
    }

    public void registerConfigDAO(IConfigDAO configDAO) {
        daoMap.put(KEY_CONFIG_DAO, configDAO);
    }

    public void registerCompanyInfoDAO(ICompanyInfoDAO companyInfoDAO) {
        daoMap.put(KEY_COMPANYINFO_DAO, companyInfoDAO);
    }

    public void registerRaterDAO(IRaterDAO raterDAO) {
        daoMap.put(KEY_RATER_DAO, raterDAO);
    }

    public void registerPriceListDAO(IPriceListDAO priceListDAO) {
        daoMap.put(KEY_PRICELIST_DAO, priceListDAO);
    }

    public void registerUserDAO(IUserDAO userDAO) {
        daoMap.put(KEY_USER_DAO, userDAO);
    }

    public void registerServiceDAO(IServiceDAO serviceDAO) {
        daoMap.put(KEY_SERVICE_DAO, serviceDAO);
    }

    public void registerArticleDAO(IArticleDAO articleDAO) {
        daoMap.put(KEY_ARTICLE_DAO, articleDAO);
    }

    public void registerRoomDAO(IRoomDAO roomDAO) {
        daoMap.put(KEY_ROOM_DAO, roomDAO);
    }

    public void registerCustomerDAO(ICustomerDAO customerDAO) {
        daoMap.put(KEY_CUSTOMER_DAO, customerDAO);
    }

    public void registerOrganizerDAO(IOrganizerDAO organizerDAO) {
        daoMap.put(KEY_ORGANIZER_DAO, organizerDAO);
    }

    public void registerCurrencyDAO(ICurrencyDAO currencyDAO) {
        daoMap.put(KEY_CURRENCY_DAO, currencyDAO);
    }

    public void registerDocumentWindowConfigDAO(IDocumentWindowConfigDAO documentWindowConfigDAO) {
        daoMap.put(KEY_DOCUMENTWINDOWCONFIG_DAO, documentWindowConfigDAO);
    }

    public void registerDocumentPrintConfigDAO(IDocumentPrintConfigDAO documentPrintConfigDAO) {
        daoMap.put(KEY_DOCUMENTPRINTCONFIG_DAO, documentPrintConfigDAO);
    }

    public void registerSmtpConfigDAO(ISmtpConfigDAO smtpConfigDAO) {
        daoMap.put(KEY_SMTPCONFIG_DAO, smtpConfigDAO);
    }

    public void registerSMSConfigDAO(ISMSConfigDAO smsConfigDAO) {
        daoMap.put(KEY_SMSCONFIG_DAO, smsConfigDAO);
    }

    public void registerFtpConfigDAO(IFtpConfigDAO ftpConfigDAO) {
        daoMap.put(KEY_FTPCONFIG_DAO, ftpConfigDAO);
    }

    public void registerTaxConfigDAO(ITaxConfigDAO taxConfigDAO) {
        daoMap.put(KEY_TAXCONFIG_DAO, taxConfigDAO);
    }

    public void registerParameterConfigDAO(IParameterConfigDAO parameterConfigDAO) {
        daoMap.put(KEY_PARAMETERCONFIG_DAO, parameterConfigDAO);
    }

    public void registerAttributeConfigDAO(IAttributeConfigDAO attributeConfigDAO) {
        daoMap.put(KEY_ATTRIBUTECONFIG_DAO, attributeConfigDAO);
    }

    public void registerCashDAO(ICashDAO cashDAO) {
        daoMap.put(KEY_CASH_DAO, cashDAO);
    }

    public void registerDocumentDAO(IDocumentDAO documentDAO) {
        daoMap.put(KEY_DOCUMENT_DAO, documentDAO);
    }

    public void registerReportDAO(IReportDAO reportDAO) {
        daoMap.put(KEY_REPORT_DAO, reportDAO);
    }

    public void registerImportDAO(IImportDAO importDAO) {
        daoMap.put(KEY_IMPORT_DAO, importDAO);
    }

    /**
     * Hands eviction only to the customer DAO; no other registered DAO is touched. It must run
     * after registerCustomerDAO, because before that getCustomerDAO returns null and this call
     * throws NullPointerException. Any exception from the DAO's evictAll passes straight to the
     * caller.
     */
    public void evictAll() throws Exception {
        getCustomerDAO().evictAll();
    }

}
