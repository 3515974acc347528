package pl.norlato.dao.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.hibernate.auto.AutoData;
import melrovel.pl.norlato.data.hibernate.base.AbstractObject;
import melrovel.pl.norlato.data.hibernate.cash.CashIncomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashPosition;
import melrovel.pl.norlato.data.hibernate.configEntry.ConfigEntry;
import melrovel.pl.norlato.data.hibernate.customer.CashableCustomer;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.customer.CustomerGroup;
import melrovel.pl.norlato.data.hibernate.customer.RaterableCashableCustomer;
import melrovel.pl.norlato.data.hibernate.document.DocumentNumberConfig;
import melrovel.pl.norlato.data.hibernate.file.DataFile;
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.hibernate.instructor.InstructorGroup;
import melrovel.pl.norlato.data.hibernate.room.Room;
import melrovel.pl.norlato.data.hibernate.room.RoomGroup;
import melrovel.pl.norlato.data.hibernate.room.RoomReservationDocument;
import melrovel.pl.norlato.data.hibernate.room.RoomReservationPosition;
import melrovel.pl.norlato.data.hibernate.school.SchoolSessionInfo;
import melrovel.pl.norlato.data.hibernate.shop.Article;
import melrovel.pl.norlato.data.hibernate.shop.ArticleGroup;
import melrovel.pl.norlato.data.hibernate.shop.SaleDocument;
import melrovel.pl.norlato.data.hibernate.shop.SalePosition;
import melrovel.pl.norlato.data.hibernate.shop.Service;
import melrovel.pl.norlato.data.hibernate.shop.ServiceGroup;
import melrovel.pl.norlato.data.hibernate.user.Role;
import melrovel.pl.norlato.data.hibernate.user.User;
import melrovel.pl.norlato.rew.data.hibernate.Okres;
import melrovel.pl.norlato.rew.data.hibernate.PlanData;
import melrovel.pl.norlato.rew.data.hibernate.Rodzaj;
import melrovel.pl.norlato.rew.data.hibernate.Wydatek;
import melrovel.pl.norlato.rew.data.hibernate.Zamowienie;

import org.apache.log4j.PropertyConfigurator;
import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.proxy.HibernateProxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.login.AbstractLoginManager;
import pl.norlato.application.login.LoginVO;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.hibernate.RewCustomerDAO;

import com.cylera.swing.ResourceLoader;

/**
 * Connects the program's LoginManager (so HibernateUtil builds the session factory) to a fresh
 * HSQLDB 2.2.9 file database under target/: every mapping loads and the schema is created, the
 * DAOs' updateDataBase statements and backup run on it, and so does every DAO method with native
 * SQL. Items of each area are stored, read back through BaseMainDAO's queries and removed.
 */
public class HibernateMappingTest {

    private static final File DATABASE_DIRECTORY = new File("target/hibernate-mapping-test");

    /** The program object without its constructor (no window, no licence check), for the DAOs. */
    public static class TestMain extends CMain {
        public TestMain() {
            super(null);
        }

        protected Object createConnectionObject() {
            return null;
        }

        protected AbstractLoginManager createLoginManager() {
            return loginManager;
        }

        void init(AbstractLoginManager manager, ResourceLoader loader) {
            loginManager = manager;
            resourceLoader = loader;
        }
    }

    private static LoginManager loginManager;
    private static SessionFactory sessionFactory;
    private static TestMain main;
    private static ConfigDAO configDAO;
    private static RaterDAO raterDAO;

    @BeforeClass
    public static void createDatabase() throws Exception {
        // the logging AppMain sets up: with Hibernate at DEBUG its flush listing touches lazy data
        PropertyConfigurator.configure("log4j.properties");
        delete(DATABASE_DIRECTORY);
        main = new ObjenesisStd().newInstance(TestMain.class);
        loginManager = new LoginManager(main);
        main.init(loginManager, new ResourceLoader("resources/AppDAO_pl.properties"));
        UserDAO userDAO = new UserDAO(main);
        configDAO = new ConfigDAO(main);
        raterDAO = new RaterDAO(main);
        DAOManager.sharedInstance(main).registerUserDAO(userDAO);
        DAOManager.sharedInstance(main).registerConfigDAO(configDAO);
        DAOManager.sharedInstance(main).registerRaterDAO(raterDAO);
        loginManager.connect("jdbc:hsqldb:file:" + DATABASE_DIRECTORY.getPath() + "/db");
        sessionFactory = loginManager.getSessionFactory();
        userDAO.updateDataBase();
        loginManager.login(new LoginVO(UserDAO.ADMIN_USER_NAME, PasswordUtil.encrypt(UserDAO.ADMIN_DEFAULT_PASSWORD.getBytes())));
    }

    @AfterClass
    public static void closeDatabase() throws Exception {
        if (sessionFactory != null) {
            sessionFactory.close();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Each DAO method that runs native SQL, with the suite's and then REW's customer tables. */
    @Test
    public void nativeSqlOfTheDaosRuns() throws Exception {
        final ArticleDAO articleDAO = new ArticleDAO(main);
        final CashDAO cashDAO = new CashDAO(main);
        final CustomerDAO customerDAO = new RaterableCustomerDAO(main);
        final InstructorDAO instructorDAO = new InstructorDAO(main);
        final LocalDataFileDAO localDataFileDAO = new LocalDataFileDAO(main);
        final ReportDAO reportDAO = new ReportDAO(main);
        final RoomDAO roomDAO = new RoomDAO(main);
        final ServiceDAO serviceDAO = new ServiceDAO(main);
        final RewCustomerDAO rewCustomerDAO = new RewCustomerDAO(main);
        final Customer customer = storedCustomer("Platnik");
        Map<String, Callable<Object>> calls = new LinkedHashMap<String, Callable<Object>>();
        calls.put("ArticleDAO.getArticleRootForTables", () -> articleDAO.getArticleRootForTables());
        calls.put("ArticleDAO.getArticleRootWithGroupsOnly", () -> articleDAO.getArticleRootWithGroupsOnly());
        calls.put("BaseMainDAO.getAllNames", () -> articleDAO.getAllNames());
        calls.put("BaseMainDAO.getAllCodes", () -> articleDAO.getAllCodes(null, null));
        calls.put("CashDAO.getFastAllCashes", () -> cashDAO.getFastAllCashes());
        calls.put("CashDAO.getFastAllCashesFromLocation", () -> cashDAO.getFastAllCashesFromLocation("L1"));
        calls.put("CashDAO.findFastCashPositions", () -> cashDAO.findFastCashPositions(0, Long.MAX_VALUE, null, null, null, null));
        calls.put("CashDAO.findFastCashPositions(customer)", () -> cashDAO.findFastCashPositions(0, Long.MAX_VALUE, customer, null, null, null));
        calls.put("CustomerDAO.getCustomerRootForTables", () -> customerDAO.getCustomerRootForTables());
        calls.put("CustomerDAO.getCustomerRootForCombos", () -> customerDAO.getCustomerRootForCombos());
        calls.put("InstructorDAO.getInstructorRootWithInstructors", () -> instructorDAO.getInstructorRootWithInstructors());
        calls.put("InstructorDAO.getInstructorRootForTables", () -> instructorDAO.getInstructorRootForTables());
        calls.put("InstructorDAO.getInstructorRootForCombos", () -> instructorDAO.getInstructorRootForCombos());
        calls.put("LocalDataFileDAO.getImageDataFileCount", () -> localDataFileDAO.getImageDataFileCount(id(customer)));
        calls.put("ReportDAO.getAllInventoryDocumentsFast", () -> reportDAO.getAllInventoryDocumentsFast());
        calls.put("ReportDAO.findFastSchoolSessionInfo", () -> reportDAO.findFastSchoolSessionInfo(0, 100));
        calls.put("RoomDAO.getRoomRootForTables", () -> roomDAO.getRoomRootForTables());
        calls.put("RoomDAO.getRoomRootWithGroupsOnly", () -> roomDAO.getRoomRootWithGroupsOnly());
        calls.put("ServiceDAO.getServiceRootForTables", () -> serviceDAO.getServiceRootForTables());
        calls.put("ServiceDAO.getServiceRootWithGroupsOnly", () -> serviceDAO.getServiceRootWithGroupsOnly());
        calls.put("REW CustomerDAO.getCustomerRootForTables", () -> {
            // as RewDAO sets them
            String groupTable = CustomerDAO.CUSTOMER_GROUP_TABLE;
            String table = CustomerDAO.CUSTOMER_TABLE;
            CustomerDAO.CUSTOMER_GROUP_TABLE = "CUSTOMER_GROUPS";
            CustomerDAO.CUSTOMER_TABLE = "CUSTOMERS";
            try {
                rewCustomerDAO.getCustomerRootForCombos();
                return rewCustomerDAO.getCustomerRootForTables();
            } finally {
                CustomerDAO.CUSTOMER_GROUP_TABLE = groupTable;
                CustomerDAO.CUSTOMER_TABLE = table;
            }
        });
        List<String> failures = new ArrayList<String>();
        for (Map.Entry<String, Callable<Object>> call : calls.entrySet()) {
            try {
                call.getValue().call();
            } catch (Exception exc) {
                Throwable cause = exc;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(call.getKey() + " -> " + cause);
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void updateDataBaseAndBackupOfTheDaosRun() throws Exception {
        assertTrue(configDAO.updateDataBase());
        assertTrue(raterDAO.updateDataBase());
        // a started database runs them again on every start
        assertTrue(raterDAO.updateDataBase());
        Session session = sessionFactory.openSession();
        try {
            assertTrue(((ConfigEntry) session.get(ConfigEntry.class, "pl.norlato.application.database.rater.storeTax.issuse.8010")).getValue().startsWith("OK "));
        } finally {
            session.close();
        }
        File backup = new File(DATABASE_DIRECTORY, "backup");
        configDAO.backupDatabase(backup.getAbsolutePath());
        assertEquals(1, backup.list().length);
    }

    @Test
    public void usersWithRoles() throws Exception {
        Map permisions = new Hashtable();
        permisions.put("action.document.sale", "true");
        Role role = create(Role.class, "name", "Kasjer", "permisionMap", permisions);
        save(role);
        User first = create(User.class, "name", "anna", "roleHib", role, "password", "x");
        User second = create(User.class, "name", "jan", "roleHib", role);
        storeTwoReadRemoveOne(User.class, first, second);
        Session session = sessionFactory.openSession();
        try {
            assertEquals(1, ((Set) get(session, Role.class, id(role), "users")).size());
            assertEquals("true", ((Map) get(session, Role.class, id(role), "permisionMap")).get("action.document.sale"));
        } finally {
            session.close();
        }
    }

    @Test
    public void customersInGroupsLoadWhole() throws Exception {
        CustomerGroup group = create(CustomerGroup.class, "name", "Klienci");
        save(group);
        Customer first = create(Customer.class, "name", "Kowalski", "customerGroupHib", group, "NIP", "123", "customerDiscountHib", 5.0);
        Customer second = create(Customer.class, "name", "Nowak", "customerGroupHib", group);
        storeTwoReadRemoveOne(Customer.class, first, second);

        CashableCustomer cashable = create(RaterableCashableCustomer.class, "name", "Wypozyczajacy", "customerGroupHib", group, "bonusPoints", 7);
        save(cashable);
        Session session = sessionFactory.openSession();
        try {
            // the program reads what it loads after the session ends: classes load whole, no proxies
            Object loaded = session.load(Customer.class, id(first));
            assertFalse(loaded instanceof HibernateProxy);
            assertEquals("Kowalski", sessionFactory.getClassMetadata(Customer.class).getPropertyValue(loaded, "name", EntityMode.POJO));
            Object abstractObject = session.load(AbstractObject.class, id(cashable));
            assertEquals(RaterableCashableCustomer.class, Hibernate.getClass(abstractObject));
            assertEquals(1, session.createCriteria(Customer.class).add(Restrictions.eq("name", "Wypozyczajacy")).list().size());
        } finally {
            session.close();
        }
    }

    @Test
    public void articlesAndServicesInGroups() throws Exception {
        ArticleGroup articleGroup = create(ArticleGroup.class, "name", "Towary");
        save(articleGroup);
        storeTwoReadRemoveOne(Article.class,
            create(Article.class, "name", "Narty", "code", "N1", "articleGroupHib", articleGroup, "actualQuantity", 3.0),
            create(Article.class, "name", "Kijki", "code", "K1", "articleGroupHib", articleGroup));
        ServiceGroup serviceGroup = create(ServiceGroup.class, "name", "Uslugi");
        save(serviceGroup);
        storeTwoReadRemoveOne(Service.class,
            create(Service.class, "name", "Serwis", "serviceGroupHib", serviceGroup, "storeTax", 23.0),
            create(Service.class, "name", "Smarowanie", "serviceGroupHib", serviceGroup));
    }

    @Test
    public void documentsWithPositions() throws Exception {
        Customer customer = storedCustomer("Odbiorca");
        SaleDocument first = create(SaleDocument.class, "number", "1/2026", "date", new Date(), "customerHib", customer);
        SaleDocument second = create(SaleDocument.class, "number", "2/2026", "date", new Date());
        List positions = new ArrayList();
        positions.add(create(SalePosition.class, "name", "Narty", "quantity", 2.0, "saleDocumentHib", first));
        positions.add(create(SalePosition.class, "name", "Kijki", "quantity", 1.0, "saleDocumentHib", first));
        set(first, "positionsHib", positions);
        storeTwoReadRemoveOne(SaleDocument.class, first, second);

        Session session = sessionFactory.openSession();
        Transaction transaction = session.beginTransaction();
        try {
            List stored = (List) get(session, SaleDocument.class, id(first), "positionsHib");
            assertEquals(2, stored.size());
            stored.remove(0);
            transaction.commit();
        } finally {
            session.close();
        }
        session = sessionFactory.openSession();
        try {
            assertEquals(1, ((List) get(session, SaleDocument.class, id(first), "positionsHib")).size());
            assertEquals(1, session.createCriteria(SalePosition.class).list().size());
            assertNotNull(get(session, SaleDocument.class, id(first), "customerHib"));
        } finally {
            session.close();
        }
    }

    @Test
    public void cashDocumentsWithPositions() throws Exception {
        Customer customer = storedCustomer("Wplacajacy");
        CashIncomeDocument document = create(CashIncomeDocument.class, "number", "KP 1", "customerHib", customer);
        List positions = new ArrayList();
        positions.add(create(CashPosition.class, "cash", 10.0, "cashDocumentHib", document, "customerHib", customer));
        set(document, "cashPositionsHib", positions);
        save(document);
        storeTwoReadRemoveOne(CashPosition.class,
            create(CashPosition.class, "cash", 20.0, "cashDocumentHib", document),
            create(CashPosition.class, "cash", 30.0, "paymentType", 1));
        Session session = sessionFactory.openSession();
        try {
            assertEquals(1, session.createCriteria(CashPosition.class).add(Restrictions.eq("customerHib", customer)).list().size());
        } finally {
            session.close();
        }
    }

    @Test
    public void schoolAndRooms() throws Exception {
        InstructorGroup instructorGroup = create(InstructorGroup.class, "name", "Instruktorzy");
        save(instructorGroup);
        Instructor instructor = create(Instructor.class, "name", "Zielinski", "instructorGroupHib", instructorGroup);
        storeTwoReadRemoveOne(Instructor.class, instructor,
            create(Instructor.class, "name", "Malinowski", "instructorGroupHib", instructorGroup));
        storeTwoReadRemoveOne(SchoolSessionInfo.class,
            create(SchoolSessionInfo.class, "instructorHib", instructor, "startTime", 50L, "status", 3),
            create(SchoolSessionInfo.class, "instructorHib", instructor, "startTime", 60L));

        RoomGroup roomGroup = create(RoomGroup.class, "name", "Pokoje");
        save(roomGroup);
        Room room = create(Room.class, "name", "101", "roomGroupHib", roomGroup);
        storeTwoReadRemoveOne(Room.class, room, create(Room.class, "name", "102", "roomGroupHib", roomGroup));
    }

    @Test
    public void rewRegister() throws Exception {
        Okres okres = create(Okres.class, "name", "2026", "beginDate", new Date());
        storeTwoReadRemoveOne(Okres.class, okres, create(Okres.class, "name", "2027"));
        Rodzaj rodzaj = create(Rodzaj.class, "name", "Dostawy", "cpvHib", "30000000-9");
        storeTwoReadRemoveOne(Rodzaj.class, rodzaj, create(Rodzaj.class, "name", "Uslugi"));
        storeTwoReadRemoveOne(PlanData.class,
            create(PlanData.class, "rodzajHib", rodzaj, "okresHib", okres, "plan", 1000.0),
            create(PlanData.class, "rodzajHib", rodzaj, "okresHib", okres, "plan", 2000.0));
        Customer customer = storedCustomer("Wykonawca");
        Zamowienie zamowienie = create(Zamowienie.class, "number", "Z 1", "okresHib", okres, "rodzajHib", rodzaj, "customerHib", customer);
        storeTwoReadRemoveOne(Zamowienie.class, zamowienie, create(Zamowienie.class, "number", "Z 2", "okresHib", okres));
        Wydatek kept = create(Wydatek.class, "zamowienieHib", zamowienie, "customerHib", customer, "nettoHib", 100.0);
        Wydatek removed = create(Wydatek.class, "zamowienieHib", zamowienie, "date", new Date());
        save(kept);
        save(removed);
        // removed as ZamowieniaDAO.removeWydatek does: out of its order's positions, then deleted
        Session session = sessionFactory.openSession();
        Transaction transaction = session.beginTransaction();
        try {
            Zamowienie order = (Zamowienie) session.get(Zamowienie.class, id(zamowienie));
            assertEquals(2, ((List) get(session, Zamowienie.class, id(zamowienie), "positionsHib")).size());
            Wydatek stored = (Wydatek) session.get(Wydatek.class, id(removed));
            order.removeWydatek(stored);
            session.delete(stored);
            session.saveOrUpdate(order);
            transaction.commit();
        } finally {
            session.close();
        }
        session = sessionFactory.openSession();
        try {
            assertNotNull(session.get(Wydatek.class, id(kept)));
            assertEquals(null, session.get(Wydatek.class, id(removed)));
            assertEquals(1, session.createCriteria(Zamowienie.class).add(Restrictions.eq("okresHib", okres)).add(Restrictions.eq("rodzajHib", rodzaj)).list().size());
        } finally {
            session.close();
        }
    }

    @Test
    public void entriesKeyedByName() throws Exception {
        save(create(ConfigEntry.class, "key", "kasa.drukarka", "longValue", "OK"));
        save(create(DocumentNumberConfig.class, "key", "saleDocument", "lastID", 7L));
        AutoData autoData = create(AutoData.class, "key", "miasto");
        set(autoData, "values", new HashSet(Arrays.asList("Zakopane", "Krakow")));
        save(autoData);
        Session session = sessionFactory.openSession();
        try {
            assertEquals("OK", get(session, ConfigEntry.class, "kasa.drukarka", "longValue"));
            assertEquals(7L, get(session, DocumentNumberConfig.class, "saleDocument", "lastID"));
            assertEquals(2, ((Set) get(session, AutoData.class, "miasto", "values")).size());
        } finally {
            session.close();
        }
    }

    /**
     * HSQLDB 2.x enforces column sizes: the short columns take the 256 characters that the split
     * setters leave there, the long columns and file contents take more than 255.
     */
    @Test
    public void valuesLongerThanTheDefaultColumns() throws Exception {
        String shortText = "x".repeat(256);
        String longText = "y".repeat(1000);
        save(create(ConfigEntry.class, "key", "krotka", "shortValue", shortText));
        Rodzaj rodzaj = create(Rodzaj.class, "name", "Roboty", "longCpvHib", longText);
        save(rodzaj);
        DataFile file = create(DataFile.class, "shortName", "skan.png", "data", new byte[1000]);
        save(file);
        Session session = sessionFactory.openSession();
        try {
            assertEquals(shortText, get(session, ConfigEntry.class, "krotka", "shortValue"));
            assertEquals(longText, get(session, Rodzaj.class, id(rodzaj), "longCpvHib"));
            assertEquals(1000, ((byte[]) get(session, DataFile.class, id(file), "data")).length);
        } finally {
            session.close();
        }
    }

    /**
     * Stores both items, finds both again by criteria, removes the second and finds only the first.
     */
    private void storeTwoReadRemoveOne(Class entityClass, Object first, Object second) throws Exception {
        save(first);
        save(second);
        // read through BaseMainDAO's own queries, on the login manager's session
        assertEquals(Arrays.asList(id(first), id(second)), storedIds(entityClass, first, second));
        assertEquals(id(first), ((IEntity) configDAO.findByID(entityClass, id(first))).getId());
        Session session = sessionFactory.openSession();
        Transaction transaction = session.beginTransaction();
        try {
            session.delete(session.get(entityClass, id(second)));
            transaction.commit();
        } finally {
            session.close();
        }
        assertEquals(Arrays.asList(id(first)), storedIds(entityClass, first, second));
    }

    /** The ids of the given entities that BaseMainDAO.getAllObjects finds, in the given order. */
    private static List<Long> storedIds(Class entityClass, Object... entities) throws Exception {
        Set<Long> stored = new HashSet<Long>();
        for (Object entity : configDAO.getAllObjects(entityClass)) {
            stored.add(((IEntity) entity).getId());
        }
        List<Long> ids = new ArrayList<Long>();
        for (Object entity : entities) {
            if (stored.contains(id(entity))) {
                ids.add(id(entity));
            }
        }
        return ids;
    }

    /** A customer in its own group, as CustomerDAO.storeCustomer requires. */
    private static Customer storedCustomer(String name) throws Exception {
        CustomerGroup group = create(CustomerGroup.class, "name", "Grupa " + name);
        save(group);
        Customer customer = create(Customer.class, "name", name, "customerGroupHib", group);
        save(customer);
        return customer;
    }

    private static <T> T create(Class<T> entityClass, Object... namesAndValues) throws Exception {
        Constructor<T> constructor = entityClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            set(entity, (String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return entity;
    }

    private static void set(Object entity, String property, Object value) {
        ClassMetadata metadata = sessionFactory.getClassMetadata(entity.getClass());
        if (property.equals(metadata.getIdentifierPropertyName())) {
            metadata.setIdentifier(entity, (Serializable) value, EntityMode.POJO);
        } else {
            metadata.setPropertyValue(entity, property, value, EntityMode.POJO);
        }
    }

    private static Object get(Session session, Class entityClass, Serializable id, String property) {
        Object entity = session.get(entityClass, id);
        Object value = sessionFactory.getClassMetadata(entityClass).getPropertyValue(entity, property, EntityMode.POJO);
        Hibernate.initialize(value);
        return value;
    }

    private static Long id(Object entity) {
        return (Long) sessionFactory.getClassMetadata(entity.getClass()).getIdentifier(entity, EntityMode.POJO);
    }

    private static void save(Object entity) {
        Session session = sessionFactory.openSession();
        Transaction transaction = session.beginTransaction();
        try {
            session.saveOrUpdate(entity);
            transaction.commit();
        } finally {
            session.close();
        }
    }
}
