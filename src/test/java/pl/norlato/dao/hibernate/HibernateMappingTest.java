package pl.norlato.dao.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.hibernate.configEntry.ConfigEntry;
import melrovel.pl.norlato.data.hibernate.customer.CashableCustomer;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.customer.CustomerGroup;
import melrovel.pl.norlato.data.hibernate.file.DataFile;
import melrovel.pl.norlato.data.hibernate.instructor.InstructorGroup;
import melrovel.pl.norlato.data.hibernate.room.RoomGroup;
import melrovel.pl.norlato.data.hibernate.shop.ArticleGroup;
import melrovel.pl.norlato.data.hibernate.shop.ServiceGroup;
import melrovel.pl.norlato.rew.data.hibernate.Rodzaj;

import org.apache.log4j.PropertyConfigurator;
import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.metadata.ClassMetadata;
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
 * HSQLDB 2.2.9 file database under target/: every mapping loads and the schema is created, every
 * DAO method with native SQL reads what is stored, and the long columns take long values.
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

    @BeforeClass
    public static void createDatabase() throws Exception {
        // the logging AppMain sets up: with Hibernate at DEBUG its flush listing touches lazy data
        PropertyConfigurator.configure("log4j.properties");
        delete(DATABASE_DIRECTORY);
        main = new ObjenesisStd().newInstance(TestMain.class);
        loginManager = new LoginManager(main);
        main.init(loginManager, new ResourceLoader("resources/AppDAO_pl.properties"));
        UserDAO userDAO = new UserDAO(main);
        DAOManager.sharedInstance(main).registerUserDAO(userDAO);
        DAOManager.sharedInstance(main).registerConfigDAO(new ConfigDAO(main));
        DAOManager.sharedInstance(main).registerRaterDAO(new RaterDAO(main));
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

    /** Each DAO method that runs native SQL reads the stored data, from the suite's and then REW's customer tables. */
    @Test
    public void nativeSqlOfTheDaosReadsTheStoredData() throws Exception {
        Customer customer = storedCustomer("Platnik");
        save(create(CashableCustomer.class, "name", "Najemca", "code", "K1", "customerGroupHib", customer.getCustomerGroup()));
        Long articles = stored(ArticleGroup.class), services = stored(ServiceGroup.class), rooms = stored(RoomGroup.class);
        Long instructors = stored(InstructorGroup.class);
        ArticleDAO articleDAO = new ArticleDAO(main);
        CashDAO cashDAO = new CashDAO(main);
        CustomerDAO customerDAO = new RaterableCustomerDAO(main);
        ReportDAO reportDAO = new ReportDAO(main);
        RoomDAO roomDAO = new RoomDAO(main);
        ServiceDAO serviceDAO = new ServiceDAO(main);
        RewCustomerDAO rewCustomerDAO = new RewCustomerDAO(main);
        assertEquals(articles, articleDAO.getArticleRootForTables().getId());
        assertEquals(articles, articleDAO.getArticleRootWithGroupsOnly().getId());
        assertTrue(Arrays.asList(articleDAO.getAllNames()).contains("Najemca"));
        assertEquals(Collections.singleton("K1"), articleDAO.getAllCodes(null, null));
        // no cash, documents, lessons or images are stored
        assertTrue(cashDAO.getFastAllCashes().isEmpty());
        assertTrue(cashDAO.getFastAllCashesFromLocation("L1").isEmpty());
        assertTrue(cashDAO.findFastCashPositions(0, Long.MAX_VALUE, customer, null, null, null).isEmpty());
        assertEquals(0, new LocalDataFileDAO(main).getImageDataFileCount(id(customer)));
        assertTrue(reportDAO.getAllInventoryDocumentsFast().isEmpty());
        assertTrue(reportDAO.findFastSchoolSessionInfo(0, 100).isEmpty());
        assertEquals("Najemca;", customers(customerDAO.getCustomerRootForTables()));
        assertEquals("Najemca;", customers(customerDAO.getCustomerRootForCombos()));
        assertEquals(instructors, new InstructorDAO(main).getInstructorRootWithInstructors().getId());
        assertEquals(rooms, roomDAO.getRoomRootForTables().getId());
        assertEquals(rooms, roomDAO.getRoomRootWithGroupsOnly().getId());
        assertEquals(services, serviceDAO.getServiceRootForTables().getId());
        assertEquals(services, serviceDAO.getServiceRootWithGroupsOnly().getId());
        // REW's customer tables, as RewDAO sets them
        String groupTable = CustomerDAO.CUSTOMER_GROUP_TABLE;
        String table = CustomerDAO.CUSTOMER_TABLE;
        CustomerDAO.CUSTOMER_GROUP_TABLE = "CUSTOMER_GROUPS";
        CustomerDAO.CUSTOMER_TABLE = "CUSTOMERS";
        try {
            assertEquals("Platnik;", customers(rewCustomerDAO.getCustomerRootForCombos()));
            assertEquals("Platnik;", customers(rewCustomerDAO.getCustomerRootForTables()));
        } finally {
            CustomerDAO.CUSTOMER_GROUP_TABLE = groupTable;
            CustomerDAO.CUSTOMER_TABLE = table;
        }
    }

    /** The names of the customers in the root group of a customer tree. */
    private static String customers(ICustomerGroup root) {
        StringBuffer names = new StringBuffer();
        for (Iterator i = root.customersIterator(); i.hasNext();) {
            names.append(((ICustomer) i.next()).getName()).append(';');
        }
        return names.toString();
    }

    /** The id of a new root group of the given type. */
    private static Long stored(Class groupClass) throws Exception {
        Object group = create(groupClass, "name", "Grupa");
        save(group);
        return id(group);
    }

    /**
     * HSQLDB 2.x enforces column sizes: the short columns take the 256 characters that the split
     * setters leave there, the long columns and file contents take more than 255.
     */
    @Test
    public void valuesLongerThanTheDefaultColumns() throws Exception {
        String shortText = new String(new char[256]).replace('\0', 'x');
        String longText = new String(new char[1000]).replace('\0', 'y');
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
     * A copy holds its own list of data files: the customer dialog clears the files of its copy
     * of a customer made from a scanned card, and the scanned customer keeps its pages. A stored
     * customer, read with its files not yet loaded, is still copied for the edit dialog.
     */
    @Test
    public void copyKeepsItsOwnDataFiles() throws Exception {
        Customer scanned = create(Customer.class, "name", "Skan");
        scanned.addDataFile(create(DataFile.class, "shortName", "idCard__1"));
        scanned.addDataFile(create(DataFile.class, "shortName", "idCard__2"));
        Customer copy = (Customer) scanned.createCopy();
        copy.removeAllDataFiles();
        copy.addDataFile(create(DataFile.class, "shortName", "idCard__3"));
        assertEquals(2, scanned.getDataFileCount());
        assertEquals(2, scanned.getDataFileList().size());
        assertEquals("idCard__2", scanned.getDataFileAt(1).getShortName());
        Customer stored = storedCustomer("Skan zapisany");
        Session session = sessionFactory.openSession();
        Transaction transaction = session.beginTransaction();
        try {
            ((Customer) session.get(Customer.class, id(stored))).addDataFile(create(DataFile.class, "shortName", "idCard__1"));
            transaction.commit();
        } finally {
            session.close();
        }
        ICustomer loaded = new RaterableCustomerDAO(main).getCustomerByID(id(stored).longValue());
        assertEquals(1, ((ICustomer) loaded.createCopy()).getDataFileCount());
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
