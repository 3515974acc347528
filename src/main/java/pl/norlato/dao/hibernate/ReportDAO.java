/*
 * Answers report queries for documents, local fee positions, logins, school sessions and
 * reservations through Hibernate. Most methods follow one shape: get a session from getSession,
 * begin its transaction, build a Criteria with the filters the query can apply (date range, exact
 * customer, service, instructor, room, creating user), list it, then narrow the list in memory for
 * group and role filters that need membership checks, commit, and call releaseSession in a finally
 * block. Two fast methods skip entity loading and run native SQL instead, copying scalar columns
 * into newly created objects and resolving references from id maps built beforehand. ReportDAO
 * itself declares no fields, and each method that queries directly opens its own session.
 */
package pl.norlato.dao.hibernate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.hibernate.cash.ToDocumentCashDocument;
import melrovel.pl.norlato.data.hibernate.school.SchoolSessionInfo;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IReportDAO;

/**
 * Extends BaseMainDAO, whose getSession, releaseSession, getObject, getAllObjects and
 * convertToClass every query here relies on, and implements IReportDAO.
 */
public class ReportDAO extends BaseMainDAO implements IReportDAO
{
  /**
   * Passes the application object to BaseMainDAO; methods below read one back through getAppMain()
   * when they need other DAOs from DAOManager.
   */
  public ReportDAO(CMain appMain) {
    super(appMain);
  }
  
  /**
   * Sale documents dated between fromDate and toDate inclusive, optionally narrowed to one
   * customer or to customers accepted by a customer group; either narrowing argument may be null.
   */
  @Override
  public Collection findSaleDocument(long fromDate, long toDate, ICustomer customer,
                                     ICustomerGroup customerGroup) throws Exception {
    return findCustomerDocument(ISaleDocument.class, fromDate, toDate, customer,
                                customerGroup);
  }
  
  /**
   * Purchase documents, with the same date, customer and group rules as the sale search.
   */
  @Override
  public Collection findPurchaseDocument(long fromDate, long toDate, ICustomer customer,
                                         ICustomerGroup customerGroup) throws Exception {
    return findCustomerDocument(IPurchaseDocument.class, fromDate, toDate, customer,
                                customerGroup);
  }
  
  /**
   * Facture documents, with the same date, customer and group rules as the sale search.
   */
  @Override
  public Collection findFactureDocument(long fromDate, long toDate, ICustomer customer,
                                        ICustomerGroup customerGroup) throws Exception {
    return findCustomerDocument(IFactureDocument.class, fromDate, toDate, customer,
                                customerGroup);
  }
  
  /**
   * Returns what getAllObjects yields for the given document class, with no date or customer
   * filter.
   */
  @Override
  public Collection getAllDocuments(Class documentClass) throws Exception {
    return getAllObjects(documentClass);
  }
  
  /**
   * Builds lightweight inventory documents from one native SQL join instead of loading mapped
   * entities, so only id, number, date, print count and description are filled in.
   */
  @Override
  public Collection getAllInventoryDocumentsFast() throws Exception {
    Session session = null;
    Transaction transaction = null;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      // The join keeps only inventory rows that have an ABSTRACTDOCUMENT row with the same ID; the
      // addScalar calls fix the Java type of each column, and the casts in the loop below rely on
      // those types.
      List result = session.createSQLQuery("SELECT i.ID, NUMBER, DATE, PRINTCOUNT, DESCRIPTION FROM INVENTORY_DOCUMENTS i, ABSTRACTDOCUMENT a WHERE i.ID = a.ID ").
                    addScalar("ID", HibernateUtil.getLongType()).
                    addScalar("NUMBER", HibernateUtil.getStringType()).
                    addScalar("DATE", HibernateUtil.getTimestampType()).
                    addScalar("PRINTCOUNT", HibernateUtil.getIntegerType()).
                    addScalar("DESCRIPTION", HibernateUtil.getStringType()).
                    list();
      
      // Each row is an Object[] whose indices follow the SELECT order: 0 ID, 1 NUMBER, 2 DATE, 3
      // PRINTCOUNT, 4 DESCRIPTION.
      int inventoryDocumentSize = result.size();
      List inventoryDocumentList = new ArrayList(inventoryDocumentSize);
      for(int i=0; i<inventoryDocumentSize; i++) {
        Object[] row = (Object[])result.get(i);
        // Instances come from the document DAO's factory method rather than a constructor, so the
        // concrete inventory document type is chosen there.
        IInventoryDocument inventoryDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryDocumentInstance();
        inventoryDocument.setId((Long)row[0]);
        inventoryDocument.setNumber((String)row[1]);
        // A null date, print count or description is skipped, leaving whatever the new instance
        // already holds; id and number are set even when null.
        if(row[2]!=null) inventoryDocument.setDate((Date)row[2]);
        if(row[3]!=null) inventoryDocument.setPrintCount((Integer)row[3]);
        if(row[4]!=null) inventoryDocument.setDescription((String)row[4]);
        inventoryDocumentList.add(inventoryDocument);
      }
      // The commit comes only after every row has been converted; if a cast throws, the exception
      // leaves through finally without reaching it.
      transaction.commit();
      return inventoryDocumentList;
    } finally {
      // Runs on success and failure alike; when getSession itself throws, session and transaction
      // are still null when passed here.
      releaseSession(session, transaction);
    }
  }
  
  /**
   * Date-only search: delegates with null customer and group, so only the inclusive date range
   * applies.
   */
  @Override
  public Collection findDocument(Class documentClass, long fromDate, long toDate) throws Exception {
    return findCustomerDocument(documentClass, fromDate, toDate, null, null);
  }
  
  /**
   * Date search limited to documents created by the given user and/or whose creator belongs to the
   * given role; the customer filters are passed as null.
   */
  @Override
  public Collection findDocument(Class documentClass, long fromDate, long toDate, IUser user, IRole role) throws Exception {
    return findCustomerDocument(documentClass, fromDate, toDate, null, null, user, role);
  }
  
  /**
   * The date range and exact customer go into the Criteria and are evaluated by the query; the
   * customer group is applied afterwards in memory through containsCustomerRecursive. With
   * customerGroup null, the list from criteria.list() is returned as it is.
   */
  @Override
  public Collection findCustomerDocument(Class customerDocumentClass, long fromDate, long toDate,
                                         ICustomer customer, ICustomerGroup customerGroup) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      // convertToClass maps the requested interface, such as ISaleDocument, to the class handed to
      // createCriteria.
      Criteria criteria = session.createCriteria(convertToClass(customerDocumentClass));
      // Restrictions.between is inclusive at both ends: with fromDate 1000 and toDate 2000
      // milliseconds, documents dated exactly 1000 or 2000 are both returned.
      criteria.add(Restrictions.between("date", new Date(fromDate), new Date(toDate)));
      if(customer != null) {
        // The criterion compares the customerHib property with the object getObject returns for
        // this session, not with the caller's argument directly.
        ICustomer databaseCustomer = (ICustomer)getObject(session, customer);
        criteria.add(Restrictions.eq("customerHib", databaseCustomer));
      }
      List result = criteria.list();
      if(customerGroup != null) {
        ICustomerDocument customerDocument;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        // Each listed document's customer is tested against the group resolved in this session;
        // failing documents are dropped, so result becomes a new ArrayList holding a subset in the
        // original order.
        ICustomerGroup databaseCustomerGroup = (ICustomerGroup)getObject(session, customerGroup);
        while(i.hasNext()) {
          customerDocument = (ICustomerDocument)i.next();
          if(databaseCustomerGroup.containsCustomerRecursive(customerDocument.getCustomer()))
            tempResultList.add(customerDocument);
        }
        result = tempResultList;
      }
      // Commit comes after the in-memory filtering, so getCustomer and containsCustomerRecursive
      // are called while the session and transaction are still open.
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }
  
  /**
   * Same as the five-argument form plus two creator filters: user becomes a createUserImpl
   * equality in the query, while role is applied in memory after the group filter. Each in-memory
   * step keeps only matching elements, so the result is the intersection of all given filters
   * whatever their order.
   */
  @Override
  public Collection findCustomerDocument(Class customerDocumentClass, long fromDate, long toDate,
                                         ICustomer customer, ICustomerGroup customerGroup,
                                         IUser user, IRole role) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      Criteria criteria = session.createCriteria(convertToClass(customerDocumentClass));
      criteria.add(Restrictions.between("date", new Date(fromDate), new Date(toDate)));
      if(customer != null) {
        ICustomer databaseCustomer = (ICustomer)getObject(session, customer);
        criteria.add(Restrictions.eq("customerHib", databaseCustomer));
      }
      if(user != null) {
        IUser databaseUser = (IUser)getObject(session, user);
        // Restricts to documents whose createUserImpl property equals the user resolved through
        // getObject.
        criteria.add(Restrictions.eq("createUserImpl", databaseUser));
      }
      List result = criteria.list();
      if(customerGroup != null) {
        ICustomerDocument customerDocument;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        ICustomerGroup databaseCustomerGroup = (ICustomerGroup)getObject(session, customerGroup);
        while(i.hasNext()) {
          customerDocument = (ICustomerDocument)i.next();
          if(databaseCustomerGroup.containsCustomerRecursive(customerDocument.getCustomer()))
            tempResultList.add(customerDocument);
        }
        result = tempResultList;
      }
      if(role != null) {
        // The role step casts to IDocument rather than ICustomerDocument because it needs only
        // getCreateUser; a document stays when databaseRole.containsUser accepts its creator.
        IDocument document;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRole databaseRole = (IRole)getObject(session, role);
        while(i.hasNext()) {
          document = (IDocument)i.next();
          if(databaseRole.containsUser(document.getCreateUser()))
            tempResultList.add(document);
        }
        result = tempResultList;
      }
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }
  
  /**
   * Concatenates separate date searches for each enabled kind in the order sale, purchase,
   * outcome, income; each findDocument call opens and releases its own session, so the kinds are
   * not read in one transaction. With all flags false, an empty LinkedList is returned.
   */
  @Override
  public Collection findShopDocuments(long fromDate, long toDate, boolean isSale, boolean isBuy,
                                      boolean isOutcome, boolean isIncome) throws Exception {
    List list = new LinkedList();
    if(isSale)
      list.addAll(findDocument(ISaleDocument.class, fromDate, toDate));
    if(isBuy)
      list.addAll(findDocument(IPurchaseDocument.class, fromDate, toDate));
    if(isOutcome)
      list.addAll(findDocument(IOutcomeDocument.class, fromDate, toDate));
    if(isIncome)
      list.addAll(findDocument(IIncomeDocument.class, fromDate, toDate));
    return list;
  }
  
  /**
   * Requests all four shop document kinds for the date range by passing true for every flag.
   */
  @Override
  public Collection findShopDocuments(long fromDate, long toDate, int dialogType) throws Exception {
    return findShopDocuments(fromDate, toDate, true, true, true, true);
  }
  
  /**
   * Delegates to the article DAO obtained from DAOManager and returns its article root together
   * with articles.
   */
  @Override
  public IArticleGroup getArticleRootForState() throws Exception {
    return DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleRootWithArticles();
  }
  
  /**
   * Fee positions are filtered partly in the query (service, creating user) and the rest in
   * memory: the date taken from each position's parent document first, then customer, customer
   * group, service group and role, each narrowing the list left by the step before.
   */
  @Override
  public Collection findLocalFeePositions(long fromDate, long toDate, ICustomer customer,
                                          ICustomerGroup customerGroup, IService service,
                                          IServiceGroup serviceGroup, IUser user, IRole role) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      // No date restriction is added to the Criteria because the date is read from the parent
      // document; the positions matching service and user are loaded and dated below.
      Criteria criteria = session.createCriteria(convertToClass(ILocalFeePosition.class));
      if(service != null) {
        IService databaseService = (IService)getObject(session, service);
        criteria.add(Restrictions.eq("serviceHib", databaseService));
      }
      if(user != null) {
        IUser databaseUser = (IUser)getObject(session, user);
        criteria.add(Restrictions.eq("createUserImpl", databaseUser));
      }
      List result = criteria.list();
      { //date
        ILocalFeePosition localFeePosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        while(i.hasNext()) {
          localFeePosition = (ILocalFeePosition)i.next();
          if(localFeePosition.getLocalFeeDocument() != null) {
            if(localFeePosition.getLocalFeeDocument().getDate().getTime() >= fromDate &&
               localFeePosition.getLocalFeeDocument().getDate().getTime() <= toDate)
              tempResultList.add(localFeePosition);
          }
        }
        result = tempResultList;
      } //koniec date
      // Compares customers by numeric id rather than by object identity, and drops positions whose
      // document has no customer. Example: a caller customer with id 7 keeps only positions whose
      // document customer id is 7.
      if(customer != null) {
        ILocalFeePosition localFeePosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        ICustomer databaseCustomer = (ICustomer)getObject(session, customer);
        while(i.hasNext()) {
          localFeePosition = (ILocalFeePosition)i.next();
          if(localFeePosition.getLocalFeeDocument().getCustomer() != null) {
            if(databaseCustomer.getId().longValue() == localFeePosition.getLocalFeeDocument().getCustomer().getId().longValue())
              tempResultList.add(localFeePosition);
          }
        }
        result = tempResultList;
      }
      // A position stays when containsCustomerRecursive on the group resolved in this session
      // accepts its document's customer.
      if(customerGroup != null) {
        ILocalFeePosition localFeePosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        ICustomerGroup databaseCustomerGroup = (ICustomerGroup)getObject(session, customerGroup);
        while(i.hasNext()) {
          localFeePosition = (ILocalFeePosition)i.next();
          if(databaseCustomerGroup.containsCustomerRecursive(localFeePosition.getLocalFeeDocument().getCustomer()))
            tempResultList.add(localFeePosition);
        }
        result = tempResultList;
      }
      // Service group membership is tested against the position's own service, not against
      // anything on the document.
      if(serviceGroup != null) {
        ILocalFeePosition localFeePosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IServiceGroup databaseServiceGroup = (IServiceGroup)getObject(session, serviceGroup);
        while(i.hasNext()) {
          localFeePosition = (ILocalFeePosition)i.next();
          if(databaseServiceGroup.containsServiceRecursive(localFeePosition.getService()))
            tempResultList.add(localFeePosition);
        }
        result = tempResultList;
      }
      // Role membership is tested against the position's creating user from getCreateUser.
      if(role != null) {
        ILocalFeePosition localFeePosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRole databaseRole = (IRole)getObject(session, role);
        while(i.hasNext()) {
          localFeePosition = (ILocalFeePosition)i.next();
          if(databaseRole.containsUser(localFeePosition.getCreateUser()))
            tempResultList.add(localFeePosition);
        }
        result = tempResultList;
      }
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }
  
  /**
   * Login records whose loginTime lies in the inclusive range, optionally for one user through a
   * userHib equality in the query, then, in memory, only those whose user the role contains.
   */
  @Override
  public Collection findLoginData(long fromDate, long toDate, IUser user, IRole role) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      Criteria criteria = session.createCriteria(convertToClass(ILoginData.class));
      // The bounds become java.util.Date values, so fromDate and toDate are read as milliseconds
      // since the epoch.
      criteria.add(Restrictions.between("loginTime", new Date(fromDate), new Date(toDate)));
      if(user != null) {
        IUser databaseUser = (IUser)getObject(session, user);
        criteria.add(Restrictions.eq("userHib", databaseUser));
      }
      List result = criteria.list();
      if(role != null) {
        ILoginData loginData;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRole databaseRole = (IRole)getObject(session, role);
        while(i.hasNext()) {
          loginData = (ILoginData)i.next();
          if(databaseRole.containsUser(loginData.getUser()))
            tempResultList.add(loginData);
        }
        result = tempResultList;
      }
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }
  
  /**
   * Protected hook supplying the id-to-customer map for findFastSchoolSessionInfo; it delegates to
   * the static CustomerDAO.getFastCustomerMap with the same open session and transaction, and a
   * subclass may override it.
   */
  protected Map<Long, ICustomer> getFastCustomerMapForSchool(Session session, Transaction transaction) throws Exception {
    return CustomerDAO.getFastCustomerMap(session, transaction);
  }
  
  /**
   * Fast path for school sessions whose startTime is within the range: raters, instructors and
   * customers are each loaded once into maps keyed by id, then one native SQL query returns the
   * session columns and each row becomes a SchoolSessionInfo whose references are looked up in
   * those maps instead of being loaded per row. Elapsed milliseconds for each phase are printed to
   * standard output.
   */
  @Override
  public Collection findFastSchoolSessionInfo(long fromDate, long toDate) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List list = null;
    List result;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      long time = System.currentTimeMillis();
      {
        long timeGlobal = System.currentTimeMillis();
        // All raters are read once, so each session row resolves rater_id with a map lookup;
        // Hashtable rejects null keys, so every rater must have a non-null id.
        List raterList = getAllObjects(session, IRater.class);
        int raterSize = raterList.size();
        Map<Long, IRater> raterMap = new Hashtable(raterSize);
        for(int i=0; i<raterSize; i++) {
          IRater rater = (IRater)raterList.get(i);
          raterMap.put(rater.getId(), rater);
        }
        
        // The same preloading for instructors, used to resolve instructor_id.
        List instructorList = getAllObjects(session, IInstructor.class);
        int instructorSize = instructorList.size();
        Map<Long, IInstructor> instructorMap = new Hashtable(instructorSize);
        for(int i=0; i<instructorSize; i++) {
          IInstructor instructor = (IInstructor)instructorList.get(i);
          instructorMap.put(instructor.getId(), instructor);
        }
        
        // Customers come through the overridable hook, so a subclass can change how the customer
        // map is built.
        Map<Long, ICustomer> customerMap = getFastCustomerMapForSchool(session, transaction);
        System.out.println("\t Czas szybkiego pobierania sesji (pobieranie wstepne cenniki, instruktorzy, klienci): "+
                           (System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        
        // fromDate and toDate are primitive longs appended into the SQL text, so startTime is
        // compared as a raw number in the arguments' units, inclusive at both ends. The WHERE
        // clause joins four tables on the same ID, so a session appears only when all four rows
        // exist.
        result = session.createSQLQuery("SELECT s.ID, useBonusRater, startTime, stopTime, bonusTime, pauseTime, reservationTime, sessionTime, remainingTime, din, price, payment, status, instructorPercentHib, type, specialColor, place, instructorPaymentPositionID, rater_id, instructor_id, reservationInfo_id, customer_id, date, number, printCount, description, CASHDOCUMENT_ID FROM SchoolSessionInfo s, AbstractDocument a, AbstractCustomerPositionDocument c, AbstractCashableDocument t WHERE startTime>="+fromDate+" AND startTime<="+toDate+" AND s.ID = a.ID AND s.ID = c.ID AND s.ID = t.ID").
                        addScalar("ID", HibernateUtil.getLongType()).
                        addScalar("useBonusRater", HibernateUtil.getBooleanType()).
                        addScalar("startTime", HibernateUtil.getLongType()).
                        addScalar("stopTime", HibernateUtil.getLongType()).
                        addScalar("bonusTime", HibernateUtil.getLongType()).
                        addScalar("pauseTime", HibernateUtil.getLongType()).
                        addScalar("reservationTime", HibernateUtil.getLongType()).
                        addScalar("sessionTime", HibernateUtil.getLongType()).
                        addScalar("remainingTime", HibernateUtil.getLongType()).
                        addScalar("din", HibernateUtil.getDoubleType()).
                        addScalar("price", HibernateUtil.getDoubleType()).
                        addScalar("payment", HibernateUtil.getDoubleType()).
                        addScalar("status", HibernateUtil.getIntegerType()).
                        addScalar("instructorPercentHib", HibernateUtil.getDoubleType()).
                        addScalar("type", HibernateUtil.getIntegerType()).
                        addScalar("specialColor", HibernateUtil.getStringType()).
                        addScalar("place", HibernateUtil.getStringType()).
                        addScalar("instructorPaymentPositionID", HibernateUtil.getLongType()).
                        addScalar("rater_id", HibernateUtil.getLongType()).
                        addScalar("instructor_id", HibernateUtil.getLongType()).
                        addScalar("reservationInfo_id", HibernateUtil.getLongType()).
                        addScalar("customer_id", HibernateUtil.getLongType()).
                        addScalar("date", HibernateUtil.getTimestampType()).
                        addScalar("number", HibernateUtil.getStringType()).
                        addScalar("printCount", HibernateUtil.getIntegerType()).
                        addScalar("description", HibernateUtil.getStringType()).
                        addScalar("CASHDOCUMENT_ID", HibernateUtil.getLongType()).
                        list();
        
        System.out.println("\t Czas szybkiego pobierania sesji (schoolSession): "+
                           (System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        // Row indices follow the SELECT list exactly: 0 ID through 17 instructorPaymentPositionID,
        // 18 rater_id, 19 instructor_id, 20 reservationInfo_id, 21 customer_id, 22 date through 25
        // description, 26 CASHDOCUMENT_ID; adding or reordering a column means shifting every
        // index below.
        int sessionSize = result.size();
        Map<Long, ISchoolSessionInfo> sessionInfoMap = new Hashtable(sessionSize);
        List sessionInfoList = new ArrayList(sessionSize);
        for(int i=0; i<sessionSize; i++) {
          Object[] row = (Object[])result.get(i);
          // Instances are created directly through SchoolSessionInfo.createInstance, so the result
          // holds that concrete class.
          SchoolSessionInfo sessionInfo = SchoolSessionInfo.createInstance();
          sessionInfo.setId((Long)row[0]);
          sessionInfo.setUseBonusRater((Boolean)row[1]);
          sessionInfo.setStartTime((Long)row[2]);
          sessionInfo.setStopTime((Long)row[3]);
          sessionInfo.setBonusTime((Long)row[4]);
          sessionInfo.setPauseTime((Long)row[5]);
          sessionInfo.setReservationTime((Long)row[6]);
          sessionInfo.setSessionTime((Long)row[7]);
          sessionInfo.setRemainingTime((Long)row[8]);
          sessionInfo.setDin((Double)row[9]);
          sessionInfo.setPrice((Double)row[10]);
          sessionInfo.setPayment((Double)row[11]);
          sessionInfo.setStatus((Integer)row[12]);
          sessionInfo.setInstructorPercent((Double)row[13]);
          sessionInfo.setType((Integer)row[14]);
          
          sessionInfo.setSpecialColor((String)row[15]);
          sessionInfo.setPlace((String)row[16]);
          sessionInfo.setInstructorPaymentPositionID((Long)row[17]);
          // A null foreign key leaves the reference unset; an id missing from its map makes get
          // return null, so the session then receives null for that reference.
          if(row[18]!=null) sessionInfo.setRater(raterMap.get(row[18]));
          if(row[19]!=null) sessionInfo.setInstructor(instructorMap.get(row[19]));
          //row[20] = reservationInfo_id
          if(row[21]!=null) sessionInfo.setCustomer(customerMap.get(row[21]));
          
          sessionInfo.setDate((Date)row[22]);
          sessionInfo.setNumber((String)row[23]);
          sessionInfo.setPrintCount((Integer)row[24]);
          sessionInfo.setDescription((String)row[25]);
          
          if(row[26] != null) {
            IToDocumentCashDocument toDocumentCashDocument = ToDocumentCashDocument.createInstance(sessionInfo);
            toDocumentCashDocument.setId((Long)row[26]);
            sessionInfo.setToDocumentCashDocument(toDocumentCashDocument);
          }
          sessionInfoMap.put(sessionInfo.getId(), sessionInfo);
          sessionInfoList.add(sessionInfo);
        }
        System.out.println("\t Czas szybkiego przetwarzania session (schoolSession): "+
                           (System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        
        System.out.println("\t Calkowity czas szybkiego pobierania sesji: "+
                           (System.currentTimeMillis()-timeGlobal));
        // The returned list keeps the row order of the SQL result; the query has no ORDER BY, so
        // that order is whatever the database returns.
        list = sessionInfoList;
      }
      return list;
    } finally {
      releaseSession(session, transaction);
    }
  }

  /**
   * Finished school sessions: stopTime must be at least 1, so sessions with stopTime 0 or below
   * are excluded, and startTime must lie in the inclusive range. Customer, instructor and creating
   * user are query criteria; customer group, instructor group and role then narrow the list in
   * memory in that sequence.
   */
  @Override
  public Collection findHistorySchoolSessionInfo(long fromDate, long toDate, ICustomer customer, ICustomerGroup customerGroup, IInstructor instructor, IInstructorGroup instructorGroup, IUser user, IRole role) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      Criteria criteria = session.createCriteria(convertToClass(ISchoolSessionInfo.class));
      criteria.add(Restrictions.ge("stopTime", 1L));
      // startTime is compared as a long here, unlike the Date bounds used for documents; with
      // bounds 1000L and 2000L, sessions starting at 1000 and at 2000 are both kept.
      criteria.add(Restrictions.between("startTime", fromDate, toDate));
      if(customer != null) {
        ICustomer databaseCustomer = (ICustomer)getObject(session, customer);
        criteria.add(Restrictions.eq("customerHib", databaseCustomer));
      }
      if(instructor != null) {
        IInstructor databaseInstructor = (IInstructor)getObject(session, instructor);
        criteria.add(Restrictions.eq("instructorHib", databaseInstructor));
      }
      if(user != null) {
        IUser databaseUser = (IUser)getObject(session, user);
        criteria.add(Restrictions.eq("createUserImpl", databaseUser));
      }
      List result = criteria.list();
      if(customerGroup != null) {
        ISchoolSessionInfo schoolSessionInfo;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        ICustomerGroup databaseCustomerGroup = (ICustomerGroup)getObject(session, customerGroup);
        while(i.hasNext()) {
          schoolSessionInfo = (ISchoolSessionInfo)i.next();
          if(databaseCustomerGroup.containsCustomerRecursive(schoolSessionInfo.getCustomer()))
            tempResultList.add(schoolSessionInfo);
        }
        result = tempResultList;
      }
      if(instructorGroup != null) {
        ISchoolSessionInfo schoolSessionInfo;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IInstructorGroup databaseInstructorGroup = (IInstructorGroup)getObject(session, instructorGroup);
        while(i.hasNext()) {
          schoolSessionInfo = (ISchoolSessionInfo)i.next();
          // An instructor group keeps a session when containsInstructorRecursive accepts the
          // session's instructor.
          if(databaseInstructorGroup.containsInstructorRecursive(schoolSessionInfo.getInstructor()))
            tempResultList.add(schoolSessionInfo);
        }
        result = tempResultList;
      }
      if(role != null) {
        ISchoolSessionInfo schoolSessionInfo;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRole databaseRole = (IRole)getObject(session, role);
        while(i.hasNext()) {
          schoolSessionInfo = (ISchoolSessionInfo)i.next();
          if(databaseRole.containsUser(schoolSessionInfo.getCreateUser()))
            tempResultList.add(schoolSessionInfo);
        }
        result = tempResultList;
      }
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }

  /**
   * Returns every school reservation info whose status equals 0, with no date or other filter.
   */
  public Collection findActualReservationPositions() throws Exception {
    Session session = null;
    Transaction transaction = null;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      Criteria criteria = session.createCriteria(convertToClass(ISchoolReservationInfo.class));
      criteria.add(Restrictions.eq("status", 0));
      List result = criteria.list();
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }
  
  /**
   * Reservations whose startTime lies in the inclusive range; exact customer, instructor and
   * creating user go into the query, while customer group, instructor group and role narrow the
   * list afterwards. Unlike the no-argument overload, status is not restricted.
   */
  @Override
  public Collection findActualReservationPositions(long fromDate, long toDate, ICustomer customer,
                                                   ICustomerGroup customerGroup, IInstructor instructor,
                                                   IInstructorGroup instructorGroup, IUser user, 
                                                   IRole role) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      Criteria criteria = session.createCriteria(convertToClass(ISchoolReservationInfo.class));
      criteria.add(Restrictions.between("startTime", fromDate, toDate));
      if(customer != null) {
        ICustomer databaseCustomer = (ICustomer)getObject(session, customer);
        criteria.add(Restrictions.eq("customerHib", databaseCustomer));
      }
      if(instructor != null) {
        IInstructor databaseInstructor = (IInstructor)getObject(session, instructor);
        criteria.add(Restrictions.eq("instructorHib", databaseInstructor));
      }
      if(user != null) {
        IUser databaseUser = (IUser)getObject(session, user);
        criteria.add(Restrictions.eq("createUserImpl", databaseUser));
      }
      List result = criteria.list();
      if(customerGroup != null) {
        ISchoolReservationInfo schoolReservationInfo;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        ICustomerGroup databaseCustomerGroup = (ICustomerGroup)getObject(session, customerGroup);
        while(i.hasNext()) {
          schoolReservationInfo = (ISchoolReservationInfo)i.next();
          if(databaseCustomerGroup.containsCustomerRecursive(schoolReservationInfo.getCustomer()))
            tempResultList.add(schoolReservationInfo);
        }
        result = tempResultList;
      }
      if(instructorGroup != null) {
        ISchoolReservationInfo schoolReservationInfo;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IInstructorGroup databaseInstructorGroup = (IInstructorGroup)getObject(session, instructorGroup);
        while(i.hasNext()) {
          schoolReservationInfo = (ISchoolReservationInfo)i.next();
          if(databaseInstructorGroup.containsInstructorRecursive(schoolReservationInfo.getInstructor()))
            tempResultList.add(schoolReservationInfo);
        }
        result = tempResultList;
      }
      if(role != null) {
        ISchoolReservationInfo schoolReservationInfo;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRole databaseRole = (IRole)getObject(session, role);
        while(i.hasNext()) {
          schoolReservationInfo = (ISchoolReservationInfo)i.next();
          if(databaseRole.containsUser(schoolReservationInfo.getCreateUser()))
            tempResultList.add(schoolReservationInfo);
        }
        result = tempResultList;
      }
      transaction.commit();
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }

  /**
   * Room reservation positions that overlap the requested range rather than lie wholly inside it,
   * with the usual query criteria for customer, room and user and in-memory narrowing for customer
   * group, room group and role.
   */
  @Override
  public Collection findRoomReservationPositionsForCalendar(long fromDate, long toDate, ICustomer customer, ICustomerGroup customerGroup, IRoom room, IRoomGroup roomGroup, IUser user, IRole role) throws Exception {
    Session session = null;
    Transaction transaction = null;
    List tempResultList;
    try {
      session = getSession();
      transaction = session.getTransaction();
      transaction.begin();
      Criteria criteria = session.createCriteria(convertToClass(IRoomReservationPosition.class));
      // Overlap test: the reservation starts no later than toDate and ends no earlier than
      // fromDate. Example: for range 10..20 a reservation 5..12 and one 20..25 are kept, while
      // 21..30 and 1..9 are dropped.
      criteria.add(Restrictions.le("fromDate", new Date(toDate)));
      criteria.add(Restrictions.ge("toDate", new Date(fromDate)));
      
      if(customer != null) {
        ICustomer databaseCustomer = (ICustomer)getObject(session, customer);
        criteria.add(Restrictions.eq("customerHib", databaseCustomer));
      }
      if(room != null) {
        IRoom databaseRoom = (IRoom)getObject(session, room);
        criteria.add(Restrictions.eq("roomHib", databaseRoom));
      }
      if(user != null) {
        IUser databaseUser = (IUser)getObject(session, user);
        criteria.add(Restrictions.eq("createUserImpl", databaseUser));
      }
      List result = criteria.list();
      if(customerGroup != null) {
        IRoomReservationPosition reservationPosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        ICustomerGroup databaseCustomerGroup = (ICustomerGroup)getObject(session, customerGroup);
        while(i.hasNext()) {
          reservationPosition = (IRoomReservationPosition)i.next();
          if(databaseCustomerGroup.containsCustomerRecursive(reservationPosition.getCustomer()))
            tempResultList.add(reservationPosition);
        }
        result = tempResultList;
      }
      if(roomGroup != null) {
        IRoomReservationPosition reservationPosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRoomGroup databaseRoomGroup = (IRoomGroup)getObject(session, roomGroup);
        while(i.hasNext()) {
          reservationPosition = (IRoomReservationPosition)i.next();
          // Room group membership is tested against the position's room through
          // containsRoomRecursive.
          if(databaseRoomGroup.containsRoomRecursive(reservationPosition.getRoom()))
            tempResultList.add(reservationPosition);
        }
        result = tempResultList;
      }
      if(role != null) {
        IRoomReservationPosition reservationPosition;
        Iterator i = result.iterator();
        tempResultList = new ArrayList();
        IRole databaseRole = (IRole)getObject(session, role);
        while(i.hasNext()) {
          reservationPosition = (IRoomReservationPosition)i.next();
          if(databaseRole.containsUser(reservationPosition.getCreateUser()))
            tempResultList.add(reservationPosition);
        }
        result = tempResultList;
      }
      transaction.commit();
// Prints to standard output how many positions remain after all filters.
System.out.println("\t\t\tRESULT SIZE: "+result.size());
      return result;
    } finally {
      releaseSession(session, transaction);
    }
  }
  
} // CLASS ReportDAO
