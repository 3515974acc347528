/*
 * Loads, saves, moves and deletes customers and customer groups through Hibernate sessions. Each
 * public operation opens a session, begins a transaction, does its work, commits, and releases the
 * session in a finally block. Store, move and remove operations notify DAONotifier only after the
 * commit. The table and combo loaders build the group tree with native SQL
 * (createCustomerGroupObject fills a Long-keyed group map), then attach customers to their groups
 * and, in a second query, fill their shared name and flag fields from ABSTRACTENTITYCM. Writes
 * first reload the referenced group, rater and price list inside the session, and wrap any
 * non-DAOException failure in a localized AddDAOException or RemoveDAOException.
 */
package pl.norlato.dao.hibernate;

import com.cylera.swing.util.StringUtil;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.DAONotifier;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.customer.CustomerGroup;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListable;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Customer data access built on BaseMainDAO. getSession, releaseSession, getObject,
 * findByParameter, countObjects and the other unqualified helpers used here are inherited from it.
 * Most public methods first check getLoginUser() and throw a DAOException with a localized
 * permission message when nobody is logged in.
 */
public class CustomerDAO extends BaseMainDAO implements ICustomerDAO {

	/**
	 * Limit checked only when getCMain().isDemo() is true. Inserting is refused once the customer
	 * count reaches this value: with 3 stored customers a fourth can be added, and with 4 the next
	 * insert throws AddDAOException.
	 */
	public static final int DEMO_CUSTOMER_COUNT = 4;	

	/**
	 * Table names are concatenated into every native SQL string below. The fields are static and
	 * not final, so reassigning one changes every query built afterwards.
	 */
	public static String CUSTOMER_GROUP_TABLE = "CUSTOMER_GROUPS";
	public static String CUSTOMER_TABLE = "RENT_CUSTOMERS";

	public CustomerDAO(CMain main) {
		super(main);
	}

	/**
	 * Ensures the customer tree has a root group and returns true only when this call created and
	 * saved one. If a root already exists it commits an empty transaction and returns false.
	 */
	@Override
	public boolean updateDataBase() throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			boolean result = false;
			// Jesli nie ma ROOT to utworz
			if (getRootObject(session, ICustomerGroup.class, "customerGroupHib") == null) {
				// The root is built in memory and stamped by setCreateByDAOData before save, so
				// the saved row carries the creation data from the start.
				ICustomerGroup customerRoot = createCustomerRootInstance();
				setCreateByDAOData(session, customerRoot);
				session.save(customerRoot);
				result = true;
			}

			// Commit comes before the return. If the lookup or save throws, the commit is skipped
			// and only releaseSession in the finally block runs.
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Builds an unsaved sample customer filled with fixed demonstration values and no group.
	 * Nothing is written to the database here, so a caller must still go through storeCustomer,
	 * which rejects a customer without a stored group.
	 */
	@Override
	public melrovel.pl.norlato.data.customer.ICustomer createTestCustomerInstance() throws Exception {
		melrovel.pl.norlato.data.customer.ICustomer customer = createCustomerInstance(null);
		customer.setName("Jan Kowalski");
		customer.setCode("200543");
		customer.setForename("Jan");
		customer.setSurname("Kowalski");
		customer.setCity("Warszawa");
		customer.setPostCode("22-345");
		customer.setStreet("Kurczaba");
		customer.setNumber1("11b");
		customer.setNumber2("23");
		customer.setIdCardNumber("<numer dowodu>");
		customer.setPhone1("+48 123456789");
		customer.setOtherDocumentNumber("H34223472");
		customer.setAge(25);
		customer.setWeight(75);
		customer.setHeight(180);
		customer.setSkillLevel(1);
		customer.setSkiShoeSize(322);
		customer.setDin(6.0);
		return customer;
	}

	/**
	 * Root creation is delegated entirely to the Hibernate CustomerGroup factory. updateDataBase
	 * calls this only after finding no existing root.
	 */
	public ICustomerGroup createCustomerRootInstance() throws Exception {
		return CustomerGroup.createRootInstance();
	}

	/**
	 * A parent is passed on only when it is the Hibernate CustomerGroup class. Any other
	 * ICustomerGroup implementation, or null, yields a group created with a null parent.
	 */
	@Override
	public ICustomerGroup createCustomerGroupInstance(ICustomerGroup customerGroup) throws Exception {
		if (customerGroup instanceof CustomerGroup)
			return CustomerGroup.createInstance((CustomerGroup) customerGroup);
		return CustomerGroup.createInstance(null);
	}

	/**
	 * As with groups, only a Hibernate CustomerGroup is handed to the Customer factory as the
	 * owning group. Any other implementation, or null, produces a customer with no group; the bulk
	 * loaders rely on this and attach groups afterwards.
	 */
	@Override
	public ICustomer createCustomerInstance(ICustomerGroup customerGroup) throws Exception {
		if (customerGroup instanceof CustomerGroup)
			return Customer.createInstance((CustomerGroup) customerGroup);
		return Customer.createInstance(null);
	}

	/**
	 * A copy is made only for the Hibernate Customer class. Any other ICustomer, including null,
	 * returns null rather than throwing.
	 */
	@Override
	public ICustomer createCustomerNewCopyInstance(ICustomer customer) throws Exception {
		if (customer instanceof Customer)
			return Customer.createCopyNewInstance((Customer) customer);
		return null;
	}

	// DAO GET METHODS
	@Override
	public ICustomerGroup getCustomerRoot() throws Exception {
		// Reading the root requires a logged-in user. Without one, a DAOException with the
		// localized permission text is thrown before any query runs.
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		// This uses the overload that takes no session argument. A missing root comes back as null
		// and is returned as null.
		Object result = getRootObject(ICustomerGroup.class, "customerGroupHib");
		if (result != null) {
			return (ICustomerGroup) result;
		} else {
			return null;
		}
	}

	/**
	 * Delegates to getCustomerRootForTables. Callers therefore receive the full column set for
	 * every customer, built by native SQL rather than by Hibernate-managed loading.
	 */
	@Override
	public ICustomerGroup getCustomerRootWithCustomers() throws Exception {		
		return getCustomerRootForTables();
	}

	/**
	 * Loads the root through the mapped entity and visits every group and customer inside the
	 * transaction so that their ids and names are read while the session is open. After each phase
	 * it prints the elapsed milliseconds to standard output.
	 */
	public ICustomerGroup getCustomerRootWithCustomersOld() throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));
		// last and act always hold the two most recent timestamps. Each printout is act minus
		// last, so it reports the time spent in the phase just finished.
		Date last = new Date();
		Date act = last;
		System.out.println("Start        : " + last);
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			last = act;
			act = new Date();
			System.out.println("Session      : " + (act.getTime() - last.getTime()));
			transaction = session.getTransaction();
			transaction.begin();
			last = act;
			act = new Date();
			System.out.println("Transaction  : " + (act.getTime() - last.getTime()));

			Object result = getRootObject(session, convertToClass(ICustomerGroup.class), "customerGroupHib", null);
			last = act;
			act = new Date();
			System.out.println("Select       : " + (act.getTime() - last.getTime()));

			ICustomerGroup customerGroup = (ICustomerGroup) result;
			// Reading each entity's id and name here forces the values to be loaded while the
			// session is still open. The returned tree is used after releaseSession runs.
			customerGroup.actionOnGroupsAndNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity entity) throws Exception {
					entity.getId();
					((IAbstractEntityCM) entity).getName();
				}
			});

			last = act;
			act = new Date();
			System.out.println("Fetch Child  : " + (act.getTime() - last.getTime()));

			transaction.commit();
			last = act;
			act = new Date();
			System.out.println("Commit       : " + (act.getTime() - last.getTime()));
			return (ICustomerGroup) result;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Runs one native query joining the group table with ABSTRACTENTITYCM on ID and builds a plain
	 * group object per row. It fills groupMap by id, links each group under its parent, and
	 * returns the group whose parent id is null. If the table is empty it returns null and
	 * groupMap stays empty.
	 */
	protected ICustomerGroup createCustomerGroupObject(org.hibernate.Session session, org.hibernate.Transaction transaction, Map<Long, ICustomerGroup> groupMap) throws Exception {
		ICustomerGroup rootCustomerGroup = null;

		// Grupy klientów
		List result = session
				.createSQLQuery(
						"SELECT g.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, longDescription, removed, CUSTOMERGROUP_ID, disableDocumentsData FROM " + CUSTOMER_GROUP_TABLE
								+ " g, ABSTRACTENTITYCM a WHERE g.ID = a.ID ")
				.addScalar("ID", HibernateUtil.getLongType()).addScalar("NAME", HibernateUtil.getStringType()).addScalar("FLAGS", HibernateUtil.getIntegerType())
				.addScalar("CODE", HibernateUtil.getStringType()).addScalar("SECONDCODE", HibernateUtil.getStringType()).addScalar("ACTIVE", HibernateUtil.getBooleanType())
				.addScalar("description", HibernateUtil.getStringType()).addScalar("longDescription", HibernateUtil.getStringType()).addScalar("removed", HibernateUtil.getBooleanType())
				.addScalar("CUSTOMERGROUP_ID", HibernateUtil.getLongType()).addScalar("disableDocumentsData", HibernateUtil.getIntegerType()).list();
		// Processing
		int size = result.size();
		// First pass: every group is created with a null parent and registered by id. Parents are
		// linked only after all rows exist, because a child row can come before its parent row.
		for (int i = 0; i < size; i++) {
			Object row[] = (Object[]) result.get(i);
			ICustomerGroup customerGroup = createCustomerGroupInstance(null);
			customerGroup.setId((Long) row[0]);
			customerGroup.setName((String) row[1]);
			customerGroup.setFlags((Integer) row[2]);
			customerGroup.setCode((String) row[3]);
			customerGroup.setSecondCode((String) row[4]);
			customerGroup.setActive((Boolean) row[5]);
			customerGroup.setDescription((String) row[6]);
			// A non-null longDescription replaces the value just set from description. Only when
			// longDescription is NULL does the short description remain.
			if (row[7] != null)
				customerGroup.setDescription((String) row[7]);
			customerGroup.setRemoved((Boolean) row[8]);
			// The parent id is parked in the transient slot because the parent object may not have
			// been built yet. The linking loop below reads it back.
			customerGroup.setTransientObject((Long) row[9]);
			customerGroup.setDisableDocumentsData((Integer) row[10]);
			
			groupMap.put(customerGroup.getId(), customerGroup);
		}
		// Laczenie w drzewo grup
		for (Iterator<ICustomerGroup> i = groupMap.values().iterator(); i.hasNext();) {
			ICustomerGroup customerGroup = i.next();
			Long parentID = (Long) customerGroup.getTransientObject();
			if (parentID != null) {
				ICustomerGroup parentCustomerGroup = groupMap.get(parentID);
				// A group whose parent id has no matching row is left unattached. It stays in
				// groupMap but cannot be reached from the returned root.
				if (parentCustomerGroup != null)
					parentCustomerGroup.addGroup(customerGroup);
			} else {
				// Only the first null-parent group seen becomes the root. Any further null-parent
				// group is logged and stays in groupMap without being linked into the tree.
				if (rootCustomerGroup == null)
					rootCustomerGroup = customerGroup;
				else
					System.out.println("Znaleziono drugi root: " + customerGroup.getName() + " ID: " + customerGroup.getId());
			}
		}
		return rootCustomerGroup;
	}

	/**
	 * Static, lightweight loader that reads only ID, NAME, CODE, SECONDCODE and ACTIVE from the
	 * join of the customer table with ABSTRACTENTITYCM. It returns customers keyed by id, with no
	 * group links and no address or document data. The caller supplies an open session.
	 */
	public static Map<Long, ICustomer> getFastCustomerMap(org.hibernate.Session session, org.hibernate.Transaction transaction) throws Exception {
		long time = System.currentTimeMillis();
		long timeGlobal = System.currentTimeMillis();
		// Klienci
		List result = session
				.createSQLQuery("SELECT s.ID, NAME, CODE, SECONDCODE, ACTIVE FROM " + CUSTOMER_TABLE + " s, ABSTRACTENTITYCM a WHERE s.ID = a.ID").addScalar("ID", HibernateUtil.getLongType())
				.addScalar("NAME", HibernateUtil.getStringType()).addScalar("CODE", HibernateUtil.getStringType()).addScalar("SECONDCODE", HibernateUtil.getStringType())
				.addScalar("ACTIVE", HibernateUtil.getBooleanType()).list();
		System.out.println("\t Czas szybkiego pobierania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
		time = System.currentTimeMillis();
		// Processing

		int size = result.size();
		// The Hashtable is presized to the row count. Hashtable rejects null keys, so a row with a
		// NULL ID would make put throw NullPointerException.
		Map<Long, ICustomer> customerMap = new Hashtable<Long, ICustomer>(size);
		for (int i = 0; i < size; i++) {
			Object row[] = (Object[]) result.get(i);
			Customer customer = Customer.createInstance(null);
			customer.setId((Long) row[0]);
			customer.setName((String) row[1]);
			customer.setCode((String) row[2]);
			customer.setSecondCode((String) row[3]);
			customer.setActive((Boolean) row[4]);
			customerMap.put(customer.getId(), customer);
		}
		System.out.println("\t Czas szybkiego przetwarzania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
		System.out.println("\t Calkowity czas szybkiego pobierania klientow: " + (System.currentTimeMillis() - timeGlobal));
		return customerMap;
	}

	/**
	 * Builds the full in-memory tree in three queries. The first builds the group tree, the second
	 * reads every customer-table column and attaches each customer to its group, and the third
	 * copies the shared fields (name, flags, codes, params, attributes) from ABSTRACTENTITYCM onto
	 * the already created customers. Only customers whose group was found are reachable from the
	 * returned root.
	 */
	@Override
	public ICustomerGroup getCustomerRootForTables() throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));

		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			// This map is filled by createCustomerGroupObject and then used here to resolve each
			// customer's CUSTOMERGROUP_ID to a group object without any further queries.
			Map<Long, ICustomerGroup> groupMap = new Hashtable<Long, ICustomerGroup>();
			ICustomerGroup rootCustomerGroup = createCustomerGroupObject(session, transaction, groupMap);				
			
			// Klienci
			List result = session
					.createSQLQuery(
							"SELECT ID, CUSTOMERGROUP_ID, COUNTRY, PROVINCE, POVIAT, COMMUNE, DISTRICT, REGION, CITY, STREET, NUMBER1, NUMBER2, POSTCODE, POST, FORENAME, SURNAME, PESEL, IDCARDNUMBER, DRIVINGLICENSENUMBER, PASSPORTNUMBER, OTHERDOCUMENTNUMBER, NIP, REGON, KRS, PHONE1, PHONE2, PHONE3, WWW, MAIL, BONUSPOINTS, CUSTOMERDISCOUNTHIB FROM "
									+ CUSTOMER_TABLE)
					.addScalar("ID", HibernateUtil.getLongType()).addScalar("CUSTOMERGROUP_ID", HibernateUtil.getLongType()).addScalar("COUNTRY", HibernateUtil.getStringType())
					.addScalar("PROVINCE", HibernateUtil.getStringType()).addScalar("POVIAT", HibernateUtil.getStringType()).addScalar("COMMUNE", HibernateUtil.getStringType())
					.addScalar("DISTRICT", HibernateUtil.getStringType()).addScalar("REGION", HibernateUtil.getStringType()).addScalar("CITY", HibernateUtil.getStringType())
					.addScalar("STREET", HibernateUtil.getStringType()).addScalar("NUMBER1", HibernateUtil.getStringType()).addScalar("NUMBER2", HibernateUtil.getStringType())
					.addScalar("POSTCODE", HibernateUtil.getStringType()).addScalar("POST", HibernateUtil.getStringType()).addScalar("FORENAME", HibernateUtil.getStringType())
					.addScalar("SURNAME", HibernateUtil.getStringType()).addScalar("PESEL", HibernateUtil.getStringType()).addScalar("IDCARDNUMBER", HibernateUtil.getStringType())
					.addScalar("DRIVINGLICENSENUMBER", HibernateUtil.getStringType()).addScalar("PASSPORTNUMBER", HibernateUtil.getStringType())
					.addScalar("OTHERDOCUMENTNUMBER", HibernateUtil.getStringType()).addScalar("NIP", HibernateUtil.getStringType()).addScalar("REGON", HibernateUtil.getStringType())
					.addScalar("KRS", HibernateUtil.getStringType()).addScalar("PHONE1", HibernateUtil.getStringType()).addScalar("PHONE2", HibernateUtil.getStringType())
					.addScalar("PHONE3", HibernateUtil.getStringType()).addScalar("WWW", HibernateUtil.getStringType()).addScalar("MAIL", HibernateUtil.getStringType())
					.addScalar("BONUSPOINTS", HibernateUtil.getIntegerType()).addScalar("CUSTOMERDISCOUNTHIB", HibernateUtil.getDoubleType()).list();
			System.out.println("\t Czas szybkiego pobierania klientow (customers + groups): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Processing
			int size = result.size();
			// The map joins the second query to the third. Rows are matched by Long id, so the two
			// queries may return customers in different orders.
			Map<Long, ICustomer> customerMap = new Hashtable<Long, ICustomer>(size);
			for (int i = 0; i < size; i++) {
				Object row[] = (Object[]) result.get(i);
				ICustomer customer = createCustomerInstance(null);
				customer.setId((Long) row[0]);
				// row[1] is a Long because of the addScalar type, so it matches the Long keys of
				// groupMap. A NULL group id, or one missing from the map, leaves the customer
				// outside the tree.
				ICustomerGroup customerGroup = row[1] == null ? null : groupMap.get(row[1]);
				if (customerGroup != null)
					customerGroup.addCustomer(customer);
				customer.setCountry((String) row[2]);
				customer.setProvince((String) row[3]);
				customer.setPoviat((String) row[4]);
				customer.setCommune((String) row[5]);
				customer.setDistrict((String) row[6]);
				customer.setRegion((String) row[7]);
				customer.setCity((String) row[8]);
				customer.setStreet((String) row[9]);
				customer.setNumber1((String) row[10]);
				customer.setNumber2((String) row[11]);
				customer.setPostCode((String) row[12]);
				customer.setPost((String) row[13]);
				customer.setForename((String) row[14]);
				customer.setSurname((String) row[15]);
				customer.setPesel((String) row[16]);
				customer.setIdCardNumber((String) row[17]);
				customer.setDrivingLicenseNumber((String) row[18]);
				customer.setPassportNumber((String) row[19]);
				customer.setOtherDocumentNumber((String) row[20]);
				customer.setNIP((String) row[21]);
				customer.setREGON((String) row[22]);
				customer.setKRS((String) row[23]);
				customer.setPhone1((String) row[24]);
				customer.setPhone2((String) row[25]);
				customer.setPhone3((String) row[26]);
				customer.setWww((String) row[27]);
				customer.setMail((String) row[28]);
				((ICashableCustomer) customer).setBonusPoints((Integer) row[29]);
				customer.setCustomerDiscount((Double) row[30]);
				// Every customer is registered here even without a group. The third query can
				// therefore still fill its fields, although the returned root will not contain it.
				customerMap.put(customer.getId(), customer);
			}
			System.out.println("\t Czas szybkiego przetwarzania uslug (articles): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Klienci
			result = session
					.createSQLQuery(
							"SELECT s.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, longDescription, removed, PARAM1, PARAM2, PARAM3, PARAM4, PARAM5, PARAM6, PARAM7, PARAM8, PARAM9, PARAM10, attributes, disableDocumentsData FROM "
									+ CUSTOMER_TABLE + " s, ABSTRACTENTITYCM a WHERE s.ID = a.ID")
					.addScalar("ID", HibernateUtil.getLongType()).addScalar("NAME", HibernateUtil.getStringType()).addScalar("FLAGS", HibernateUtil.getIntegerType())
					.addScalar("CODE", HibernateUtil.getStringType()).addScalar("SECONDCODE", HibernateUtil.getStringType()).addScalar("ACTIVE", HibernateUtil.getBooleanType())
					.addScalar("description", HibernateUtil.getStringType()).addScalar("longDescription", HibernateUtil.getStringType()).addScalar("removed", HibernateUtil.getBooleanType())
					.addScalar("param1", HibernateUtil.getStringType()).addScalar("param2", HibernateUtil.getStringType()).addScalar("param3", HibernateUtil.getStringType())
					.addScalar("param4", HibernateUtil.getStringType()).addScalar("param5", HibernateUtil.getStringType()).addScalar("param6", HibernateUtil.getStringType())
					.addScalar("param7", HibernateUtil.getStringType()).addScalar("param8", HibernateUtil.getStringType()).addScalar("param9", HibernateUtil.getStringType())
					.addScalar("param10", HibernateUtil.getStringType()).addScalar("attributes", HibernateUtil.getIntegerType()).addScalar("disableDocumentsData", HibernateUtil.getIntegerType())
					.list();
			System.out.println("\t Czas szybkiego pobierania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Processing
			size = result.size();
			for (int i = 0; i < size; i++) {
				Object row[] = (Object[]) result.get(i);
				// Lookup by the Long id from the join. A join row with no customer from the second
				// query is logged and skipped, so counts between the two passes can differ.
				ICustomer customer = customerMap.get(row[0]);
				if (customer != null) {				
					customer.setName((String) row[1]);
					customer.setFlags((Integer) row[2]);
					customer.setCode((String) row[3]);
					customer.setSecondCode((String) row[4]);
					customer.setActive((Boolean) row[5]);
					customer.setDescription((String) row[6]);
					// As with groups, a non-null longDescription overrides description.
					if (row[7] != null)
						customer.setDescription((String) row[7]);
					customer.setRemoved((Boolean) row[8]);
					customer.setParam1((String) row[9]);
					customer.setParam2((String) row[10]);
					customer.setParam3((String) row[11]);
					customer.setParam4((String) row[12]);
					customer.setParam5((String) row[13]);
					customer.setParam6((String) row[14]);
					customer.setParam7((String) row[15]);
					customer.setParam8((String) row[16]);
					customer.setParam9((String) row[17]);
					customer.setParam10((String) row[18]);
					customer.setAttributes((Integer) row[19]);				
					customer.setDisableDocumentsData((Integer) row[20]);
				} else
					System.out.println("            Brak Customer w abstractentitycm o ID: " + row[0]);
			}
			System.out.println("\t Czas szybkiego przetwarzania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
			// The objects were built from scalar rows rather than loaded as entities, so they are
			// not attached to the session. They stay usable after releaseSession.
			transaction.commit();
			System.out.println("\t Calkowity czas szybkiego pobierania uslug: " + (System.currentTimeMillis() - timeGlobal));
			return rootCustomerGroup;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Same three-step build as getCustomerRootForTables but lighter, for selection lists.
	 * Customers get only id and group membership from the customer table, plus name, flags, codes,
	 * active, description, removed and disableDocumentsData from the join. Address, document,
	 * contact, param and attribute fields stay at the defaults of a fresh instance.
	 */
	@Override
	public ICustomerGroup getCustomerRootForCombos() throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));

		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			Map<Long, ICustomerGroup> groupMap = new Hashtable<Long, ICustomerGroup>();
			ICustomerGroup rootCustomerGroup = createCustomerGroupObject(session, transaction, groupMap);
			
			// Klienci
			List result = session.createSQLQuery("SELECT ID, CUSTOMERGROUP_ID FROM " + CUSTOMER_TABLE).addScalar("ID", HibernateUtil.getLongType())
					.addScalar("CUSTOMERGROUP_ID", HibernateUtil.getLongType()).list();
			System.out.println("\t Czas szybkiego pobierania klientow (customers + groups): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Processing
			int size = result.size();
			Map<Long, ICustomer> customerMap = new Hashtable<Long, ICustomer>(size);
			for (int i = 0; i < size; i++) {
				Object row[] = (Object[]) result.get(i);
				ICustomer customer = createCustomerInstance(null);
				customer.setId((Long) row[0]);
				// A null or unknown group id leaves the customer only in customerMap, invisible
				// from the returned root.
				ICustomerGroup customerGroup = row[1] == null ? null : groupMap.get(row[1]);
				if (customerGroup != null)
					customerGroup.addCustomer(customer);
				customerMap.put(customer.getId(), customer);
			}
			System.out.println("\t Czas szybkiego przetwarzania uslug (articles): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Klienci
			result = session
					.createSQLQuery("SELECT s.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, longDescription, removed, disableDocumentsData FROM " + CUSTOMER_TABLE
							+ " s, ABSTRACTENTITYCM a WHERE s.ID = a.ID")
					.addScalar("ID", HibernateUtil.getLongType()).addScalar("NAME", HibernateUtil.getStringType()).addScalar("FLAGS", HibernateUtil.getIntegerType())
					.addScalar("CODE", HibernateUtil.getStringType()).addScalar("SECONDCODE", HibernateUtil.getStringType()).addScalar("ACTIVE", HibernateUtil.getBooleanType())
					.addScalar("description", HibernateUtil.getStringType()).addScalar("longDescription", HibernateUtil.getStringType()).addScalar("removed", HibernateUtil.getBooleanType())
					.addScalar("disableDocumentsData", HibernateUtil.getIntegerType()).list();
			System.out.println("\t Czas szybkiego pobierania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Processing
			size = result.size();
			for (int i = 0; i < size; i++) {
				Object row[] = (Object[]) result.get(i);
				// Rows are matched to the first pass by id, and unmatched ids are only logged.
				ICustomer customer = customerMap.get(row[0]);
				if (customer != null) {
					customer.setName((String) row[1]);
					customer.setFlags((Integer) row[2]);
					customer.setCode((String) row[3]);
					customer.setSecondCode((String) row[4]);
					customer.setActive((Boolean) row[5]);
					customer.setDescription((String) row[6]);
					if (row[7] != null)
						customer.setDescription((String) row[7]);
					customer.setRemoved((Boolean) row[8]);
					customer.setDisableDocumentsData((Integer) row[9]);
				} else					
					System.out.println("            Brak Customer w abstractentitycm o ID: " + row[0]);
			}
			System.out.println("\t Czas szybkiego przetwarzania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
			transaction.commit();
			System.out.println("\t Calkowity czas szybkiego pobierania uslug: " + (System.currentTimeMillis() - timeGlobal));
			return rootCustomerGroup;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Loads just the group tree with no customers attached, using a single native query through
	 * createCustomerGroupObject, and prints the total elapsed time.
	 */
	@Override
	public ICustomerGroup getCustomerRootWithGroupsOnly() throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			Map<Long, ICustomerGroup> groupMap = new Hashtable<Long, ICustomerGroup>();
			ICustomerGroup rootCustomerGroup = createCustomerGroupObject(session, transaction, groupMap);
			transaction.commit();
			System.out.println("\t Calkowity czas szybkiego pobierania grup: " + (System.currentTimeMillis() - timeGlobal));
			return rootCustomerGroup;
		} finally {
			releaseSession(session, transaction);
		}

	}

	/**
	 * Lookup by primary key through the inherited findByID. The interface is first mapped to a
	 * concrete class by convertToClass.
	 */
	@Override
	public ICustomer getCustomerByID(long id) throws Exception {
		return (ICustomer) findByID(convertToClass(ICustomer.class), id);
	}
	
	/**
	 * Group counterpart of getCustomerByID, using the same findByID and convertToClass route.
	 */
	@Override
	public ICustomerGroup getCustomerGroupByID(long id) throws Exception {
		return (ICustomerGroup) findByID(convertToClass(ICustomerGroup.class), id);
	}

	/**
	 * Tries up to four lookups and returns the first hit: code as given, code upper-cased,
	 * secondCode as given, secondCode upper-cased. For "ab12" the order is code "ab12", code
	 * "AB12", secondCode "ab12", secondCode "AB12". If the first lookup finds nothing, a null code
	 * reaches toUpperCase and throws NullPointerException.
	 */
	@Override
	public ICustomer getCustomerByCode(String code) throws Exception {
		// szuka po szybkim kodzie klienta
		Object result = findByParameter(ICustomer.class, "code", code);
		if (result != null)
			return (ICustomer) result;

		result = findByParameter(ICustomer.class, "code", code.toUpperCase());
		if (result != null)
			return (ICustomer) result;

		result = findByParameter(ICustomer.class, "secondCode", code);
		if (result != null)
			return (ICustomer) result;

		result = findByParameter(ICustomer.class, "secondCode", code.toUpperCase());
		if (result != null)
			return (ICustomer) result;
		else
			return null;
	}

	/**
	 * Looks a customer up by exact name inside its own transaction and returns null when none
	 * matches.
	 */
	@Override
	public ICustomer getCustomerByName(String name) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Object result = findByParameter(session, ICustomer.class, "name", name, null);
			ICustomer customer = null;
			if (result != null) {
				customer = (ICustomer) result;
				// The result is discarded. The call only reads the group reference while the
				// session is still open, so callers can use it after release.
				customer.getCustomerGroup();
			}
			transaction.commit();
			return customer;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Same pattern as getCustomerByName, matching the idCardNumber property, and again touching
	 * the group before the session closes.
	 */
	@Override
	public ICustomer getCustomerByIdCardNumber(String idCardNumber) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Object result = findByParameter(session, ICustomer.class, "idCardNumber", idCardNumber, null);
			ICustomer customer = null;
			if (result != null) {
				customer = (ICustomer) result;
				customer.getCustomerGroup();
			}
			transaction.commit();
			return customer;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Matches drivingLicenseNumber first and, only when that finds nothing, retries the same value
	 * against the code property. Both lookups share one transaction.
	 */
	@Override
	public ICustomer getCustomerByDrivingLicenseNumber(String drivingLicenseNumber) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Object result = findByParameter(session, ICustomer.class, "drivingLicenseNumber", drivingLicenseNumber, null);
			if (result==null)
				result = findByParameter(session, ICustomer.class, "code", drivingLicenseNumber, null);
			ICustomer customer = null;
			if (result != null) {
				customer = (ICustomer) result;
				customer.getCustomerGroup();
			}
			transaction.commit();
			return customer;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Saves a new customer or updates an existing one. Validation runs before any session is
	 * opened: a logged-in user, a group, a group already stored, and a non-empty name. For updates
	 * the persistent copy is modified and returned; for inserts the argument itself is saved and
	 * returned. Either way DAONotifier gets entityAdded after the commit.
	 */
	@Override
	public ICustomer storeCustomer(ICustomer customer) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (customer.getCustomerGroup() == null)
			throw new Exception("CustomerGroup null");
		if (customer.getCustomerGroup().isNullID())
			throw new Exception("CustomerGroup not in database");
		// A blank name yields an AddDAOException with a localized message. The earlier group
		// checks throw a plain Exception instead.
		if (StringUtil.isEmpty(customer.getName()))
			throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customer.name.empty"));
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long globalTime = time;

			// Rabaty i cenniki
			IRater databaseRater = null;
			// The rater, bonus rater and price list are each replaced by the object getObject
			// returns for this session. These are set back on the saved customer later, and a null
			// reference stays null.
			if ((customer instanceof IRaterable) && (((IRaterable) customer).getRater() != null))
				databaseRater = (IRater) getObject(session, ((IRaterable) customer).getRater());
			IRater databaseBonusRater = null;
			if ((customer instanceof IBonusRaterable) && (((IBonusRaterable) customer).getBonusRater() != null))
				databaseBonusRater = (IRater) getObject(session, ((IBonusRaterable) customer).getBonusRater());
			IPriceList databasePriceList = null;
			if ((customer instanceof IPriceListable) && (((IPriceListable) customer).getPriceList() != null))
				databasePriceList = (IPriceList) getObject(session, ((IPriceListable) customer).getPriceList());

			// A non-null id means the customer already exists and is updated. Otherwise it is a
			// new customer attached to its group.
			if (!customer.isNullID()) {
				// !!! Sprawdzanie demo
				if (getCMain().isDemo()) {
					// In demo mode an update is refused when the table holds more than
					// DEMO_CUSTOMER_COUNT customers; for example, 5 rows against a limit of 4
					// throws.
					if (countObjects(session, ICustomer.class) > DEMO_CUSTOMER_COUNT)
						throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customer.demo"));
				}
				// The session's persistent customer receives the caller's field values through
				// update. The caller's object itself is never saved in this branch.
				ICustomer databaseCustomer = (ICustomer) getObject(session, customer);
				databaseCustomer.update(customer);
				// Ids are compared with longValue because != on two Long objects compares
				// references. Only when the ids differ is the customer moved under the reloaded
				// new group.
				if (customer.getCustomerGroup().getId().longValue() != databaseCustomer.getCustomerGroup().getId().longValue()) {
					// Zmiana grupy
					ICustomerGroup databaseParentCustomerGroup = (ICustomerGroup) getObject(session, customer.getCustomerGroup());
					databaseParentCustomerGroup.addCustomer(databaseCustomer);
				}
				// From here on customer refers to the persistent instance, so the rater
				// assignment, saveOrUpdate, AutoData and notification all use it.
				customer = databaseCustomer;
			} else {
				// !!! Sprawdzanie demo
				if (getCMain().isDemo()) {
					// New customers in demo mode are refused once the count reaches the limit:
					// with a limit of 4, three stored rows allow this insert and four do not.
					if (countObjects(session, convertToClass(ICustomer.class)) >= DEMO_CUSTOMER_COUNT)
						throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customer.demo"));
				}

				System.out.println("Store customer Time 1: " + (System.currentTimeMillis() - time));
				time = System.currentTimeMillis();

				// The parent is reloaded in this session so the new customer is added to a
				// persistent group, not to the caller's copy.
				ICustomerGroup databaseParentCustomerGroup = (ICustomerGroup) getObject(session, customer.getCustomerGroup());

				System.out.println("Store customer Time 2: " + (System.currentTimeMillis() - time));
				time = System.currentTimeMillis();

				databaseParentCustomerGroup.addCustomer(customer);

				System.out.println("Store customer Time 3: " + (System.currentTimeMillis() - time));
				time = System.currentTimeMillis();

			}
			// This runs after both branches, so the references land on whichever object is saved.
			// A customer that had no rater ends up with null.
			if (customer instanceof IRaterable)
				((IRaterable) customer).setRater(databaseRater);
			if (customer instanceof IBonusRaterable)
				((IBonusRaterable) customer).setBonusRater(databaseBonusRater);
			if (customer instanceof IPriceListable)
				((IPriceListable) customer).setPriceList(databasePriceList);
			// Dla Interface
			setCreateModifyData(session, customer);
			// !!! To nie zapisuje danych autoData
			session.saveOrUpdate(customer);

			// Stages 1 to 6 print the milliseconds spent since the previous mark. The final line
			// reports the whole store from globalTime.
			System.out.println("Store customer Time 4: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// AutoData
			AutoDataDAO.storeAutoDataCustomer(session, customer);

			System.out.println("Store customer Time 5: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// The string itself is discarded. The call reads the group while the session is open,
			// before the returned customer leaves this method.
			customer.getCustomerGroup().toString();
			System.out.println("Store customer Time 6: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			transaction.commit();
			// The notification follows the commit, so listeners hear only about committed changes.
			// Updates and inserts both report entityAdded.
			DAONotifier.sharedInstance.entityAdded(customer.getClass().getName(), customer.getId());

			System.out.println("Store customer Time: " + (System.currentTimeMillis() - globalTime));
			return customer;
		} catch (Exception e) {
			// DAOExceptions, including the localized validation and demo errors, are rethrown as
			// they are. Any other failure is wrapped in an AddDAOException whose cause is kept.
			if (e instanceof DAOException)
				throw e;
			throw new AddDAOException(getResourceLoader().getText("customerDAO.store.customer.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Saves a group. A root group is handed to storeCustomerRoot. Any other group needs a stored
	 * parent and a non-empty name. An existing group is updated through its persistent copy and
	 * re-parented only when the parent id changed. A new group is added under the reloaded parent.
	 * Raters are resolved in the session, and AutoData is stored after saveOrUpdate.
	 */
	@Override
	public ICustomerGroup storeCustomerGroup(ICustomerGroup customerGroup) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));
		if (customerGroup.isRoot())
			return storeCustomerRoot(customerGroup); 
		
		if (customerGroup.getCustomerGroup() == null)
			throw new Exception("parentCustomerGroup null");
		if (customerGroup.getCustomerGroup().isNullID())
			throw new Exception("parentCustomerGroup not in database");
		if (StringUtil.isEmpty(customerGroup.getName()))
			throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customerGroup.empty"));
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			// Rabaty i cenniki
			IRater databaseRater = null;
			if ((customerGroup instanceof IRaterable) && (((IRaterable) customerGroup).getRater() != null))
				databaseRater = (IRater) getObject(session, ((IRaterable) customerGroup).getRater());
			IRater databaseBonusRater = null;
			if ((customerGroup instanceof IBonusRaterable) && (((IBonusRaterable) customerGroup).getBonusRater() != null))
				databaseBonusRater = (IRater) getObject(session, ((IBonusRaterable) customerGroup).getBonusRater());
			if (!customerGroup.isNullID()) {
				ICustomerGroup databaseCustomerGroup = (ICustomerGroup) getObject(session, customerGroup);
				databaseCustomerGroup.update(customerGroup);
				// As in storeCustomer, the parent ids are compared as long values. An unchanged
				// parent skips the move and its cycle check.
				if (customerGroup.getCustomerGroup().getId().longValue() != databaseCustomerGroup.getCustomerGroup().getId().longValue()) {
					// Zmiana grupy dla istniejacej grupy
					ICustomerGroup databaseParentCustomerGroup = (ICustomerGroup) getObject(session, customerGroup.getCustomerGroup());
					// This refuses to place a group under one of its own descendants. If A
					// contains B and the caller sets A's parent to B, B is found inside A and an
					// AddDAOException is thrown.
					if (databaseCustomerGroup.containsGroupRecursive(databaseParentCustomerGroup))
						throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customerGroup.contains"));
					databaseParentCustomerGroup.addCustomerGroup(databaseCustomerGroup);
				}
				customerGroup = databaseCustomerGroup;
			} else {
				// Nowa grupa
				ICustomerGroup databaseParentCustomerGroup = (ICustomerGroup) getObject(session, customerGroup.getCustomerGroup());
				// The new group is attached to the parent loaded in this session before
				// saveOrUpdate persists it.
				databaseParentCustomerGroup.addCustomerGroup(customerGroup);
			}
			if (customerGroup instanceof IRaterable)
				((IRaterable) customerGroup).setRater(databaseRater);
			if (customerGroup instanceof IBonusRaterable)
				((IBonusRaterable) customerGroup).setBonusRater(databaseBonusRater);
			// Dla Interface
			setCreateModifyData(session, customerGroup);
			// !!! To nie zapisuje danych autoData
			session.saveOrUpdate(customerGroup);

			// AutoData
			AutoDataDAO.storeAutoDataCustomerGroup(session, customerGroup);

			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(customerGroup.getClass().getName(), customerGroup.getId());
			return customerGroup;
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new AddDAOException(getResourceLoader().getText("customerDAO.store.customerGroup.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Saves the root group, which has no parent. Its name must be non-empty and must not be used
	 * by any other entity returned by getAbstractEntityCMByName. The name check runs before the
	 * session and transaction are opened.
	 */
	public ICustomerGroup storeCustomerRoot(ICustomerGroup customerRoot) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (StringUtil.isEmpty(customerRoot.getName()))
			throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customerGroup.empty"));
		// Sprawdza czy ten nazwa grupy istnieje
		Collection collection = getAbstractEntityCMByName(customerRoot.getName());
		// A name clash is ignored when one of the matches carries this root's own id. Re-saving an
		// unchanged root passes, while renaming it to a name held by another entity is refused.
		if ( (collection.size()>0) && (!containsAbstractEntityCM(collection, customerRoot.getId())) )
			throw new AddDAOException(getResourceLoader().getText("baseDAO.add.name.unique"));

		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			// Rabaty i cenniki
			IRater databaseRater = null;
			if ((customerRoot instanceof IRaterable) && (((IRaterable) customerRoot).getRater() != null))
				databaseRater = (IRater) getObject(session, ((IRaterable) customerRoot).getRater());
			IRater databaseBonusRater = null;
			if ((customerRoot instanceof IBonusRaterable) && (((IBonusRaterable) customerRoot).getBonusRater() != null))
				databaseBonusRater = (IRater) getObject(session, ((IBonusRaterable) customerRoot).getBonusRater());
			// An existing root is updated through its persistent copy. A root with a null id is
			// saved as the object the caller passed in.
			if (!customerRoot.isNullID()) {
				ICustomerGroup databaseCustomerRoot = (ICustomerGroup) getObject(session, customerRoot);
				databaseCustomerRoot.update(customerRoot);				
				customerRoot = databaseCustomerRoot;
			} 
			if (customerRoot instanceof IRaterable)
				((IRaterable) customerRoot).setRater(databaseRater);
			if (customerRoot instanceof IBonusRaterable)
				((IBonusRaterable) customerRoot).setBonusRater(databaseBonusRater);
			// Dla Interface
			setCreateModifyData(session, customerRoot);
			// !!! To nie zapisuje danych autoData
			session.saveOrUpdate(customerRoot);

			// AutoData
			AutoDataDAO.storeAutoDataCustomerGroup(session, customerRoot);

			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(customerRoot.getClass().getName(), customerRoot.getId());
			return customerRoot;
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new AddDAOException(getResourceLoader().getText("customerDAO.store.customerGroup.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}
	

	/**
	 * Always allows removal here. removeCustomerData checks this before touching any data, so an
	 * overriding class can veto the removal by returning false.
	 */
	@Override
	public boolean allowRemoveCustomerData(ICustomer customer) throws  Exception {
		return true;
	}
	
	/**
	 * Deletes the customer row outright after reloading it in the session, then reports
	 * entityRemoved using the caller's class name and id.
	 */
	@Override
	public void removeCustomer(ICustomer customer) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (customer.isNullID())
			throw new Exception("Null Customer id.");
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			// Deletion goes through the session's own instance, not the caller's detached object.
			ICustomer databaseCustomer = (ICustomer) getObject(session, customer);
			removeCustomer(session, databaseCustomer);
			transaction.commit();
			DAONotifier.sharedInstance.entityRemoved(customer.getClass().getName(), customer.getId());
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new RemoveDAOException(getResourceLoader().getText("customerDAO.remove.customer.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Erases a customer's personal data but keeps the row. Stored image files are removed first,
	 * then every field is overwritten from a blank instance. The name becomes a fixed prefix plus
	 * the id, so customer 57 becomes "_BRAK_DANYCH_57". The row is marked inactive and removed.
	 */
	@Override
	public void removeCustomerData(ICustomer customer) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (customer.isNullID())
			throw new Exception("Null Customer id.");
		// The veto is checked before anything is deleted, so a false answer leaves both files and
		// fields untouched.
		if (!allowRemoveCustomerData(customer))
			throw new RemoveDAOException(getResourceLoader().getText("customerDAO.remove.customer.exception"));		
		// Usuwa wszystkie dokumenty klienta
		DAOManager.sharedInstance(getAppMain()).getDataFileDAO().removeAllImageDataFile(customer.getId());
		// Usuwa dane klinta
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer databaseCustomer = (ICustomer) getObject(session, customer);
			databaseCustomer.getCustomerGroup();
			// update copies the field values of an empty fresh customer onto the stored one. The
			// name, active and removed values are then set explicitly.
			databaseCustomer.update(createCustomerInstance(null));
			databaseCustomer.setName("_BRAK_DANYCH_"+databaseCustomer.getId());
			databaseCustomer.setActive(false);
			databaseCustomer.setRemoved(true);
			// Dla Interface
			setCreateModifyData(session, databaseCustomer);
			// !!! To nie zapisuje danych autoData
			session.saveOrUpdate(databaseCustomer);
			transaction.commit();
			DAONotifier.sharedInstance.entityRemoved(customer.getClass().getName(), customer.getId());
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new RemoveDAOException(getResourceLoader().getText("customerDAO.remove.customer.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Deletes a non-root group together with everything inside it. A null id or the root is
	 * rejected before a session is opened.
	 */
	@Override
	public void removeCustomerGroup(ICustomerGroup customerGroup) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (customerGroup.isNullID())
			throw new Exception("Null CustomerGroup id.");
		if (customerGroup.isRoot())
			throw new Exception("CustomerRoot remove not allowed!");
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomerGroup databaseCustomerGroup = (ICustomerGroup) getObject(session, customerGroup);
			// Usuwa grupe i wszystko co ona zawiera!
			removeCustomerGroup(session, databaseCustomerGroup);
			transaction.commit();
			DAONotifier.sharedInstance.entityRemoved(customerGroup.getClass().getName(), customerGroup.getId());
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new RemoveDAOException(getResourceLoader().getText("customerDAO.remove.customerGroup.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Deletes one customer in the caller's session without committing. The public removeCustomer
	 * and removeCustomerGroup own the transaction.
	 */
	protected void removeCustomer(org.hibernate.Session session, ICustomer customer) throws Exception {
		try {
			session.delete(customer);
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new RemoveDAOException(getResourceLoader().getText("customerDAO.remove.customer.exception"), e);
		}
	}

	/**
	 * Deletes depth-first: each child group fully, then this group's customers, then the group
	 * itself. For G holding group H with customer c1, and customer c2 directly, the order is c1,
	 * H, c2, G. A failure at any point stops the walk, and the caller's transaction is never
	 * committed.
	 */
	protected void removeCustomerGroup(org.hibernate.Session session, ICustomerGroup customerGroup) throws Exception {
		try {
			for (Iterator i = customerGroup.customerGroupsIterator(); i.hasNext();) {
				ICustomerGroup childCustomerGroup = (ICustomerGroup) i.next();
				removeCustomerGroup(session, childCustomerGroup);
			}
			for (Iterator j = customerGroup.customersIterator(); j.hasNext();) {
				ICustomer childCustomer = (ICustomer) j.next();
				removeCustomer(session, childCustomer);
			}
			session.delete(customerGroup);
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new RemoveDAOException(getResourceLoader().getText("customerDAO.remove.customerGroup.exception"), e);
		}
	}

	/**
	 * Moves a stored customer into another stored group. Both are reloaded in the session, the
	 * customer is added to the target and saved, and entityAdded is reported. A target with a null
	 * id is refused, and a null target fails on its isNullID call.
	 */
	@Override
	public ICustomer moveCustomer(ICustomer customer, ICustomerGroup toCustomerGroup) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (customer.isNullID())
			throw new Exception("Customer null id");
		if (customer.getCustomerGroup() == null)
			throw new Exception("CustomerGroup null");
		if (customer.getCustomerGroup().isNullID())
			throw new Exception("CustomerGroup not in database");
		if (toCustomerGroup.isNullID())
			throw new Exception("toCustomerGroup not in database");

		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			ICustomer databaseCustomer = (ICustomer) getObject(session, customer);
			ICustomerGroup databaseCustomerGroup = (ICustomerGroup) getObject(session, toCustomerGroup);
			// There is no check against the current group, so moving a customer to the group it is
			// already in still saves it and still notifies.
			databaseCustomerGroup.addCustomer(databaseCustomer);
			// Dla Interface
			setCreateModifyData(session, databaseCustomer);
			// !!! To nie zapisuje danych autoData
			session.saveOrUpdate(databaseCustomer);
			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(databaseCustomer.getClass().getName(), databaseCustomer.getId());
			return databaseCustomer;
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new AddDAOException(getResourceLoader().getText("customerDAO.store.customer.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Moves a non-root group under another stored group and refuses any move that would make the
	 * group its own ancestor. The group is saved and reported with entityAdded even when it
	 * already sits under the target.
	 */
	@Override
	public ICustomerGroup moveCustomerGroup(ICustomerGroup customerGroup, ICustomerGroup toCustomerGroup) throws Exception {
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("customerDAO.permision.denied"));

		if (customerGroup.isNullID())
			throw new Exception("Customer null id");
		if (customerGroup.isRoot())
			throw new Exception("CustomerGroup is root");
		if (toCustomerGroup.isNullID())
			throw new Exception("toCustomerGroup not in database");
		org.hibernate.Session session = null;
		org.hibernate.Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomerGroup databaseCustomerGroup = (ICustomerGroup) getObject(session, customerGroup);
			ICustomerGroup databaseToCustomerGroup = (ICustomerGroup) getObject(session, toCustomerGroup);

			// This is skipped when the target is already the parent. A non-root group is expected
			// to have a parent here, which the isRoot check above guarantees.
			if (databaseCustomerGroup.getCustomerGroup().getId().longValue() != databaseToCustomerGroup.getId().longValue()) {
				// The cycle check mirrors storeCustomerGroup: moving A under its grandchild C
				// finds C inside A and throws.
				if (databaseCustomerGroup.containsGroupRecursive(databaseToCustomerGroup))
					throw new AddDAOException(getResourceLoader().getText("customerDAO.add.customerGroup.contains"));
				databaseToCustomerGroup.addCustomerGroup(databaseCustomerGroup);
			}

			// Dla Interface
			setCreateModifyData(session, databaseCustomerGroup);
			// !!! To nie zapisuje danych autoData
			session.saveOrUpdate(databaseCustomerGroup);				
			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(databaseCustomerGroup.getClass().getName(), databaseCustomerGroup.getId());
			return databaseCustomerGroup;
		} catch (Exception e) {
			if (e instanceof DAOException)
				throw e;
			throw new AddDAOException(getResourceLoader().getText("customerDAO.store.customerGroup.exception"), e);
		} finally {
			releaseSession(session, transaction);
		}
	}

	
}
