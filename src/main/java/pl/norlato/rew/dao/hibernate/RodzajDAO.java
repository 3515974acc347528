/*
 * Stores and queries Rodzaj records and their plan entries (IPlanData), one entry per Rodzaj and
 * Okres pair, through Hibernate. Each public method checks for a logged-in user, opens a session,
 * begins its own transaction, does the work, commits, and releases the session in finally.
 * Exceptions that are not DAOExceptions are wrapped in AddDAOException or RemoveDAOException with
 * a localized message. The protected storePlanData and findPlanData work on a session that is
 * already open, so storeRodzaj can save a plan entry in the same transaction as its Rodzaj.
 */
package pl.norlato.rew.dao.hibernate;

import com.cylera.common.format.FormatUtil;
import com.cylera.common.string.StringUtil;

import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IZamowienie;
import melrovel.pl.norlato.rew.data.hibernate.Okres;
import melrovel.pl.norlato.rew.data.hibernate.PlanData;
import melrovel.pl.norlato.rew.data.hibernate.Rodzaj;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.hibernate.AutoDataDAO;
import pl.norlato.dao.hibernate.BaseMainDAO;
import pl.norlato.rew.dao.IRodzajDAO;

public class RodzajDAO extends BaseMainDAO implements IRodzajDAO {
	
	public RodzajDAO(CMain main) {
		super(main);
	}
	
	public IRodzaj createRodzajInstance() throws Exception
	{	
		return Rodzaj.createInstance();
	}
	
	public IPlanData createPlanDataInstance(IRodzaj rodzaj, IOkres okres, Double plan) throws Exception
	{
		// The arguments are cast to the Hibernate classes Rodzaj and Okres, so passing any other
		// IRodzaj or IOkres implementation throws ClassCastException.
		return PlanData.createInstance((Rodzaj)rodzaj,(Okres)okres, plan);
	}
	
	public IRodzaj getRodzajByID(long id) throws Exception
	{
		return (IRodzaj)findByID(IRodzaj.class,id);
	}
	
	public IRodzaj getRodzajByName(String name) throws Exception
	{
		// The read and write methods below refuse to run without a logged-in user, while
		// getRodzajByID and the two factory methods skip this check.
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied")); 
		Object obj = findByParameter(IRodzaj.class,"name",name);
		if(obj!=null)
			return (IRodzaj)obj;
		return null;
	}
	
	
	public Collection getAllRodzaj() throws Exception
	{
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied")); 
		return getAllObjects(IRodzaj.class);
	}
	
	public IRodzaj storeRodzaj(IRodzaj data) throws Exception
	{
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied")); 
		// A blank name is rejected before any session is opened, so no transaction is started for
		// invalid input.
		if(StringUtil.isEmpty(data.getName()))
			throw new AddDAOException(getResourceLoader().getText("rodzajDAO.store.rodzaj.name.empty"));
		
		Session session = null;
		Transaction t = null;
		
		try
		{
			session = this.getSession();
			t = session.getTransaction();
			t.begin();
			
			// For a record that already has an ID, the persistent copy is loaded and updated from
			// the passed object, and data is rebound to it so that the attached instance is saved
			// and returned.
			if(!data.isNullID())
			{
				IRodzaj od = (IRodzaj)getObject(session, data);
				od.update(data);
				data = od;
			}
			this.setCreateModifyData(session, data);
			session.saveOrUpdate(data);
			
			// add the name to autodata
			if(!StringUtil.isEmpty(data.getName()))
				AutoDataDAO.addValue(session, "rodzaj.name", data.getName());
			// A plan entry carried as the transient object is stored inside the same transaction,
			// so if its validation throws, the Rodzaj change is never committed.
			if(data.getTransientObject() instanceof IPlanData){
				IPlanData pd = (IPlanData)data.getTransientObject();
				storePlanData(session, t, pd);
			}
				
			t.commit();
			return data;
		}
		
		catch(Exception e)
		{
			// DAOExceptions, including the AddDAOExceptions thrown by storePlanData, pass through
			// unchanged, and anything else is wrapped.
			if(e instanceof DAOException)
				throw e;
			
			throw new AddDAOException(getResourceLoader().getText("rodzajDAO.store.rodzaj.exception"),e);
		}
		
		finally
		{
			releaseSession(session, t);
			
		}
	}
	
	/**
	 * Returns null when the Rodzaj was deleted, or the list of Zamowienie records that reference
	 * it when the delete was refused.
	 */
	public Collection removeRodzaj(IRodzaj data) throws Exception
	{
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied"));  
		
		if(data.isNullID())
			throw new Exception("Null Rodzaj id.");
		
		Session session = null;
		Transaction t = null;
		
		try
		{
			session = this.getSession();
			t = session.getTransaction();
			t.begin();
			
//			 sprawdznie czy nie jest juz wykorzystywany w Zamowieniu
			Criteria criteria = session.createCriteria(convertToClass(IZamowienie.class));
			// When any order references this Rodzaj through rodzajHib, the method returns that
			// list before the delete, so the Rodzaj stays in place.
			criteria.add(Restrictions.eq("rodzajHib",data)); 
			List list = criteria.list();
			if(list!=null && list.size()>0)
			return list;
			
			
			IRodzaj od = (IRodzaj)getObject(session, data);
			session.delete(od);
			t.commit();
			return null;
		}
		catch(Exception e)
		{
			if(e instanceof DAOException)
				throw e;
			
			throw new RemoveDAOException(getResourceLoader().getText("rodzajDAO.remove.rodzaj.exception"),e);
		}
		
		finally
		{
			releaseSession(session,t);
		}
	}
	
	/**
	 * Wyszukuje wpis planu do podanego okresu i rodzaju
	 *
	 */
	public IPlanData getPlanData(IRodzaj data, IOkres okres) throws Exception{
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied"));  
		// A Rodzaj that has not been saved cannot have plan entries, so null is returned without
		// opening a session.
		if(data.isNullID())
			return null;		
		Session session = null;
		Transaction t = null;
		try
		{
			session = this.getSession();
			t = session.getTransaction();
			t.begin();
			
			List list = findPlanData(t, session, data, okres);
			System.out.printf("Ilosc wpisow: "+ list.size());
			t.commit();			
			// Only the first match is returned, and storePlanData refuses to insert a second entry
			// for the same Rodzaj and Okres.
			if(list!=null && list.size()>0)
				return (IPlanData)list.get(0);
			return null;
		}
		catch(Exception e)
		{
			if(e instanceof DAOException)
				throw e;
			
			throw new RemoveDAOException(getResourceLoader().getText("rodzajDAO.store.rodzaj.exception"),e);
		}
		
		finally
		{
			releaseSession(session,t);
		}
	}
	
	/**
	 * Wyszukuje Wpisy planów pasujace do podananych parametrow
	 *
	 */
	public Collection findPlanData(IRodzaj data, IOkres okres) throws Exception{
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied"));   
		Session session = null;
		Transaction t = null;
		try
		{
			session = this.getSession();
			t = session.getTransaction();
			t.begin();
			
			List list = findPlanData(t, session, data, okres);
			System.out.printf("Ilosc wpisow: "+ list.size());
			t.commit();			
			return list;
		}
		catch(Exception e)
		{
			if(e instanceof DAOException)
				throw e;
			
			throw new RemoveDAOException(getResourceLoader().getText("rodzajDAO.store.rodzaj.exception"),e);
		}
		
		finally
		{
			releaseSession(session,t);
		}
		
	}

	
	/**
	 * Returns the saved, session-attached entry, or null when an existing entry was deleted
	 * because its plan value was null.
	 */
	public IPlanData storePlanData(IPlanData pd) throws Exception{
		if(getLoginUser()==null) throw new DAOException(getResourceLoader().getText("rodzajDAO.permision.denied"));   
		Session session = null;
		Transaction t = null;
		try
		{
			session = this.getSession();
			t = session.getTransaction();
			t.begin();
			
			IPlanData tpd = storePlanData(session, t, pd);

			t.commit();			
			return tpd;
		}
		catch(Exception e)
		{
			if(e instanceof DAOException)
				throw e;
			
			throw new RemoveDAOException(getResourceLoader().getText("rodzajDAO.store.rodzaj.exception"),e);
		}
		
		finally
		{
			releaseSession(session,t);
		}
	}
	
	/**
	 * The caller must supply a session with an active transaction, and both the Rodzaj and the
	 * Okres must already have IDs.
	 */
	protected IPlanData storePlanData(Session session, Transaction t, IPlanData pd) throws Exception{
		if(pd.getRodzaj()==null)
			throw new AddDAOException("Plan Data - rodzaj null");
		if(pd.getRodzaj().isNullID())
			throw new AddDAOException("Plan Data - rodzaj null id");
		if(pd.getOkres()==null)
			throw new AddDAOException("Plan Data - okres null");
		if(pd.getOkres().isNullID())
			throw new AddDAOException("Plan Data - okres null id");
		
		// For an existing entry, a non-null plan updates the loaded copy, while a null plan
		// deletes it. For example, clearing the value of a stored entry removes that entry.
		if(!pd.isNullID()){
			IPlanData dbPD = (IPlanData)getObject(session, pd);
			if(pd.getPlan()!=null){
				dbPD.update(pd);
				pd= dbPD;
			}else{
				session.delete(dbPD);
				pd = null;
			}
		}else{
			// A new entry is rejected if any entry already exists for its pair, and the HTML
			// message shows the existing value in currency format.
			List list = findPlanData(t, session, pd.getRodzaj(), pd.getOkres());
			if(list!=null && list.size()>0)
				throw new AddDAOException(
						"<html><b>Nie mozna przypisac wartosci ponownie!<br><br>" +
						"Istnieje juz wpis planu dla: "+pd.getRodzaj().getName()+
						" -> "+pd.getOkres().getName()+"<br> o wartosci: "+
						FormatUtil.getCurrencyFormat().format(((IPlanData)list.get(0)).getPlan())+"</b></html>");
		}
		
		// pd is null only after a delete, and in that case nothing is saved.
		if(pd!=null){
			System.out.println("Zapisuje plan: "+pd.getPlan());
			this.setCreateModifyData(session, pd);
			session.saveOrUpdate(pd);
		}
		return pd;
	}

	
	protected List findPlanData(Transaction t,
            						Session session,
                            		IRodzaj data, 
									IOkres okres
								  ) throws Exception {
		Criteria criteria = session.createCriteria
        (convertToClass(IPlanData.class));
		
		// A null Rodzaj or Okres drops that filter, so passing both as null lists every plan
		// entry.
		if(data !=null) 
			criteria.add(Restrictions.eq("rodzajHib",data)); 
		
		if(okres != null)
			criteria.add(Restrictions.eq("okresHib",okres)); 
		
		List list = criteria.list();
		
		return list;
	}

}
