package melrovel.pl.norlato.data.hibernate.organizer;

import com.cylera.common.date.TM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.data.hibernate.user.User;
import melrovel.pl.norlato.data.organizer.IAlarmData;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.util.FindUtil;

/**
 * Hibernate implementation of OrganizerData.
 * 
 */

public class OrganizerData extends EntityCM implements IOrganizerData, IAlarmData, ITimePeriod{

      public static OrganizerData createInstance(){
            return new OrganizerData();
      }

      public static OrganizerData createCopyInstance(OrganizerData organizerData){
            return new OrganizerData(organizerData);
      }

      public Object createCopy(){
            return createCopyInstance(this);
      }

      private String title;

      /**
       * New entries begin at the current time from TM; a copy or update replaces this value.
       */
      private Date beginDate = TM.sI().newDate();

      private Date endDate;

      /**
       * Status starts at 0.
       */
      private int status = STATUS_ACTIVE;

      private String description;

      private Date alarmDate;

      /**
       * Hibernate field.
       */
      private User userHib;

      /**
       * Hibernate field.
       */
      private List customerListHib;

      protected OrganizerData(){
      }

      /**
       * Copy constructor. The customer list is shared by reference, not copied, so changing
       * customers on either object changes both.
       */
      protected OrganizerData(OrganizerData organizerData){
            super(organizerData);
            setTitle(organizerData.getTitle());
            setBeginDate(organizerData.getBeginDate());
            setEndDate(organizerData.getEndDate());
            setStatus(organizerData.getStatus());
            // getAlarmData returns this object, so this line just copies alarmDate.
            setAlarmDate(organizerData.getAlarmData().getAlarmDate());
            setDescription(organizerData.getDescription());
            setUserHib(organizerData.getUserHib());
            setCustomerListHib(organizerData.getCustomerListHib());
      }

      public void update(IOrganizerData organizerData){
            super.update(organizerData);
            setTitle(organizerData.getTitle());
            setBeginDate(organizerData.getBeginDate());
            setEndDate(organizerData.getEndDate());
            setStatus(organizerData.getStatus());
            setAlarmDate(organizerData.getAlarmData().getAlarmDate());
            setDescription(organizerData.getDescription());
            // The argument must be an OrganizerData, or these casts throw ClassCastException.
            setUserHib(((OrganizerData)organizerData).getUserHib());
            setCustomerListHib(((OrganizerData)organizerData).getCustomerListHib());
      }

      /**
       * A matching ID is enough for a match. Otherwise every listed field must pass FindUtil.find.
       * Status and customers are not compared.
       */
      public boolean find(IOrganizerData organizerData) throws PatternSyntaxException{
            if (super.findID(organizerData))
                  return true;

            if (!FindUtil.find(getTitle(), organizerData.getTitle()))
                  return false;
            if (!FindUtil.find(getBeginDate(), organizerData.getBeginDate()))
                  return false;
            if (!FindUtil.find(getEndDate(), organizerData.getEndDate()))
                  return false;
            if (!FindUtil.find(getAlarmDate(), organizerData.getAlarmData().getAlarmDate()))
                  return false;
            if (!FindUtil.find(getDescription(), organizerData.getDescription()))
                  return false;

            return true;
      }

      /**
       * @return Returns the title.
       */
      public String getTitle(){
            return title;
      }

      /**
       * @param title
       *            The title to set.
       */
      public void setTitle(String title){
            this.title = title;
      }

      /**
       * @return Returns the beginDate.
       */
      public Date getBeginDate(){
            return beginDate;
      }

      /**
       * @param beginDate
       *            The beginDate to set.
       */
      public void setBeginDate(Date beginDate){
            this.beginDate = beginDate;
      }

      /**
       * @return Returns the endDate.
       */
      public Date getEndDate(){
            return endDate;
      }

      /**
       * @param endDate
       *            The endDate to set.
       */
      public void setEndDate(Date endDate){
            this.endDate = endDate;
      }

      /**
       * @return Returns true if is period from begin date to end date event,
       *         else false.
       */
      public boolean isPeriod(){
            // An entry with no end date is a single point in time, not a period.
            return (endDate != null);
      }

      /**
       * @return Returns the status.
       */
      public int getStatus(){
            return status;
      }

      /**
       * @param status
       *            The status to set.
       */
      public void setStatus(int status){
            this.status = status;
      }

      /**
       * @return Returns the alarmData.
       */
      public IAlarmData getAlarmData(){
            // This object implements IAlarmData itself, so the alarm data is this object and no
            // separate object exists.
            return this;
      }

      /**
       * @param alarmData
       *            The alarm data to set.
       */
      public void setAlarmData(IAlarmData alarmData){
            // Only the alarm date is taken from the argument; a null argument throws
            // NullPointerException.
            this.alarmDate = alarmData.getAlarmDate();
      }

      /**
       * @return Returns the user.
       */
      public IUser getUser(){
            return getUserHib();
      }

      /**
       * @param user
       *            The user to set.
       */
      public void setUser(IUser user){
            // A non-null user must be a User, or the cast throws ClassCastException.
            if (user != null){
                  setUserHib((User)user);
            } else {
                  setUserHib(null);
            }
      }

      /**
       * Returns a customer list.
       */
      protected List getInnerCustomerList(){
            // Creates the list when Hibernate left it null, so the customer methods never see
            // null.
            if (getCustomerListHib() == null){
                  setCustomerListHib(new ArrayList());
            }
            return getCustomerListHib();
      }

      /**
       * Get a unmodifiable customer list.
       */
      public List getCustomers(){
            // Read-only view, so callers change customers only through the add and remove methods.
            return Collections.unmodifiableList(getInnerCustomerList());
      }

      /**
       * Returns a customer list iterator.
       */
      public Iterator getCustomersIterator(){
            // This iterator is on the live list, so its remove changes the stored customers.
            return getInnerCustomerList().iterator();
      }

      /**
       * Returns a customer count.
       */
      public int getCustomerCount(){
            return getInnerCustomerList().size();
      }

      /**
       * Returns a customer at.
       */
      public ICustomer getCustomerAt(int index){
            return (ICustomer)getInnerCustomerList().get(index);
      }

      /**
       * Adds a new customer.
       */
      public boolean addCustomer(ICustomer customer){
            return getInnerCustomerList().add(customer);
      }

      /**
       * Inserts a new customer at.
       */
      public void addCustomerAt(ICustomer customer, int index){
            getInnerCustomerList().add(index, customer);
      }

      /**
       * Removes a customer.
       */
      public boolean removeCustomer(ICustomer customer){
            return getInnerCustomerList().remove(customer);
      }

      /**
       * Removes customer.
       */
      public ICustomer removeCustomerAt(int index){
            // A bad index throws; null is returned only when the stored element itself is null.
            Object obj = getInnerCustomerList().remove(index);
            if (obj != null){
                  return (ICustomer)obj;
            } else {
                  return null;
            }
      }

      /**
       * Removes all customers.
       */
      public void removeAllCustomers(){
            getInnerCustomerList().clear();
      }

      public Date getAlarmDate(){
            return alarmDate;
      }

      public void setAlarmDate(Date alarmDate){
            this.alarmDate = alarmDate;
      }

      public IOrganizerData getOrganizerData(){
            return this;
      }

      /**
       * Method for Hibernate.
       * 
       * @return Returns the userHib.
       */
      private User getUserHib(){
            return userHib;
      }

      /**
       * Method for Hibernate.
       * 
       * @param userHib
       *            The userHib to set.
       */
      private void setUserHib(User userHib){
            this.userHib = userHib;
      }

      /**
       * Method for Hibernate.
       * 
       * @return Returns the customerListHib.
       */
      private List getCustomerListHib(){
            return customerListHib;
      }

      /**
       * Method for Hibernate.
       * 
       * @param customerListHib
       *            The customerListHib to set.
       */
      private void setCustomerListHib(List customerListHib){
            this.customerListHib = customerListHib;
      }

      /**
       * @return Returns the description.
       */
      public String getDescription(){
            return description;
      }

      /**
       * @param description
       *            The description to set.
       */
      public void setDescription(String description){
            this.description = description;
      }

      /**
       * Returns a title.
       * 
       * @return String title.
       */
      public String toString(){
            // Returns null when no title is set.
            return getTitle();
      }

      /**
       * Returns period from initial date.
       * 
       * @return Date from date.
       */
      public Date getFromDate(){
            // These ITimePeriod accessors are aliases for the begin and end dates; a null end date
            // means an open period.
            return getBeginDate();
      }

      /**
       * @param fromDate
       *            The from date to set.
       */
      public void setFromDate(Date fromDate){
            setBeginDate(fromDate);
      }

      /**
       * Returns period to date.
       * 
       * @return Date to date.
       */
      public Date getToDate(){
            return getEndDate();
      }

      /**
       * @param toDate
       *            The to date to set.
       */
      public void setToDate(Date toDate){
            setEndDate(toDate);
      }

}
