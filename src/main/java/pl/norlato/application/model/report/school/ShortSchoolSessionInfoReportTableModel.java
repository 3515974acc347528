/*
 * Builds a Swing table model for a summary report with one row per instructor name. `init` keeps
 * the sessions whose instructor passes the filter, then `recountSum` groups them into
 * `SchoolSessionInfoSum` rows. Each row counts sessions and adds up session time, bonus time,
 * wall-clock time and price, and tracks the minimum, average and maximum price. `sumList` then
 * holds the name-sorted instructor rows, a blank row and a grand total. `getValueAt` and
 * `getInstructorAt` read that list by row index, so `recountSum` must run after the session list
 * changes.
 */
package pl.norlato.application.model.report.school;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.IReportFilterData;

public class ShortSchoolSessionInfoReportTableModel extends BaseInstructorReportTableModel {
	/**
	 * Sessions accepted by the last `init`. `recountSum` reads it through
	 * `getSchoolSessionInfoAt`.
	 */
	protected List schoolSessionInfoList = new ArrayList();
	/**
	 * Display rows in order: one per instructor name, then a blank row, then the grand total. It
	 * is empty until the first `recountSum`.
	 */
	private ArrayList sumList = new ArrayList();
	
	public ShortSchoolSessionInfoReportTableModel(AppMain main) {  
		super(main);
		cTypes = new Class[] {	
			RightTableCellRenderer.class,
			StringTableCellRenderer.class,
			CenterTableCellRenderer.class,
			IntegerTableCellRenderer.class,
			TimeDayTableCellRenderer.class,
			TimeDayTableCellRenderer.class,
			CurrencyTableCellRenderer.class,	
			CurrencyTableCellRenderer.class,	
			CurrencyTableCellRenderer.class,	
			CurrencyTableCellRenderer.class
			};
	
		columnNames = new String[] {	
			getResourceLoader().getText("schoolSession.table.lp.column"),
			getResourceLoader().getText("schoolSession.table.instructor.column"),
			getResourceLoader().getText("schoolSession.table.code.column"),
			getResourceLoader().getText("schoolSession.table.sessionCount.column"), 
			getResourceLoader().getText("schoolSession.table.sessionTime.column"),
			getResourceLoader().getText("schoolSession.table.totalTime.column"), 
			getResourceLoader().getText("schoolSession.table.price.column"), 
			getResourceLoader().getText("schoolSession.table.minPrice.column"), 
			getResourceLoader().getText("schoolSession.table.midPrice.column"), 
			getResourceLoader().getText("schoolSession.table.maxPrice.column") 
		};
	} 

	/**
	 * Clears both lists and rebuilds them. It is synchronized so the reload happens under the
	 * model's lock before listeners are notified.
	 */
	public synchronized void init(Collection schoolSessionInfoCollection, IReportFilterData reportFilterData, String reportTitle) {
		this.reportFilterData = reportFilterData;
		setTableTitle(reportTitle);	
		schoolSessionInfoList.clear();
		sumList.clear();
		for(Iterator i = schoolSessionInfoCollection.iterator(); i.hasNext();) {
			ISchoolSessionInfo schoolSessionInfo = (ISchoolSessionInfo)i.next();
			// The filter is applied to the session's instructor, not to the session itself.
			if (accept(schoolSessionInfo.getInstructor())) {
				schoolSessionInfoList.add(schoolSessionInfo);
			}
		}
		recountSum();
		fireTableDataChanged();
	}
	
	// groups sessions by instructor name; the list ends with an empty separator row and the grand total
	public void recountSum() {
		// The grand total starts with zeroed counters and has no instructor, so its `#` and code
		// cells come out null.
		SchoolSessionInfoSum global = new SchoolSessionInfoSum(true);
		global.setName(getResourceLoader().getText("schoolSession.table.sum.text"));
		Hashtable hashtable = new Hashtable();
		for (int i = 0; i < getSchoolSessionInfoCount(); i++) {
			ISchoolSessionInfo schoolSessionInfo = getSchoolSessionInfoAt(i);
			// Grouping is by instructor name. Two instructors with the same name share one row,
			// which keeps the instructor seen first.
			String renObjectKey = schoolSessionInfo.getInstructor().getName();
			Object sumObject = hashtable.get(renObjectKey);
			SchoolSessionInfoSum sum;
			if (sumObject != null) {
				sum = (SchoolSessionInfoSum)sumObject;
			} else {
				sum = new SchoolSessionInfoSum(schoolSessionInfo.getInstructor());
				hashtable.put(renObjectKey, sum);
			}
			long schoolSessionTime = schoolSessionInfo.getSessionTime();
			long bonusTime = schoolSessionInfo.getBonusTime();
			// Total time is the wall-clock span from start to stop. It is summed separately from
			// the session time.
			long totalTime = schoolSessionInfo.getStopTime() - schoolSessionInfo.getStartTime();
			double price = schoolSessionInfo.getBrutto(); 
			// The count is raised before `appendPrice`, so the running average there divides by
			// the updated count.
			sum.setSchoolSessionCount(new Integer(sum.getSchoolSessionCount().intValue() + 1));
			sum.setSchoolSessionTime(new Long(sum.getSchoolSessionTime() + schoolSessionTime));
			sum.setBonusTime(new Long(sum.getBonusTime() + bonusTime));
			sum.setTotalTime(new Long(sum.getTotalTime() + totalTime));
			sum.appendPrice(new Double(price));
			global.setSchoolSessionCount(new Integer(global.getSchoolSessionCount().intValue() + 1));
			global.setSchoolSessionTime(new Long(global.getSchoolSessionTime() + schoolSessionTime));
			global.setBonusTime(new Long(global.getBonusTime() + bonusTime));
			global.setTotalTime(new Long(global.getTotalTime() + totalTime));
			global.appendPrice(new Double(price));
		}
		// Only the per-instructor sums are sorted by name. The blank row and the grand total are
		// appended after sorting so they stay at the end.
		sumList = new ArrayList(hashtable.values());
		Collections.sort(sumList);
		// This row is built with `false`, so all its fields stay null and every cell in it renders
		// empty.
		sumList.add(new SchoolSessionInfoSum(false));
		sumList.add(global);
	}

	public int getSchoolSessionInfoCount() {
		return schoolSessionInfoList.size();
	}

	public ISchoolSessionInfo getSchoolSessionInfoAt(int index) {
		return (ISchoolSessionInfo)schoolSessionInfoList.get(index);
	}
	
	@Override
	public int getInstructorCount() {
		// The last two rows (blank and total) are not instructors. The check also covers the empty
		// list before any `recountSum`.
		if (sumList.size() >= 2) {
			return sumList.size() - 2;	 
		}
		return 0;	
	}

	@Override
	public IInstructor getInstructorAt(int index) {
		// Indexes the sorted list directly. Valid indexes are 0 to `getInstructorCount()` − 1.
		return ((SchoolSessionInfoSum)sumList.get(index)).getInstructor();
	}


	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The row index maps straight onto `sumList`. There is no separate data/total split as in
		// the detailed model.
		SchoolSessionInfoSum sum = (SchoolSessionInfoSum)sumList.get(rowIndex);
		if (sum == null)
			return null;
		switch (columnIndex) { 
			case NODE_COLUMN: return sum.getInstructor();
			// Rows without an instructor (blank and total) get no running number.
			case 0: return sum.getInstructor() != null ? new Integer(rowIndex + 1) : null;
			case 1: return sum.getName();
			case 2: return sum.getInstructor() != null ? sum.getInstructor().getCode() : null;
			case 3: return sum.getSchoolSessionCount();
			case 4: return sum.getSchoolSessionTime();
			case 5: return sum.getTotalTime();
			case 6: return sum.getPrice();
			case 7: return sum.getMinPrice();
			case 8: return sum.getMidPrice();
			case 9: return sum.getMaxPrice();
			default: return null;
		}
	}

	/**
	 * Accumulator for one report row. Its counters are boxed values that are replaced with each
	 * update rather than changed in place.
	 */
	public static class SchoolSessionInfoSum implements Comparable {
		transient public IInstructor rentObject;
		transient public String name;
		transient public Integer schoolSessionCount;
		transient public Long schoolSessionTime;
		transient public Long bonusTime;
		transient public Long totalTime;
		transient public Double payment;
		transient public Double price;
		transient public Double minPrice;
		transient public Double midPrice;
		transient public Double maxPrice;
		
		/**
		 * `true` zeroes the counters and price, which `recountSum` needs before adding to them.
		 * `false` leaves every field null for the blank row. `minPrice`, `midPrice` and `maxPrice`
		 * start null either way.
		 */
		public SchoolSessionInfoSum(boolean zero) {
			if (zero) {
				schoolSessionCount = new Integer(0);
				schoolSessionTime = new Long(0);
				 bonusTime = new Long(0);
				 totalTime = new Long(0);
				 payment = new Double(0);
				 price = new Double(0);
			}
		}
		
		/**
		 * Per-instructor rows take their display and sort name from the instructor.
		 */
		public SchoolSessionInfoSum(IInstructor rentObject) {
			this(true);
			this.rentObject = rentObject;
			name = rentObject.getName();
		}
		
		public IInstructor getInstructor() {
			return rentObject;
		}
		  
		public String getName() {
			return name;
		}
		 
		public void setName(String name) {
			this.name = name;
		} 
		
		public Integer getSchoolSessionCount() { 
			return schoolSessionCount;
		} 
		
		public void setSchoolSessionCount(Integer schoolSessionCount) { 
			this.schoolSessionCount = schoolSessionCount;
		} 	  
	
		public Long getSchoolSessionTime() {
			return schoolSessionTime;
		}
		
		public void setSchoolSessionTime(Long schoolSessionTime) {
			this.schoolSessionTime = schoolSessionTime;
		}
		
		public Long getBonusTime() {
			return bonusTime;
		}
		
		public void setBonusTime(Long bonusTime) {
			this.bonusTime = bonusTime;
		}
		
		public Long getTotalTime() {
			return totalTime;
		}
		
		public void setTotalTime(Long totalTime) {
			this.totalTime = totalTime;	
		}
		
		public Double getPayment() {	
			return payment;	
		}  
		  
		public void setPayment(Double payment) {
			this.payment = payment;	
		}
		
		public Double getPrice() {
			return price;
		}
		  
		/**
		 * Requires the price total to be non-null, which means the object was built with `zero`
		 * set to `true`. It adds to the total first, so `appendMidPrice` sees the new sum.
		 */
		public void appendPrice(Double price) {
			this.price = new Double(this.price.doubleValue() + price.doubleValue());	
			appendMinPrice(price); 
			appendMidPrice(price); 
			appendMaxPrice(price); 
		}
		
		public Double getMinPrice() {
			return minPrice;
		}
		
		/**
		 * The first price becomes the minimum. Later prices replace it only if smaller.
		 */
		public void appendMinPrice(Double minPrice) {
			if (this.minPrice != null) {
				this.minPrice = new Double(Math.min(this.minPrice.doubleValue(), minPrice.doubleValue()));
			} else {
				this.minPrice = minPrice;
			}
		} 
		
		public Double getMidPrice() {
			return midPrice;
		} 
		   
		/**
		 * The first price is taken as is; later calls use total/count. For example, prices 10 then
		 * 20 give 10, then 30/2 = 15. This relies on the count being raised before the call.
		 */
		public void appendMidPrice(Double midPrice) {
			if (this.midPrice != null) {
				this.midPrice = new Double(this.price.doubleValue() / this.schoolSessionCount.intValue());
			} else {
				this.midPrice = midPrice;
			}
		}
		
		public Double getMaxPrice() {
			return maxPrice;
		}
		  
		/**
		 * The first price becomes the maximum. Later prices replace it only if larger.
		 */
		public void appendMaxPrice(Double maxPrice) {
			if (this.maxPrice != null) {
				this.maxPrice = new Double(Math.max(this.maxPrice.doubleValue(), maxPrice.doubleValue()));
			} else {
				this.maxPrice = maxPrice;
			}
		}

		@Override
		public int compareTo(Object o) {
			SchoolSessionInfoSum sum = (SchoolSessionInfoSum)o;
			return name.compareTo(sum.name);
		}	  
	}	
}
