/*
 * Loads, stores, moves and deletes services and service groups through Hibernate, with groups
 * forming a tree under one root group. Almost every public operation first requires a logged-in
 * user, then opens a session, begins a transaction, works on instances re-read inside that
 * session, commits, and always calls releaseSession in a finally block. Read methods either walk
 * the mapped root entity or rebuild the whole tree from native SQL scalar rows without loading
 * mapped entities. Write methods copy caller state onto the session-attached instance and set
 * create/modify data before saveOrUpdate. Failures that are DAOException instances propagate
 * unchanged; others are wrapped with a resource-bundle message.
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
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.hibernate.shop.Service;
import melrovel.pl.norlato.data.hibernate.shop.ServiceGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IServiceDAO;

/**
 * DAO for the service tree; the session, transaction, lookup and audit helpers it calls come from
 * BaseMainDAO.
 */
public class ServiceDAO extends BaseMainDAO implements IServiceDAO
{

	/**
	 * Demo-mode cap on the number of stored services, checked in storeService: with 4, adding a
	 * fifth service is refused once 4 already exist.
	 */
	public static final int DEMO_SERVICE_COUNT = 4;

	public ServiceDAO(CMain cMain)
	{
		super(cMain);
	}

	/**
	 * Makes sure the root service group exists and returns true only when it had to be created, so
	 * calling it again on a ready database does nothing and returns false.
	 */
	@Override
	public boolean updateDataBase() throws Exception
	{
		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			boolean result = false;

			// sprawdzenie czy istnieje obiekt wyrożniony tabeli
			if (getRootObject(session, IServiceGroup.class, "serviceGroupHib") == null)
			{
				// The root gets the data set by setCreateByDAOData, not the per-user create/modify
				// data that later stores use.
				IServiceGroup serviceRoot = createServiceRootInstance();
				setCreateByDAOData(session, serviceRoot);
				session.save(serviceRoot);
				result = true;
			}

			tx.commit();

			return result;
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Tworzenie obiektu uslugi typu root */
	public IServiceGroup createServiceRootInstance() throws Exception
	{
		// Builds the root group in memory only; it is persisted by updateDataBase or
		// storeServiceRoot.
		return ServiceGroup.createRootInstance();
	}

	/** Utworzenie instancji grupy uslug będącej pod grupa uslug */
	@Override
	public IServiceGroup createServiceGroupInstance(IServiceGroup serviceGroup) throws Exception
	{
		// Any parent that is not the Hibernate ServiceGroup class, null included, produces a group
		// with no parent.
		if (serviceGroup instanceof ServiceGroup)
			return ServiceGroup.createInstance((ServiceGroup) serviceGroup);
		return ServiceGroup.createInstance(null);
	}

	/** Utworzenie instancji uslugi */
	@Override
	public IService createServiceInstance(IServiceGroup serviceGroup) throws Exception
	{
		// As with groups, a null or foreign IServiceGroup yields a service with no group;
		// storeService later rejects such a service.
		if (serviceGroup instanceof ServiceGroup)
			return Service.createInstance((ServiceGroup) serviceGroup);
		return Service.createInstance(null);
	}

	/** Utworzenie nowej kopi instancji uslugi */
	@Override
	public IService createServiceNewCopyInstance(IService service) throws Exception
	{
		// Only the Hibernate Service class can be copied; any other argument, null included,
		// returns null rather than throwing.
		if (service instanceof Service)
		{
			return Service.createCopyNewInstance((Service) service);
		}
		return null;
	}

	/** Pobranie korzenia drzewa uslug */
	@SuppressWarnings("unchecked")
	@Override
	public IServiceGroup getServiceRoot() throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// Uses the overload without a session, so the returned root is not forced to load its
		// children here.
		Object result = getRootObject(IServiceGroup.class, "serviceGroupHib");
		if (result != null)
			return (IServiceGroup) result;
		else
			return null;
	}

	/**
	 * Returns the root as a mapped entity with every descendant group and service touched inside
	 * the transaction, printing elapsed milliseconds for each stage.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IServiceGroup getServiceRootWithServices() throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// zm. pomoc. do pomiaru czasu
		Date last = new Date();
		Date act = last;

		// last and act roll forward after each stage, so each printed figure is the time of that
		// stage alone, not the running total.
		System.out.println("Start        : " + last);

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			last = act;
			act = new Date();
			System.out.println("Session      : " + (act.getTime() - last.getTime()));
			tx = session.getTransaction();
			tx.begin();
			last = act;
			act = new Date();
			System.out.println("Transaction  : " + (act.getTime() - last.getTime()));
			// A null result is not handled, so a missing root fails at the tree walk below with a
			// NullPointerException.
			Object result = getRootObject(session, convertToClass(IServiceGroup.class), "serviceGroupHib",
					null);
			last = act;
			act = new Date();
			System.out.println("Select       : " + (act.getTime() - last.getTime()));

			// Pobranie wyszystkich podrzędnych uslug i grup uslug, aby zachować
			// po zakończeniu transakcji
			IServiceGroup serviceGroup = (IServiceGroup) result;
			// The visitor reads each entity's id and name while the session is still open; the
			// cast means every visited node must implement IAbstractEntityCM.
			serviceGroup.actionOnGroupsAndNodes(new IEntityAction()
			{
				@Override
				public void actionOnEntity(IEntity n) throws Exception
				{
					n.getId();
					((IAbstractEntityCM) n).getName();
				}
			});
			last = act;
			act = new Date();
			System.out.println("Fetch Child  : " + (act.getTime() - last.getTime()));
			tx.commit();
			last = act;
			act = new Date();
			System.out.println("Commit       : " + (act.getTime() - last.getTime()));

			// The same object is returned after commit; only the data touched in the visitor is
			// sure to have been read.
			return (IServiceGroup) result;
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/**
	 * Rebuilds the whole service tree from four native SQL queries into new, unmapped ServiceGroup
	 * and Service objects, then links them by ID. It returns the single group whose parent column
	 * is null, or null when the table has no such row. The objects are built with createInstance
	 * and setters, so they are detached copies for display and not entities tracked by the
	 * session.
	 */
	@Override
	public IServiceGroup getServiceRootForTables() throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			ServiceGroup rootServiceGroup = null;
			// The Object[] positions follow the addScalar order, not the SELECT text, so any
			// column added here must be added to the setter indexes below in the same position.
			@SuppressWarnings("unchecked")
			List<Object[]> result = (List<Object[]>) session
					.createSQLQuery(
							"SELECT g.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, "
									+ "longDescription, removed, SERVICEGROUP_ID, disableDocumentsData "
									+ "FROM SERVICE_GROUPS g, " + "ABSTRACTENTITYCM a "
									+ "WHERE g.ID = a.ID ")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("NAME", HibernateUtil.getStringType())
					.addScalar("FLAGS", HibernateUtil.getIntegerType())
					.addScalar("CODE", HibernateUtil.getStringType())
					.addScalar("SECONDCODE", HibernateUtil.getStringType())
					.addScalar("ACTIVE", HibernateUtil.getBooleanType())
					.addScalar("description", HibernateUtil.getStringType())
					.addScalar("longDescription", HibernateUtil.getStringType())
					.addScalar("removed", HibernateUtil.getBooleanType())
					.addScalar("SERVICEGROUP_ID", HibernateUtil.getLongType())
					.addScalar("disableDocumentsData", HibernateUtil.getIntegerType()).list();

			System.out.println("\t Czas szybkiego pobierania grup: "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			int serviceGroupSize = result.size();

			// Groups are keyed by ID so that the parent pass and the service pass can resolve
			// SERVICEGROUP_ID values in constant time; capacity is sized to the row count.
			Map<Long, ServiceGroup> groupMap = new Hashtable<Long, ServiceGroup>(serviceGroupSize);

			for (int i = 0; i < serviceGroupSize; i++)
			{
				Object[] row = result.get(i);

				// createInstance(null) leaves the parent empty; linking happens only after every
				// group is in the map, since a child row may arrive before its parent.
				ServiceGroup serviceGroup = ServiceGroup.createInstance(null);

				serviceGroup.setId((Long) row[0]);
				serviceGroup.setName((String) row[1]);
				serviceGroup.setFlags((Integer) row[2]);
				serviceGroup.setCode((String) row[3]);
				serviceGroup.setSecondCode((String) row[4]);
				serviceGroup.setActive((Boolean) row[5]);
				serviceGroup.setDescription((String) row[6]);
				// A non-null longDescription replaces the short description just set, so a row
				// with description "A" and longDescription "A long" ends with "A long".
				if (row[7] != null)
					serviceGroup.setDescription((String) row[7]);
				serviceGroup.setRemoved((Boolean) row[8]);

				// The parent ID is parked in the transient slot until the linking pass, because
				// the parent object may not exist yet.
				serviceGroup.setTransientObject((Long) row[9]);
				serviceGroup.setDisableDocumentsData((Integer) row[10]);

				groupMap.put(serviceGroup.getId(), serviceGroup);
			}

			// A group whose parent ID is missing from the map is left unattached and never reaches
			// the returned tree.
			Iterator<ServiceGroup> serviceGroupIterator = groupMap.values().iterator();
			while (serviceGroupIterator.hasNext())
			{
				ServiceGroup serviceGroup = serviceGroupIterator.next();
				Long parentID = (Long) serviceGroup.getTransientObject();
				if (parentID != null)
				{
					ServiceGroup parentServiceGroup = groupMap.get(parentID);
					if (parentServiceGroup != null)
						parentServiceGroup.addGroup(serviceGroup);
				}
				else
				{
					// The first parentless group met in Hashtable iteration order becomes the
					// root; with two such rows, which one wins is not fixed, and the other is only
					// printed.
					if (rootServiceGroup == null)
					{
						rootServiceGroup = serviceGroup;
					}
					else
					{
						System.out.println("Znaleziono drugi root: " + serviceGroup.getName()
								+ " ID: " + serviceGroup.getId());
					}
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania grup: "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// First service query reads only ID and group link, which is enough to create every
			// Service and hang it under its group.
			result = (List<Object[]>) session
					.createSQLQuery("SELECT ID, SERVICEGROUP_ID FROM SERVICES")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("SERVICEGROUP_ID", HibernateUtil.getLongType()).list();

			System.out.println("\t Czas szybkiego pobierania uslug (services): "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			int serviceSize = result.size();

			Map<Long, Service> serviceMap = new Hashtable<Long, Service>(serviceSize);

			for (int i = 0; i < serviceSize; i++)
			{

				Object[] row = result.get(i);

				// Services whose group ID is absent from the map are still kept in serviceMap and
				// filled below, but are not reachable from the returned root.
				Service service = Service.createInstance(null);
				service.setId((Long) row[0]);
				ServiceGroup serviceGroup = groupMap.get(row[1]);
				if (serviceGroup != null)
				{
					serviceGroup.addService(service);
				}

				// serviceMap is the lookup used by the next two queries to fill in the remaining
				// columns of each service created here.
				serviceMap.put(service.getId(), service);
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (services): "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Second pass fills the ABSTRACTENTITYCM columns; indexes run 0 to 20, with param1 to
			// param10 at 9 to 18, attributes at 19 and disableDocumentsData at 20.
			result = (List<Object[]>) session
					.createSQLQuery(
							"SELECT s.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, "
									+ "longDescription, removed, "
									+ "param1, param2, param3, param4, param5, param6, param7, param8, param9, "
									+ "param10, attributes, disableDocumentsData "
									+ "FROM SERVICES s, " + "ABSTRACTENTITYCM a "
									+ "WHERE s.ID = a.ID")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("NAME", HibernateUtil.getStringType())
					.addScalar("FLAGS", HibernateUtil.getIntegerType())
					.addScalar("CODE", HibernateUtil.getStringType())
					.addScalar("SECONDCODE", HibernateUtil.getStringType())
					.addScalar("ACTIVE", HibernateUtil.getBooleanType())
					.addScalar("description", HibernateUtil.getStringType())
					.addScalar("longDescription", HibernateUtil.getStringType())
					.addScalar("removed", HibernateUtil.getBooleanType())
					.addScalar("param1", HibernateUtil.getStringType())
					.addScalar("param2", HibernateUtil.getStringType())
					.addScalar("param3", HibernateUtil.getStringType())
					.addScalar("param4", HibernateUtil.getStringType())
					.addScalar("param5", HibernateUtil.getStringType())
					.addScalar("param6", HibernateUtil.getStringType())
					.addScalar("param7", HibernateUtil.getStringType())
					.addScalar("param8", HibernateUtil.getStringType())
					.addScalar("param9", HibernateUtil.getStringType())
					.addScalar("param10", HibernateUtil.getStringType())
					.addScalar("attributes", HibernateUtil.getIntegerType())
					.addScalar("disableDocumentsData", HibernateUtil.getIntegerType()).list();

			System.out.println("\t Czas szybkiego pobierania uslug (abstractEntityCM): "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			serviceSize = result.size();

			for (int i = 0; i < serviceSize; i++)
			{

				Object[] row = result.get(i);

				// Rows whose ID was not returned by the SERVICES query are printed and skipped;
				// services with no matching row keep only their ID.
				Service service = serviceMap.get(row[0]);
				if (service != null)
				{
					service.setName((String) row[1]);
					service.setFlags((Integer) row[2]);
					service.setCode((String) row[3]);
					service.setSecondCode((String) row[4]);
					service.setActive((Boolean) row[5]);
					service.setDescription((String) row[6]);
					// Same rule as for groups: a non-null longDescription overrides description.
					if (row[7] != null)
						service.setDescription((String) row[7]);
					service.setRemoved((Boolean) row[8]);

					service.setParam1((String) row[9]);
					service.setParam2((String) row[10]);
					service.setParam3((String) row[11]);
					service.setParam4((String) row[12]);
					service.setParam5((String) row[13]);
					service.setParam6((String) row[14]);
					service.setParam7((String) row[15]);
					service.setParam8((String) row[16]);
					service.setParam9((String) row[17]);
					service.setParam10((String) row[18]);
					service.setAttributes((Integer) row[19]);
					service.setDisableDocumentsData((Integer) row[20]);
				}
				else
					System.out.println("            Brak Uslugi w abstractentitycm o ID: " + row[0]);
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (abstractEntityCM): "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Third pass adds the ABSTRACTPRODUCT price and tax columns; a service absent from
			// that table keeps its constructor defaults for these fields.
			result = (List<Object[]>) session
					.createSQLQuery(
							"SELECT s.ID, pkwiu, unit, storeTax, "
									+ "defaultSaleNettoPrice, defaultSaleVatPrice, defaultSaleBruttoPrice, defaultSaleFromNetto "
									+ "FROM SERVICES s, " + "ABSTRACTPRODUCT ap "
									+ "WHERE s.ID = ap.ID")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("pkwiu", HibernateUtil.getStringType())
					.addScalar("unit", HibernateUtil.getStringType())
					.addScalar("storeTax", HibernateUtil.getDoubleType())
					.addScalar("defaultSaleNettoPrice", HibernateUtil.getDoubleType())
					.addScalar("defaultSaleVatPrice", HibernateUtil.getDoubleType())
					.addScalar("defaultSaleBruttoPrice", HibernateUtil.getDoubleType())
					.addScalar("defaultSaleFromNetto", HibernateUtil.getBooleanType()).list();

			System.out.println("\t Czas szybkiego pobierania uslug (product): "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			serviceSize = result.size();

			for (int i = 0; i < serviceSize; i++)
			{

				Object[] row = result.get(i);

				Service service = serviceMap.get(row[0]);
				if (service != null)
				{
					service.setPkwiu((String) row[1]);
					service.setUnit((String) row[2]);
					service.setStoreTax((Double) row[3]);
					service.setDefaultSaleNettoPrice((Double) row[4]);
					service.setDefaultSaleVatPrice((Double) row[5]);
					service.setDefaultSaleBruttoPrice((Double) row[6]);
					service.setDefaultSaleFromNetto((Boolean) row[7]);
				}
				else
					System.out.println("            Brak Uslugi w product o ID: " + row[0]);
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (product): "
					+ (System.currentTimeMillis() - time));

			// Commit happens after all three service passes; nothing was written, so it only
			// closes the read transaction.
			tx.commit();

			System.out.println("\t Calkowity czas szybkiego pobierania uslug: "
					+ (System.currentTimeMillis() - timeGlobal));

			// The returned root and its children are plain objects, so later changes to them are
			// not tracked by any session.
			return rootServiceGroup;
		}
		finally
		{
			// Zakoczenie sesji
			releaseSession(session, tx);
		}
	}

	/**
	 * Combo boxes get exactly the same fully filled tree as tables.
	 */
	@Override
	public IServiceGroup getServiceRootForCombos() throws Exception
	{
		return getServiceRootForTables();
	}

	/**
	 * Runs only the group query and parent linking from getServiceRootForTables, so the returned
	 * tree holds groups with no services attached.
	 */
	@Override
	public IServiceGroup getServiceRootWithGroupsOnly() throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();

			ServiceGroup rootServiceGroup = null;
			@SuppressWarnings("unchecked")
			List<Object[]> result = (List<Object[]>) session
					.createSQLQuery(
							"SELECT g.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, "
									+ "longDescription, removed, SERVICEGROUP_ID, disableDocumentsData "
									+ "FROM SERVICE_GROUPS g, " + "ABSTRACTENTITYCM a "
									+ "WHERE g.ID = a.ID ")
					.addScalar("ID", HibernateUtil.getLongType())
					.addScalar("NAME", HibernateUtil.getStringType())
					.addScalar("FLAGS", HibernateUtil.getIntegerType())
					.addScalar("CODE", HibernateUtil.getStringType())
					.addScalar("SECONDCODE", HibernateUtil.getStringType())
					.addScalar("ACTIVE", HibernateUtil.getBooleanType())
					.addScalar("description", HibernateUtil.getStringType())
					.addScalar("longDescription", HibernateUtil.getStringType())
					.addScalar("removed", HibernateUtil.getBooleanType())
					.addScalar("SERVICEGROUP_ID", HibernateUtil.getLongType())
					.addScalar("disableDocumentsData", HibernateUtil.getIntegerType()).list();

			System.out.println("\t Czas szybkiego pobierania grup: "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			int serviceGroupSize = result.size();

			Map<Long, ServiceGroup> groupMap = new Hashtable<Long, ServiceGroup>(serviceGroupSize);

			for (int i = 0; i < serviceGroupSize; i++)
			{
				Object[] row = result.get(i);

				ServiceGroup serviceGroup = ServiceGroup.createInstance(null);

				serviceGroup.setId((Long) row[0]);
				serviceGroup.setName((String) row[1]);
				serviceGroup.setFlags((Integer) row[2]);
				serviceGroup.setCode((String) row[3]);
				serviceGroup.setSecondCode((String) row[4]);
				serviceGroup.setActive((Boolean) row[5]);
				serviceGroup.setDescription((String) row[6]);
				if (row[7] != null)
					serviceGroup.setDescription((String) row[7]);
				serviceGroup.setRemoved((Boolean) row[8]);

				serviceGroup.setTransientObject((Long) row[9]);
				serviceGroup.setDisableDocumentsData((Integer) row[10]);

				groupMap.put(serviceGroup.getId(), serviceGroup);
			}

			Iterator<ServiceGroup> serviceGroupIterator = groupMap.values().iterator();
			while (serviceGroupIterator.hasNext())
			{
				ServiceGroup serviceGroup = serviceGroupIterator.next();
				Long parentID = (Long) serviceGroup.getTransientObject();
				if (parentID != null)
				{
					ServiceGroup parentServiceGroup = groupMap.get(parentID);
					if (parentServiceGroup != null)
						parentServiceGroup.addGroup(serviceGroup);
				}
				else
				{
					// As in getServiceRootForTables, a second parentless group is printed and left
					// out of the returned tree.
					if (rootServiceGroup == null)
					{
						rootServiceGroup = serviceGroup;
					}
					else
					{
						System.out.println("Znaleziono drugi root: " + serviceGroup.getName()
								+ " ID: " + serviceGroup.getId());
					}
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania grup: "
					+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			tx.commit();

			System.out.println("\t Calkowity czas szybkiego pobierania grup: "
					+ (System.currentTimeMillis() - timeGlobal));

			return rootServiceGroup;
		}
		finally
		{
			// Zakoczenie sesji
			releaseSession(session, tx);
		}
	}

	/** Pobranie Uslugi z bazy na podstawie ID */
	@Override
	public IService getServiceByID(long id) throws Exception
	{
		// Prints the lookup time in milliseconds; the cast assumes findByID returns an IService or
		// null.
		long time = System.currentTimeMillis();
		IService result = (IService) findByID(convertToClass(IService.class), id);
		System.out.println("Czas pobierania uslugi: " + (System.currentTimeMillis() - time));
		return result;
	}

	/** Pobranie Grupy uslug z bazy na podstawie ID */
	@Override
	public IServiceGroup getServiceGroupByID(long id) throws Exception
	{
		return (IServiceGroup) findByID(convertToClass(IServiceGroup.class), id);
	}

	/** Pobranie Uslugi z bazy na podstawie kodu */
	@Override
	public IService getServiceByCode(String code) throws Exception
	{
		Object result;

		// Four lookups are tried in order and the first hit wins: code as given, code upper-cased,
		// secondCode as given, secondCode upper-cased; for "ab1" that is code "ab1", code "AB1",
		// secondCode "ab1", secondCode "AB1".
		result = findByParameter(IService.class, "code", code);
		if (result != null)
		{
			return (IService) result;
		}
		result = findByParameter(IService.class, "code", code.toUpperCase());
		if (result != null)
		{
			return (IService) result;
		}

		// A code match always beats a secondCode match, even when another service has the same
		// value as its secondCode.
		result = findByParameter(IService.class, "secondCode", code);
		if (result != null)
		{
			return (IService) result;
		}
		result = findByParameter(IService.class, "secondCode", code.toUpperCase());
		if (result != null)
		{
			return (IService) result;
		}

		return null;
	}

	/** Pobranie Uslugi z bazy na podstawie nazwy */
	@Override
	public IService getServiceByName(String name) throws Exception
	{
		// Only an exact name match is tried, with no upper-case retry as in getServiceByCode.
		Object result = findByParameter(convertToClass(IService.class), "name", name);
		if (result != null)
		{
			return (IService) result;
		}
		else
			return null;
	}

	/** Zapis lub aktualizacja uslugi w bazie danych */
	@Override
	public IService storeService(IService service) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// These checks run before the try block, so their plain Exceptions reach the caller
		// without the AddDAOException wrapping used below.
		if (service.getServiceGroup() == null)
			throw new Exception("ServiceGroup null");
		if (service.getServiceGroup().isNullID())
			throw new Exception("ServiceGroup not in database");

		// An empty name is refused with a localized AddDAOException before any session is opened.
		if (StringUtil.isEmpty(service.getName()))
		{
			throw new AddDAOException(getResourceLoader().getText("serviceDAO.add.service.name.empty"));
		}

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// A service with an ID is an update: the session copy is loaded, changed from the
			// caller's object, and then used for the save and the return value.
			if (!service.isNullID())
			{
				// limit liczby uslug w wersji demo
				if (getCMain().isDemo())
				{
					// For updates the limit uses a strict greater-than, so with a cap of 4 editing
					// is refused only when 5 or more services already exist.
					if (this.countObjects(session, IService.class) > DEMO_SERVICE_COUNT)
						throw new AddDAOException(
								getResourceLoader().getText("serviceDAO.add.service.demo"));
				}

				// update copies the caller's values onto the attached instance; the group
				// comparison then uses the caller's group ID against the stored one.
				IService databaseService = (IService) getObject(session, service);
				databaseService.update(service);

				// ustawienie grup uslug
				if (service.getServiceGroup().getId().longValue() != databaseService
						.getServiceGroup().getId().longValue())
				{
					// The group is moved only when the IDs differ, by adding the service to the
					// new parent loaded in this session.
					IServiceGroup databaseParentServiceGroup = (IServiceGroup) getObject(session,
							service.getServiceGroup());
					databaseParentServiceGroup.addService(databaseService);
				}
				// From here on the attached instance is saved and returned instead of the caller's
				// object.
				service = databaseService;
			}
			else
			{
				// limit liczby uslug w wersji demo
				if (getCMain().isDemo())
				{
					// New services are refused once the count reaches the cap: with 4 stored and a
					// cap of 4, the fifth is rejected.
					if (this.countObjects(session, convertToClass(IService.class)) >= DEMO_SERVICE_COUNT)
						throw new AddDAOException(
								getResourceLoader().getText("serviceDAO.add.service.demo"));
				}

				// The parent is re-read in this session so that the association is made between
				// session-attached objects.
				IServiceGroup databaseParentServiceGroup = (IServiceGroup) getObject(session,
						service.getServiceGroup());
				databaseParentServiceGroup.addService(service);
			}

			// Create/modify data is set on the instance that is saved, after which the auto-data
			// tables for services are filled in the same transaction.
			setCreateModifyData(session, service);
			session.saveOrUpdate(service);

			// Dopisanie/uzupełnienie informacji o użytkowniku w tabelach
			// automatycznych dla usług
			AutoDataDAO.storeAutoDataService(session, service);

			tx.commit();

			return service;
		}
		catch (Exception e)
		{
			// A DAOException raised inside, such as the demo limit, keeps its own message; any
			// other failure is reported with the generic store message and the cause attached.
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.service.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Zapis grupy uslug w bazie danych */
	@Override
	public IServiceGroup storeServiceGroup(IServiceGroup serviceGroup) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// W przypadku wykrycia ze grupa jest korzeniem, metoda przekierowana do
		// store service root
		if (serviceGroup.isRoot())
			return storeServiceRoot(serviceGroup);

		// Root groups have already been sent to storeServiceRoot, so every group reaching here
		// must have a stored parent.
		if (serviceGroup.getServiceGroup() == null)
			throw new Exception("parentServiceGroup null");
		if (serviceGroup.getServiceGroup().isNullID())
			throw new Exception("parentServiceGroup not in database");

		if (StringUtil.isEmpty(serviceGroup.getName()))
		{
			throw new AddDAOException(getResourceLoader().getText("serviceDAO.add.serviceGroup.empty"));
		}

		Session session = null;
		Transaction tx = null;

		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// Updates work on the session copy, as in storeService, and only re-parent when the
			// parent ID has changed.
			if (!serviceGroup.isNullID())
			{
				IServiceGroup databaseServiceGroup = (IServiceGroup) getObject(session, serviceGroup);
				databaseServiceGroup.update(serviceGroup);

				if (serviceGroup.getServiceGroup().getId().longValue() != databaseServiceGroup
						.getServiceGroup().getId().longValue())
				{
					IServiceGroup databaseParentServiceGroup = (IServiceGroup) getObject(session,
							serviceGroup.getServiceGroup());
					// The move is refused with the "contains" message when containsGroupRecursive
					// returns true for the new parent.
					if (databaseServiceGroup.containsGroupRecursive(databaseParentServiceGroup))
						throw new AddDAOException(
								getResourceLoader().getText("serviceDAO.add.serviceGroup.contains"));
					databaseParentServiceGroup.addServiceGroup(databaseServiceGroup);
				}
				// The attached instance replaces the caller's object for the save and the return
				// value.
				serviceGroup = databaseServiceGroup;
			}
			else
			{
				// A new group is attached to its parent loaded in this session before being saved.
				IServiceGroup databaseParentServiceGroup = (IServiceGroup) getObject(session,
						serviceGroup.getServiceGroup());
				databaseParentServiceGroup.addServiceGroup(serviceGroup);
			}

			setCreateModifyData(session, serviceGroup);

			// Auto-data tables for groups are updated after the save and inside the same
			// transaction.
			session.saveOrUpdate(serviceGroup);

			AutoDataDAO.storeAutoDataServiceGroup(session, serviceGroup);

			tx.commit();

			return serviceGroup;
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.serviceGroup.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Zapis korzenia drzewa uslug w bazie danych */
	public IServiceGroup storeServiceRoot(IServiceGroup serviceRoot) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		if (StringUtil.isEmpty(serviceRoot.getName()))
		{
			throw new AddDAOException(getResourceLoader().getText("serviceDAO.add.serviceGroup.empty"));
		}

		// Name uniqueness is checked before the transaction: it fails when some entity has this
		// name and none of them has the root's own ID, so renaming root 3 to a name held by entity
		// 7 is refused, while root 7 keeping its name is allowed.
		Collection collection = getAbstractEntityCMByName(serviceRoot.getName());
		if (collection.size() > 0 && !containsAbstractEntityCM(collection, serviceRoot.getId()))
		{
			throw new AddDAOException(getResourceLoader().getText("baseDAO.add.name.unique"));
		}

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// Without an ID the root is saved as given; with one, the stored root is updated and
			// saved instead.
			if (!serviceRoot.isNullID())
			{
				IServiceGroup databaseServiceRoot = (IServiceGroup) getObject(session, serviceRoot);
				databaseServiceRoot.update(serviceRoot);
				serviceRoot = databaseServiceRoot;
			}

			// Unlike storeServiceGroup, no parent checks run, since a root has no parent.
			setCreateModifyData(session, serviceRoot);

			session.saveOrUpdate(serviceRoot);

			AutoDataDAO.storeAutoDataServiceGroup(session, serviceRoot);

			tx.commit();

			return serviceRoot;
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.serviceGroup.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** usunięcie uslugi z bazy */
	@Override
	public void removeService(IService service) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// Only a stored service can be deleted; the check runs outside the try block, so it is not
		// wrapped.
		if (service.isNullID())
			throw new Exception("Null Service id.");

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// The service is re-read so that the delete acts on the instance attached to this
			// session.
			IService databaseService = (IService) getObject(session, service);
			removeService(session, databaseService);

			tx.commit();
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new RemoveDAOException(
						getResourceLoader().getText("serviceDAO.remove.service.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/**
	 * usunięcie grupy uslugi z bazy wraz z rekurencyjnym usunięciem grup
	 * uslug i uslug podrzędnych
	 */
	@Override
	public void removeServiceGroup(IServiceGroup serviceGroup) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// A group without an ID or the root itself is refused before any session is opened.
		if (serviceGroup.isNullID())
			throw new Exception("Null ServiceGroup id.");

		if (serviceGroup.isRoot())
			throw new Exception("ServiceRoot remove not allowed!");

		Session session = null;
		Transaction tx = null;
		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();
			// The whole subtree is deleted within this one transaction and committed only if every
			// delete succeeds.
			IServiceGroup databaseServiceGroup = (IServiceGroup) getObject(session, serviceGroup);
			removeServiceGroup(session, databaseServiceGroup);
			tx.commit();
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new RemoveDAOException(
						getResourceLoader().getText("serviceDAO.remove.serviceGroup.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Metoda wewnetrzna (bez nadzoru tranzakcji) usuwania uslugi */
	public void removeService(Session session, IService service) throws Exception
	{
		try
		{
			// Runs in the caller's transaction and does not commit; used for single deletes and
			// for services inside a deleted group.
			session.delete(service);
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new RemoveDAOException(
						getResourceLoader().getText("serviceDAO.remove.service.exception"), e);
		}
	}

	/** Metoda wewnetrzna (bez nadzoru tranzakcji) usuwania grupy uslugi */
	public void removeServiceGroup(Session session, IServiceGroup serviceGroup) throws Exception
	{
		try
		{
			// Depth-first: child groups are deleted before this group's services and before the
			// group itself, so no row is deleted while its children remain; recursion depth equals
			// the depth of the subtree.
			for (Iterator i = serviceGroup.serviceGroupsIterator(); i.hasNext();)
			{
				IServiceGroup childServiceGroup = (IServiceGroup) i.next();
				removeServiceGroup(session, childServiceGroup);
			}
			// Services are deleted one by one through removeService so that each failure gets the
			// service removal message.
			for (Iterator j = serviceGroup.servicesIterator(); j.hasNext();)
			{
				IService childService = (IService) j.next();
				removeService(session, childService);
			}
			// The group itself is deleted last, after all of its descendants.
			session.delete(serviceGroup);
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new RemoveDAOException(
						getResourceLoader().getText("serviceDAO.remove.serviceGroup.exception"), e);
		}
	}

	/** Przenieseinie uslugi do innej grupy uslug */
	@Override
	public IService moveService(IService service, IServiceGroup toServiceGroup) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		// The service and both groups must already be stored; the target group is not checked for
		// null before isNullID is called.
		if (service.isNullID())
			throw new Exception("Service null id");

		if (service.getServiceGroup() == null)
			throw new Exception("ServiceGroup null");
		if (service.getServiceGroup().isNullID())
			throw new Exception("ServiceGroup not in database");

		if (toServiceGroup.isNullID())
			throw new Exception("toServiceGroup not in database");

		Session session = null;
		Transaction tx = null;

		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// Both sides are re-read in this session, and addService on the target group performs
			// the move.
			IService databaseService = (IService) getObject(session, service);

			IServiceGroup databaseServiceGroup = (IServiceGroup) getObject(session, toServiceGroup);
			// No check compares the old and new group, so moving into the current group still
			// saves and notifies.
			databaseServiceGroup.addService(databaseService);

			setCreateModifyData(session, databaseService);

			session.saveOrUpdate(databaseService);

			tx.commit();

			// Listeners are told only after a successful commit, and through entityAdded with the
			// class name and ID, so a failed move sends no notification.
			DAONotifier.sharedInstance.entityAdded(databaseService.getClass().getName(),
					databaseService.getId());

			return databaseService;
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.service.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Przenieseinie grupy uslugi do innej grupy uslug */
	@Override
	public IServiceGroup moveServiceGroup(IServiceGroup serviceGroup, IServiceGroup toServiceGroup)
			throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		if (serviceGroup.isNullID())
			throw new Exception("Service null id");

		if (serviceGroup.isRoot())
			throw new Exception("ServiceGroup is root");

		if (toServiceGroup.isNullID())
			throw new Exception("toServiceGroup not in database");

		Session session = null;
		Transaction tx = null;

		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			IServiceGroup databaseServiceGroup = (IServiceGroup) getObject(session, serviceGroup);

			IServiceGroup databaseToServiceGroup = (IServiceGroup) getObject(session, toServiceGroup);
			// The group is re-parented only when its current parent differs from the target;
			// otherwise only modify data is updated and saved.
			if (databaseServiceGroup.getServiceGroup().getId().longValue() != databaseToServiceGroup
					.getId().longValue())
			{
				// A move is refused with the "contains" message when containsGroupRecursive
				// returns true for the target group.
				if (databaseServiceGroup.containsGroupRecursive(databaseToServiceGroup))
					throw new AddDAOException(
							getResourceLoader().getText("serviceDAO.add.serviceGroup.contains"));
				databaseToServiceGroup.addServiceGroup(databaseServiceGroup);
			}

			// Modify data is refreshed even when the parent did not change.
			setCreateModifyData(session, databaseServiceGroup);

			session.saveOrUpdate(databaseServiceGroup);

			tx.commit();

			// As in moveService, notification follows the commit and uses entityAdded.
			DAONotifier.sharedInstance.entityAdded(databaseServiceGroup.getClass().getName(),
					databaseServiceGroup.getId());

			return databaseServiceGroup;
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.serviceGroup.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Zapisanie wielu uslug na raz */
	@Override
	public int storeManyServices(List services) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		Session session = null;
		Transaction tx = null;

		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// All services are saved in one transaction; a failure at any element aborts the loop
			// before commit.
			for (int i = 0; i < services.size(); i++)
			{
				IService service = (IService) services.get(i);

				// Each element's group is re-read per element; unlike storeService, no name check,
				// demo limit or auto-data step runs here.
				IServiceGroup databaseParentServiceGroup = (IServiceGroup) getObject(session,
						service.getServiceGroup());
				databaseParentServiceGroup.addService(service);
				setCreateModifyData(session, service);
				session.saveOrUpdate(service);
			}
			tx.commit();

			// The count returned is the list size, which is the number saved only when commit
			// succeeds.
			return services.size();
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.service.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}

	/** Zapisanie grupy wraz z uslugami podrzednymi na raz */
	@Override
	public int storeGroupWithServices(IServiceGroup serviceGroup) throws Exception
	{
		// sprawdzenie czy jest zalogowany użytkownik
		if (getLoginUser() == null)
			throw new DAOException(getResourceLoader().getText("serviceDAO.permision.denied"));

		Session session = null;
		Transaction tx = null;

		try
		{
			session = getSession();
			tx = session.getTransaction();
			tx.begin();

			// The parent comes from getParentGroup rather than getServiceGroup, and the new group
			// is attached to its stored instance.
			IServiceGroup databaseParentServiceGroup = (IServiceGroup) getObject(session,
					serviceGroup.getParentGroup());
			databaseParentServiceGroup.addServiceGroup(serviceGroup);

			// session is reassigned above, so it cannot be captured by the anonymous class; this
			// final copy can.
			final Session finalSession = session;

			// Every group and service in the subtree is visited, given create/modify data and
			// saved in the same transaction; each visited node must implement IEntityCM.
			serviceGroup.actionOnGroupsAndNodes(new IEntityAction()
			{
				@Override
				public void actionOnEntity(IEntity n) throws Exception
				{
					IEntityCM s = (IEntityCM) n;
					ServiceDAO.this.setCreateModifyData(finalSession, s);
					finalSession.saveOrUpdate(n);
				}
			});

			tx.commit();

			// Always returns 1 on success, whatever the number of entities saved.
			return 1;
		}
		catch (Exception e)
		{
			if (e instanceof DAOException)
				throw e;
			else
				throw new AddDAOException(
						getResourceLoader().getText("serviceDAO.store.service.exception"), e);
		}
		finally
		{
			releaseSession(session, tx);
		}
	}
}
