/*
 * Stores, loads and deletes work schedule entries through Hibernate; each entry is one user's time
 * span within a single day, flagged as presence or break. Each write and query method first
 * requires a logged-in user, then opens a session, works inside a transaction and passes session
 * and transaction to releaseSession in a finally block. storeWorkScheduleData validates the entry,
 * allows one presence entry per user per day and keeps user, type and day fixed on update. Both it
 * and removeWorkScheduleData announce changes through the shared DAONotifier after commit.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.DateUtil;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.DAONotifier;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.workSchedule.WorkScheduleData;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IWorkScheduleDAO;

public class WorkScheduleDAO extends BaseMainDAO implements IWorkScheduleDAO {

	public WorkScheduleDAO(CMain main) {
		super(main);
	}

	@Override
	public IWorkScheduleData createWorkScheduleDataInstance() throws Exception {
		return WorkScheduleData.createInstance();
	}

	@Override
	public IWorkScheduleData getWorkScheduleDataByID(long id) throws Exception {
		// convertToClass maps the interface to its persistent class before the lookup by id.
		return (IWorkScheduleData) findByID(convertToClass(IWorkScheduleData.class), id);
	}

	@Override
	public IWorkScheduleData storeWorkScheduleData(IWorkScheduleData workScheduleData) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
		}
		// Validation runs before any session is opened: the user must exist and be persisted,
		// start and end must fall on the same calendar day, and start must be strictly earlier,
		// e.g. 08:00 to 08:00 on one day fails the last check.
		if (workScheduleData.getUser() == null) {
			throw new AddDAOException("Brak pracownika!");
		}
		if (workScheduleData.getUser().isNullID()) {
			throw new AddDAOException("Brak pracownika w bazie!");
		}
		if (!DateUtil.withoutTime(workScheduleData.getFromDate()).equals(DateUtil.withoutTime(workScheduleData.getToDate()))) {
			throw new AddDAOException("Bledna data - inne dni poczatku i konca!");
		}
		if (workScheduleData.getFromDate().compareTo(workScheduleData.getToDate()) >= 0) {
			throw new AddDAOException("Bledna data - koniec wczesniej niz poczatek!");
		}

		Session session = null;
		Transaction tx = null;

		try {
			session = getSession();
			tx = session.getTransaction();
			tx.begin();// Rozpoczecie transakcji...

			// Only new presence entries are checked for duplicates; new breaks can be added any
			// number of times per day.
			if (workScheduleData.isNullID()) {
				if (!workScheduleData.isBreak()) {
					System.out.println("WorkSchedule ID: " + workScheduleData.getId());

					Date date = DateUtil.withoutTime(workScheduleData.getFromDate());

					// Criteria between is inclusive at both ends, so any presence entry starting
					// from the day's start up to DateUtil.addDay of it counts as already present.
					Criteria c = session.createCriteria(convertToClass(IWorkScheduleData.class));
					c.add(Restrictions.between("fromDate", date, DateUtil.addDay(date)));
					c.add(Restrictions.eq("breakHib", Boolean.FALSE));
					// The user is matched by the persistent instance loaded in this session, not
					// by the object passed in.
					IUser dbUser = (IUser) getObject(session, workScheduleData.getUser());
					c.add(Restrictions.eq("userHib", dbUser));

					List list = c.list();
					if (list.size() > 0) {
						throw new AddDAOException("Jest juz harmonogram obecnosci dla pracownika: " + workScheduleData.getUser() + " na wybrany dzien!");
					}
				}
			}

			if (!workScheduleData.isNullID()) {
				// Updates work on the loaded copy: its user, break flag and day must match the
				// incoming data, then update copies the new values onto it, and that copy is saved
				// and returned instead of the argument.
				IWorkScheduleData dbData = (IWorkScheduleData) getObject(session, workScheduleData);
				if (dbData.getUser().getId().longValue() != workScheduleData.getUser().getId().longValue()) {
					throw new AddDAOException("Nie mozna zmienic pracownika dla wczesniej ustawionego harmonogramu!");
				}
				if (dbData.isBreak() != workScheduleData.isBreak()) {
					throw new AddDAOException("Nie mozna zmienic typu (obecny/nieobecny) dla wczesniej ustawionego harmonogramu!");
				}
				if (!DateUtil.withoutTime(dbData.getFromDate()).equals(DateUtil.withoutTime(workScheduleData.getFromDate()))) {
					throw new AddDAOException("Nie mozna zmienic daty dla wczesniej ustawionego harmonogramu!");
				}

				dbData.update(workScheduleData);
				workScheduleData = dbData;
			}

			// Audit fields are set on whichever instance is saved; entityAdded is sent for updates
			// as well as new entries.
			setCreateModifyData(session, workScheduleData);
			session.saveOrUpdate(workScheduleData);

			tx.commit();// Zatwierdzenie transakcji...

			DAONotifier.sharedInstance.entityAdded(workScheduleData.getClass().getName(), workScheduleData.getId());

			return workScheduleData;
		} catch (Exception exc) {
			// DAOExceptions, including the validation errors thrown inside the try, pass through
			// unchanged; anything else is wrapped in an AddDAOException.
			if (exc instanceof DAOException) {
				throw exc;
			}
			throw new AddDAOException(getResourceLoader().getText("raterDAO.store.rater.exception"), exc);
		} finally {
			releaseSession(session, tx);// Zakanczanie sesji i wycofywanie bledow z transakcji...
		}
	}

	@Override
	public void removeWorkScheduleData(IWorkScheduleData workScheduleData) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("instructorDAO.permision.denied"));
		}

		// Only persisted entries can be removed; the stored copy is loaded in this session and
		// deleted, and the notification uses the id of the object passed in.
		if (workScheduleData.isNullID()) {
			throw new Exception("Null WorkScheduleData id.");
		}

		Session session = null;
		Transaction tx = null;

		try {
			session = getSession();
			tx = session.getTransaction();
			tx.begin();// Rozpoczecie transakcji...

			IWorkScheduleData dbData = (IWorkScheduleData) getObject(session, workScheduleData);

			session.delete(dbData);

			tx.commit();// Zatwierdzenie transakcji...

			// Notyfikacja removeObject...

			DAONotifier.sharedInstance.entityRemoved(workScheduleData.getClass().getName(), workScheduleData.getId());

		} catch (Exception exc) {
			if (exc instanceof DAOException) {
				throw exc;
			}
			throw new RemoveDAOException(getResourceLoader().getText("instructorDAO.remove.instructor.exception"), exc);
		} finally {
			releaseSession(session, tx);// Zakanczanie sesji i wycofywanie bledow z transakcji...
		}
	}

	@Override
	public Collection getAllWorkScheduleData(long fromDate, long toDate) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
		}

		Session session = null;
		Transaction tx = null;

		try {
			session = getSession();
			tx = session.getTransaction();
			tx.begin();// Rozpoczecie transakcji...

			Criteria c = session.createCriteria(convertToClass(IWorkScheduleData.class));
			// The bounds are epoch milliseconds, both inclusive; exceptions here reach the caller
			// unwrapped.
			c.add(Restrictions.between("fromDate", new Date(fromDate), new Date(toDate)));
			Collection result = c.list();

			tx.commit();// Zatwierdzenie transakcji...

			return result;
		} finally {
			releaseSession(session, tx);// Zakanczanie sesji i wycofywanie bledow z transakcji...
		}
	}

	@Override
	public int removeAllWorkScheduleData(IUser user, long fromDate, long toDate) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("raterDAO.permision.denied"));
		}

		Session session = null;
		Transaction tx = null;

		try {
			session = getSession();
			tx = session.getTransaction();
			tx.begin();// Rozpoczecie transakcji...

			Criteria c = session.createCriteria(convertToClass(IWorkScheduleData.class));
			c.add(Restrictions.between("fromDate", new Date(fromDate), new Date(toDate)));
			// Matching entries are deleted one by one in a single transaction, and the count is
			// returned, e.g. three entries of the user in range give 3; no DAONotifier event is
			// sent here.
			IUser dbUser = (IUser) getObject(session, user);
			c.add(Restrictions.eq("userHib", dbUser));

			Collection result = c.list();
			int counter = 0;
			for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				IWorkScheduleData dbData = (IWorkScheduleData) iterator.next();
				session.delete(dbData);
				counter++;
			}

			tx.commit();// Zatwierdzenie transakcji...

			return counter;
		} finally {
			releaseSession(session, tx);// Zakanczanie sesji i wycofywanie bledow z transakcji...
		}
	}
}
