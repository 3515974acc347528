/*
 * Reads and builds cash positions and cash documents on top of Hibernate, for the cash DAO
 * interface. The factory methods hand object creation to the static createInstance methods of the
 * Hibernate implementation classes. Queries come in two styles: Criteria loads of mapped
 * ICashPosition entities, and "fast" native SQL projections whose scalar rows are copied into
 * freshly created ICashPosition objects and then narrowed in memory by date, customer, group, user
 * or role. The balance methods sum one account component over a fast load. Every query method
 * begins a transaction on the session it gets, commits it after its work, and hands the session
 * and transaction to releaseSession in a finally block.
 */
package pl.norlato.dao.hibernate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.hibernate.cash.CardOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashIncomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashPosition;
import melrovel.pl.norlato.data.hibernate.cash.CustomerCashIncomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.OtherOutcomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.ToDocumentCashDocument;
import melrovel.pl.norlato.data.hibernate.cash.TransferOutcomeDocument;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.ICashDAO;

/**
 * Depends on helpers from BaseMainDAO that it calls without qualification: getSession,
 * releaseSession, convertToClass, getObject, getAllObjects, findByID, getLoginUser and
 * getResourceLoader.
 */
public class CashDAO extends BaseMainDAO implements ICashDAO {

	public CashDAO(CMain parent) {
		super(parent);
	}

	/**
	 * Builds a position for the given cash type only and touches no session; any exception comes
	 * from CashPosition.createInstance.
	 */
	@Override
	public ICashPosition createCashPositionInstance(int cashType)
			throws Exception {
		return CashPosition.createInstance(cashType);
	}

	/**
	 * The fast loaders use this overload and pass the TYPE and PAYMENTTYPE columns. Because
	 * paymentType is an Integer it can carry a NULL column through to createInstance.
	 */
	@Override
	public ICashPosition createCashPositionInstance(int cashType,
			Integer paymentType) throws Exception {
		return CashPosition.createInstance(cashType, paymentType);
	}

	@Override
	public IToDocumentCashDocument createToDocumentCashDocumentInstance(
			ICashableDocument cashableDocument) throws Exception {
		return ToDocumentCashDocument.createInstance(cashableDocument);
	}

	/**
	 * This factory and the no-argument ones after it each return whatever their implementation
	 * class's createInstance builds; none of them reads or writes the database.
	 */
	@Override
	public ICashIncomeDocument createCashIncomeDocumentInstance()
			throws Exception {
		return CashIncomeDocument.createInstance();
	}

	@Override
	public ICashOutcomeDocument createCashOutcomeDocumentInstance()
			throws Exception {
		return CashOutcomeDocument.createInstance();
	}

	@Override
	public ICardOutcomeDocument createCardOutcomeDocumentInstance()
			throws Exception {
		return CardOutcomeDocument.createInstance();
	}

	@Override
	public ITransferOutcomeDocument createTransferOutcomeDocumentInstance()
			throws Exception {
		return TransferOutcomeDocument.createInstance();
	}

	@Override
	public IOtherOutcomeDocument createOtherOutcomeDocumentInstance()
			throws Exception {
		return OtherOutcomeDocument.createInstance();
	}

	@Override
	public ICustomerCashIncomeDocument createCustomerCashIncomeDocumentInstance()
			throws Exception {
		return CustomerCashIncomeDocument.createInstance();
	}

	@Override
	public ICustomerCashOutcomeDocument createCustomerCashOutcomeDocumentInstance()
			throws Exception {
		return CustomerCashOutcomeDocument.createInstance();
	}

	/**
	 * Loads every cash position as a full mapped entity, with no filter. The list is committed and
	 * returned after the transaction ends, and the finally block releases the session even when
	 * the query throws.
	 */
	@Override
	public Collection getAllCashes() throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			// Criteria needs a mapped class, so convertToClass turns the interface into the class
			// Hibernate knows.
			Criteria criteria = session.createCriteria(convertToClass(ICashPosition.class));
			List list = criteria.list();
			transaction.commit();

			return list;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Restrictions.between becomes SQL BETWEEN, so both ends count here. A position whose
	 * createDate equals toDate is included, while the fast methods below drop it because they test
	 * createDate < toDate.
	 */
	@Override
	public Collection getAllCashes(long fromDate, long toDate) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Criteria criteria = session.createCriteria(convertToClass(ICashPosition.class));

			criteria.add(Restrictions.between("createDate", new Date(fromDate), new Date(toDate)));
			List list = criteria.list();

			transaction.commit();

			return list;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Skips entity loading and reads only eight columns through native SQL, joining CASHPOSITION
	 * with ENTITYCM on the shared ID. It then builds new ICashPosition objects by hand. Only id,
	 * amount, type, payment type, dates and locations are set; no cash document or user is
	 * attached to them.
	 */
	@Override
	public Collection getFastAllCashes() throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			// time is reset before each phase and measures that phase, while timeGlobal measures
			// the whole call. Both are only printed to standard output.
			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			// The order of the addScalar calls fixes the row indices used below: 0 ID, 1 CASH, 2
			// TYPE, 3 PAYMENTTYPE, 4 CREATEDATE, 5 MODIFYDATE, 6 CREATELOCATION, 7 MODIFYLOCATION.
			// Any change to the SELECT must keep the loop's indices in step.
			List result = session.createSQLQuery(
					"SELECT c.ID, CASH, TYPE, PAYMENTTYPE, CREATEDATE, MODIFYDATE, "
							+ "CREATELOCATION, MODIFYLOCATION FROM CASHPOSITION c, ENTITYCM e "
							+ "WHERE c.ID = e.ID")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("CASH", HibernateUtil.getDoubleType())
					.addScalar("TYPE", HibernateUtil.getIntegerType())
					.addScalar("PAYMENTTYPE", HibernateUtil.getIntegerType())
					.addScalar("CREATEDATE", HibernateUtil.getTimestampType())
					.addScalar("MODIFYDATE", HibernateUtil.getTimestampType())
					.addScalar("CREATELOCATION", HibernateUtil.getStringType())
					.addScalar("MODIFYLOCATION", HibernateUtil.getStringType())
					.list();

			System.out.println("\t Czas szybkiego pobierania cashPosition: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			int cashPositionSize = result.size();
			List<ICashPosition> cashPositions = new ArrayList<ICashPosition>(
					cashPositionSize);
			for (int i = 0; i < cashPositionSize; i++) {
				Object[] row = (Object[]) result.get(i);
				// TYPE decides which kind of position the factory builds. It is unboxed into the
				// int parameter, so a row with a NULL TYPE throws NullPointerException and the
				// whole load fails.
				ICashPosition cashPosition = createCashPositionInstance(
						(Integer) row[2], (Integer) row[3]);
				cashPosition.setId((Long) row[0]);
				// The raw CASH column goes through setCashNormalized, not through a plain amount
				// setter.
				cashPosition.setCashNormalized((Double) row[1]);
				cashPosition.setCreateDate((Date) row[4]);
				cashPosition.setModifyDate((Date) row[5]);
				// Null locations are skipped, so the object keeps whatever value createInstance
				// gave it rather than being set to null.
				if (row[6] != null) {
					cashPosition.setCreateLocation((String) row[6]);
				}
				if (row[7] != null) {
					cashPosition.setModifyLocation((String) row[7]);
				}
				cashPositions.add(cashPosition);
			}

			System.out.println("\t Czas szybkiego przetwarzania cashPosition: "
					+ (System.currentTimeMillis() - time));

			transaction.commit();

			System.out
					.println("\t Calkowity czas szybkiego pobierania cashPosition: "
							+ (System.currentTimeMillis() - timeGlobal));

			return cashPositions;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Same projection as getFastAllCashes, limited to rows created at one location. The login
	 * check runs before any session is opened, and without a logged-in user it throws a
	 * DAOException whose message comes from the resource key "cashDAO.permision.denied".
	 */
	@Override
	public Collection getFastAllCashesFromLocation(String location)
			throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"cashDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			// The location is bound as the named parameter :location and compared with SQL "=", so
			// a null location matches no rows and the result is an empty list.
			List result = session.createSQLQuery(
					"SELECT c.ID, CASH, TYPE, PAYMENTTYPE, CREATEDATE, MODIFYDATE, "
							+ "CREATELOCATION, MODIFYLOCATION FROM CASHPOSITION c, ENTITYCM e "
							+ "WHERE c.ID = e.ID AND CREATELOCATION=:location")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("CASH", HibernateUtil.getDoubleType())
					.addScalar("TYPE", HibernateUtil.getIntegerType())
					.addScalar("PAYMENTTYPE", HibernateUtil.getIntegerType())
					.addScalar("CREATEDATE", HibernateUtil.getTimestampType())
					.addScalar("MODIFYDATE", HibernateUtil.getTimestampType())
					.addScalar("CREATELOCATION", HibernateUtil.getStringType())
					.addScalar("MODIFYLOCATION", HibernateUtil.getStringType())
					.setString("location", location)
					.list();

			System.out.println("\t Czas szybkiego pobierania cashPosition: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			int cashPositionSize = result.size();
			List<ICashPosition> cashPositions = new ArrayList<ICashPosition>(
					cashPositionSize);
			for (int i = 0; i < cashPositionSize; i++) {
				Object[] row = (Object[]) result.get(i);
				ICashPosition cashPosition = createCashPositionInstance(
						(Integer) row[2], (Integer) row[3]);
				cashPosition.setId((Long) row[0]);
				cashPosition.setCashNormalized((Double) row[1]);
				cashPosition.setCreateDate((Date) row[4]);
				cashPosition.setModifyDate((Date) row[5]);
				if (row[6] != null) {
					cashPosition.setCreateLocation((String) row[6]);
				}
				if (row[7] != null) {
					cashPosition.setModifyLocation((String) row[7]);
				}
				cashPositions.add(cashPosition);
			}

			System.out.println("\t Czas szybkiego przetwarzania cashPosition: "
					+ (System.currentTimeMillis() - time));

			transaction.commit();

			System.out
					.println("\t Calkowity czas szybkiego pobierania cashPosition: "
							+ (System.currentTimeMillis() - timeGlobal));

			return cashPositions;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Loads full entities in the date range (both ends included) and then applies up to four
	 * in-memory filters in a fixed order: customer, user, customer group, role. Each filter works
	 * on the output of the one before it, and a null argument skips that filter. Passing all four
	 * as null returns the plain date-range result.
	 */
	@Override
	public Collection findCashPositions(long fromDate, long toDate,
			ICustomer customer, ICustomerGroup customerGroup, IUser user,
			IRole role) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"cashDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			Criteria criteria = session.createCriteria(convertToClass(ICashPosition.class));
			criteria.add(Restrictions.between("createDate", new Date(fromDate), new Date(toDate)));

			List result = criteria.list();

			if (customer != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				// The caller's customer is looked up through getObject with this session, and only
				// its id is compared, so any customer object with the right id selects the same
				// positions.
				ICustomer databaseCustomer = (ICustomer) getObject(session, customer);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// Positions whose cash document has no customer are dropped as soon as a
					// customer filter is given.
					if (cashPosition.getCashDocument().getCustomer() != null
							&& databaseCustomer.getId().longValue() == cashPosition
									.getCashDocument().getCustomer().getId()
									.longValue()) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (user != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				IUser databaseUser = (IUser) getObject(session, user);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// Every remaining position's document must have a create user here, because
					// getCreateUser() is dereferenced without a null check.
					if (databaseUser.getId().longValue() == cashPosition
							.getCashDocument().getCreateUser().getId()
							.longValue()) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (customerGroup != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				ICustomerGroup databaseCustomerGroup = (ICustomerGroup) getObject(session, customerGroup);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// The group decides membership through containsCustomerRecursive, which
					// receives the document's customer and so may receive null.
					if (databaseCustomerGroup
							.containsCustomerRecursive(cashPosition
									.getCashDocument().getCustomer())) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (role != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				IRole databaseRole = (IRole) getObject(session, role);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// A position is kept when the role's containsUser accepts the user who created
					// its cash document.
					if (databaseRole.containsUser(cashPosition
							.getCashDocument().getCreateUser())) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			// Filtering runs before commit and release, so every navigation through
			// getCashDocument happens while the session is still open.
			transaction.commit();

			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Metoda zbierajaca CashPosition z dokumentow posiadajacych klienta,
	 * filtrowane po dacie, kliencie, grupie klientow, uzytkowniku i roli.
	 */
	@Override
	public Collection findFastCashPositions(long fromDate, long toDate,
			ICustomer customer, ICustomerGroup customerGroup, IUser user,
			IRole role) throws Exception {
		// Do szybkiej wersji wywolujemy inna metode szybka bez klientow
		if (customer == null && customerGroup == null) {
			// With no customer criterion, this call goes to the overload that has no join to
			// ABSTRACTCUSTOMERPOSITIONDOCUMENT. That keeps positions whose documents have no
			// customer row, which the join below would drop. The login check is left to that
			// overload.
			return findFastCashPositions(fromDate, toDate, user, role);
		}

		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"cashDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			// Users are gathered by walking every role's user set into userMap keyed by id. A user
			// in several roles is simply stored again under the same key. A user in no role never
			// enters the map, so positions they created end up with a null create user.
			List roleList = getAllObjects(session, IRole.class);
			int roleSize = roleList.size();
			Map<Long, IRole> roleMap = new Hashtable<Long, IRole>(roleSize);

			Map<Long, IUser> userMap = new Hashtable<Long, IUser>();

			for (int i = 0; i < roleSize; i++) {
				IRole roleTemp = (IRole) roleList.get(i);
				roleMap.put(roleTemp.getId(), roleTemp);
				Iterator usersIterator = roleTemp.usersIterator();

				while (usersIterator.hasNext()) {
					IUser userTemp = (IUser) usersIterator.next();
					userMap.put(userTemp.getId(), userTemp);
				}
			}

			System.out.println("\t Czas pobierania uzytkownikow: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			// customerMap gathers every customer reachable through any group's actionOnNodes. It
			// is final because the anonymous action captures it. The action casts each visited
			// entity to ICustomer, so a non-customer node throws ClassCastException.
			List customerGroupList = getAllObjects(session,
					ICustomerGroup.class);
			int customerGroupSize = customerGroupList.size();
			final Map<Long, ICustomer> customerMap = new Hashtable<Long, ICustomer>();

			for (int i = 0; i < customerGroupSize; i++) {
				ICustomerGroup customerGroupTemp = (ICustomerGroup) customerGroupList
						.get(i);

				customerGroupTemp.actionOnNodes(new IEntityAction() {

					@Override
					public void actionOnEntity(IEntity entity) throws Exception {
						ICustomer customerTemp = (ICustomer) entity;
						customerMap.put(customerTemp.getId(), customerTemp);
					}
				});
			}

			System.out.println("\t Czas pobierania klientow: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			// Row indices: 0 ID, 1 CASH, 2 TYPE, 3 PAYMENTTYPE, 4 CREATEDATE, 5 MODIFYDATE, 6
			// CREATEUSER_ID, 7 MODIFYUSER_ID, 8 CUSTOMER_ID. The inner join on CASHDOCUMENT_ID
			// keeps only positions whose document has an ABSTRACTCUSTOMERPOSITIONDOCUMENT row. The
			// SQL has no date condition, so every such row is read and the date test is done in
			// Java.
			List result = session
					.createSQLQuery(
							"SELECT c.ID, CASH, TYPE, PAYMENTTYPE, CREATEDATE, MODIFYDATE, "
									+ "CREATEUSER_ID, MODIFYUSER_ID, a.CUSTOMER_ID FROM CASHPOSITION c, ENTITYCM e, "
									+ "ABSTRACTCUSTOMERPOSITIONDOCUMENT a WHERE c.ID = e.ID AND c.CASHDOCUMENT_ID = a.ID")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("CASH", HibernateUtil.getDoubleType())
					.addScalar("TYPE", HibernateUtil.getIntegerType())
					.addScalar("PAYMENTTYPE", HibernateUtil.getIntegerType())
					.addScalar("CREATEDATE", HibernateUtil.getTimestampType())
					.addScalar("MODIFYDATE", HibernateUtil.getTimestampType())
					.addScalar("CREATEUSER_ID", HibernateUtil.getLongType())
					.addScalar("MODIFYUSER_ID", HibernateUtil.getLongType())
					.addScalar("CUSTOMER_ID", HibernateUtil.getLongType())
					.list();

			System.out.println("\t Czas szybkiego pobierania cashPosition: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			int cashPositionSize = result.size();
			List<ICashPosition> cashPositions = new ArrayList<ICashPosition>(
					cashPositionSize);
			for (int i = 0; i < cashPositionSize; i++) {
				Object[] row = (Object[]) result.get(i);
				// The range is half-open, [fromDate, toDate). With fromDate 1000 and toDate 2000,
				// a createDate of 1000 ms is kept and one of 2000 ms is dropped. A NULL CREATEDATE
				// throws NullPointerException when getTime is called.
				Date createDate = (Date) row[4];

				// Filtrujemy po dacie
				if (createDate.getTime() >= fromDate
						&& createDate.getTime() < toDate) {

					ICashPosition cashPosition = createCashPositionInstance(
							(Integer) row[2], (Integer) row[3]);
					cashPosition.setId((Long) row[0]);
					cashPosition.setCashNormalized((Double) row[1]);
					cashPosition.setCreateDate((Date) row[4]);
					cashPosition.setModifyDate((Date) row[5]);
					if (row[6] != null) {
						// row[6] is already a Long because of its declared scalar type, so it
						// matches the Long keys. An id missing from userMap gives null, which
						// leaves the create user empty.
						cashPosition.setCreateUser(userMap.get(row[6]));
					}
					if (row[7] != null) {
						cashPosition.setModifyUser(userMap.get((Long) row[7]));
					}
					if (row[8] != null) {
						// Customers that sit in no group are not in customerMap, so their
						// positions get a null customer and fail both customer filters below.
						cashPosition.setCustomer(customerMap.get((Long) row[8]));
					}

					cashPositions.add(cashPosition);
				}
			}

			result = cashPositions;

			System.out.println("\t Czas szybkiego przetwarzania cashPosition: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			// Keeps positions whose customer, taken from customerMap, has the same id as the
			// caller's customer after the getObject lookup.
			if (customer != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				ICustomer databaseCustomer = (ICustomer) getObject(session,
						customer);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					if (cashPosition.getCashDocument().getCustomer() != null
							&& databaseCustomer.getId().longValue() == cashPosition
									.getCustomer().getId().longValue()) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (user != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				IUser databaseUser = (IUser) getObject(session, user);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// The null check is needed because the create user comes from userMap and is
					// null for users outside every role.
					if (cashPosition.getCreateUser() != null
							&& databaseUser.getId().longValue() == cashPosition
							.getCreateUser().getId().longValue()) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (customerGroup != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				ICustomerGroup databaseCustomerGroup = (ICustomerGroup) getObject(
						session, customerGroup);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// Group membership is tested on the customer attached from customerMap, not on
					// a loaded cash document.
					if (databaseCustomerGroup
							.containsCustomerRecursive(cashPosition
									.getCustomer())) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (role != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				IRole databaseRole = (IRole) getObject(session, role);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					// The create user may be null here, and whether such a position stays is
					// decided by containsUser.
					if (databaseRole.containsUser(cashPosition.getCreateUser())) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}

			System.out
					.println("\t Czas ewentualnego filtrowania user, customer, ... cashPosition: "
							+ (System.currentTimeMillis() - time));

			// Commit comes after filtering because the getObject lookups above use this session.
			transaction.commit();

			System.out
					.println("\t Calkowity czas szybkiego pobierania cashPosition: "
							+ (System.currentTimeMillis() - timeGlobal));

			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Metoda zbierajaca obiekty CashPosition filtrowane po dacie, uzytkowniku
	 * i roli, bez uwzgledniania klientow.
	 */
	public Collection findFastCashPositions(long fromDate, long toDate,
			IUser user, IRole role) throws Exception {
		// Reads positions of every document type with no customer join; called by the six-argument
		// method when neither customer nor group is given. The login check throws DAOException
		// before any session work.
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"cashDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			// Builds userMap from the users of all roles in the same way as the customer variant,
			// so users in no role resolve to null.
			List roleList = getAllObjects(session, IRole.class);
			int roleSize = roleList.size();
			Map<Long, IRole> roleMap = new Hashtable<Long, IRole>(roleSize);

			Map<Long, IUser> userMap = new Hashtable<Long, IUser>();

			for (int i = 0; i < roleSize; i++) {
				IRole roleTemp = (IRole) roleList.get(i);
				roleMap.put(roleTemp.getId(), roleTemp);
				Iterator usersIterator = roleTemp.usersIterator();

				while (usersIterator.hasNext()) {
					IUser userTemp = (IUser) usersIterator.next();
					userMap.put(userTemp.getId(), userTemp);
				}
			}

			System.out.println("\t Czas pobierania uzytkownikow: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			// Row indices: 0 ID, 1 CASH, 2 TYPE, 3 PAYMENTTYPE, 4 CREATEDATE, 5 MODIFYDATE, 6
			// CREATEUSER_ID, 7 MODIFYUSER_ID. There is no date condition in the SQL; the loop
			// applies it.
			List result = session
					.createSQLQuery(
							"SELECT c.ID, CASH, TYPE, PAYMENTTYPE, CREATEDATE, MODIFYDATE, "
									+ "CREATEUSER_ID, MODIFYUSER_ID FROM CASHPOSITION c, ENTITYCM e WHERE c.ID = e.ID")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("CASH", HibernateUtil.getDoubleType())
					.addScalar("TYPE", HibernateUtil.getIntegerType())
					.addScalar("PAYMENTTYPE", HibernateUtil.getIntegerType())
					.addScalar("CREATEDATE", HibernateUtil.getTimestampType())
					.addScalar("MODIFYDATE", HibernateUtil.getTimestampType())
					.addScalar("CREATEUSER_ID", HibernateUtil.getLongType())
					.addScalar("MODIFYUSER_ID", HibernateUtil.getLongType())
					.list();

			System.out.println("\t Czas szybkiego pobierania cashPosition: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			int cashPositionSize = result.size();
			List<ICashPosition> cashPositions = new ArrayList<ICashPosition>(
					cashPositionSize);
			for (int i = 0; i < cashPositionSize; i++) {
				Object[] row = (Object[]) result.get(i);
				// Same half-open date test as above: createDate must be at least fromDate and
				// strictly below toDate.
				Date createDate = (Date) row[4];

				// Filtrujemy po dacie
				if (createDate.getTime() >= fromDate
						&& createDate.getTime() < toDate) {

					ICashPosition cashPosition = createCashPositionInstance(
							(Integer) row[2], (Integer) row[3]);
					cashPosition.setId((Long) row[0]);
					cashPosition.setCashNormalized((Double) row[1]);
					cashPosition.setCreateDate((Date) row[4]);
					cashPosition.setModifyDate((Date) row[5]);
					if (row[6] != null) {
						cashPosition.setCreateUser(userMap.get(row[6]));
					}
					if (row[7] != null) {
						cashPosition.setModifyUser(userMap.get((Long) row[7]));
					}

					cashPositions.add(cashPosition);
				}
			}

			result = cashPositions;

			System.out.println("\t Czas szybkiego przetwarzania cashPosition: "
					+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();

			// The user filter, and the role filter after it, then narrow the result in that order;
			// a null argument skips its filter.
			if (user != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				IUser databaseUser = (IUser) getObject(session, user);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					if (cashPosition.getCreateUser() != null
							&& databaseUser.getId().longValue() == cashPosition
							.getCreateUser().getId().longValue()) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}
			if (role != null) {
				Iterator i = result.iterator();
				ArrayList tempResultList = new ArrayList();

				IRole databaseRole = (IRole) getObject(session, role);

				while (i.hasNext()) {
					ICashPosition cashPosition = (ICashPosition) i.next();
					if (databaseRole.containsUser(cashPosition.getCreateUser())) {
						tempResultList.add(cashPosition);
					}
				}
				result = tempResultList;
			}

			System.out
					.println("\t Czas ewentualnego filtrowania user, customer, ... cashPosition: "
							+ (System.currentTimeMillis() - time));

			transaction.commit();

			System.out
					.println("\t Calkowity czas szybkiego pobierania cashPosition: "
							+ (System.currentTimeMillis() - timeGlobal));

			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Looks up one position by primary key through findByID on the mapped class and casts the
	 * result to ICashPosition.
	 */
	@Override
	public ICashPosition getCashByID(long ID) throws Exception {
		return (ICashPosition)findByID(convertToClass(ICashPosition.class), ID);
	}

	/**
	 * Runs a full fast load on each call and adds up getCashAcountCash over all positions. For
	 * example, positions giving 50.0, -20.0 and 0.0 sum to 30.0, and an empty table gives 0.0.
	 */
	@Override
	public double getCashState() throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashes()) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountCash();
		}
		return saldo;
	}

	/**
	 * Same sum over a full fast load, using the card component.
	 */
	@Override
	public double getCardState() throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashes()) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountCard();
		}
		return saldo;
	}

	/**
	 * Same sum over a full fast load, using the transfer component.
	 */
	@Override
	public double getTransferState() throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashes()) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountTransfer();
		}
		return saldo;
	}

	/**
	 * Same sum over a full fast load, using the other component.
	 */
	@Override
	public double getOtherState() throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashes()) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountOther();
		}
		return saldo;
	}

	/**
	 * Sums the cash component over one location's positions. Without a logged-in user, the
	 * DAOException from getFastAllCashesFromLocation propagates from here.
	 */
	@Override
	public double getCashStateFromLocation(String location) throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashesFromLocation(location)) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountCash();
		}
		return saldo;
	}

	/**
	 * Card component summed over the positions of one location.
	 */
	@Override
	public double getCardStateFromLocation(String location) throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashesFromLocation(location)) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountCard();
		}
		return saldo;
	}

	/**
	 * Transfer component summed over the positions of one location.
	 */
	@Override
	public double getTransferStateFromLocation(String location) throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashesFromLocation(location)) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountTransfer();
		}
		return saldo;
	}

	/**
	 * Other component summed over the positions of one location.
	 */
	@Override
	public double getOtherStateFromLocation(String location) throws Exception {
		double saldo = 0;
		for (Object o: getFastAllCashesFromLocation(location)) {
			ICashPosition cash = (ICashPosition) o;
			saldo += cash.getCashAcountOther();
		}
		return saldo;
	}

	@Override
	public ICashableDocument getCashableDocument(
			IToDocumentCashDocument toDocumentCashDocument) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICashableDocument cashableDocument = null;

			Criteria criteria = session.createCriteria(convertToClass(ICashableDocument.class));
			criteria.add(Restrictions.eq("toDocumentCashDocumentHib", toDocumentCashDocument));

			List list = criteria.list();

			// If several documents match, only the first one in the list is returned. The criteria
			// sets no ordering, so which one comes first is not fixed.
			if (list.size() > 0) {
				cashableDocument = (ICashableDocument) list.get(0);
			}

			transaction.commit();

			return cashableDocument;
		} finally {
			releaseSession(session, transaction);
		}
	}

}
