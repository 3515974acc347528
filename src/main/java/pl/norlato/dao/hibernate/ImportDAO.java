/*
 * Merges imported roles, users, raters, customers, articles, services, instructors, config entries
 * and company info into the Hibernate store by matching each one to a stored record or creating a
 * new one. Each public import method opens one session, begins its transaction, walks the imported
 * list or tree and commits once at the end, then always calls releaseSession. For each item, a
 * helper finds the stored counterpart by name and id, copies values with update, moves data files
 * and create/modify data through importAbstractObject or importEntityCM, and calls saveOrUpdate.
 * Group helpers recurse into child groups before child items, and a WaitDialog tracks progress;
 * tree loops stop once it is hidden.
 */
package pl.norlato.dao.hibernate;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.configEntry.IConfigEntry;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.gui.dialog.WaitDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IImportDAO;
import pl.norlato.dao.IInstructorDAO;

/**
 * Holds no state of its own beyond the progress counters declared next to each public import
 * method. Sessions and transactions come from BaseMainDAO, and each public method keeps one
 * session for its whole import.
 */
public class ImportDAO extends BaseMainDAO implements IImportDAO {

	public ImportDAO(CMain cMain) {
		super(cMain);
	}

	private static IUser getUserByID(Session session, long id) {
		return null;
	}

	/**
	 * Treats company info as a single record. It loads every stored ICompanyInfo and returns the
	 * first one in list order, or null when none is stored. If two rows exist, importCompanyInfo
	 * only ever updates the first one listed.
	 */
	protected ICompanyInfo findCompanyInfo(Session session) throws Exception {
		List results = getAllObjects(session, ICompanyInfo.class);
		if (results.size() > 0)
			return (ICompanyInfo) results.get(0);
		return null;
	}

	/**
	 * Looks up one value on the name property through findByParameter and casts it to IRole. A
	 * null from the lookup is passed on as null. The other find...ByName methods below follow the
	 * same pattern for their own types.
	 */
	protected IRole findRoleByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IRole.class, "name", name);
		if (result != null)
			return (IRole) result;
		return null;
	}

	protected IUser findUserByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IUser.class, "name", name);
		if (result != null)
			return (IUser) result;
		return null;
	}

	protected IRater findRaterByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IRater.class, "name", name);
		if (result != null)
			return (IRater) result;
		return null;
	}

	protected ICustomerGroup findCustomerGroupByName(Session session,
			String name) throws Exception {
		Object result = findByParameter(session, ICustomerGroup.class, "name",
				name);
		if (result != null)
			return (ICustomerGroup) result;
		return null;
	}

	protected ICustomer findCustomerByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, ICustomer.class, "name", name);
		if (result != null)
			return (ICustomer) result;
		return null;
	}

	protected IArticleGroup findArticleGroupByName(Session session,
			String name) throws Exception {
		Object result = findByParameter(session, IArticleGroup.class, "name",
				name);
		if (result != null)
			return (IArticleGroup) result;
		return null;
	}

	protected IArticle findArticleByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IArticle.class, "name", name);
		if (result != null)
			return (IArticle) result;
		return null;
	}

	protected IServiceGroup findServiceGroupByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IServiceGroup.class, "name",
				name);
		if (result != null)
			return (IServiceGroup) result;
		return null;
	}

	protected IService findServiceByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IService.class, "name", name);
		if (result != null)
			return (IService) result;
		return null;
	}

	protected IInstructorGroup findInstructorGroupByName(Session session,
			String name) throws Exception {
		Object result = findByParameter(session, IInstructorGroup.class, "name",
				name);
		if (result != null)
			return (IInstructorGroup) result;
		return null;
	}

	protected IInstructor findInstructorByName(Session session, String name)
			throws Exception {
		Object result = findByParameter(session, IInstructor.class, "name",
				name);
		if (result != null)
			return (IInstructor) result;
		return null;
	}

	/**
	 * Decides which stored role an imported role maps to, by name first and id second. With
	 * exactly one name match, that role is returned whatever its id. With several, the one whose
	 * id equals the given id wins, and if none does, the first in iteration order is used. With no
	 * match, the result is null. Example: stored roles named Staff with ids 4, 7 and 9; id 7
	 * returns role 7, while id 5 returns the first element of the collection.
	 */
	protected IRole findRoleByNameAndId(Session session, String name, long id)
			throws Exception {
		Collection results = findAllObjectsByParameter(session, IRole.class,
				"name", name);
		// A single name match is taken even when its id differs, so an imported record whose id
		// changed still merges into the stored row with that name.
		if (results.size() == 1)
			return (IRole) results.iterator().next();
		else {
			for (Object result : results) {
				IRole role = (IRole) result;
				// Each stored role is expected to have an id, because getId is unboxed with
				// longValue for the comparison.
				if (role.getId().longValue() == id)
					return role;
			}
			// Reached with zero or several name matches and no id match. A fresh iterator supplies
			// the first element, and an empty collection falls through to the null below.
			if (results.iterator().hasNext())
				return (IRole) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to users. importUser uses the result to choose between
	 * updating a stored user and creating one.
	 */
	protected IUser findUserByNameAndId(Session session, String name, long id)
			throws Exception {
		Collection results = findAllObjectsByParameter(session, IUser.class,
				"name", name);
		if (results.size() == 1)
			return (IUser) results.iterator().next();
		else {
			for (Object result : results) {
				IUser user = (IUser) result;
				if (user.getId().longValue() == id)
					return user;
			}
			if (results.iterator().hasNext())
				return (IUser) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to raters. Both importRater and getRaterOrNull use it, so
	 * rater links on other entities resolve the same way raters themselves are matched.
	 */
	protected IRater findRaterByNameAndId(Session session, String name, long id)
			throws Exception {
		Collection results = findAllObjectsByParameter(session, IRater.class,
				"name", name);
		if (results.size() == 1)
			return (IRater) results.iterator().next();
		else {
			for (Object result : results) {
				IRater rater = (IRater) result;
				if (rater.getId().longValue() == id)
					return rater;
			}
			if (results.iterator().hasNext())
				return (IRater) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to customer groups. A null result makes
	 * importCustomerGroup create a new group under the given parent.
	 */
	protected ICustomerGroup findCustomerGroupByNameAndId(Session session,
			String name, long id) throws Exception {
		Collection results = findAllObjectsByParameter(session,
				ICustomerGroup.class, "name", name);
		if (results.size() == 1)
			return (ICustomerGroup) results.iterator().next();
		else {
			for (Object result : results) {
				ICustomerGroup customerGroup = (ICustomerGroup) result;
				if (customerGroup.getId().longValue() == id)
					return customerGroup;
			}
			if (results.iterator().hasNext())
				return (ICustomerGroup) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to customers. It searches all stored customers, not only
	 * those in the parent group being imported.
	 */
	protected ICustomer findCustomerByNameAndId(Session session, String name,
			long id) throws Exception {
		Collection results = findAllObjectsByParameter(session, ICustomer.class,
				"name", name);
		if (results.size() == 1)
			return (ICustomer) results.iterator().next();
		else {
			for (Object result : results) {
				ICustomer customer = (ICustomer) result;
				if (customer.getId().longValue() == id)
					return customer;
			}
			if (results.iterator().hasNext())
				return (ICustomer) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to article groups. The search covers the whole store, so
	 * a group with the same name elsewhere in the tree can be matched.
	 */
	protected IArticleGroup findArticleGroupByNameAndId(Session session,
			String name, long id) throws Exception {
		Collection results = findAllObjectsByParameter(session,
				IArticleGroup.class, "name", name);
		if (results.size() == 1)
			return (IArticleGroup) results.iterator().next();
		else {
			for (Object result : results) {
				IArticleGroup articleGroup = (IArticleGroup) result;
				if (articleGroup.getId().longValue() == id)
					return articleGroup;
			}
			if (results.iterator().hasNext())
				return (IArticleGroup) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to articles, across every stored article regardless of
	 * group.
	 */
	protected IArticle findArticleByNameAndId(Session session, String name,
			long id) throws Exception {
		Collection results = findAllObjectsByParameter(session, IArticle.class,
				"name", name);
		if (results.size() == 1)
			return (IArticle) results.iterator().next();
		else {
			for (Object result : results) {
				IArticle article = (IArticle) result;
				if (article.getId().longValue() == id)
					return article;
			}
			if (results.iterator().hasNext())
				return (IArticle) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to service groups, searched across the whole store.
	 */
	protected IServiceGroup findServiceGroupByNameAndId(Session session,
			String name, long id) throws Exception {
		Collection results = findAllObjectsByParameter(session,
				IServiceGroup.class, "name", name);
		if (results.size() == 1)
			return (IServiceGroup) results.iterator().next();
		else {
			for (Object result : results) {
				IServiceGroup serviceGroup = (IServiceGroup) result;
				if (serviceGroup.getId().longValue() == id)
					return serviceGroup;
			}
			if (results.iterator().hasNext())
				return (IServiceGroup) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to services. importService times this lookup separately
	 * as the find stage.
	 */
	protected IService findServiceByNameAndId(Session session, String name,
			long id) throws Exception {
		Collection results = findAllObjectsByParameter(session, IService.class,
				"name", name);
		if (results.size() == 1)
			return (IService) results.iterator().next();
		else {
			for (Object result : results) {
				IService service = (IService) result;
				if (service.getId().longValue() == id)
					return service;
			}
			if (results.iterator().hasNext())
				return (IService) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to instructor groups, searched across the whole store.
	 */
	protected IInstructorGroup findInstructorGroupByNameAndId(Session session,
			String name, long id) throws Exception {
		Collection results = findAllObjectsByParameter(session,
				IInstructorGroup.class, "name", name);
		if (results.size() == 1)
			return (IInstructorGroup) results.iterator().next();
		else {
			for (Object result : results) {
				IInstructorGroup instructorGroup = (IInstructorGroup) result;
				if (instructorGroup.getId().longValue() == id)
					return instructorGroup;
			}
			if (results.iterator().hasNext())
				return (IInstructorGroup) results.iterator().next();
		}
		return null;
	}

	/**
	 * Applies the same name-then-id rule to instructors, across every stored instructor regardless
	 * of group.
	 */
	protected IInstructor findInstructorByNameAndId(Session session,
			String name, long id) throws Exception {
		Collection results = findAllObjectsByParameter(session,
				IInstructor.class, "name", name);
		if (results.size() == 1)
			return (IInstructor) results.iterator().next();
		else {
			for (Object result : results) {
				IInstructor instructor = (IInstructor) result;
				if (instructor.getId().longValue() == id)
					return instructor;
			}
			if (results.iterator().hasNext())
				return (IInstructor) results.iterator().next();
		}
		return null;
	}

	/**
	 * Passes only the stored entity on to setCreateModifyData. The imported entityCM is never
	 * read, so nothing setCreateModifyData fills in is taken from the imported object.
	 */
	protected void importEntityCM(Session session,
			IEntityCM databaseEntityCM, IEntityCM entityCM)
			throws Exception {
		setCreateModifyData(session, databaseEntityCM);
	}

	/**
	 * Moves the data files of an imported object onto its stored counterpart. When the data file
	 * DAO is a LocalDataFileDAO, the whole transfer is handed to copyDataFilesInImport in the same
	 * session. Otherwise, a stored object's existing files are removed from disk, detached and
	 * deleted. Then each imported file is loaded from its path, saved through the DAO, attached to
	 * the stored object and saved in the session.
	 */
	protected void importImages(Session session,
			IAbstractObject databaseAbstractObject,
			IAbstractObject abstractObject) throws Exception {
		// Fetches the DAO from the shared DAOManager for this CMain on every call, so the DAO's
		// kind picks the branch each time.
		IDataFileDAO dataFileDAO = DAOManager.sharedInstance(getCMain()).getDataFileDAO();
		if (dataFileDAO instanceof LocalDataFileDAO) {
			LocalDataFileDAO localDataFileDAO = (LocalDataFileDAO) dataFileDAO;
			localDataFileDAO.copyDataFilesInImport(session, databaseAbstractObject, abstractObject);
		} else {
			// object already stored: drop the stored object's data files
			if (!databaseAbstractObject.isNullID()) {
				// Walks the indexes from last to first so that removeDataFileAt(i) never shifts an
				// index still to be visited. With three files, it removes index 2, then 1, then 0.
				for (int i = databaseAbstractObject.getDataFileCount() - 1; i >= 0; i--) {
		            IDataFile dataFile = databaseAbstractObject.getDataFileAt(i);
		            // Only files that still name a stored copy are removed from disk. The local
		            // name is then cleared so the entity no longer points at the removed file
		            // before it is deleted.
		            if (dataFile.getLocalDataFile() != null) {
		            	dataFileDAO.removeDataFileFromDisk(dataFile.getLocalDataFile());
		            	dataFile.setLocalDataFile(null);
		            }
		            databaseAbstractObject.removeDataFileAt(i);
		            // Deletes the data file entity in the same session, so the removal is
		            // committed together with the rest of the import or not at all.
		            session.delete(dataFile);
				}
			}
			// On this branch the loop runs once for each data file of the imported object. Each
			// file is read from its path, sent through the data file DAO, and attached to the
			// stored object.
			for (int i = 0; i < abstractObject.getDataFileCount(); i++) {
	            IDataFile dataFile = abstractObject.getDataFileAt(i);
	            // Resolves the path to its canonical file before loading, so relative paths and
	            // dot segments are resolved against the working directory. An IOException from
	            // resolving or reading propagates, and the caller's commit is skipped.
	            dataFile.loadDataFromFile(new File(dataFile.getPath()).getCanonicalFile());
	            DataFileSer dataFileSer = DataFileSer.convertToDataFileSer(dataFile);
	            String serverFileName = dataFileDAO.saveImageDataFile(dataFileSer);
	            // When the DAO returns a server file name, the in-memory bytes are dropped. When
	            // it returns null, the bytes stay on the entity and setLocalDataFile stores null.
	            if (serverFileName != null)
	            	dataFile.setData(null);
				dataFile.setLocalDataFile(serverFileName);
	            // Attaches the imported data file entity itself to the stored object rather than a
	            // new one, and saveOrUpdate persists it in this session.
	            databaseAbstractObject.addDataFile(dataFile);
	            session.saveOrUpdate(dataFile);
	        }
		}
	}

	/**
	 * Shared step for every per-item import that carries data files. Files are transferred first,
	 * then create/modify data is set, both on the stored object. Callers still call saveOrUpdate
	 * themselves afterwards.
	 */
	protected void importAbstractObject(Session session,
			IAbstractObject databaseAbstractObject,
			IAbstractObject abstractObject) throws Exception {
		importImages(session, databaseAbstractObject, abstractObject);
		importEntityCM(session, databaseAbstractObject, abstractObject);
	}

	/**
	 * Maps a rater referenced by an imported object to the stored rater with the same name, using
	 * the id as well when names repeat. A null reference stays null. A rater not yet stored also
	 * resolves to null, so these links only connect to raters already in the store.
	 */
	protected IRater getRaterOrNull(Session session, IRater rater)
			throws Exception {
		if (rater != null)
			return findRaterByNameAndId(session, rater.getName(), rater.getId());
		else
			return null;
	}

	/**
	 * Stores the imported entry as it is, through ConfigDAO.storeConfigEntry in the caller's
	 * session, and returns the same object. No lookup of a stored counterpart happens in this
	 * method.
	 */
	protected IConfigEntry importConfigEntry(Session session,
											 IConfigEntry configEntry) throws Exception {
		ConfigDAO.storeConfigEntry(session, configEntry);
		return configEntry;
	}

	/**
	 * Imports every config entry in one transaction. The dialog moves by a single step for the
	 * whole collection rather than one per entry, and a null dialog is skipped.
	 */
	@Override
	public void importConfigEntries(WaitDialog waitDialog, Collection configEntries) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText("configs");
			waitDialog.incrementProgress();
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			for (Object item: configEntries) {
				IConfigEntry configEntry = (IConfigEntry) item;
				importConfigEntry(session, configEntry);
			}
			// Reached only after every entry has been stored. An exception from any entry skips
			// the commit and goes straight to releaseSession with the open transaction.
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges one imported user under the given role. A stored user found by name and id is updated
	 * in place; otherwise a new user is created for role through the user DAO. Returns the new
	 * user when one was created and null when an existing user was updated, and importRole ignores
	 * the value.
	 */
	protected IUser importUser(WaitDialog waitDialog, Session session,
			IRole role, IUser user) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(user.getName());
			waitDialog.incrementProgress();
		}
		IUser oldUser = findUserByNameAndId(session, user.getName(),
				user.getId());
		IUser databaseUser;
		// Captures the stored password before update(user) runs, because the update may replace it
		// with the imported value.
		String oldPassword = null;
		if (oldUser != null) {
			databaseUser = oldUser;
			oldPassword = oldUser.getPassword();
		} else {
			databaseUser = DAOManager.sharedInstance(getCMain()).getUserDAO().createUserInstance(role);
		}
		databaseUser.update(user);
		// Data files and create/modify data are handled before the password is restored and before
		// the user is saved.
		importAbstractObject(session, databaseUser, user);
        // keep the stored password, unless it is the Admin's default password "1"
        if (oldUser != null && !("Admin".equalsIgnoreCase(databaseUser.getName()) &&
                PasswordUtil.encrypt("1".getBytes()).equals(oldPassword)))
			databaseUser.setPassword(oldPassword);
		// At this point, an updated user named admin in any letter case, whose stored password was
		// the encrypted "1", carries the imported password. Every other updated user has its
		// stored password back, and a new user keeps whatever update copied.
		session.saveOrUpdate(databaseUser);
		if (oldUser == null)
			return databaseUser;
		return null;
	}

	/**
	 * Merges a role and then each of its users. The role is found by name and id or created, then
	 * updated, given create/modify data and saved before its users are imported, so new users are
	 * created under the stored role rather than the imported one. importEntityCM is called
	 * directly, so no data files are moved for roles.
	 */
	protected IRole importRole(WaitDialog waitDialog, Session session,
			IRole role) throws Exception {
		IRole oldRole = findRoleByNameAndId(session, role.getName(),
				role.getId());
		IRole databaseRole;
		if (oldRole != null)
			databaseRole = oldRole;
		else
			databaseRole = DAOManager.sharedInstance(getCMain()).getUserDAO().createRoleInstance();
		databaseRole.update(role);
		importEntityCM(session, databaseRole, role);
		session.saveOrUpdate(databaseRole);
		// Stops as soon as the dialog is hidden. Users already processed stay in the session and
		// are committed when importRoles commits.
		for (Iterator i = role.usersIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IUser childUser = (IUser) i.next();
			importUser(waitDialog, session, databaseRole, childUser);
		}
		if (oldRole == null)
			return databaseRole;
		return null;

	}

	/**
	 * Running total of users across the imported roles, used to size the progress bar. importRoles
	 * adds to this instance field on each call.
	 */
	private int userCount = 0;

	/**
	 * Counts the users of every role first, so the progress bar has one step per user; importUser
	 * advances it, roles do not. Then it imports each role with its users in one transaction.
	 * waitDialog must not be null here, since initProgress1 is called on it directly.
	 */
	@Override
	public void importRoles(WaitDialog waitDialog, Collection roles)
			throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			for (Iterator i = roles.iterator(); i.hasNext();) {
				IRole role = (IRole) i.next();
				// Example: roles with 2 and 3 users add 5, so the bar expects five increments from
				// importUser.
				userCount += role.getUsersSize();
			}
			waitDialog.initProgress1(userCount);
			// This outer loop over roles does not check the dialog's visibility; only the user
			// loop inside each importRole call does.
			for (Object item: roles) {
				IRole role = (IRole) item;
				importRole(waitDialog, session, role);
			}
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges one rater in this order: progress step, lookup by name and id, update, data files and
	 * create/modify data, then save. Like the other item helpers, it returns the created rater or
	 * null when a stored one was updated.
	 */
	protected IRater importRater(WaitDialog waitDialog, Session session,
			IRater rater) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(rater.getName());
			waitDialog.incrementProgress();
		}
		IRater oldRater = findRaterByNameAndId(session, rater.getName(),
				rater.getId());
		IRater databaseRater;
		if (oldRater != null)
			databaseRater = oldRater;
		else
			databaseRater = DAOManager.sharedInstance(getCMain()).getRaterDAO().createRaterInstance(0);
		databaseRater.update(rater);
		importAbstractObject(session, databaseRater, rater);
		session.saveOrUpdate(databaseRater);
		if (oldRater == null)
			return databaseRater;
		return null;
	}

	/**
	 * Set from the size of the collection on each importRaters call, giving one progress step per
	 * rater.
	 */
	private int raterCount = 0;

	/**
	 * Imports a flat list: every rater is merged in one transaction, and the loop does not check
	 * the dialog, so hiding it does not stop the import. waitDialog must not be null because
	 * initProgress1 is called on it.
	 */
	@Override
	public void importRaters(WaitDialog waitDialog, Collection raters)
			throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			raterCount = raters.size();
			waitDialog.initProgress1(raterCount);

			for (Object item: raters) {
				IRater rater = (IRater) item;
				importRater(waitDialog, session, rater);
			}
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges one customer into the given stored group, then relinks its rater and bonus rater to
	 * stored raters found by name and id. The instanceof checks on the stored object decide
	 * whether a link is set. The imported customer is then cast to the same interface, so both
	 * must implement it.
	 */
	protected ICustomer importCustomer(WaitDialog waitDialog, Session session,
			ICustomerGroup customerGroup, ICustomer customer) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(customer.getName());
			waitDialog.incrementProgress();
		}
		ICustomer oldCustomer = findCustomerByNameAndId(session,
				customer.getName(), customer.getId());
		ICustomer databaseCustomer;
		if (oldCustomer != null)
			databaseCustomer = oldCustomer;
		else
			databaseCustomer = DAOManager.sharedInstance(getCMain()).getCustomerDAO().createCustomerInstance(
					customerGroup);
		databaseCustomer.update(customer);
		importAbstractObject(session, databaseCustomer,
				customer);
		// Set after update(customer), so the rater resolved by getRaterOrNull is the value that
		// gets saved.
		if (databaseCustomer instanceof IRaterable)
			((IRaterable) databaseCustomer).setRater(getRaterOrNull(session,
					((IRaterable) customer).getRater()));
		if (databaseCustomer instanceof IBonusRaterable)
			((IBonusRaterable) databaseCustomer)
					.setBonusRater(getRaterOrNull(session,
							((IBonusRaterable) customer).getBonusRater()));
		session.saveOrUpdate(databaseCustomer);
		if (oldCustomer == null)
			return databaseCustomer;
		return null;
	}

	/**
	 * Merges a customer group depth first. The group itself is resolved, updated, linked to its
	 * raters and saved. Then its child groups are imported recursively under it, followed by its
	 * customers. Groups do not advance the progress bar; only customers do. Only create/modify
	 * data is copied for groups, not data files.
	 */
	protected ICustomerGroup importCustomerGroup(WaitDialog waitDialog,
			Session session, ICustomerGroup parentCustomerGroup,
			ICustomerGroup customerGroup) throws Exception {
		ICustomerGroup oldCustomerGroup = findCustomerGroupByNameAndId(session,
				customerGroup.getName(), customerGroup.getId());
		ICustomerGroup databaseCustomerGroup;
		if (oldCustomerGroup != null)
			databaseCustomerGroup = oldCustomerGroup;
		else
			databaseCustomerGroup = DAOManager.sharedInstance(getCMain()).getCustomerDAO().createCustomerGroupInstance(
					parentCustomerGroup);
		databaseCustomerGroup.update(customerGroup);
		importEntityCM(session, databaseCustomerGroup, customerGroup);
		if (databaseCustomerGroup instanceof IRaterable)
			((IRaterable) databaseCustomerGroup)
					.setRater(getRaterOrNull(session,
							((IRaterable) customerGroup).getRater()));
		if (databaseCustomerGroup instanceof IBonusRaterable)
			((IBonusRaterable) databaseCustomerGroup)
					.setBonusRater(getRaterOrNull(session,
							((IBonusRaterable) customerGroup).getBonusRater()));
		session.saveOrUpdate(databaseCustomerGroup);
		// Each recursive call receives the stored group as its parent, so new children are created
		// under the stored row. Both this loop and the customer loop stop once the dialog is
		// hidden.
		for (Iterator i = customerGroup.customerGroupsIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			ICustomerGroup childCustomerGroup = (ICustomerGroup) i.next();
			importCustomerGroup(waitDialog, session, databaseCustomerGroup,
					childCustomerGroup);
		}
		for (Iterator i = customerGroup.customersIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			ICustomer childCustomer = (ICustomer) i.next();
			importCustomer(waitDialog, session, databaseCustomerGroup,
					childCustomer);
		}
		if (oldCustomerGroup == null)
			return databaseCustomerGroup;
		return null;

	}

	/**
	 * Number of nodes counted in the imported customer tree, used to size the progress bar.
	 * importCustomers adds to it on each call.
	 */
	private int customerCount = 0;

	/**
	 * Imports the whole customer tree under the stored root returned by getRootObject. The stored
	 * root's fields are not updated from customerRoot; only its rater and bonus rater links are
	 * copied before it is saved. The imported root's child groups and customers are then merged
	 * under the stored root in one transaction.
	 */
	@Override
	public void importCustomers(WaitDialog waitDialog,
			final ICustomerGroup customerRoot) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomerGroup databaseCustomerRoot = (ICustomerGroup) getRootObject(
					session, ICustomerGroup.class, "customerGroupHib");
			if (databaseCustomerRoot instanceof IRaterable)
				((IRaterable) databaseCustomerRoot)
						.setRater(getRaterOrNull(session,
								((IRaterable) customerRoot).getRater()));
			if (databaseCustomerRoot instanceof IBonusRaterable)
				((IBonusRaterable) databaseCustomerRoot)
						.setBonusRater(getRaterOrNull(session,
								((IBonusRaterable) customerRoot)
										.getBonusRater()));
			session.saveOrUpdate(databaseCustomerRoot);

			// Counts each entity that actionOnNodes hands to the callback. The counter is an
			// instance field because an anonymous class cannot assign to a local variable of the
			// enclosing method.
			customerRoot.actionOnNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity entity) throws Exception {
					customerCount++;
				}
			});
			waitDialog.initProgress1(customerCount);
			for (Iterator i = customerRoot.customerGroupsIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				ICustomerGroup childCustomerGroup = (ICustomerGroup) i.next();
				importCustomerGroup(waitDialog, session,
						databaseCustomerRoot, childCustomerGroup);
			}
			for (Iterator i = customerRoot.customersIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				ICustomer childCustomer = (ICustomer) i.next();
				importCustomer(waitDialog, session, databaseCustomerRoot,
						childCustomer);
			}
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges one article into the given stored group. It follows the same steps as importCustomer
	 * but sets no rater links.
	 */
	protected IArticle importArticle(WaitDialog waitDialog, Session session,
			IArticleGroup articleGroup, IArticle article) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(article.getName());
			waitDialog.incrementProgress();
		}
		IArticle oldArticle = findArticleByNameAndId(session,
				article.getName(), article.getId());
		IArticle databaseArticle;
		if (oldArticle != null)
			databaseArticle = oldArticle;
		else
			databaseArticle = DAOManager.sharedInstance(getCMain()).getArticleDAO().createArticleInstance(articleGroup);
		databaseArticle.update(article);
		importAbstractObject(session, databaseArticle, article);
		session.saveOrUpdate(databaseArticle);
		if (oldArticle == null)
			return databaseArticle;
		return null;
	}

	/**
	 * Merges an article group depth first: the group itself, then child groups recursively under
	 * the stored group, then its articles. Only articles advance the progress bar, and only
	 * create/modify data is copied for groups.
	 */
	protected IArticleGroup importArticleGroup(WaitDialog waitDialog,
			Session session, IArticleGroup parentArticleGroup,
			IArticleGroup articleGroup) throws Exception {
		IArticleGroup oldArticleGroup = findArticleGroupByNameAndId(session,
				articleGroup.getName(), articleGroup.getId());
		IArticleGroup databaseArticleGroup;
		if (oldArticleGroup != null)
			databaseArticleGroup = oldArticleGroup;
		else
			databaseArticleGroup = DAOManager.sharedInstance(getCMain()).getArticleDAO()
					.createArticleGroupInstance(parentArticleGroup);
		databaseArticleGroup.update(articleGroup);
		importEntityCM(session, databaseArticleGroup, articleGroup);
		session.saveOrUpdate(databaseArticleGroup);
		for (Iterator i = articleGroup.articleGroupsIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IArticleGroup childArticleGroup = (IArticleGroup) i.next();
			importArticleGroup(waitDialog, session, databaseArticleGroup,
					childArticleGroup);
		}
		for (Iterator i = articleGroup.articlesIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IArticle childArticle = (IArticle) i.next();
			importArticle(waitDialog, session, databaseArticleGroup,
					childArticle);
		}
		if (oldArticleGroup == null)
			return databaseArticleGroup;
		return null;

	}

	/**
	 * Number of nodes counted in the imported article tree, used to size the progress bar.
	 * importArticles adds to it on each call.
	 */
	private int articleCount = 0;

	/**
	 * Walks the tree the same way as importCustomers. The stored article root is only saved, with
	 * nothing copied onto it from articleRoot; its children are then merged under it.
	 */
	@Override
	public void importArticles(WaitDialog waitDialog,
			final IArticleGroup articleRoot) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IArticleGroup databaseArticleRoot = (IArticleGroup) getRootObject(
					session, IArticleGroup.class, "articleGroupHib");
			session.saveOrUpdate(databaseArticleRoot);

			// Counts each node that actionOnNodes visits, so the bar has one step per counted
			// entity.
			articleRoot.actionOnNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity entity) throws Exception {
					articleCount++;
				}
			});
			waitDialog.initProgress1(articleCount);
			for (Iterator i = articleRoot.articleGroupsIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				IArticleGroup childArticleGroup = (IArticleGroup) i.next();
				importArticleGroup(waitDialog, session, databaseArticleRoot,
						childArticleGroup);
			}
			for (Iterator i = articleRoot.articlesIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				IArticle childArticle = (IArticle) i.next();
				importArticle(waitDialog, session, databaseArticleRoot,
						childArticle);
			}
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges one service and prints stage timings to standard output for find, create, update,
	 * data files and save, plus a total. time is reset before each stage, so each printed figure
	 * covers only that stage, while globalTime is set once at the start. Example: find 12 ms,
	 * create 3, update 1, data files 40 and save 5 print those numbers and a global time of about
	 * 61.
	 */
	protected IService importService(WaitDialog waitDialog, Session session,
			IServiceGroup serviceGroup, IService service) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(service.getName());
			waitDialog.incrementProgress();
		}
		long time = System.currentTimeMillis();
		long globalTime = System.currentTimeMillis();
		IService oldService = findServiceByNameAndId(session,
				service.getName(), service.getId());
		System.out.println("Import Find  Time : "
				+ (System.currentTimeMillis() - time));
		time = System.currentTimeMillis();
		IService databaseService;
		if (oldService != null)
			databaseService = oldService;
		else
			databaseService = DAOManager.sharedInstance(getCMain()).getServiceDAO().createServiceInstance(
					serviceGroup);
		System.out.println("Import Service: " + service.getName());
		System.out.println("Import Create Time : "
				+ (System.currentTimeMillis() - time));
		time = System.currentTimeMillis();
		databaseService.update(service);
		System.out.println("Import Update Time : "
				+ (System.currentTimeMillis() - time));
		time = System.currentTimeMillis();
		importAbstractObject(session, databaseService, service);
		System.out.println("Import Abstract Time : "
				+ (System.currentTimeMillis() - time));
		time = System.currentTimeMillis();
		session.saveOrUpdate(databaseService);
		System.out.println("Import Save Time : "
				+ (System.currentTimeMillis() - time));
		time = System.currentTimeMillis();
		System.out.println("              Global Time : "
				+ (System.currentTimeMillis() - globalTime));
		if (oldService == null)
			return databaseService;
		return null;
	}

	/**
	 * Merges a service group depth first: the group, then child groups recursively under the
	 * stored group, then its services. Only services advance the progress bar.
	 */
	protected IServiceGroup importServiceGroup(WaitDialog waitDialog,
			Session session, IServiceGroup parentServiceGroup,
			IServiceGroup serviceGroup) throws Exception {
		IServiceGroup oldServiceGroup = findServiceGroupByNameAndId(session,
				serviceGroup.getName(), serviceGroup.getId());
		IServiceGroup databaseServiceGroup;
		if (oldServiceGroup != null)
			databaseServiceGroup = oldServiceGroup;
		else
			databaseServiceGroup = DAOManager.sharedInstance(getCMain()).getServiceDAO()
					.createServiceGroupInstance(parentServiceGroup);
		databaseServiceGroup.update(serviceGroup);
		importEntityCM(session, databaseServiceGroup, serviceGroup);
		session.saveOrUpdate(databaseServiceGroup);
		for (Iterator i = serviceGroup.serviceGroupsIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IServiceGroup childServiceGroup = (IServiceGroup) i.next();
			importServiceGroup(waitDialog, session, databaseServiceGroup,
					childServiceGroup);
		}
		for (Iterator i = serviceGroup.servicesIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IService childService = (IService) i.next();
			importService(waitDialog, session, databaseServiceGroup,
					childService);
		}
		if (oldServiceGroup == null)
			return databaseServiceGroup;
		return null;

	}

	/**
	 * Number of nodes counted in the imported service tree, used to size the progress bar.
	 * importServices adds to it on each call.
	 */
	private int serviceCount = 0;

	/**
	 * Walks the tree the same way as importArticles. The stored service root is saved unchanged,
	 * and the children of serviceRoot are merged under it in one transaction.
	 */
	@Override
	public void importServices(WaitDialog waitDialog,
			final IServiceGroup serviceRoot) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IServiceGroup databaseServiceRoot = (IServiceGroup) getRootObject(
					session, IServiceGroup.class, "serviceGroupHib");
			session.saveOrUpdate(databaseServiceRoot);

			serviceRoot.actionOnNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity entity) throws Exception {
					serviceCount++;
				}
			});
			waitDialog.initProgress1(serviceCount);
			for (Iterator i = serviceRoot.serviceGroupsIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				IServiceGroup childServiceGroup = (IServiceGroup) i.next();
				importServiceGroup(waitDialog, session, databaseServiceRoot,
						childServiceGroup);
			}
			for (Iterator i = serviceRoot.servicesIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				IService childService = (IService) i.next();
				importService(waitDialog, session, databaseServiceRoot,
						childService);
			}
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges one instructor. The instructor DAO is obtained through getDAO(IInstructorDAO.class)
	 * and cast. The rater setters are called on IInstructor directly after the instanceof checks,
	 * reading the links from the imported instructor's own getters.
	 */
	protected IInstructor importInstructor(WaitDialog waitDialog,
			Session session, IInstructorGroup instructorGroup,
			IInstructor instructor) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(instructor.getName());
			waitDialog.incrementProgress();
		}
		IInstructor oldInstructor = findInstructorByNameAndId(session,
				instructor.getName(), instructor.getId());
		IInstructor databaseInstructor;
		if (oldInstructor != null)
			databaseInstructor = oldInstructor;
		else
			databaseInstructor = ((IInstructorDAO) DAOManager.sharedInstance(getCMain()).getDAO(IInstructorDAO.class))
					.createInstructorInstance(instructorGroup);
		databaseInstructor.update(instructor);
		importAbstractObject(session, databaseInstructor, instructor);
		if (databaseInstructor instanceof IRaterable)
			(databaseInstructor).setRater(getRaterOrNull(session,
					instructor.getRater()));
		if (databaseInstructor instanceof IBonusRaterable)
			(databaseInstructor).setBonusRater(getRaterOrNull(session,
					instructor.getBonusRater()));
		session.saveOrUpdate(databaseInstructor);
		if (oldInstructor == null)
			return databaseInstructor;
		return null;
	}

	/**
	 * Merges an instructor group depth first: the group is resolved, updated, given create/modify
	 * data, linked to its raters and saved. Then child groups are imported recursively, followed
	 * by its instructors. Only instructors advance the progress bar.
	 */
	protected IInstructorGroup importInstructorGroup(WaitDialog waitDialog,
			Session session, IInstructorGroup parentInstructorGroup,
			IInstructorGroup instructorGroup) throws Exception {
		IInstructorGroup oldInstructorGroup = findInstructorGroupByNameAndId(
				session, instructorGroup.getName(), instructorGroup.getId());
		IInstructorGroup databaseInstructorGroup;
		if (oldInstructorGroup != null)
			databaseInstructorGroup = oldInstructorGroup;
		else
			databaseInstructorGroup = ((IInstructorDAO) DAOManager
					.sharedInstance(getCMain()).getDAO(IInstructorDAO.class))
					.createInstructorGroupInstance(parentInstructorGroup);
		databaseInstructorGroup.update(instructorGroup);
		importEntityCM(session, databaseInstructorGroup, instructorGroup);
		if (databaseInstructorGroup instanceof IRaterable)
			(databaseInstructorGroup).setRater(getRaterOrNull(session,
					instructorGroup.getRater()));
		if (databaseInstructorGroup instanceof IBonusRaterable)
			(databaseInstructorGroup).setBonusRater(getRaterOrNull(session,
					instructorGroup.getBonusRater()));
		session.saveOrUpdate(databaseInstructorGroup);
		for (Iterator i = instructorGroup.instructorGroupsIterator(); i
				.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IInstructorGroup childInstructorGroup = (IInstructorGroup) i.next();
			importInstructorGroup(waitDialog, session,
					databaseInstructorGroup, childInstructorGroup);
		}
		for (Iterator i = instructorGroup.instructorsIterator(); i.hasNext()
				&& (waitDialog == null || waitDialog.isVisible());) {
			IInstructor childInstructor = (IInstructor) i.next();
			importInstructor(waitDialog, session, databaseInstructorGroup,
					childInstructor);
		}
		if (oldInstructorGroup == null)
			return databaseInstructorGroup;
		return null;

	}

	/**
	 * Number of nodes counted in the imported instructor tree, used to size the progress bar.
	 * importInstructors adds to it on each call.
	 */
	private int instructorCount = 0;

	/**
	 * Walks the tree the same way as importCustomers. Only the stored root's rater links are
	 * copied from instructorRoot before it is saved, and the children of instructorRoot are then
	 * merged under it.
	 */
	@Override
	public void importInstructors(WaitDialog waitDialog,
			final IInstructorGroup instructorRoot) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IInstructorGroup databaseInstructorRoot = (IInstructorGroup) getRootObject(
					session, IInstructorGroup.class, "instructorGroupHib");
			if (databaseInstructorRoot instanceof IRaterable)
				databaseInstructorRoot.setRater(getRaterOrNull(session,
						instructorRoot.getRater()));
			if (databaseInstructorRoot instanceof IBonusRaterable)
				databaseInstructorRoot.setBonusRater(getRaterOrNull(session,
						instructorRoot.getBonusRater()));
			session.saveOrUpdate(databaseInstructorRoot);
			instructorRoot.actionOnNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity entity) throws Exception {
					instructorCount++;
				}
			});
			waitDialog.initProgress1(instructorCount);
			for (Iterator i = instructorRoot.instructorGroupsIterator(); i
					.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				IInstructorGroup childInstructorGroup = (IInstructorGroup) i
						.next();
				importInstructorGroup(waitDialog, session,
						databaseInstructorRoot, childInstructorGroup);
			}
			for (Iterator i = instructorRoot.instructorsIterator(); i.hasNext()
					&& (waitDialog == null || waitDialog.isVisible());) {
				IInstructor childInstructor = (IInstructor) i.next();
				importInstructor(waitDialog, session, databaseInstructorRoot,
						childInstructor);
			}
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Merges company info as a single record. The first stored record is updated, or a new one is
	 * created when none exists. The progress step is taken before the session opens, and the bar
	 * is then sized to one because there are no children to walk.
	 */
	@Override
	public void importCompanyInfo(WaitDialog waitDialog,
			ICompanyInfo companyInfo) throws Exception {
		if (waitDialog != null) {
			waitDialog.setProgressText(companyInfo.getName());
			waitDialog.incrementProgress();
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICompanyInfo databaseCompanyInfo = findCompanyInfo(session);
			if (databaseCompanyInfo == null)
				databaseCompanyInfo = DAOManager.sharedInstance(
						getCMain()).getCompanyInfoDAO().createCompanyInfoInstance();
			databaseCompanyInfo.update(companyInfo);
			waitDialog.initProgress1(1);
			// Data files and create/modify data are transferred before the save, as for the other
			// entities with files.
			importAbstractObject(session, databaseCompanyInfo, companyInfo);
			session.saveOrUpdate(databaseCompanyInfo);
			transaction.commit();
		} finally {
			releaseSession(session, transaction);
		}
	}

}
