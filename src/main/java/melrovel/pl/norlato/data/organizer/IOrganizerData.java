/*
 * Declares an organizer entry: a titled, described time period with begin and end dates, a status,
 * an optional alarm, a user and a list of customers. It extends ITimePeriod, and isPeriod has no
 * matching setter.
 */
package melrovel.pl.norlato.data.organizer;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;

public interface IOrganizerData extends IEntityCM, IDescriptable, ITimePeriod
{
	/**
	 * STATUS_UNKNOWN is -100, which keeps it apart from the three small codes -1, 0 and 1.
	 */
	public static final int STATUS_UNKNOWN = -100;

	public static final int STATUS_ACTIVE = 0;

	public static final int STATUS_INACTIVE_TRUE = 1;

	public static final int STATUS_INACTIVE_FALSE = -1;

	public void update(IOrganizerData organizerData);

	public boolean find(IOrganizerData organizerData)
			throws PatternSyntaxException;

	// field getters and setters
	public String getTitle();

	public void setTitle(String title);

	public Date getBeginDate();

	public void setBeginDate(Date beginDate);

	public Date getEndDate();

	public void setEndDate(Date endDate);

	public boolean isPeriod();

	public int getStatus();

	public void setStatus(int status);

	public IAlarmData getAlarmData();

	public void setAlarmData(IAlarmData alarmData);

	public IUser getUser();

	public void setUser(IUser user);

	// autocollection: List customers
	public List getCustomers();

	public Iterator getCustomersIterator();

	public int getCustomerCount();

	public ICustomer getCustomerAt(int index);

	public boolean addCustomer(ICustomer customer);

	public void addCustomerAt(ICustomer customer, int index);

	public boolean removeCustomer(ICustomer customer);

	public ICustomer removeCustomerAt(int index);

	public void removeAllCustomers();

}
