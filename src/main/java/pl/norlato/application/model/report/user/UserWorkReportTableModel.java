/*
 * Summarises user work per day by grouping login records by user name and login day. Each group
 * becomes a UserSum row with the day, earliest login, latest logout, session count, work span and
 * total session time. init stores the records and calls recountSum, which builds the groups, sorts
 * them by day then name, and appends a blank UserSum and a global UserSum with totals over all
 * records. Table rows come straight from sumList, so after a recount the last two rows are the
 * separator and the totals. UserSum.appendLoginData accumulates the per-row figures.
 */
package pl.norlato.application.model.report.user;

import com.cylera.common.date.DateUtil;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.HourTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;

/**
 * UserWorkReport
 */
public class UserWorkReportTableModel
		extends AbstractReportTableModel
		implements SortableTableModel {
	
	/**
	 * Raw login records in input order. Rows are not read from here but from sumList, which
	 * recountSum derives from this list.
	 */
	private List loginDataList = new ArrayList();
	
	/**
	 * Display rows: the sorted per-user-day groups, then a blank UserSum, then the global totals.
	 * The list is empty after clear.
	 */
	private ArrayList sumList = new ArrayList();
	
	public UserWorkReportTableModel(AppMain appMain) {
		super(appMain);
		
		cTypes = new Class[]{
			RightTableCellRenderer.class, //lp
					StringTableCellRenderer.class, //user name
					DateTableCellRenderer.class, //day
					HourTableCellRenderer.class, //first login date time
					HourTableCellRenderer.class, //last logout date time
					IntegerTableCellRenderer.class, //session count
					TimeDayTableCellRenderer.class, //work time
					TimeDayTableCellRenderer.class //session time
		};
		
		columnNames = new String[]{
			getResourceLoader().getText("baseReportSumTable.table.lp.column"),//lp //$NON-NLS-1$
					getResourceLoader().getText("baseReportSumTable.table.name.column"),//user name //$NON-NLS-1$
					getResourceLoader().getText("userWork.report.table.date.column"),//day //$NON-NLS-1$
					getResourceLoader().getText("userWork.report.table.firstLoginTime.column"),//first login date time //$NON-NLS-1$
					getResourceLoader().getText("userWork.report.table.lastLogoutTime.column"),//last logout date time //$NON-NLS-1$
					getResourceLoader().getText("userWork.report.table.sessionCount.column"),//session count //$NON-NLS-1$
					getResourceLoader().getText("userWork.report.table.workTime.column"),//work time //$NON-NLS-1$
					getResourceLoader().getText("userWork.report.table.sessionTime.column")//session time //$NON-NLS-1$
		};
	}// UserWorkReportTableModel
	
	public synchronized void clear() {
		loginDataList.clear();
		sumList.clear();
		fireTableDataChanged();
	}// clear
	
	/**
	 * recountSum must run after the records are loaded and before the change event, since
	 * getRowCount and getValueAt read only sumList.
	 */
	public synchronized void init(Collection loginDataCollection, String reportTitle) throws Exception {
		setTableTitle(reportTitle);
		
		loginDataList.clear();
		sumList.clear();
		
		for (Iterator i = loginDataCollection.iterator(); i.hasNext();) {
			ILoginData loginData = (ILoginData) i.next();
			addLoginData(loginData);
		}
		
		recountSum();
		
		fireTableDataChanged();
	}// init
	
	protected synchronized void addLoginData(ILoginData loginData) {
		loginDataList.add(loginData);
	}// addLoginData
	
	/**
	 * The global sum starts zeroed and carries the localized total label. It has no user, and
	 * getValueAt uses that to tell the totals row apart.
	 */
	public void recountSum() throws Exception {
		UserSum global = new UserSum(true);
		global.setName(getResourceLoader().getText("session.table.sum.text")); //$NON-NLS-1$
		
		Hashtable hashtable = new Hashtable();
		for (int i = 0; i < getLoginDataCount(); i++) {
			ILoginData loginData = getLoginDataAt(i);
			
			// The key joins the user's name with the login day, time stripped, so each distinct
			// name-and-day pair gets its own group. One user's records on two days give two rows.
			String userKey = loginData.getUser().getName() + DateUtil.withoutTime(loginData.getLoginTime());
			
			Object sumObject = hashtable.get(userKey);
			UserSum sum;
			if (sumObject != null)
				sum = (UserSum) sumObject;
			else {
				sum = new UserSum(loginData.getUser());
				hashtable.put(userKey, sum);
			}
			
			sum.appendLoginData(loginData);
			global.appendLoginData(loginData);
		}// for i
		
		// Only the groups are sorted, before the blank and global entries are appended, so those
		// two stay at the end.
		sumList = new ArrayList(hashtable.values());
		Collections.sort(sumList);
		
		// The global work time is replaced by the sum of the groups' spans. Otherwise it would be
		// the span from the earliest to the latest time across all days. For example, groups of 8
		// and 6 hours give 14 hours.
		global.setWorkTime(new Long(0));
		for (int i = 0; i < sumList.size(); i++) {
			UserSum userSum = (UserSum) sumList.get(i);
			global.setWorkTime(global.getWorkTime() + userSum.getWorkTime());
		}
		
		// A zero=false UserSum has null counters and serves only as the blank separator row.
		sumList.add(new UserSum(false));
		sumList.add(global);
	}// recountSum
	
	public int getRowCount() {
		if (sumList == null || sumList.size() <= 0)
			return 0;
		else
			return sumList.size();
	}// getRowCount
	
	public ILoginData getLoginDataAt(int index) {
		return (ILoginData) loginDataList.get(index);
	}// getLoginDataAt
	
	public int getLoginDataCount() {
		if (loginDataList != null)
			return loginDataList.size();
		else
			return 0;
	}// getLoginDataCount
	
	public IUser getUserAt(int index) {
		return ((UserSum) sumList.get(index)).getUser();
	}// getUserAt
	
	/**
	 * Excludes the blank and totals rows. With no records, recountSum still adds those two, so the
	 * count is 0.
	 */
	public int getUserCount() {
		if (sumList.size() >= 2)
			return sumList.size() - 2;
		else
			return 0;
	}// getUserCount
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The entry is fetched before the blank-row test, but that row is answered with null, so
		// its null counters are never read.
		UserSum sum = (UserSum) sumList.get(rowIndex);
		
		if (rowIndex == getRowCount() - 2) {
			return null;
		}
		
		switch (columnIndex) {
			case NODE_COLUMN:
				return sum.getUser();
			case 0:
				// Cells tied to one user and day are empty on the totals row, whose user is null.
				// That row shows only its label and the three summed columns.
				if (sum.getUser() != null)
					return new Integer(rowIndex + 1);
				else
					return null;
			case 1:
				return sum.getName();
			case 2:
				if (sum.getUser() != null)
					return sum.getDay();
				else
					return null;
			case 3:
				if (sum.getUser() != null)
					return sum.getFirstLoginDate();
				else
					return null;
			case 4:
				if (sum.getUser() != null)
					return sum.getLastLogoutDate();
				else
					return null;
			case 5:
				return sum.getSessionCount();
			case 6:
				return sum.getWorkTime();
			case 7:
				return sum.getSessionTime();
		}// switch
		
		return null;
	}// getValueAt
	
	public int getFirstRowIndex() {
		return 0;
	}// getFirstRowIndex
	
	public int getLastRowIndex() {
		return getUserCount();
	}// getLastRowIndex
	
	/**
	 * One report row of accumulated figures. compareTo needs day and name set; group rows get the
	 * day from appendLoginData and the name from the user constructor.
	 */
	public static class UserSum
			implements Comparable {
		public transient IUser user = null;
		
		public transient String name = null;
		
		public transient Date day = null;
		
		public transient Date firstLoginDate;
		
		public transient Date lastLogoutDate;
		
		public transient Integer sessionCount;
		
		public transient Long workTime;
		
		public transient Long sessionTime;
		
		/**
		 * zero=true starts the three counters at 0 so appendLoginData can add to them; with false
		 * they stay null.
		 */
		public UserSum(boolean zero) {
			if (zero) {
				sessionCount = new Integer(0);
				workTime = new Long(0);
				sessionTime = new Long(0);
			}
		}// UserSum(boolean)
		
		public UserSum(IUser theUser) {
			this(true);
			user = theUser;
			name = theUser.getName();
		}// UserSum(IUser)
		
		public IUser getUser() {
			return user;
		}// getUser
		
		public String getName() {
			return name;
		}// getName
		
		public void setName(String name) {
			this.name = name;
		}// setName
		
		public Date getDay() {
			return day;
		}// getDay
		
		public Date getFirstLoginDate() {
			return firstLoginDate;
		}// getFirstLoginDate
		
		public void setFirstLoginDate(Date firstLoginTime) {
			this.firstLoginDate = firstLoginTime;
		}// setFirstLoginDate
		
		public Date getLastLogoutDate() {
			return lastLogoutDate;
		}// getLastLogoutDate
		
		public void setLastLogoutDate(Date lastLogoutTime) {
			this.lastLogoutDate = lastLogoutTime;
		}// setLastLogoutDate
		
		public Long getWorkTime() {
			return workTime;
		}// getWorkTime
		
		public void setWorkTime(Long workTime) {
			this.workTime = workTime;
		}// setWorkTime
		
		public Integer getSessionCount() {
			return sessionCount;
		}// getSessionCount
		
		public void setSessionCount(Integer sessionCount) {
			this.sessionCount = sessionCount;
		}// setSessionCount
		
		public Long getSessionTime() {
			return sessionTime;
		}// getSessionTime
		
		public void setSessionTime(Long sesionTime) {
			this.sessionTime = sesionTime;
		}// setSessionTime
		
		/**
		 * Needs counters from the zeroing constructor. The first record fixes day from its login
		 * time, and lastLogoutDate starts at that login time so the max below has a base. A
		 * STATUS_FINISHED_OK record extends the end by its logout time; any other status extends
		 * it only by its login time. Work time is the span from earliest login to latest end, gaps
		 * included: sessions 08:00-12:00 and 13:00-16:00 give 8 hours, while sessionTime adds each
		 * record's getSessionTime.
		 */
		public void appendLoginData(ILoginData loginData) {
			sessionCount = new Integer(sessionCount.intValue() + 1);
			
			if (firstLoginDate == null) {
				firstLoginDate = loginData.getLoginTime();
				day = DateUtil.withoutTime(firstLoginDate);
			}
			
			if (lastLogoutDate == null) {
				lastLogoutDate = loginData.getLoginTime();
			}
			
			firstLoginDate = new Date(Math.min(loginData.getLoginTime().getTime(), firstLoginDate.getTime()));
			
			if (loginData.getStatus() == ILoginData.STATUS_FINISHED_OK) {
				lastLogoutDate = new Date(Math.max(loginData.getLogoutTime().getTime(), lastLogoutDate.getTime()));
			} else {
				lastLogoutDate = new Date(Math.max(loginData.getLoginTime().getTime(), lastLogoutDate.getTime()));
			}
			
			if (firstLoginDate != null && lastLogoutDate != null) {
				workTime = new Long(lastLogoutDate.getTime() - firstLoginDate.getTime());
			}
			
			sessionTime = new Long(sessionTime.longValue() + loginData.getSessionTime());
		}// appendLoginData
		
		/**
		 * Earlier days come first, and ties on the same day are ordered by name text.
		 */
		public int compareTo(Object o) {
			UserSum sum = (UserSum) o;
			int result = day.compareTo(sum.day);
			if (result != 0)
				return result;
			else
				return name.compareTo(sum.name);
		}// compareTo
	}// UserSum
	
}// UserWorkReportTableModel
