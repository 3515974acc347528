/*
 * Provides the shared Hibernate data-access base that concrete DAOs build on: lookups by id, by a
 * property value, by a null parent field or by code, plus audit stamping, flag updates and
 * database backup. Most lookups come in pairs. One variant takes an open Session and only builds
 * and runs a Criteria. The other obtains the session through getSession, begins a transaction,
 * delegates to the first, commits, and relies on releaseSession in a finally block to roll back
 * and close. Every class argument passes through convertToClass before querying, so callers may
 * pass an interface type.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.INameable;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.document.IDocument;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.dao.BaseDAO;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;

/**
 * Base for the application's Hibernate DAOs; it keeps no fields of its own and reaches the
 * session, login user and class mapping through the CMain handed to the constructor.
 */
public class BaseMainDAO extends BaseDAO implements IBaseDAO {

  /**
   * Konstruktor
   * @param cm CMAIN
   */
  public BaseMainDAO(CMain cm) {
    super(cm);
  }

  /**
   * Returns null whenever the login object is not an IUser, including when nothing is logged in,
   * so the audit setters may store a null user.
   */
  public synchronized IUser getLoginUser() {
    if (getCMain().getLoginManager().getLoginObject() instanceof IUser) {
      return (IUser)getCMain().getLoginManager().getLoginObject();
    }
    return null;
  }

  @Override
  public void evictAll() {
    // Clears the whole first-level cache of the session, detaching every loaded entity, inside a
    // transaction that is committed and then closed by releaseSession.
    Session session = null;
    Transaction trans = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      boolean result = false;
      getSession().clear();
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
  }
  
  /**
   * The session is not created here but taken from the login manager's connection object, so every
   * wrapper method works on whatever session that object currently holds.
   */
  public synchronized Session getSession() {
    return (Session)getCMain().getLoginManager().getConnectObject();
  }

  /**
   * Wycofanie aktywnej transakcji i zamkniecie otwartej sesji
   * @param session Session
   * @param trans Transaction
   */
  protected void releaseSession(Session session, Transaction trans) {
    // After a successful commit the transaction is no longer active, so the rollback only happens
    // when an exception skipped the commit; the session is closed in both cases.
    if (trans != null && trans.isActive()) {
      trans.rollback();
    }
    if (session != null && session.isOpen()) {
      session.close();
    }
  }

  protected void setCreateByDAOData(Session s, IEntityCM obj) {
    // Sets only the two dates, not the users, so entities created this way carry no create or
    // modify user unless one is set elsewhere.
    Date now = TM.sI().newDate();
    obj.setCreateDate(now);
    obj.setModifyDate(now);
  }

  protected void setCreateData(Session s, IEntityCM obj) {
    IUser user = getLoginUser();
    // A single Date instance is used for both create and modify dates, so a new entity starts with
    // equal timestamps.
    Date now = TM.sI().newDate();
    obj.setCreateUser(user);
    obj.setCreateDate(now);
    obj.setModifyUser(user);
    obj.setModifyDate(now);
  }

  protected void setModifyData(Session s, IEntityCM obj) {
    IUser user = getLoginUser();
    Date now = TM.sI().newDate();
    obj.setModifyUser(user);
    obj.setModifyDate(now);
  }

  protected void setCreateModifyData(Session s, IEntityCM obj) {
    // A null id marks an entity that has not been persisted yet, so it gets the full create stamp;
    // an existing entity only has its modify user, date and location refreshed.
    if (obj.isNullID()) {
    	setCreateData(s, obj);
    	setCreateLocation(s, obj);
    }
    else {
    	setModifyData(s, obj);
    	setModifyLocation(s, obj);
    }
  }

  protected void setCreateLocation(Session s, IEntityCM obj) {
    // The create location is filled only once: an already set value is kept, and nothing is
    // written when location tracking is disabled.
    if (StringUtil.isEmpty(obj.getCreateLocation()) && LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
      obj.setCreateLocation(LocationManager.sharedInstance(getAppMain()).getActualLocation());
    }
  }

  protected void setModifyLocation(Session s, IEntityCM obj) {
    // Unlike the create location, the modify location is overwritten on every call while tracking
    // is enabled.
    if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
      obj.setModifyLocation(LocationManager.sharedInstance(getAppMain()).getActualLocation());
    }
  }

  protected void setFetchPlan(Criteria criteria, String fetchPlan) {
    // The plan is a semicolon-separated list of association paths, each switched to join fetching;
    // for example "owner;items" yields two setFetchMode calls, while null leaves the mapping
    // defaults untouched.
    if (fetchPlan != null) {
      String tabs[] = fetchPlan.split(";");
      for (int i = 0; i < tabs.length; i++) {
        criteria.setFetchMode(tabs[i], FetchMode.JOIN);
      }
      System.out.println("  FetchPlan: " + fetchPlan);
    }
  }

  /**
   * Pobranie obiektu o zadanym ID i klasie
   * @param session Session otwarta sesja
   * @param c Class klasa obiektu
   * @param id Long ID obiektu
   * @return Object
   * @throws Exception
   */
  public static Object getObject(Session session, Class c, Long id, IEntity entity) throws Exception {
    // Any failure of session.get, including a missing row, is caught and rethrown as a
    // DAOException whose HTML message tells the user the object was probably deleted in another
    // session.
    Object obj = null;
    try {
      Object res = session.get(c, id);
      // session.get returns null for an unknown id, so this throw turns a missing row into the
      // same error path as a lookup exception.
      if (res == null) throw new Exception("null result");
      obj = res;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // The message names the object by its name if it is INameable, otherwise by its document
      // number if it is an IDocument, otherwise by raw id; an entity implementing both interfaces
      // gets the name form.
      if (entity instanceof INameable) {
        INameable nameable = (INameable) entity;
        throw new DAOException("<html>Brak obiektu: <b>" + nameable.getName() + "</b> w bazie danych!" +
                                "<br><br>Prawdopodobnie zostal usuniety w innej sesji.</html>");
      }
      else if (entity instanceof IDocument) {
        IDocument doc = (IDocument) entity;
        System.out.println("Class: " + c);
        System.out.println("ID: " + id);
        throw new DAOException("<html>Brak obiektu: <b>" + doc.getNumber() + "</b> w bazie danych!" +
                                "<br><br>Prawdopodobnie zostal usuniety w innej sesji.</html>");
      }
      else throw new DAOException("<html>Brak obiektu: <b>" + id + "</b> w bazie danych!" +
                                  "<br><br>Prawdopodobnie zostal usuniety w innej sesji.</html>");
    }
    return obj;
  }

  /**
   * Pobranie obiektu z bazy
   * @param session Session otwarta sesja
   * @param entity IEntity obiekt
   * @return Object
   * @throws Exception
   */
  public static Object getObject(Session session, IEntity entity) throws Exception {
    // Reloads the persistent copy of a possibly detached entity, using its runtime class and id
    // and passing the entity along for the error message.
    return getObject(session, entity.getClass(), entity.getId(), entity);
  }

  protected Object findByID(Session s, Class c, long id) {
    Object result = null;
    // Callers may pass an interface; the mapped class is looked up first so the session can
    // resolve it.
    c = convertToClass(c);
    result = s.get(c, Long.valueOf(id));
    // Only INameable results are logged; a missing row simply returns null.
    if (result instanceof INameable) {
    	INameable obj = (INameable) result;
    	System.out.println("findByID: " + id + " : " + obj.toString() + " class: " + obj.getClass());
    }
    return result;
  }

  protected Object findByID(Class c, long id) {
    Session session = null;
    Transaction trans = null;
    Object result = null;
    try {
      session = this.getSession();
      trans = session.beginTransaction();
      result = findByID(session, c, id);
      // Touches the loaded object while the session is still open; if no row exists this line
      // throws NullPointerException, which skips the commit so releaseSession rolls back.
      result.toString();
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  protected Object findByParameter(Session s, Class c, String par, String value) {
    return findByParameter(s, c, par, value, null);
  }

  /**
   * Performs an equality search on one string property and returns the first match or null; no
   * ordering is added, so which match comes first when several exist depends on the database.
   */
  protected Object findByParameter(Session s, Class c, String par, String value, String fetchPlan) {
    List result = null;
    c = convertToClass(c);
    Criteria criteria = s.createCriteria(c);
    setFetchPlan(criteria, fetchPlan);
    // Restrictions.eq with a null value does not produce an IS NULL test; use getRootObject for
    // null searches.
    criteria.add(Restrictions.eq(par, value));
    result = criteria.list();
    Object obj = null;
    if (result.size() > 0) {
      obj = result.get(0);
    }
    return obj;
  }

  protected Object findByParameter(Class c, String par, String value) {
    return findByParameter(c, par, value, null);
  }

  /**
   * Same as the Session variant but runs in its own transaction on the login manager's session.
   */
  protected Object findByParameter(Class c, String par, String value, String fetchPlan) {
    Session session = null;
    Transaction trans = null;
    Object result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = findByParameter(session, c, par, value, fetchPlan);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  protected Object findByParameterObject(Session s, Class c, String par, Object value) {
    return findByParameterObject(s, c, par, value, null);
  }

  /**
   * Identical to findByParameter except that the compared value may be any object, for example an
   * entity reference or a number, instead of a string.
   */
  protected Object findByParameterObject(Session s, Class c, String par, Object value, String fetchPlan) {
    List result = null;
    c = convertToClass(c);
    Criteria criteria = s.createCriteria(c);
    setFetchPlan(criteria, fetchPlan);
    criteria.add(Restrictions.eq(par, value));
    result = criteria.list();
    Object obj = null;
    if (result.size() > 0) {
      obj = result.get(0);
    }
    return obj;
  }

  protected Object findByParameterObject(Class c, String par, Object value) {
    return findByParameterObject(c, par, value, null);
  }

  protected Object findByParameterObject(Class c, String par, Object value, String fetchPlan) {
    Session session = null;
    Transaction trans = null;
    Object result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = findByParameterObject(session, c, par, value, fetchPlan);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  protected List findAllObjectsByParameter(Session s, Class c, String par, String value) throws Exception {
    return findAllObjectsByParameter(s, c, par, value, null);
  }

  /**
   * Returns every row whose property equals the value, as the list Criteria produces; no matches
   * give an empty list rather than null.
   */
  protected List findAllObjectsByParameter(Session s, Class c, String par, String value, String fetchPlan) throws Exception {
    List result = null;
    c = convertToClass(c);
    Criteria criteria = s.createCriteria(c);
    setFetchPlan(criteria, fetchPlan);
    criteria.add(Restrictions.eq(par, value));
    result = criteria.list();
    return result;
  }

  protected List findAllObjectsByParameter(Class c, String par, String value) throws Exception {
    return findAllObjectsByParameter(c, par, value, null);
  }

  protected List findAllObjectsByParameter(Class c, String par, String value, String fetchPlan) throws Exception {
    Session session = null;
    Transaction trans = null;
    List result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = findAllObjectsByParameter(session, c, par, value, fetchPlan);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  /**
   * Pobranie wszystkich obiektow danej klasy
   * @param s Session
   * @param c Class
   * @return List
   */
  protected List getAllObjects(Session s, Class c) throws Exception {
    return getAllObjects(s, c, null);
  }

  /**
   * Loads every persisted row of the mapped class, optionally with join fetching, so on large
   * tables this reads the whole table.
   */
  protected List getAllObjects(Session s, Class c, String fetchPlan) throws Exception {
    List result = null;
    c = convertToClass(c);
    Criteria criteria = s.createCriteria(c);
    setFetchPlan(criteria, fetchPlan);
    result = criteria.list();
    return result;
  }

  /**
   * Pobranie wszystkich obiektow danej klasy
   * @param c Class
   * @return List
   */
  protected List getAllObjects(Class c) throws Exception {
    return getAllObjects(c, null);
  }

  protected List getAllObjects(Class c, String fetchPlan) throws Exception {
    Session session = null;
    Transaction trans = null;
    List result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = getAllObjects(session, c, fetchPlan);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  /**
   * Pobranie obiektu macierzystego
   * @param s Session
   * @param c Class
   * @param paramName Pole po ktorym szukany jest IS NULL
   * @return Object
   */
  public Object getRootObject(Session s, Class c, String paramName) throws Exception {
    return getRootObject(s, c, paramName, null);
  }

  /**
   * Finds the first row whose given field is null, which for a tree-shaped table is a top-level
   * entry; with no such row it returns null.
   */
  public Object getRootObject(Session s, Class c, String paramName, String fetchPlan) throws Exception {
    Object result = null;
    c = convertToClass(c);
    Criteria criteria = s.createCriteria(c);
    setFetchPlan(criteria, fetchPlan);
    criteria.add(Restrictions.isNull(paramName));
    List list = criteria.list();
    if(list.size() > 0) {
      result = list.get(0);
    }
    return result;
  }

  /**
   * Pobranie obiektu macierzystego
   * @param c Class
   * @param paramName Pole po ktorym szukany jest IS NULL
   * @return Object
   */
  public Object getRootObject(Class c, String paramName) throws Exception {
    return getRootObject(c, paramName, null);
  }

  /**
   * Same lookup as the Session variant, but prints the start time and the elapsed milliseconds for
   * acquiring the session, beginning the transaction, selecting and committing.
   */
  public Object getRootObject(Class c, String paramName, String fetchPlan) throws Exception {
    Session session = null;
    Transaction trans = null;
    Object result = null;
    Date dt, prev;
    dt = new Date();
    prev = dt;
    System.out.println("Start        : " + dt);
    try {
      session = this.getSession();
      prev = dt;
      dt = new Date();
      System.out.println("Session      : " + (dt.getTime() - prev.getTime()));
      trans = session.getTransaction();
      trans.begin();
      prev = dt;
      dt = new Date();
      System.out.println("Transaction  : " + (dt.getTime() - prev.getTime()));
      result = getRootObject(session, c, paramName, fetchPlan);
      prev = dt;
      dt = new Date();
      System.out.println("Select       : " + (dt.getTime() - prev.getTime()));
      trans.commit();
      prev = dt;
      dt = new Date();
      System.out.println("Commit       : " + (dt.getTime() - prev.getTime()));
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  /**
   * Retuns real class - for new objects returned create class
   * @param c Class
   * @return Class
   */
  @Override
  public Class convertToClass(Class c) {
    // Delegates to the DAOManager instance shared for this CMain, which maps the requested class
    // to the class actually used for querying.
    return DAOManager.sharedInstance(getCMain()).convertToClass(c);
  }

  /**
   * Counts by loading all rows and taking the list size rather than issuing a count query.
   */
  protected int countObjects(Session s, Class c) {
  	List result = null;
  	c = convertToClass(c);
  	Criteria criteria = s.createCriteria(c);
  	result = criteria.list();
  	return result.size();
  }

  public boolean containsAbstractObject(Collection coll, Long id) {
    // A null id can never match, so the loop is skipped; elements that are not IAbstractObject are
    // ignored, and ids are compared by value rather than by Long identity.
    if (id == null)
    	return false;
  	Iterator i = coll.iterator();
    while (i.hasNext()) {
       Object obj = i.next();
       if (obj instanceof IAbstractObject) {
        IAbstractObject abstractObject = (IAbstractObject) obj;
        if (abstractObject.getId().longValue() == id.longValue())
            return true;
       }
    }
    return false;
  }
  
  /**
   * Same membership test as containsAbstractObject, but matching elements that implement
   * IAbstractEntityCM.
   */
  public boolean containsAbstractEntityCM(Collection coll, Long id) {
    if (id == null)
    	return false;
  	Iterator i = coll.iterator();
    while (i.hasNext()) {
       Object obj = i.next();
       if (obj instanceof IAbstractEntityCM) {
        IAbstractEntityCM abstractEntityCM = (IAbstractEntityCM) obj;
        if (abstractEntityCM.getId().longValue() == id.longValue())
            return true;
       }
    }
    return false;
  }
  
  public List getAllAbstractEntityCM() throws Exception {
    Session session = null;
    Transaction trans = null;
    List result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      // The interface is mapped to its class here and again inside getAllObjects, which yields the
      // same class.
      result = getAllObjects(session, convertToClass(IAbstractEntityCM.class));
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  /**
   * Passing null as the class makes the Session variant search IAbstractObject.
   */
  public List getAbstractObjectsByCode(String code) throws Exception {
    Session session = null;
    Transaction trans = null;
    List result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = getAbstractObjectsByCode(null, session, code);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }


  /**
   * Tries up to four lookups in turn (exact code, upper-cased code, exact secondCode, upper-cased
   * secondCode) and returns the first non-empty list, so matches from later lookups are never
   * merged in.
   */
  public List getAbstractObjectsByCodeOld(Class c, Session session, String code) throws Exception {
    List result = null;
    if (c == null) c = IAbstractObject.class;
    c = convertToClass(c);
    result = findAllObjectsByParameter(session, c, "code", code);
    if (result == null || result.size() < 1) {
      result = findAllObjectsByParameter(session, c, "code", code.toUpperCase());
      if (result == null || result.size() < 1) {
        result = findAllObjectsByParameter(session, c, "secondCode", code);
        if (result == null || result.size() < 1) {
          result = findAllObjectsByParameter(session, c, "secondCode", code.toUpperCase());
        }
      }
    }
    return result;
  }

  /**
   * Searches both code and secondCode with the upper-cased input and merges the results, keeping
   * order with code matches first; for example an object matching both appears once, at its code
   * position. A null code makes toUpperCase throw.
   */
  public List getAbstractObjectsByCode(Class c, Session session, String code) throws Exception {
  	if (c == null) c = IAbstractObject.class;
  	c = convertToClass(c);
  	Set<Long> idSet = new HashSet<Long>();
  	List allResults = new LinkedList();
  	List result = findAllObjectsByParameter(session, c, "code", code.toUpperCase());
  	if (result != null) {
  		for (Object aResult : result) {
  			IAbstractObject abstractObject = (IAbstractObject) aResult;
  			// Set.add returns false for an id already seen, which is what drops duplicates between
  			// the two queries.
  			if (idSet.add(abstractObject.getId()))
  				allResults.add(abstractObject);
  		}
  	}
  	result = findAllObjectsByParameter(session, c, "secondCode", code.toUpperCase());
  	if (result != null) {
  		for (Object aResult : result) {
  			IAbstractObject abstractObject = (IAbstractObject) aResult;
  			if (idSet.add(abstractObject.getId()))
  				allResults.add(abstractObject);
  		}
  	}
    return allResults;
  }
  
  public List getAbstractObjectsByCode(Class c, String code) throws Exception {
    Session session = null;
    Transaction trans = null;
    List result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = getAbstractObjectsByCode(c, session, code);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }


  /**
   * Exact-match search on the name property; unlike the code search the value is not upper-cased.
   */
  public List getAbstractEntityCMByName(Session session, String name) throws Exception {
    return findAllObjectsByParameter(session, convertToClass(IAbstractEntityCM.class),"name", name);
  }

  public List getAbstractEntityCMByName(String name) throws Exception {
    Session session = null;
    Transaction trans = null;
    List result = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      result = getAbstractEntityCMByName(session, name);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
    return result;
  }

  /**
   * Delegates to the IAbstractEntityCM name search, so it returns the same list as
   * getAbstractEntityCMByName.
   */
  public List getAbstractObjectsByName(String name) throws Exception {
    return getAbstractEntityCMByName(name);
  }

  public String[] getAllNames() throws Exception {
    Session session = null;
    Transaction trans = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      // Native SQL reads only the NAME column, so no entities are loaded; the array keeps the
      // query's row order and is empty for an empty table.
      List result = session.createSQLQuery("SELECT NAME FROM ABSTRACTENTITYCM").addScalar("NAME", HibernateUtil.getStringType()).list();
      int counter = result.size();
      String[] names = new String[counter];
      for (int i = 0; i < counter; i++) {
        Object ob = result.get(i);
        names[i] = (String) ob;
      }
      trans.commit();
      return names;
    }
    finally {
      releaseSession(session, trans);
    }
  }

  public Set<String> getAllCodes(String exceptCode, String exceptSecondCode) throws Exception {
    Session session = null;
    Transaction trans = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      // Each row comes back as an Object array holding CODE at index 0 and SECONDCODE at index 1.
      List result = session.createSQLQuery("SELECT CODE, SECONDCODE FROM ABSTRACTENTITYCM").addScalar("CODE", HibernateUtil.getStringType()).
                                                                                             addScalar("SECONDCODE", HibernateUtil.getStringType()).list();
      int counter = result.size();
      Set<String> codes = new HashSet<String>(result.size());
      // A null except value counts as already consumed, so it is never checked against any code.
      boolean beforeExcept1 = exceptCode == null;
      boolean beforeExcept2 = exceptSecondCode == null;
      // Each except value is skipped only at its first occurrence, across both loops combined;
      // later equal codes are added. For example, with exceptCode "A" and CODE values "A" and "A",
      // the first is skipped and the second puts "A" into the set, so a code used by another row
      // still shows up.
      for (int i = 0; i < counter; i++) {
        Object[] ob = (Object[]) result.get(i);
        if (!StringUtil.isEmpty((String) ob[0])) {
          // exceptCode is checked before exceptSecondCode, so when both are equal the first
          // occurrence consumes exceptCode and the next consumes exceptSecondCode.
          if (!beforeExcept1 && exceptCode.equals(ob[0])) {
            beforeExcept1 = true;
          }
          else if (!beforeExcept2 && exceptSecondCode.equals(ob[0])) {
            beforeExcept2 = true;
          }
          else {
            codes.add((String) ob[0]);
          }
        }
      }
      // Second pass over the same rows for SECONDCODE; the flags carry over, so an except value
      // already skipped in the first pass is not skipped again here.
      for (int i = 0; i < counter; i++) {
        Object[] ob = (Object[]) result.get(i);
        // Empty or null secondary codes are left out, as empty primary codes are in the first
        // pass.
        if (!StringUtil.isEmpty((String) ob[1])) {
          if (!beforeExcept1 && exceptCode.equals(ob[1])) {
            beforeExcept1 = true;
          }
          else if (!beforeExcept2 && exceptSecondCode.equals(ob[1])) {
            beforeExcept2 = true;
          }
          else {
            codes.add((String) ob[1]);
          }
        }
      }
      trans.commit();
      return codes;
    }
    finally {
      releaseSession(session, trans);
    }
  }

  public void setFlags(IAbstractEntityCM entity) throws Exception {
    Session session = null;
    Transaction trans = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      // Loads the stored copy, which throws DAOException if it was deleted, and copies only the
      // flags onto it, so any other changes on the passed entity are not written.
      IAbstractEntityCM entityInDB = (IAbstractEntityCM) getObject(session, entity);
      entityInDB.setFlags(entity.getFlags());
      session.saveOrUpdate(entityInDB);
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
  }

  public void backupDatabase(String backupDir) throws Exception {
    Session session = null;
    Transaction trans = null;
    try {
      session = this.getSession();
      trans = session.getTransaction();
      trans.begin();
      // A trailing slash is appended so the backup target is treated as a directory, and the
      // directory tree is created before the statement runs.
      if (!backupDir.endsWith("/")) {
        backupDir += "/";
      }
      (new File(backupDir)).mkdirs();
      long timeOfBackup = System.currentTimeMillis();
      System.out.println("START BACKUP DATABASE TO " + backupDir);
      // apostrophes in the path are doubled so the SQL string literal stays intact
      SQLQuery query = session.createSQLQuery("BACKUP DATABASE TO '" + backupDir.replace("'", "''") + "' BLOCKING");
      // The backup runs as a native statement through the session inside the open transaction; its
      // update count is only printed, not checked.
      int backupResult = query.executeUpdate();
      System.out.println("RESULT BACKUP DATABASE: " + backupResult);
      System.out.println("TIME OF BACKUP DATABASE: " + (System.currentTimeMillis() - timeOfBackup));
      trans.commit();
    }
    finally {
      releaseSession(session, trans);
    }
  }

}
