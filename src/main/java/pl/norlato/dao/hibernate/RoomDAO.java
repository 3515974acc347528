/*
 * Reads and writes a tree of room groups and rooms through Hibernate sessions. Each public
 * operation takes a session from getSession, begins its transaction, works, and passes both to
 * releaseSession in a finally block. The tree loaders build detached RoomGroup and Room objects
 * from native SQL rows and link children to parents through maps keyed by ID. The loaders and
 * every store, move and remove method first require a logged-in user and otherwise throw
 * DAOException. Single-entity store, move and remove methods load persisted copies with getObject,
 * change them, commit, then report the change through DAONotifier.sharedInstance.
 */
package pl.norlato.dao.hibernate;

import com.cylera.swing.util.StringUtil;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.DAONotifier;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.hibernate.room.Room;
import melrovel.pl.norlato.data.hibernate.room.RoomGroup;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IRoomDAO;

/**
 * Klasa realizuj¹ca obs³ugê bazody danych Room na bazie Hibernate'a
 *
 */
public class RoomDAO extends BaseMainDAO implements IRoomDAO {

	/**
	 * Room limit used by storeRoom when getCMain().isDemo() is true: a new room is refused once 4
	 * rooms exist, and an edit is refused once more than 4 exist.
	 */
	public static final int DEMO_ROOM_COUNT = 4;

	public RoomDAO(CMain cmain) {
		super(cmain);
	}

	/**
	 * Ensures a root room group exists: when getRootObject finds none under the "roomGroupHib"
	 * key, a new root is created, stamped by setCreateByDAOData and saved in the same transaction.
	 * Returns true only when a root was created, so a caller can tell first-time setup from a
	 * no-op. No login check is made here.
	 */
	public boolean updateDataBase() throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			// The transaction object comes from the session and must be begun explicitly before
			// the lookup and save below.
			transaction = session.getTransaction();
			transaction.begin();

			boolean result = false;

			// RoomGroups
			if (getRootObject(session, IRoomGroup.class, "roomGroupHib") == null) {
				IRoomGroup roomRoot = createRoomRootInstance();
				setCreateByDAOData(session, roomRoot);
				session.save(roomRoot);
				result = true;
			}
			transaction.commit();
			return result;
		} finally {
			// Runs even when getSession or save throws, so the session and the possibly
			// uncommitted transaction are always handed to releaseSession; session is still null
			// here if getSession itself failed.
			releaseSession(session, transaction);
		}
	}

	/* Loader - stworzenie instancji */

	public IRoomGroup createRoomRootInstance() throws Exception {
		return RoomGroup.createRootInstance();
	}

	public IRoomGroup createRoomGroupInstance(IRoomGroup parentGroup) throws Exception {
		// Only a RoomGroup parent is passed through; any other IRoomGroup implementation, or null,
		// yields a group created with a null parent.
		if (parentGroup instanceof RoomGroup) {
			return RoomGroup.createInstance((RoomGroup) parentGroup);
		}
		return RoomGroup.createInstance(null);
	}

	public IRoom createRoomInstance(IRoomGroup parentGroup) throws Exception {
		// As with groups, a parent that is not a RoomGroup, including null, gives a room created
		// with a null parent.
		if (parentGroup instanceof RoomGroup) {
			return Room.createInstance((RoomGroup) parentGroup);
		}
		return Room.createInstance(null);
	}

	public IRoom createRoomNewCopyInstance(IRoom sourceRoom) throws Exception {
		// Returns null instead of a copy when the source is not a Room, which includes a null
		// source.
		if (sourceRoom instanceof Room) {
			return Room.createCopyNewInstance((Room) sourceRoom);
		}
		return null;
	}

	/*
	 * Implementation IRoomDAO
	 */

	public IRoomGroup getRoomRoot() throws Exception {
		// Unlike the tree loaders, this uses the getRootObject overload without a session. Returns
		// null when no root exists yet, for example before updateDataBase has run.
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		Object result = getRootObject(IRoomGroup.class, "roomGroupHib");
		if (result != null) {
			return (IRoomGroup) result;
		}
		return null;
	}

	public IRoomGroup getRoomRootWithRooms() throws Exception {
		// Delegates, so callers get the same groups-and-rooms tree that getRoomRootForTables
		// builds.
		return getRoomRootForTables();
	}

	/**
	 * Builds the whole tree from three native SQL queries rather than loading mapped entities:
	 * groups joined with ABSTRACTENTITYCM, then room IDs with their group IDs, then room fields
	 * joined with ABSTRACTENTITYCM. Every returned object is a new instance filled through setters
	 * and linked in memory. Returns the first group found with a null parent, or null when no
	 * group has one.
	 */
	public IRoomGroup getRoomRootForTables() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();
			RoomGroup rootRoomGroup = null;
			// Each row is an Object[] in addScalar order: 0 ID, 1 NAME, 2 CODE, 3 ACTIVE, 4
			// description, 5 longDescription, 6 removed, 7 parent ROOMGROUP_ID. The loop below
			// reads these fixed indexes, so adding or reordering columns means updating the casts
			// too.
			List result = session.createSQLQuery(
				"SELECT g.ID, NAME, CODE, ACTIVE, description, longDescription, removed, "
					+ "ROOMGROUP_ID FROM ROOM_GROUPS g, ABSTRACTENTITYCM a WHERE g.ID = a.ID ")
				.addScalar("ID", HibernateUtil.getLongType())
				.addScalar("NAME", HibernateUtil.getStringType())
				.addScalar("CODE", HibernateUtil.getStringType())
				.addScalar("ACTIVE", HibernateUtil.getBooleanType())
				.addScalar("description", HibernateUtil.getStringType())
				.addScalar("longDescription", HibernateUtil.getStringType())
				.addScalar("removed", HibernateUtil.getBooleanType())
				.addScalar("ROOMGROUP_ID", HibernateUtil.getLongType())
				.addScalar("ROOMGROUP_ID", HibernateUtil.getLongType()).list();
			// The timing lines print elapsed milliseconds per phase to standard output on every
			// call and have no effect on the result.
			System.out.println("\t Czas szybkiego pobierania grup: " + (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			int roomGroupSize = result.size();
			// Groups are keyed by ID so the second pass can find each parent by lookup; the table
			// is sized to the row count.
			Map<Long, RoomGroup> groupMap = new Hashtable<Long, RoomGroup>(roomGroupSize);
			RoomGroup roomGroup;
			Object[] row;
			for (int i = 0; i < roomGroupSize; i++) {
				row = (Object[]) result.get(i);

				roomGroup = RoomGroup.createInstance(null);
				roomGroup.setId((Long) row[0]);
				roomGroup.setName((String) row[1]);
				roomGroup.setCode((String) row[2]);
				roomGroup.setActive((Boolean) row[3]);
				roomGroup.setDescription((String) row[4]);
				// A non-null longDescription overwrites the description just set from column 4, so
				// the group keeps longDescription when present and description otherwise.
				if (row[5] != null) {
					roomGroup.setDescription((String) row[5]);
				}
				roomGroup.setRemoved((Boolean) row[6]);
				// The parent ID is parked in the transient object so linking can wait until every
				// group exists, whatever order the rows arrive in.
				roomGroup.setTransientObject((Long) row[7]);
				groupMap.put(roomGroup.getId(), roomGroup);
			}

			// Second pass attaches each group under its parent. A group whose parent ID is missing
			// from the map stays unattached and is absent from the returned tree. A null parent ID
			// marks a root: the first one met in Hashtable iteration order, which need not match
			// query order, is returned, and any further roots are only logged.
			Iterator<RoomGroup> roomGroupIterator = groupMap.values().iterator();
			RoomGroup parentRoomGroup;
			while (roomGroupIterator.hasNext()) {
				roomGroup = roomGroupIterator.next();
				Long parentID = (Long) roomGroup.getTransientObject();
				if (parentID != null) {
					parentRoomGroup = groupMap.get(parentID);
					if (parentRoomGroup != null) {
						parentRoomGroup.addGroup(roomGroup);
					}
				} else {
					if (rootRoomGroup == null) {
						rootRoomGroup = roomGroup;
					} else {
						System.out.println("Znaleziono drugi root: " + roomGroup.getName() + " ID: " + roomGroup.getId());
					}
				}
			}
			System.out.println("\t Czas szybkiego przetwarzania grup: " + (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			// This query carries only room ID and group ID, enough to create each Room and attach
			// it to its group; the remaining fields are filled from the next query by ID.
			result = session
				.createSQLQuery("SELECT ID, ROOMGROUP_ID FROM ROOMS")
				.addScalar("ID", HibernateUtil.getLongType())
				.addScalar("ROOMGROUP_ID", HibernateUtil.getLongType()).list();
			System.out.println("\t Czas szybkiego pobierania pokojow (rooms): " + (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			int roomSize = result.size();
			Room room;
			Map<Long, Room> roomMap = new Hashtable<Long, Room>(roomSize);
			for (int i = 0; i < roomSize; i++) {
				row = (Object[]) result.get(i);

				room = Room.createInstance(null);
				room.setId((Long) row[0]);
				// Hashtable.get throws NullPointerException on a null key, so a room row whose
				// ROOMGROUP_ID is null aborts the load here. A room whose group was not loaded
				// stays in roomMap but hangs in no group.
				roomGroup = groupMap.get(row[1]);
				if (roomGroup != null) {
					roomGroup.addRoom(room);
				}
				roomMap.put(room.getId(), room);
			}
			System.out.println("\t Czas szybkiego przetwarzania pokojow (rooms): "
				+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			// Columns 0 to 6 mirror the group query; 7 to 16 map in order to param1 through
			// param10. A room without an ABSTRACTENTITYCM row is dropped by the join and keeps
			// only its ID and group.
			result = session.createSQLQuery(
				"SELECT s.ID, NAME, CODE, ACTIVE, description, longDescription, removed, "
					+ "param1, param2, param3, param4, param5, param6, param7, param8, param9, param10 "
					+ "FROM ROOMS s, ABSTRACTENTITYCM a WHERE s.ID = a.ID").addScalar("ID", HibernateUtil.getLongType())
				.addScalar("NAME", HibernateUtil.getStringType())
				.addScalar("CODE", HibernateUtil.getStringType())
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
				.addScalar("param10", HibernateUtil.getStringType()).list();
			System.out.println("\t Czas szybkiego pobierania pokojow (abstractEntityCM): "
				+ (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			roomSize = result.size();
			for (int i = 0; i < roomSize; i++) {
				row = (Object[]) result.get(i);

				// Looked up by ID from the previous pass; an ID not found there is only logged and
				// its row skipped.
				room = roomMap.get(row[0]);
				if (room != null) {
					room.setName((String) row[1]);
					room.setCode((String) row[2]);
					room.setActive((Boolean) row[3]);
					room.setDescription((String) row[4]);
					// Same rule as for groups: longDescription, when present, replaces
					// description.
					if (row[5] != null) {
						room.setDescription((String) row[5]);
					}
					room.setRemoved((Boolean) row[6]);

					room.setParam1((String) row[7]);
					room.setParam2((String) row[8]);
					room.setParam3((String) row[9]);
					room.setParam4((String) row[10]);
					room.setParam5((String) row[11]);
					room.setParam6((String) row[12]);
					room.setParam7((String) row[13]);
					room.setParam8((String) row[14]);
					room.setParam9((String) row[15]);
					room.setParam10((String) row[16]);
				} else {
					System.out.println("            Brak Pokoju w abstractentitycm o ID: " + row[0]);
				}
			}
			System.out.println("\t Czas szybkiego przetwarzania pokojow (abstractEntityCM): "
				+ (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			System.out.println("\t Calkowity czas szybkiego pobierania uslug: "
				+ (System.currentTimeMillis() - timeGlobal));

			return rootRoomGroup;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Combos get the same full tree as tables; nothing lighter is loaded.
	 */
	public IRoomGroup getRoomRootForCombos() throws Exception {
		return getRoomRootForTables();
	}

	/**
	 * Same group query and two-pass linking as getRoomRootForTables, but stops before rooms, so
	 * the returned groups carry no rooms, and it commits before returning. Returns null when no
	 * group has a null parent.
	 */
	public IRoomGroup getRoomRootWithGroupsOnly() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();
			RoomGroup rootRoomGroup = null;
			// Row indexes 0 to 7 follow the same column order as the group query in
			// getRoomRootForTables.
			List result = session.createSQLQuery(
				"SELECT g.ID, NAME, CODE, ACTIVE, description, longDescription, removed, "
					+ "ROOMGROUP_ID FROM ROOM_GROUPS g, ABSTRACTENTITYCM a WHERE g.ID = a.ID ")
				.addScalar("ID", HibernateUtil.getLongType())
				.addScalar("NAME", HibernateUtil.getStringType())
				.addScalar("CODE", HibernateUtil.getStringType())
				.addScalar("ACTIVE", HibernateUtil.getBooleanType())
				.addScalar("description", HibernateUtil.getStringType())
				.addScalar("longDescription", HibernateUtil.getStringType())
				.addScalar("removed", HibernateUtil.getBooleanType())
				.addScalar("ROOMGROUP_ID", HibernateUtil.getLongType()).list();
			System.out.println("\t Czas szybkiego pobierania grup: " + (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			int roomGroupSize = result.size();
			Map<Long, RoomGroup> groupMap = new Hashtable<Long, RoomGroup>(roomGroupSize);
			RoomGroup roomGroup;
			Object[] row;
			for (int i = 0; i < roomGroupSize; i++) {
				row = (Object[]) result.get(i);

				roomGroup = RoomGroup.createInstance(null);
				roomGroup.setId((Long) row[0]);
				roomGroup.setName((String) row[1]);
				roomGroup.setCode((String) row[2]);
				roomGroup.setActive((Boolean) row[3]);
				roomGroup.setDescription((String) row[4]);
				if (row[5] != null) {
					roomGroup.setDescription((String) row[5]);
				}
				roomGroup.setRemoved((Boolean) row[6]);
				// Parent IDs wait in the transient object until all groups exist, as in
				// getRoomRootForTables.
				roomGroup.setTransientObject((Long) row[7]);
				groupMap.put(roomGroup.getId(), roomGroup);
			}

			Iterator<RoomGroup> roomGroupIterator = groupMap.values().iterator();
			RoomGroup parentRoomGroup;
			// As before, only the first null-parent group met in iteration order becomes the
			// returned root; groups with unknown parents are left out.
			while (roomGroupIterator.hasNext()) {
				roomGroup = roomGroupIterator.next();
				Long parentID = (Long) roomGroup.getTransientObject();
				if (parentID != null) {
					parentRoomGroup = groupMap.get(parentID);
					if (parentRoomGroup != null) {
						parentRoomGroup.addGroup(roomGroup);
					}
				} else {
					if (rootRoomGroup == null) {
						rootRoomGroup = roomGroup;
					} else {
						System.out.println("Znaleziono drugi root: " + roomGroup.getName() + " ID: " + roomGroup.getId());
					}
				}
			}
			System.out.println("\t Czas szybkiego przetwarzania grup: " + (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			transaction.commit();
			System.out.println("\t Calkowity czas szybkiego pobierania grup: "
				+ (System.currentTimeMillis() - timeGlobal));

			return rootRoomGroup;
		} finally {
			releaseSession(session, transaction);
		}
	}

	public IRoom getRoomByID(long id) throws Exception {
		// No login check is made; the elapsed lookup time is printed on every call.
		long time = System.currentTimeMillis();
		IRoom result = (IRoom) findByID(convertToClass(IRoom.class), id);
		System.out.println("Czas pobierania towaru: " + (System.currentTimeMillis() - time));
		return result;
	}

	public IRoomGroup getRoomGroupByID(long id) throws Exception {
		// No login check; findByID is given the class that convertToClass returns for IRoomGroup.
		return (IRoomGroup) findByID(convertToClass(IRoomGroup.class), id);
	}

	public IRoom getRoomByCode(String code) throws Exception {
		// Looks up by the "code" property without a login check; returns null when findByParameter
		// finds nothing.
		Object result = findByParameter(convertToClass(IRoom.class), "code", code);
		if (result != null) {
			return (IRoom) result;
		}
		return null;
	}

	public IRoom getRoomByName(String name) throws Exception {
		// Same lookup as getRoomByCode, on the "name" property.
		Object result = findByParameter(convertToClass(IRoom.class), "name", name);
		if (result != null) {
			return (IRoom) result;
		}
		return null;
	}

	/**
	 * Inserts a new room (null ID) or merges an edited one into its persisted copy. Requires a
	 * logged-in user, a parent group that already has an ID and a non-empty name, all checked
	 * before any session is opened. After saving, AutoDataDAO.storeAutoDataRoom runs in the same
	 * session, and entityAdded is sent only after commit succeeds, so listeners hear nothing about
	 * a failed store.
	 */
	public IRoom storeRoom(IRoom room) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (room.getRoomGroup() == null) {
			throw new Exception("RoomGroup null");
		}
		if (room.getRoomGroup().isNullID()) {
			throw new Exception("RoomGroup not in database");
		}
		if (StringUtil.isEmpty(room.getName())) {
			throw new AddDAOException(getResourceLoader().getText("roomDAO.add.room.name.empty"));
		}
		IRoom databaseRoom;
		IRoomGroup databaseParentRoomGroup;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			if (!room.isNullID()) {
				// Edits in demo mode fail only once more than DEMO_ROOM_COUNT rooms exist: with 5
				// stored an edit is refused, with 4 it passes.
				if (getCMain().isDemo() && countObjects(session, IRoom.class) > DEMO_ROOM_COUNT) {
					throw new AddDAOException(getResourceLoader().getText("roomDAO.add.room.demo"));
				}
				// The persisted copy receives the caller's edits and then replaces the argument,
				// so the saved and returned room is the one loaded in this session.
				databaseRoom = (IRoom) getObject(session, room);
				databaseRoom.update(room);
				// IDs are compared as primitive longs because != on two Long objects would compare
				// identity. When the parent changed, the new parent is loaded in this session
				// before addRoom links it to the persisted room.
				if (room.getRoomGroup().getId().longValue() != databaseRoom.getRoomGroup().getId().longValue()) {
					databaseParentRoomGroup = (IRoomGroup) getObject(session, room.getRoomGroup());
					databaseParentRoomGroup.addRoom(databaseRoom);
				}
				room = databaseRoom;
			} else {
				// New rooms in demo mode are refused once the count reaches DEMO_ROOM_COUNT: with
				// 3 stored a fourth is accepted, with 4 stored a fifth is refused.
				if (getCMain().isDemo()
					&& countObjects(session, convertToClass(IRoom.class)) >= DEMO_ROOM_COUNT) {
					throw new AddDAOException(getResourceLoader().getText("roomDAO.add.room.demo"));
				}
				// The new room is attached to the parent as loaded in this session, not to the
				// caller's parent object, before saveOrUpdate inserts it.
				databaseParentRoomGroup = (IRoomGroup) getObject(session, room.getRoomGroup());
				databaseParentRoomGroup.addRoom(room);
			}
			setCreateModifyData(session, room);
			session.saveOrUpdate(room);
			AutoDataDAO.storeAutoDataRoom(session, room);
			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(room.getClass().getName(), room.getId());
			return room;
		} catch (Exception e) {
			// An exception that is a DAOException passes through unchanged; any other is wrapped
			// in AddDAOException with the localized text and the original as cause. The other
			// store, move and remove methods follow the same pattern.
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.room.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Root groups go to storeRoomRoot, which needs no parent; any other group needs a parent that
	 * already has an ID and a non-empty name. Store, save, auto-data and notification then run as
	 * in storeRoom, using storeAutoDataRoomGroup.
	 */
	public IRoomGroup storeRoomGroup(IRoomGroup roomGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (roomGroup.isRoot()) {
			return storeRoomRoot(roomGroup);
		}
		if (roomGroup.getRoomGroup() == null) {
			throw new Exception("parentRoomGroup null");
		}
		if (roomGroup.getRoomGroup().isNullID()) {
			throw new Exception("parentRoomGroup not in database");
		}
		if (StringUtil.isEmpty(roomGroup.getName())) {
			throw new AddDAOException(getResourceLoader().getText("roomDAO.add.roomGroup.empty"));
		}
		IRoomGroup databaseRoomGroup, databaseParentRoomGroup;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			if (!roomGroup.isNullID()) {

				databaseRoomGroup = (IRoomGroup) getObject(session, roomGroup);
				databaseRoomGroup.update(roomGroup);
				// On a parent change, a new parent found anywhere inside this group is refused so
				// the tree cannot form a cycle: moving group A under its own grandchild C fails
				// because A recursively contains C.
				if (roomGroup.getRoomGroup().getId().longValue() != databaseRoomGroup.getRoomGroup().getId().longValue()) {
					databaseParentRoomGroup = (IRoomGroup) getObject(session, roomGroup.getRoomGroup());
					if (databaseRoomGroup.containsGroupRecursive(databaseParentRoomGroup)) {
						throw new AddDAOException(getResourceLoader().getText("roomDAO.add.roomGroup.contains"));
					}
					databaseParentRoomGroup.addRoomGroup(databaseRoomGroup);
				}
				roomGroup = databaseRoomGroup;
			} else {
				databaseParentRoomGroup = (IRoomGroup) getObject(session, roomGroup.getRoomGroup());
				// A new group is linked to its parent as loaded in this session before being
				// inserted.
				databaseParentRoomGroup.addRoomGroup(roomGroup);
			}
			setCreateModifyData(session, roomGroup);
			session.saveOrUpdate(roomGroup);
			AutoDataDAO.storeAutoDataRoomGroup(session, roomGroup);
			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(roomGroup.getClass().getName(), roomGroup.getId());
			return roomGroup;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.roomGroup.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Stores the parentless root group after a name check made before the session opens: if
	 * getAbstractEntityCMByName returns any entity with this name, the save is refused unless
	 * containsAbstractEntityCM finds the root's own ID among them.
	 */
	public IRoomGroup storeRoomRoot(IRoomGroup roomRoot) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (StringUtil.isEmpty(roomRoot.getName())) {
			throw new AddDAOException(getResourceLoader().getText("roomDAO.add.roomGroup.empty"));
		}
		// Sprawdzenie unikalnoœci nazwy abstractEntityCM
		Collection collection = getAbstractEntityCMByName(roomRoot.getName());
		if (collection.size() > 0 && !containsAbstractEntityCM(collection, roomRoot.getId())) {
			throw new AddDAOException(getResourceLoader().getText("baseDAO.add.name.unique"));
		}
		IRoomGroup databaseRoomRoot;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			// A new root (null ID) is saved as given; an existing one is merged into its persisted
			// copy, which becomes the saved and returned object.
			if (!roomRoot.isNullID()) {
				databaseRoomRoot = (IRoomGroup) getObject(session, roomRoot);
				databaseRoomRoot.update(roomRoot);
				roomRoot = databaseRoomRoot;
			}
			setCreateModifyData(session, roomRoot);
			session.saveOrUpdate(roomRoot);
			AutoDataDAO.storeAutoDataRoomGroup(session, roomRoot);
			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(roomRoot.getClass().getName(), roomRoot.getId());
			return roomRoot;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.roomGroup.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Deletes a stored room by loading its persisted copy and passing it to the session-level
	 * removeRoom. entityRemoved uses the class and ID of the caller's object, sent after commit.
	 */
	public void removeRoom(IRoom room) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (room.isNullID()) {
			throw new Exception("Null Room id.");
		}
		Session session = null;
		Transaction transaction = null;
		IRoom databaseRoom;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			databaseRoom = (IRoom) getObject(session, room);
			removeRoom(session, databaseRoom);
			transaction.commit();
			DAONotifier.sharedInstance.entityRemoved(room.getClass().getName(), room.getId());
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(
					getResourceLoader().getText("roomDAO.remove.room.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Refuses unsaved groups and the root. Deleting a group also deletes every subgroup and room
	 * below it through the recursive session-level removeRoomGroup, inside one transaction
	 * committed only after the whole subtree is deleted.
	 */
	public void removeRoomGroup(IRoomGroup roomGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (roomGroup.isNullID()) {
			throw new Exception("Null RoomGroup id.");
		}
		if (roomGroup.isRoot()) {
			throw new Exception("RoomRoot remove not allowed!");
		}
		Session session = null;
		Transaction transaction = null;
		IRoomGroup databaseRoomGroup;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			databaseRoomGroup = (IRoomGroup) getObject(session, roomGroup);
			removeRoomGroup(session, databaseRoomGroup);
			transaction.commit();
			// Only the top group is announced; listeners get no separate notice for the subgroups
			// and rooms deleted with it.
			DAONotifier.sharedInstance.entityRemoved(roomGroup.getClass().getName(), roomGroup.getId());
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(
					getResourceLoader().getText("roomDAO.remove.roomGroup.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Deletes one room in the caller's session without beginning or committing a transaction; used
	 * by both the public removeRoom and the recursive group removal.
	 */
	protected void removeRoom(Session session, IRoom room) throws Exception {
		try {
			session.delete(room);

		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(
					getResourceLoader().getText("roomDAO.remove.room.exception"), e);
			}
		}
	}

	/**
	 * Depth-first: each subgroup with its own contents first, then this group's rooms, then the
	 * group itself, so every child is deleted before its parent. Exception handling matches the
	 * room variant.
	 */
	protected void removeRoomGroup(Session session, IRoomGroup roomGroup) throws Exception {
		try {
			for (Iterator i = roomGroup.roomGroupsIterator(); i.hasNext();) {
				IRoomGroup childRoomGroup = (IRoomGroup) i.next();
				removeRoomGroup(session, childRoomGroup);
			}
			for (Iterator j = roomGroup.roomsIterator(); j.hasNext();) {
				IRoom childRoom = (IRoom) j.next();
				removeRoom(session, childRoom);
			}
			session.delete(roomGroup);
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(
					getResourceLoader().getText("roomDAO.remove.roomGroup.exception"), e);
			}
		}
	}

	/**
	 * Reparents a stored room: both the room and the target are reloaded in this session and
	 * addRoom links them. No check compares the target with the current group, so moving a room to
	 * the group it is already in still saves and sends entityChanged.
	 */
	public IRoom moveRoom(IRoom room, IRoomGroup toRoomGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (room.isNullID()) {
			throw new Exception("Room null id");
		}
		if (room.getRoomGroup() == null) {
			throw new Exception("RoomGroup null");
		}
		if (room.getRoomGroup().isNullID()) {
			throw new Exception("RoomGroup not in database");
		}
		if (toRoomGroup.isNullID()) {
			throw new Exception("toRoomGroup not in database");
		}
		IRoom databaseRoom;
		IRoomGroup databaseRoomGroup;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			databaseRoom = (IRoom) getObject(session, room);
			databaseRoomGroup = (IRoomGroup) getObject(session, toRoomGroup);
			databaseRoomGroup.addRoom(databaseRoom);
			setCreateModifyData(session, databaseRoom);
			session.saveOrUpdate(databaseRoom);
			transaction.commit();
			DAONotifier.sharedInstance.entityChanged(databaseRoom.getClass().getName(), databaseRoom.getId());
			return databaseRoom;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.room.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * The root cannot be moved. When the target differs from the current parent, a target lying
	 * inside the moved group is refused to prevent cycles; when the target already is the parent,
	 * the group is only re-stamped and saved.
	 */
	public IRoomGroup moveRoomGroup(IRoomGroup roomGroup, IRoomGroup toRoomGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}
		if (roomGroup.isNullID()) {
			throw new Exception("Room null id");
		}
		if (roomGroup.isRoot()) {
			throw new Exception("RoomGroup is root");
		}
		if (toRoomGroup.isNullID()) {
			throw new Exception("toRoomGroup not in database");
		}
		IRoomGroup databaseRoomGroup, databaseToRoomGroup;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			databaseRoomGroup = (IRoomGroup) getObject(session, roomGroup);
			databaseToRoomGroup = (IRoomGroup) getObject(session, toRoomGroup);
			if (databaseRoomGroup.getRoomGroup().getId().longValue() != databaseToRoomGroup.getId().longValue()) {
				if (databaseRoomGroup.containsGroupRecursive(databaseToRoomGroup)) {
					throw new AddDAOException(getResourceLoader().getText("roomDAO.add.roomGroup.contains"));
				}
				databaseToRoomGroup.addRoomGroup(databaseRoomGroup);
			}
			setCreateModifyData(session, databaseRoomGroup);
			session.saveOrUpdate(databaseRoomGroup);
			transaction.commit();
			DAONotifier.sharedInstance.entityChanged(databaseRoomGroup.getClass().getName(), databaseRoomGroup.getId());
			return databaseRoomGroup;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.roomGroup.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Saves a list of rooms in one transaction, attaching each to its persisted parent. Unlike
	 * storeRoom it applies no name, demo-limit or parent-ID checks and sends no notifications.
	 * Returns the list size, so an empty list commits an empty transaction and returns 0; a
	 * failure on any room skips the single commit for the whole batch.
	 */
	public int storeManyRooms(List rooms) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}

		IRoom room;
		IRoomGroup databaseParentRoomGroup;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			for (int i = 0; i < rooms.size(); i++) {
				room = (IRoom) rooms.get(i);
				databaseParentRoomGroup = (IRoomGroup) getObject(session, room.getRoomGroup());
				databaseParentRoomGroup.addRoom(room);

				setCreateModifyData(session, room);
				session.saveOrUpdate(room);
			}

			transaction.commit();
			return rooms.size();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.room.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Attaches a group to its persisted parent, then saves the group and every entity
	 * actionOnGroupsAndNodes visits, stamping each with setCreateModifyData. Returns 1 on success
	 * whatever the number of entities saved, and sends no notifications.
	 */
	public int storeGroupWithRooms(IRoomGroup roomGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("roomDAO.permision.denied"));
		}

		IRoomGroup databaseParentRoomGroup;
		final Session finalSession;
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			databaseParentRoomGroup = (IRoomGroup) getObject(session, roomGroup.getParentGroup());
			databaseParentRoomGroup.addRoomGroup(roomGroup);
			// The anonymous IEntityAction can only capture final or effectively final locals, and
			// session is reassigned after its null start, so this final copy is what the callback
			// uses.
			finalSession = session;

			roomGroup.actionOnGroupsAndNodes(new IEntityAction() {

				public void actionOnEntity(IEntity entity) throws Exception {
					RoomDAO.this.setCreateModifyData(finalSession, (IEntityCM) entity);
					finalSession.saveOrUpdate(entity);
				}

			});

			transaction.commit();
			return 1;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
					getResourceLoader().getText("roomDAO.store.room.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

}
