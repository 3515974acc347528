/*
 * Loads, stores, moves and removes instructors, instructor groups and schedule entries through
 * Hibernate sessions obtained from the inherited DAO helpers. Each database operation here takes a
 * session, begins its transaction, works on the objects getObject returns for that session rather
 * than on the caller's objects, commits, and passes session and transaction to releaseSession in a
 * finally block. Most write operations first require a logged-in user, and most of them call
 * DAONotifier only after the commit has succeeded. The tree loaders do not load mapped entities:
 * they run native SQL, build fresh instances from the rows and link groups and instructors into a
 * tree by the parent IDs found in those rows.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.DateUtil;
import com.cylera.common.string.StringUtil;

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
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.hibernate.instructor.InstructorGroup;
import melrovel.pl.norlato.data.hibernate.school.ScheduleData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;
import melrovel.pl.norlato.data.school.IScheduleData;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * Hibernate implementation of IInstructorDAO; session handling, login, resource text and lookup
 * helpers such as getObject, findByID and countObjects are inherited from BaseMainDAO.
 */
public class InstructorDAO extends BaseMainDAO implements IInstructorDAO {

    /**
     * Instructor limit used by storeInstructor when getCMain().isDemo() is true; with 4
     * instructors stored, adding a new one is refused because that check uses >=.
     */
    public static final int DEMO_INSTRUCTOR_COUNT = 4;

    public InstructorDAO(CMain cmain) {
        super(cmain);
    }

    /**
     * Ensures the instructor tree has a root group: if getRootObject finds none for the
     * instructorGroupHib property, a root from createInstructorRootInstance is stamped with
     * setCreateByDAOData and saved in the same transaction. Returns true only when a root was
     * created, so a second call against the same database returns false. Unlike most operations
     * here, no logged-in user is required.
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
            if (getRootObject(session, IInstructorGroup.class, "instructorGroupHib") == null) {
                //creating and saving root
                IInstructorGroup instructorRoot = createInstructorRootInstance();
                setCreateByDAOData(session, instructorRoot);
                session.save(instructorRoot);
                result = true;
            }
            transaction.commit();
            return result;
        } finally {
            releaseSession(session, transaction);
        }
    }
    
    /**
     * Counts the stored instructors with countObjects inside a transaction of its own; the count
     * is read before the commit, so it reflects what this transaction sees.
     */
    @Override
    public int getInstructorCount() throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            int result = countObjects(session, IInstructor.class);
            transaction.commit();
            return result;
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Builds an unsaved sample instructor with no parent group and fixed sample field values;
     * nothing is written to the database here, and storeInstructor would refuse it until a stored
     * group is set.
     */
    @Override
    public IInstructor createTestInstructorInstance() throws Exception {
        IInstructor instructor = createInstructorInstance(null);
        instructor.setName("Jan Kowalski");
        instructor.setCode("200543");
        instructor.setForename("Jan");
        instructor.setSurname("Kowalski");
        instructor.setCity("Warszawa");
        instructor.setPostCode("22-345");
        instructor.setStreet("Kurczaba");
        instructor.setNumber1("11b");
        instructor.setNumber2("23");
        instructor.setIdCardNumber("<numer dowodu>");
        instructor.setPhone1("+48 123456789");
        instructor.setOtherDocumentNumber("H34223472");
        instructor.setAge(25);
        instructor.setWeight(75);
        instructor.setHeight(180);
        instructor.setSkillLevel(1);
        instructor.setSkiShoeSize(322);
        instructor.setDin(6.0);
        return instructor;
    }

    /**
     * Root groups come from InstructorGroup.createRootInstance; updateDataBase uses this when the
     * database has no root yet.
     */
    public IInstructorGroup createInstructorRootInstance() throws Exception {
        return InstructorGroup.createRootInstance();
    }

    /**
     * Only an InstructorGroup parent is passed on; a null parent or any other IInstructorGroup
     * implementation yields a group created with a null parent.
     */
    @Override
    public IInstructorGroup createInstructorGroupInstance(IInstructorGroup parentInstructorGroup) throws Exception {
        if (parentInstructorGroup instanceof InstructorGroup) {
            return InstructorGroup.createInstance((InstructorGroup)parentInstructorGroup);
        }
        return InstructorGroup.createInstance(null);
    }
    
    /**
     * Same parent rule as createInstructorGroupInstance; the tree loaders call this with null and
     * attach each instructor afterwards through addInstructor.
     */
    @Override
    public IInstructor createInstructorInstance(IInstructorGroup parentInstructorGroup) throws Exception {
        if (parentInstructorGroup instanceof InstructorGroup) {
            return Instructor.createInstance((InstructorGroup)parentInstructorGroup);
        }
        return Instructor.createInstance(null);
    }

    /**
     * Copies only the Instructor implementation; any other IInstructor, including null, gives
     * null, so callers must check the result.
     */
    @Override
    public IInstructor createInstructorNewCopyInstance(IInstructor instructor) throws Exception {
        if (instructor instanceof Instructor) {
            return Instructor.createCopyNewInstance((Instructor) instructor);
        }
        return null;
    }

    /**
     * Throws DAOException when no user is logged in; otherwise returns whatever getRootObject
     * finds for the instructorGroupHib property, or null when nothing is found.
     */
    @Override
    public IInstructorGroup getInstructorRoot() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        Object result = getRootObject(IInstructorGroup.class, "instructorGroupHib");
        if (result != null) {
            return (IInstructorGroup) result;
        }
        return null;
    }

    /**
     * Same full load as getInstructorRootForTables, with every instructor column and the raters
     * filled in.
     */
    @Override
    public IInstructorGroup getInstructorRootWithInstructors() throws Exception {
        return getInstructorRootForTables();
    }

    /**
     * Builds every instructor group from one native SQL join of INSTRUCTOR_GROUPS and
     * ABSTRACTENTITYCM, fills _instructorGroupMap keyed by group ID, links each group to its
     * parent and returns the group that has no parent. The caller must pass a non-null map, since
     * every group is put into it; a null raterMap makes the method load every rater itself. It
     * runs in the transaction the caller has already begun and neither commits nor releases
     * anything.
     */
    protected IInstructorGroup createInstructorGroupObject(Session session, Transaction transaction, Map<Long, IRater> raterMap, 
                                                                                                    Map<Long, IInstructorGroup> _instructorGroupMap) throws Exception {
        IInstructorGroup rootInstructorGroup = null;
        // A caller-supplied rater map is reused as is, so groups and instructors share the same
        // rater objects; getInstructorRootWithGroupsOnly passes null, so only then are raters
        // loaded here.
        if (raterMap == null) {
            //cashing all raters
            List raterList = getAllObjects(session, IRater.class);
            int raterSize = raterList.size();
            // Sized to the number of raters; Hashtable rejects null keys, so a rater with a null
            // ID would make put throw NullPointerException.
            raterMap = new Hashtable(raterSize);
            for (int i = 0; i < raterSize; i++) {
                IRater rater = (IRater) raterList.get(i);
                raterMap.put(rater.getId(), rater);
            }
        }
        //tworzymy obiekty typu Entity ze wspolnymi danymi
        List result = session.createSQLQuery("" +
            "SELECT g.ID, NAME, CODE, ACTIVE, RATER_ID, BONUSRATER_ID, description, longDescription, removed, INSTRUCTORGROUP_ID " +
            "FROM INSTRUCTOR_GROUPS g, ABSTRACTENTITYCM a " +
            "WHERE g.ID = a.ID ")
            .addScalar("ID", HibernateUtil.getLongType())
            .addScalar("NAME", HibernateUtil.getStringType())
            .addScalar("CODE", HibernateUtil.getStringType())
            .addScalar("ACTIVE", HibernateUtil.getBooleanType())
            .addScalar("RATER_ID", HibernateUtil.getLongType())
            .addScalar("BONUSRATER_ID", HibernateUtil.getLongType())
            .addScalar("description", HibernateUtil.getStringType())
            .addScalar("longDescription", HibernateUtil.getStringType())
            .addScalar("removed", HibernateUtil.getBooleanType())
            .addScalar("INSTRUCTORGROUP_ID", HibernateUtil.getLongType())
            .list();
        int instructorGroupSize = result.size();
        for (int i = 0; i < instructorGroupSize; i++) {
            // Scalar rows come back as Object[] in SELECT order, typed by the addScalar calls, so
            // index 0 is the Long ID and index 9 the Long parent ID; reordering the SELECT list
            // means renumbering every index below.
            Object row[] = (Object[]) result.get(i);
            IInstructorGroup instructorGroup = createInstructorGroupInstance(null);
            instructorGroup.setId((Long)row[0]);
            instructorGroup.setName((String)row[1]);
            instructorGroup.setCode((String)row[2]);
            instructorGroup.setActive((Boolean)row[3]);
            // The null guard matters because Hashtable.get throws NullPointerException on a null
            // key; a rater ID that is not in raterMap makes get return null, so the group's rater
            // is set to null.
            if (row[4] != null) {
                instructorGroup.setRater(raterMap.get(row[4]));
            }
            if (row[5] != null) {
                instructorGroup.setBonusRater(raterMap.get(row[5]));
            }
            instructorGroup.setDescription((String) row[6]);
            if (row[7] != null) {
                instructorGroup.setDescription((String) row[7]);
            }
            instructorGroup.setRemoved((Boolean)row[8]);
            // The parent ID is parked in the transient slot because the parent group may not have
            // been built yet; rows arrive in no guaranteed order, so linking waits for the second
            // pass.
            instructorGroup.setTransientObject((Long)row[9]);
            // Group IDs come from the join on ID and are not null, so the Hashtable accepts them
            // as keys.
            _instructorGroupMap.put(instructorGroup.getId(), instructorGroup);
        }
        //od razu przetwarzamy i tworzymy strukture drzewa
        Iterator<IInstructorGroup> instructorGroupIterator = _instructorGroupMap.values().iterator();
        // Second pass, run after every group exists: for groups 1 (no parent), 2 (parent 1) and 3
        // (parent 2), 2 is added to 1 and 3 to 2, and 1 is returned. A parent ID that is not in
        // the map leaves that group unattached and unreachable from the returned root.
        while (instructorGroupIterator.hasNext()) {
            IInstructorGroup instructorGroup = instructorGroupIterator.next();
            Long parentID = (Long) instructorGroup.getTransientObject();
            if (parentID != null) {
                IInstructorGroup parentInstructorGroup = _instructorGroupMap.get(parentID);
                if (parentInstructorGroup != null) {
                    parentInstructorGroup.addGroup(instructorGroup);
                }
            } else {
                // If more than one group has no parent ID, the first one met in the Hashtable's
                // unspecified iteration order is returned and the others are only printed, so
                // which group becomes root can differ between calls.
                if (rootInstructorGroup == null) {
                    rootInstructorGroup = instructorGroup;
                } else { //blad - nie ma prawa byc dwoch rootow - tutaj komunikat
                    System.out.println("Znaleziono drugi root: " + instructorGroup.getName() + " ID: " + instructorGroup.getId());
                }
            }
        }
        // Null when there are no group rows or every group has a parent ID.
        return rootInstructorGroup;
    }

    /**
     * metoda do szybkiego pobierania bazy danych
     * @return dane
     * @throws java.lang.Exception
     */
    @Override
    public IInstructorGroup getInstructorRootForTables() throws Exception {
        // Loads the whole instructor tree with full instructor data in one transaction: raters are
        // cached, groups are built by createInstructorGroupObject, then the INSTRUCTORS columns
        // and then the ABSTRACTENTITYCM columns are read for the same IDs. Instructors are fresh
        // instances built from rows rather than loaded through the session, and each one joins its
        // group through addInstructor; an instructor whose group ID is not in the group map stays
        // out of the returned tree. Elapsed milliseconds for each stage are printed to standard
        // output.
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {

            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            // time is reset after each stage to print per-stage durations, while timeGlobal
            // measures the whole load up to just after the commit.
            long time = System.currentTimeMillis();
            long timeGlobal = System.currentTimeMillis();

            //cashing all raters
            List raterList = getAllObjects(session, IRater.class);
            // Raters are read once so every rater ID in group and instructor rows resolves by a
            // map lookup, and the same map goes to createInstructorGroupObject so groups and
            // instructors share rater objects.
            int raterSize = raterList.size();
            Map<Long, IRater> raterMap = new Hashtable(raterSize);
            for (int i = 0; i < raterSize; i++) {
                IRater rater = (IRater) raterList.get(i);
                raterMap.put(rater.getId(), rater);
            }
            
            //tworzymy grupy instruktorow
            Map<Long, IInstructorGroup> instructorGroupMap = new Hashtable();
            //tworzymy obiekty typu Entity ze wspolnymi danymi
            IInstructorGroup rootInstructorGroup = createInstructorGroupObject(session, transaction, raterMap, instructorGroupMap);

            //tworzymy obiekty typu Instructor ze wspolnymi danymi
            List result = session.createSQLQuery("" +
                "SELECT ID, INSTRUCTORGROUP_ID, COUNTRY, PROVINCE, POVIAT, COMMUNE, DISTRICT, REGION, CITY, STREET, NUMBER1, NUMBER2, POSTCODE, " +
                    "POST, FORENAME, SURNAME, PESEL, IDCARDNUMBER, DRIVINGLICENSENUMBER, PASSPORTNUMBER, OTHERDOCUMENTNUMBER, NIP, REGON, " +
                    "KRS, PHONE1, PHONE2, PHONE3, WWW, MAIL, INSTRUCTORDISCOUNTHIB, INSTRUCTORPERCENTHIB, INSTRUCTORPERCENT2HIB, " +
                    "defaultType, rater_id, bonusRater_id " +
                "FROM INSTRUCTORS")
                .addScalar("ID", HibernateUtil.getLongType())
                .addScalar("INSTRUCTORGROUP_ID", HibernateUtil.getLongType())
                .addScalar("COUNTRY", HibernateUtil.getStringType())
                .addScalar("PROVINCE", HibernateUtil.getStringType())
                .addScalar("POVIAT", HibernateUtil.getStringType())
                .addScalar("COMMUNE", HibernateUtil.getStringType())
                .addScalar("DISTRICT", HibernateUtil.getStringType())
                .addScalar("REGION", HibernateUtil.getStringType())
                .addScalar("CITY", HibernateUtil.getStringType())
                .addScalar("STREET", HibernateUtil.getStringType())
                .addScalar("NUMBER1", HibernateUtil.getStringType())
                .addScalar("NUMBER2", HibernateUtil.getStringType())
                .addScalar("POSTCODE", HibernateUtil.getStringType())
                .addScalar("POST", HibernateUtil.getStringType())
                .addScalar("FORENAME", HibernateUtil.getStringType())
                .addScalar("SURNAME", HibernateUtil.getStringType())
                .addScalar("PESEL", HibernateUtil.getStringType())
                .addScalar("IDCARDNUMBER", HibernateUtil.getStringType())
                .addScalar("DRIVINGLICENSENUMBER", HibernateUtil.getStringType())
                .addScalar("PASSPORTNUMBER", HibernateUtil.getStringType())
                .addScalar("OTHERDOCUMENTNUMBER", HibernateUtil.getStringType())
                .addScalar("NIP", HibernateUtil.getStringType())
                .addScalar("REGON", HibernateUtil.getStringType())
                .addScalar("KRS", HibernateUtil.getStringType())
                .addScalar("PHONE1", HibernateUtil.getStringType())
                .addScalar("PHONE2", HibernateUtil.getStringType())
                .addScalar("PHONE3", HibernateUtil.getStringType())
                .addScalar("WWW", HibernateUtil.getStringType())
                .addScalar("MAIL", HibernateUtil.getStringType())
                .addScalar("INSTRUCTORDISCOUNTHIB", HibernateUtil.getDoubleType())
                .addScalar("INSTRUCTORPERCENTHIB", HibernateUtil.getDoubleType())
                .addScalar("INSTRUCTORPERCENT2HIB", HibernateUtil.getDoubleType())
                .addScalar("defaultType", HibernateUtil.getIntegerType())
                .addScalar("RATER_ID", HibernateUtil.getLongType())
                .addScalar("BONUSRATER_ID", HibernateUtil.getLongType())
                .list();
            // Covers the group query in createInstructorGroupObject and the INSTRUCTORS query,
            // since time was last set before the rater cache was built.
            System.out.println("\t Czas szybkiego pobierania instruktorow (instructors + groups): " + 
                    (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            // The INSTRUCTORS rows hold only instructor-specific columns; name, code, flags and
            // params come from ABSTRACTENTITYCM and are merged by ID in the later query, with
            // instructorMap connecting the two result sets.
            int instructorSize = result.size();
            Map<Long, IInstructor> instructorMap = new Hashtable(instructorSize);
            for (int i = 0; i < instructorSize; i++) {
                Object row[] = (Object[]) result.get(i);
                IInstructor instructor = createInstructorInstance(null);
                instructor.setId((Long)row[0]);
                // row[1] goes straight to Hashtable.get, so a null INSTRUCTORGROUP_ID would throw
                // NullPointerException; a group ID that is not in the map just leaves the
                // instructor unattached.
                IInstructorGroup instructorGroup = instructorGroupMap.get(row[1]);
                if (instructorGroup != null) {
                    instructorGroup.addInstructor(instructor);
                }
                instructor.setCountry((String) row[2]);
                instructor.setProvince((String) row[3]);
                instructor.setPoviat((String) row[4]);
                instructor.setCommune((String) row[5]);
                instructor.setDistrict((String) row[6]);
                instructor.setRegion((String) row[7]);
                instructor.setCity((String) row[8]);
                instructor.setStreet((String) row[9]);
                instructor.setNumber1((String) row[10]);
                instructor.setNumber2((String) row[11]);
                instructor.setPostCode((String) row[12]);
                instructor.setPost((String) row[13]);
                instructor.setForename((String) row[14]);
                instructor.setSurname((String) row[15]);
                instructor.setPesel((String) row[16]);
                instructor.setIdCardNumber((String) row[17]);
                instructor.setDrivingLicenseNumber((String) row[18]);
                instructor.setPassportNumber((String) row[19]);
                instructor.setOtherDocumentNumber((String) row[20]);
                instructor.setNIP((String) row[21]);
                instructor.setREGON((String) row[22]);
                instructor.setKRS((String) row[23]);
                instructor.setPhone1((String) row[24]);
                instructor.setPhone2((String) row[25]);
                instructor.setPhone3((String) row[26]);
                instructor.setWww((String) row[27]);
                instructor.setMail((String) row[28]);
                // Indices 29 to 31 are Double and 32 is Integer because of their addScalar types;
                // changing a scalar type without the matching cast fails with ClassCastException
                // at runtime.
                instructor.setInstructorDiscount((Double) row[29]);
                instructor.setInstructorPercent((Double) row[30]);
                instructor.setInstructorPercent2((Double) row[31]);
                instructor.setDefaultType((Integer) row[32]);
                // Guarded like the group raters because Hashtable.get cannot take a null key; an
                // unknown rater ID sets the rater to null.
                if (row[33] != null) {
                    instructor.setRater(raterMap.get(row[33]));
                }
                if (row[34] != null) {
                    instructor.setBonusRater(raterMap.get(row[34]));
                }
                instructorMap.put(instructor.getId(), instructor);
            }            
            System.out.println("\t Czas szybkiego przetwarzania instruktorow (instructors): " + 
                    (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();

            // The join returns only IDs present in both INSTRUCTORS and ABSTRACTENTITYCM, and each
            // row fills the common fields of the instructor already built with that ID.
            result = session.createSQLQuery("" +
                "SELECT s.ID, NAME, CODE, ACTIVE, description, longDescription, removed, PARAM1, PARAM2, PARAM3, PARAM4, PARAM5, PARAM6, PARAM7, PARAM8, PARAM9, PARAM10 " +
                "FROM INSTRUCTORS s, ABSTRACTENTITYCM a " +
                "WHERE s.ID = a.ID")
                .addScalar("ID", HibernateUtil.getLongType())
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
                .addScalar("param10", HibernateUtil.getStringType())
                .list();
            System.out.println("\t Czas szybkiego pobierania instruktorow (abstractEntityCM): " + 
                    (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            instructorSize = result.size();
            for (int i = 0; i < instructorSize; i++) {
                Object row[] = (Object[]) result.get(i);
                // A row whose ID did not come from the INSTRUCTORS query is only printed and
                // creates no instructor.
                IInstructor instructor = instructorMap.get(row[0]);
                if (instructor != null) {
                    instructor.setName((String) row[1]);
                    instructor.setCode((String) row[2]);
                    instructor.setActive((Boolean) row[3]);
                    instructor.setDescription((String) row[4]);
                    if (row[5] != null) {
                        instructor.setDescription((String) row[5]);
                    }
                    instructor.setRemoved((Boolean) row[6]);
                    instructor.setParam1((String) row[7]);
                    instructor.setParam2((String) row[8]);
                    instructor.setParam3((String) row[9]);
                    instructor.setParam4((String) row[10]);
                    instructor.setParam5((String) row[11]);
                    instructor.setParam6((String) row[12]);
                    instructor.setParam7((String) row[13]);
                    instructor.setParam8((String) row[14]);
                    instructor.setParam9((String) row[15]);
                    instructor.setParam10((String) row[16]);
                } else {
                    System.out.println("            Brak Instructor w abstractentitycm o ID: " + row[0]);
                }
            }
            System.out.println("\t Czas szybkiego przetwarzania instruktorow (abstractEntityCM): " + 
                    (System.currentTimeMillis() - time));

            // Committed only after both queries and all row processing, so every read runs inside
            // the one transaction.
            transaction.commit();
            System.out.println("\t Calkowity czas szybkiego pobierania instruktorow: " + 
                    (System.currentTimeMillis() - timeGlobal));

            // The root holds the groups and, through addInstructor, the instructors; it is null
            // when createInstructorGroupObject found no group without a parent.
            return rootInstructorGroup;

        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * metoda do szybkiego pobierania bazy danych
     * @return dane
     * @throws java.lang.Exception
     */
    @Override
    public IInstructorGroup getInstructorRootForCombos() throws Exception {
        // Lighter variant of getInstructorRootForTables for pickers: the same group tree and rater
        // cache, but instructors get only ID, group, name, code, active, description and removed
        // from the database. Addresses, documents, percentages, raters and params are not read, so
        // they keep whatever createInstructorInstance(null) gave them.
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {

            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            long time = System.currentTimeMillis();
            long timeGlobal = System.currentTimeMillis();

            //cashing all raters
            List raterList = getAllObjects(session, IRater.class);
            // Here only the groups use these raters, since the instructor queries below read no
            // rater columns.
            int raterSize = raterList.size();
            Map<Long, IRater> raterMap = new Hashtable(raterSize);
            for (int i = 0; i < raterSize; i++) {
                IRater rater = (IRater) raterList.get(i);
                raterMap.put(rater.getId(), rater);
            }
            
            //tworzymy grupy instruktorow
            Map<Long, IInstructorGroup> instructorGroupMap = new Hashtable();
            //tworzymy obiekty typu Entity ze wspolnymi danymi
            IInstructorGroup rootInstructorGroup = createInstructorGroupObject(session, transaction, raterMap, instructorGroupMap);

            //tworzymy obiekty typu Instructor - tylko ID i grupa
            List result = session.createSQLQuery("" +
                "SELECT ID, INSTRUCTORGROUP_ID " +
                "FROM INSTRUCTORS")
                .addScalar("ID", HibernateUtil.getLongType())
                .addScalar("INSTRUCTORGROUP_ID", HibernateUtil.getLongType())
                .list();
            // Covers group building and the two-column INSTRUCTORS query, which reads just each
            // instructor's ID and group ID.
            System.out.println("\t Czas szybkiego pobierania instruktorow (instructors + groups): " + 
                    (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            int instructorSize = result.size();
            Map<Long, IInstructor> instructorMap = new Hashtable(instructorSize);
            for (int i = 0; i < instructorSize; i++) {
                Object row[] = (Object[]) result.get(i);
                IInstructor instructor = createInstructorInstance(null);
                instructor.setId((Long)row[0]);
                // Same Hashtable lookup rule as in the full load: a null group ID throws
                // NullPointerException, an unknown one leaves the instructor outside the tree.
                IInstructorGroup instructorGroup = instructorGroupMap.get(row[1]);
                if (instructorGroup != null) {
                    instructorGroup.addInstructor(instructor);
                }
                instructorMap.put(instructor.getId(), instructor);
            }            
            System.out.println("\t Czas szybkiego przetwarzania instruktorow (instructors): " + 
                    (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();

            // Same ABSTRACTENTITYCM join as the full load, limited to the seven common columns the
            // picker instructors need.
            result = session.createSQLQuery("" +
                "SELECT s.ID, NAME, CODE, ACTIVE, description, longDescription, removed " +
                "FROM INSTRUCTORS s, ABSTRACTENTITYCM a " +
                "WHERE s.ID = a.ID")
                .addScalar("ID", HibernateUtil.getLongType())
                .addScalar("NAME", HibernateUtil.getStringType())
                .addScalar("CODE", HibernateUtil.getStringType())
                .addScalar("ACTIVE", HibernateUtil.getBooleanType())
                .addScalar("description", HibernateUtil.getStringType())
                .addScalar("longDescription", HibernateUtil.getStringType())
                .addScalar("removed", HibernateUtil.getBooleanType())
                .list();
            System.out.println("\t Czas szybkiego pobierania instruktorow (abstractEntityCM): " + 
                    (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            instructorSize = result.size();
            for (int i = 0; i < instructorSize; i++) {
                Object row[] = (Object[]) result.get(i);
                // Rows with no instructor from the first query are printed and skipped.
                IInstructor instructor = instructorMap.get(row[0]);
                if (instructor != null) {
                    instructor.setName((String) row[1]);
                    instructor.setCode((String) row[2]);
                    instructor.setActive((Boolean) row[3]);
                    instructor.setDescription((String) row[4]);
                    if (row[5] != null) {
                        instructor.setDescription((String) row[5]);
                    }
                    instructor.setRemoved((Boolean) row[6]);
                } else {
                    System.out.println("            Brak Instructor w abstractentitycm o ID: " + row[0]);
                }
            }
            System.out.println("\t Czas szybkiego przetwarzania instruktorow (abstractEntityCM): " + 
                    (System.currentTimeMillis() - time));

            transaction.commit();
            System.out.println("\t Calkowity czas szybkiego pobierania instruktorow: " + 
                    (System.currentTimeMillis() - timeGlobal));

            return rootInstructorGroup;

        } finally {
            releaseSession(session, transaction);
        }
    }
    
    /**
     * Loads only the group tree: passing a null rater map lets createInstructorGroupObject read
     * the raters itself, and no instructor rows are read, so the returned groups hold no
     * instructors.
     */
    @Override
    public IInstructorGroup getInstructorRootWithGroupsOnly() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            long timeGlobal = System.currentTimeMillis();
            
            Map<Long, IInstructorGroup> instructorGroupMap = new Hashtable();
            IInstructorGroup rootInstructorGroup = createInstructorGroupObject(session, transaction, null, instructorGroupMap);

            transaction.commit();
            System.out.println("\t Calkowity czas szybkiego pobierania grup: " + 
                    (System.currentTimeMillis() - timeGlobal));
            return rootInstructorGroup;
        } finally {
            releaseSession(session, transaction);
        }
    }    

    /**
     * Direct lookup by ID through findByID on the class that convertToClass maps IInstructor to,
     * with no login check.
     */
    @Override
    public IInstructor getInstructorByID(long id) throws Exception {
        return (IInstructor) findByID(convertToClass(IInstructor.class), id);
    }

    /**
     * Group lookup by ID in the same way, also with no login check.
     */
    @Override
    public IInstructorGroup getInstructorGroupByID(long id) throws Exception {
        return (IInstructorGroup) findByID(convertToClass(IInstructorGroup.class), id);
    }

    /**
     * Tries the code as given, then its upper-case form: input abc12 finds a stored ABC12 on the
     * second lookup, while a code stored in lower case is found only by an exact match.
     */
    @Override
    public IInstructor getInstructorByCode(String code) throws Exception {
        Object result = findByParameter(convertToClass(IInstructor.class), "code", code);
        if (result != null) {
            return (IInstructor) result;
        }
        result = findByParameter(convertToClass(IInstructor.class), "code", code.toUpperCase());
        if (result != null) {
            return (IInstructor) result;
        }
        return null;
    }

	/**
	 * Finds an instructor whose name property equals the argument, inside a transaction of its
	 * own; null when none matches.
	 */
	@Override
	public IInstructor getInstructorByName(String name) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            Object result = findByParameter(session, IInstructor.class, "name", name, null);
            IInstructor instructor = null;
            if (result != null) {
                instructor = (IInstructor) result;
                // The return value is discarded; the call only touches the group association while
                // the session is still held, before releaseSession.
                instructor.getInstructorGroup();
            }
            transaction.commit();
            return instructor;
        } finally {
            releaseSession(session, transaction);
        }
	}

	/**
	 * Same pattern as getInstructorByName, matching the idCardNumber property.
	 */
	@Override
	public IInstructor getInstructorByIdCardNumber(String idCardNumber) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            Object result = findByParameter(session, IInstructor.class, "idCardNumber", idCardNumber, null);
            IInstructor instructor = null;
            if (result != null) {
                instructor = (IInstructor) result;
                instructor.getInstructorGroup();
            }
            transaction.commit();
            return instructor;
        } finally {
            releaseSession(session, transaction);
        }
	}

    @Override
    public IInstructor getInstructorByDrivingLicenseNumber(String drivingLicenseNumber) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            Object result = findByParameter(session, IInstructor.class, "drivingLicenseNumber", drivingLicenseNumber, null);
            // When no driving license number matches, the same value is tried against the code
            // property, so one input can carry either; the group is touched the same way before
            // the commit.
            if (result == null) {
                //jezeli nie znaleziono - szukamy po kodzie
                result = findByParameter(session, IInstructor.class, "code", drivingLicenseNumber, null);
            }
            IInstructor instructor = null;
            if (result != null) {
                instructor = (IInstructor) result;
                instructor.getInstructorGroup();
            }
            transaction.commit();
            return instructor;
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Inserts or updates an instructor under its group. Raters are first resolved to the objects
     * getObject returns for this session; an existing instructor is updated from the argument,
     * moved when its group ID differs, and becomes the object that is saved and returned, while a
     * new one is added to the stored parent group. After saveOrUpdate,
     * AutoDataDAO.storeAutoDataInstructor runs in the same transaction, and the notifier fires
     * only after the commit.
     */
    @Override
    public IInstructor storeInstructor(IInstructor instructor) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        // These checks run before a session is taken: a null group or a group with a null ID gives
        // a plain Exception, and an empty name gives AddDAOException with a localized message.
        if (instructor.getInstructorGroup() == null) {
            throw new Exception("InstructorGroup null");
        }
        if (instructor.getInstructorGroup().isNullID()) {
            throw new Exception("InstructorGroup not in database");
        }
        if (StringUtil.isEmpty(instructor.getName())) {
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructor.name.empty"));
        }
        
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IRater databaseRater = null;
            // Looked up before the insert/update branch so that, after it, the saved instructor
            // can be given these session objects instead of the caller's rater references; a null
            // rater on the argument leaves the variable null and clears the rater later.
            if (instructor instanceof IRaterable && instructor.getRater() != null) {
                databaseRater = (IRater) getObject(session, instructor.getRater());
            }
            IRater databaseBonusRater = null;
            if (instructor instanceof IBonusRaterable && instructor.getBonusRater() != null) {
                databaseBonusRater = (IRater) getObject(session, instructor.getBonusRater());
            }
            
            if (!instructor.isNullID()) {
                // For an existing instructor, demo mode refuses the update only when the stored
                // count already exceeds DEMO_INSTRUCTOR_COUNT.
                if (getCMain().isDemo() && (countObjects(session, IInstructor.class) > DEMO_INSTRUCTOR_COUNT)) {
                    throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructor.demo"));
                }
                IInstructor databaseInstructor = (IInstructor) getObject(session, instructor);
                databaseInstructor.update(instructor);
                // IDs are compared as long values because two Long objects with equal values need
                // not be the same object; when they differ, the stored instructor is added to the
                // stored new parent.
                if (instructor.getInstructorGroup().getId().longValue() != databaseInstructor.getInstructorGroup().getId().longValue()) {
                    IInstructorGroup databaseParentInstructorGroup = (IInstructorGroup) getObject(session, instructor.getInstructorGroup());
                    databaseParentInstructorGroup.addInstructor(databaseInstructor);
                }
                // From here on the session's object, not the caller's argument, is stamped, saved,
                // notified and returned.
                instructor = databaseInstructor;
            } else {
                // For a new instructor the limit is reached at DEMO_INSTRUCTOR_COUNT itself: with
                // 4 stored, 4 >= 4 refuses a fifth.
                if (getCMain().isDemo() && (countObjects(session, convertToClass(IInstructor.class)) >= DEMO_INSTRUCTOR_COUNT)) {
                    throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructor.demo"));
                }
                IInstructorGroup databaseParentInstructorGroup = (IInstructorGroup) getObject(session, instructor.getInstructorGroup());
                // The argument itself becomes the new entity, attached to the group object from
                // this session, and the saveOrUpdate below inserts it.
                databaseParentInstructorGroup.addInstructor(instructor);
            }

            // Set after both branches so that, for raterable instructors, the saved object points
            // at the raters read in this session and not at any rater taken from the argument.
            if (instructor instanceof IRaterable) {
                instructor.setRater(databaseRater);
            }
            if (instructor instanceof IBonusRaterable) {
                instructor.setBonusRater(databaseBonusRater);
            }

            // Called before saveOrUpdate so the create/modify data it sets is part of what gets
            // saved.
            setCreateModifyData(session, instructor);
            session.saveOrUpdate(instructor);

            // Runs inside the same transaction, so an exception here skips the commit and the
            // notification.
            AutoDataDAO.storeAutoDataInstructor(session, instructor);

            // The string is discarded; the call only touches the group while the session is still
            // open.
            instructor.getInstructorGroup().toString();

            transaction.commit();
            DAONotifier.sharedInstance.entityAdded(instructor.getClass().getName(), instructor.getId());

            return instructor;
        } catch (Exception e) {
            // A DAOException is rethrown unchanged, keeping its localized message; anything else,
            // including Hibernate failures, is wrapped in AddDAOException with a generic store
            // message and the original as cause.
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.store.instructor.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Inserts or updates a non-root group and needs login, a parent with an ID and a non-empty
     * name. It follows storeInstructor: raters are resolved first, an existing group is updated
     * from the argument and reparented when its parent ID changes, and a new group is added to the
     * stored parent; then create/modify data, saveOrUpdate and
     * AutoDataDAO.storeAutoDataInstructorGroup run in one transaction, with notification after the
     * commit.
     */
    @Override
    public IInstructorGroup storeInstructorGroup(IInstructorGroup instructorGroup) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        // Handled first, so the parent checks below apply only to non-root groups.
        if (instructorGroup.isRoot()) {
            return storeInstructorRoot(instructorGroup);
        }
        if (instructorGroup.getInstructorGroup() == null) {
            throw new Exception("parentInstructorGroup null");
        }
        if (instructorGroup.getInstructorGroup().isNullID()) {
            throw new Exception("parentInstructorGroup not in database");
        }
        if (StringUtil.isEmpty(instructorGroup.getName())) {
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructorGroup.empty"));
        }
        
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IRater databaseRater = null;
            if (instructorGroup instanceof IRaterable && instructorGroup.getRater() != null) {
                databaseRater = (IRater) getObject(session, instructorGroup.getRater());
            }
            IRater databaseBonusRater = null;
            if (instructorGroup instanceof IBonusRaterable && instructorGroup.getBonusRater() != null) {
                databaseBonusRater = (IRater) getObject(session, instructorGroup.getBonusRater());
            }
            
            if (!instructorGroup.isNullID()) {
                IInstructorGroup databaseInstructorGroup = (IInstructorGroup) getObject(session, instructorGroup);
                databaseInstructorGroup.update(instructorGroup);
                if (instructorGroup.getInstructorGroup().getId().longValue() != databaseInstructorGroup.getInstructorGroup().getId().longValue()) {
                    IInstructorGroup databaseParentInstructorGroup = (IInstructorGroup) getObject(session, instructorGroup.getInstructorGroup());
                    // Stops a group from being placed under one of its own descendants: if A
                    // contains B and B contains C, moving A under C finds C inside A and throws,
                    // because the tree would otherwise contain a cycle.
                    if (databaseInstructorGroup.containsGroupRecursive(databaseParentInstructorGroup)) {
                        throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructorGroup.contains"));
                    }
                    databaseParentInstructorGroup.addInstructorGroup(databaseInstructorGroup);
                }
                instructorGroup = databaseInstructorGroup;
            } else {
                IInstructorGroup databaseParentInstructorGroup = (IInstructorGroup) getObject(session, instructorGroup.getInstructorGroup());
                // A new group is attached to the parent object from this session before
                // saveOrUpdate inserts it.
                databaseParentInstructorGroup.addInstructorGroup(instructorGroup);
            }

            if (instructorGroup instanceof IRaterable) {
                instructorGroup.setRater(databaseRater);
            }
            if (instructorGroup instanceof IBonusRaterable) {
                instructorGroup.setBonusRater(databaseBonusRater);
            }
            
            setCreateModifyData(session, instructorGroup);
            session.saveOrUpdate(instructorGroup);

            AutoDataDAO.storeAutoDataInstructorGroup(session, instructorGroup);

            transaction.commit();
            DAONotifier.sharedInstance.entityAdded(instructorGroup.getClass().getName(), instructorGroup.getId());

            return instructorGroup;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.store.instructorGroup.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Saves the root group, which is not attached to any parent. The name must be non-empty and
     * unique: getAbstractEntityCMByName is checked before the transaction, and a match is accepted
     * only when one of the matching entities has this root's ID, so keeping the root's current
     * name passes but taking another entity's name throws. Raters, create/modify data, auto data
     * and notification follow storeInstructorGroup.
     */
    public IInstructorGroup storeInstructorRoot(IInstructorGroup instructorRoot) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        if (StringUtil.isEmpty(instructorRoot.getName())) {
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructorGroup.empty"));
        }
        Collection collection = getAbstractEntityCMByName(instructorRoot.getName());
        if (collection.size() > 0 && !containsAbstractEntityCM(collection, instructorRoot.getId())) {
            throw new AddDAOException(getResourceLoader().getText("baseDAO.add.name.unique"));
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IRater databaseRater = null;
            if (instructorRoot instanceof IRaterable && instructorRoot.getRater() != null) {
                databaseRater = (IRater) getObject(session, instructorRoot.getRater());
            }
            IRater databaseBonusRater = null;
            if (instructorRoot instanceof IBonusRaterable && instructorRoot.getBonusRater() != null) {
                databaseBonusRater = (IRater) getObject(session, instructorRoot.getBonusRater());
            }
            
            // No parent handling here: an existing root only has its fields copied by update, and
            // a new root is saved as given.
            if (!instructorRoot.isNullID()) {
                IInstructorGroup databaseInstructorRoot = (IInstructorGroup) getObject(session, instructorRoot);
                databaseInstructorRoot.update(instructorRoot);
                instructorRoot = databaseInstructorRoot;
            }

            if (instructorRoot instanceof IRaterable) {
                instructorRoot.setRater(databaseRater);
            }
            if (instructorRoot instanceof IBonusRaterable) {
                instructorRoot.setBonusRater(databaseBonusRater);
            }
            
            setCreateModifyData(session, instructorRoot);
            session.saveOrUpdate(instructorRoot);

            AutoDataDAO.storeAutoDataInstructorGroup(session, instructorRoot);

            transaction.commit();
            DAONotifier.sharedInstance.entityAdded(instructorRoot.getClass().getName(), instructorRoot.getId());

            return instructorRoot;
        } catch (Exception e) {
            // Same exception rule as storeInstructorGroup, using the same group store message.
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.store.instructorGroup.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Deletes a stored instructor: the argument only supplies the ID for getObject, the session's
     * object is deleted through the protected removeInstructor, and the notifier receives the
     * argument's class name and ID after the commit.
     */
    @Override
    public void removeInstructor(IInstructor instructor) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        // Thrown before the try block, so this plain Exception is not wrapped into
        // RemoveDAOException.
        if (instructor.isNullID()) {
            throw new Exception("Null Instructor id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            
            IInstructor databaseInstructor = (IInstructor) getObject(session, instructor);
            removeInstructor(session, databaseInstructor);
            transaction.commit();
            DAONotifier.sharedInstance.entityRemoved(instructor.getClass().getName(), instructor.getId());
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructor.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
    
    /**
     * Blanks an instructor instead of deleting it, so the row and its ID remain. Image data files
     * for the ID are removed first through DataFileDAO, outside this method's transaction, so they
     * stay removed even if the database update below fails. The stored instructor then gets every
     * field copied from a fresh empty instance, a fixed placeholder name, active false and removed
     * true, and the change is announced with entityAdded, not entityRemoved.
     */
    @Override
    public void removeInstructorData(IInstructor instructor) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        if (instructor.isNullID()) {
            throw new Exception("Null Instructor id.");
        }
        DAOManager.sharedInstance(getAppMain()).getDataFileDAO().removeAllImageDataFile(instructor.getId());
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            
            IInstructor databaseInstructor = (IInstructor) getObject(session, instructor);
            databaseInstructor.getInstructorGroup();
            // The three setters come after update so that their values are the ones saved rather
            // than the empty instance's.
            databaseInstructor.update(createInstructorInstance(null));
            databaseInstructor.setName("_BRAK_DANYCH_");
            databaseInstructor.setActive(false);
            databaseInstructor.setRemoved(true);
            setCreateModifyData(session, databaseInstructor);
            session.saveOrUpdate(databaseInstructor);
            transaction.commit();
            DAONotifier.sharedInstance.entityAdded(instructor.getClass().getName(), instructor.getId());
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructor.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Deletes a non-root group together with all its subgroups and instructors in one transaction;
     * the root is refused before any session is opened. A failure anywhere in the recursion skips
     * the commit and reaches the caller as the DAOException it was or as RemoveDAOException.
     */
    @Override
    public void removeInstructorGroup(IInstructorGroup instructorGroup) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        if (instructorGroup.isNullID()) {
            throw new Exception("Null InstructorGroup id.");
        }
        if (instructorGroup.isRoot()) {
            throw new Exception("InstructorRoot remove not allowed!");
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            
            IInstructorGroup databaseInstructorGroup = (IInstructorGroup) getObject(session, instructorGroup);
            removeInstructorGroup(session, databaseInstructorGroup);
            transaction.commit();
            DAONotifier.sharedInstance.entityRemoved(instructorGroup.getClass().getName(), instructorGroup.getId());
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructorGroup.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Deletes within the caller's session and transaction without committing; used by the public
     * removeInstructor and for each instructor during group removal.
     */
    protected void removeInstructor(Session session, IInstructor instructor) throws Exception {
        try {
            session.delete(instructor);
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructor.exception"), e);
        }
    }

    /**
     * Depth first: subgroups go before the group's own instructors, and the group itself last. For
     * group A with subgroup B holding instructor X, the deletes run X, B, then A's instructors,
     * then A.
     */
    protected void removeInstructorGroup(Session session, IInstructorGroup instructorGroup) throws Exception {
        try {
            Iterator i = instructorGroup.instructorGroupsIterator();
            while (i.hasNext()) {
                IInstructorGroup childInstructorGroup = (IInstructorGroup) i.next();
                removeInstructorGroup(session, childInstructorGroup);
            }
            Iterator j = instructorGroup.instructorsIterator();
            while (j.hasNext()) {
                IInstructor childInstructor = (IInstructor) j.next();
                removeInstructor(session, childInstructor);
            }
            session.delete(instructorGroup);
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructorGroup.exception"), e);
        }
    }

    /**
     * Moves a stored instructor to another stored group by adding the session's instructor to the
     * session's target group, then stamps modify data, saves and notifies with entityAdded. The
     * argument's current group must be non-null with an ID and the target must have an ID; old and
     * new group are not compared, so a move into the current group still saves and notifies.
     */
    @Override
    public IInstructor moveInstructor(IInstructor instructor, IInstructorGroup toInstructorGroup) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        if (instructor.isNullID()) {
            throw new Exception("Instructor null id");
        }
        if (instructor.getInstructorGroup() == null) {
            throw new Exception("InstructorGroup null");
        }
        if (instructor.getInstructorGroup().isNullID()) {
            throw new Exception("InstructorGroup not in database");
        }
        if (toInstructorGroup.isNullID()) {
            throw new Exception("toInstructorGroup not in database");
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IInstructor databaseInstructor = (IInstructor) getObject(session, instructor);
            IInstructorGroup databaseInstructorGroup = (IInstructorGroup) getObject(session, toInstructorGroup);
            // No cycle check is needed here, unlike for groups, because instructors are leaves of
            // the tree.
            databaseInstructorGroup.addInstructor(databaseInstructor);

            setCreateModifyData(session, databaseInstructor);
            session.saveOrUpdate(databaseInstructor);
            
            transaction.commit();
            DAONotifier.sharedInstance.entityAdded(databaseInstructor.getClass().getName(), databaseInstructor.getId());

            return databaseInstructor;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.store.instructor.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
    
    /**
     * Moves a non-root stored group under another stored group. If containsGroupRecursive finds
     * the target inside the moved group's subtree, the move is refused with AddDAOException, as in
     * storeInstructorGroup.
     */
    @Override
    public IInstructorGroup moveInstructorGroup(IInstructorGroup instructorGroup, IInstructorGroup toInstructorGroup) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        if (instructorGroup.isNullID()) {
            throw new Exception("Instructor null id");
        }
        if (instructorGroup.isRoot()) {
            throw new Exception("InstructorGroup is root");
        }
        if (toInstructorGroup.isNullID()) {
            throw new Exception("toInstructorGroup not in database");
        }

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IInstructorGroup databaseInstructorGroup = (IInstructorGroup) getObject(session, instructorGroup);
            IInstructorGroup databaseToInstructorGroup = (IInstructorGroup) getObject(session, toInstructorGroup);
            // Parent and target IDs are compared as long values; when they are equal the group is
            // already there and nothing is reattached, though create/modify data, saveOrUpdate and
            // the notification still run.
            if (databaseInstructorGroup.getInstructorGroup().getId().longValue() != databaseToInstructorGroup.getId().longValue()) {
                if (databaseInstructorGroup.containsGroupRecursive(databaseToInstructorGroup)) {
                    throw new AddDAOException(getResourceLoader().getText("instructorDAO.add.instructorGroup.contains"));
                }
                databaseToInstructorGroup.addInstructorGroup(databaseInstructorGroup);
            }

            setCreateModifyData(session, databaseInstructorGroup);
            session.saveOrUpdate(databaseInstructorGroup);
            
            transaction.commit();
            DAONotifier.sharedInstance.entityAdded(databaseInstructorGroup.getClass().getName(), databaseInstructorGroup.getId());

            return databaseInstructorGroup;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("instructorDAO.store.instructorGroup.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Returns an unsaved entry; storeScheduleData requires its instructor and both dates to be
     * set.
     */
    @Override
    public IScheduleData createScheduleDataInstance() throws Exception {
        return ScheduleData.createInstance();
    }

    @Override
    public Collection findScheduleDataByInstructor(IInstructor instructor) throws Exception {
        return null;
    }

    /**
     * Stores one instructor's schedule entry, which must lie within a single day: begin and end
     * must have the same date after DateUtil.withoutTime and begin must be strictly earlier. So
     * 08:00 to 16:00 on one day passes, 22:00 to 02:00 the next day fails the day check, and 08:00
     * to 08:00 fails the order check. Unlike the other store methods, no notifier call is made.
     */
    @Override
    public IScheduleData storeScheduleData(IScheduleData scheduleData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
        }
        
        if (scheduleData.getInstructor() == null) {
            throw new AddDAOException("Brak instruktora!");
        }
        if (scheduleData.getInstructor().isNullID()) {
            throw new AddDAOException("Brak instruktora w bazie!");
        }
        if (!DateUtil.withoutTime(scheduleData.getBeginDate()).equals(DateUtil.withoutTime(scheduleData.getEndDate()))) {
            throw new AddDAOException("Bledna data - inne dni!");
        }
        if (scheduleData.getBeginDate().compareTo(scheduleData.getEndDate()) >= 0) {
            throw new AddDAOException("Bledna data - koniec wczesniej niz poczatek!");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            // Only new entries that are not breaks are checked for duplicates, so an instructor
            // may have several breaks in a day but at most one non-break entry per day; edited
            // entries are validated by the checks below.
            if (scheduleData.isNullID() && !scheduleData.isBreak()) {
                Date beginDate = DateUtil.withoutTime(scheduleData.getBeginDate());
                Criteria criteria = session.createCriteria(convertToClass(IScheduleData.class));
                // Restrictions.between is inclusive at both ends, so the window runs from the
                // day's start up to and including the value DateUtil.addDay returns.
                criteria.add(Restrictions.between("beginDate", beginDate, DateUtil.addDay(beginDate)));
                criteria.add(Restrictions.eq("breakHib", Boolean.FALSE));
                // The criterion compares the instructorHib association with an entity, so it is
                // given the session's instructor object rather than the caller's.
                IInstructor databaseInstructor = (IInstructor) getObject(session, scheduleData.getInstructor());
                criteria.add(Restrictions.eq("instructorHib", databaseInstructor));
                List result = criteria.list();
                if (result.size() > 0) {
                    throw new AddDAOException("Jest juz harmonogram obecnosci dla instruktora: " + scheduleData.getInstructor() + " na wybrany dzien!");
                }
            }
            
            // An existing entry can change its times within its day and other fields that update
            // copies, but its instructor, break flag and day must match the stored entry; the
            // stored entry is what gets saved and returned.
            if (!scheduleData.isNullID()) {
                IScheduleData databaseScheduleData = (IScheduleData) getObject(session, scheduleData);
                if (databaseScheduleData.getInstructor().getId().longValue() != scheduleData.getInstructor().getId().longValue()) {
                    throw new AddDAOException("Nie mozna zmienic instruktora dla wczesniej ustawionego harmonogramu!");
                }
                if (databaseScheduleData.isBreak() != scheduleData.isBreak()) {
                    throw new AddDAOException("Nie mozna zmienic typu (obecny/nieobecny) dla wczesniej ustawionego harmonogramu!");
                }
                if (!DateUtil.withoutTime(databaseScheduleData.getBeginDate()).equals(DateUtil.withoutTime(scheduleData.getBeginDate()))) {
                    throw new AddDAOException("Nie mozna zmienic daty dla wczesniej ustawionego harmonogramu!");
                }
                databaseScheduleData.update(scheduleData);
                scheduleData = databaseScheduleData;
            }
            
            // New entries are saved as given; edited ones are saved through the stored object from
            // the branch above.
            setCreateModifyData(session, scheduleData);
            session.saveOrUpdate(scheduleData);

            transaction.commit();
            
            return scheduleData;
        } catch (Exception e) {
            // Validation messages thrown above as AddDAOException pass through unchanged only if
            // they are DAOException instances; anything else is wrapped with a generic store
            // message and the cause.
            if (e instanceof DAOException) {
                throw e;
            }
            throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Deletes a stored schedule entry through the session's copy and reports the removal with the
     * argument's class name and ID only after the commit.
     */
    @Override
    public void removeScheduleData(IScheduleData scheduleData) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
        }
        if (scheduleData.isNullID()) {
            throw new Exception("Null ScheduleData id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            
            IScheduleData databaseScheduleData = (IScheduleData) getObject(session, scheduleData);
            session.delete(databaseScheduleData);
            transaction.commit();
            DAONotifier.sharedInstance.entityRemoved(scheduleData.getClass().getName(), scheduleData.getId());
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructor.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
