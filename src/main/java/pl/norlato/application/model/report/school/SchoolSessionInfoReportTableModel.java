/*
 * Builds a Swing table model for a detailed report with one row per school session that passes the
 * filter. `init` copies the accepted sessions from a collection into `schoolSessionInfoList` and
 * accumulates the column totals in the same pass. `getValueAt` then serves data rows from that
 * list and builds the totals row from the accumulated fields. The renderer classes and column
 * headers set in the constructor share their column order with the `switch` cases in `getValueAt`.
 */
package pl.norlato.application.model.report.school;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.IReportFilterData;

public class SchoolSessionInfoReportTableModel extends BaseSchoolSessionInfoReportTableModel {
	/**
	 * Holds only the sessions accepted by the last `init`, in the input's iteration order; data
	 * row `i` is element `i`.
	 */
	protected List schoolSessionInfoList = new ArrayList();
	/**
	 * Localized label that the totals row shows in the instructor column (column 1).
	 */
	private String sum;
	/**
	 * Running totals are reset and rebuilt by every `init` call and are read only by the totals
	 * row in `getValueAt`.
	 */
	private double sumPrice;
	private long sumSchoolSessionTime;
    private double sumValueDiscount;
    private double sumInstructorPrice;
    private double sumSchoolPrice;

	public SchoolSessionInfoReportTableModel(AppMain main) {  
		super(main);
		// Renderer classes, one per column; they are indexed the same way as `columnNames` and the
		// column numbers in `getValueAt`.
		cTypes = new Class[] {	
			RightTableCellRenderer.class,	
			StringTableCellRenderer.class,
			StringTableCellRenderer.class,
			CenterTableCellRenderer.class,	
			DateTimeTableCellRenderer.class,
			TimeDayTableCellRenderer.class,
			DateTimeTableCellRenderer.class,
			CenterTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			PercentTableCellRenderer.class,	
			PercentTableCellRenderer.class,	
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CenterTableCellRenderer.class,
			StringTableCellRenderer.class,
			};
	
		// Sixteen headers, matching the sixteen renderers above and columns 0–15 in `getValueAt`.
		columnNames = new String[] {	
			getResourceLoader().getText("schoolSession.table.lp.column"),
			getResourceLoader().getText("schoolSession.table.instructor.column"),
			getResourceLoader().getText("schoolSession.table.customer.column"),
			getResourceLoader().getText("schoolSession.table.code.column"),
			getResourceLoader().getText("schoolSession.table.startTime.column"),
			getResourceLoader().getText("schoolSession.table.sessionTime.column"),
			getResourceLoader().getText("schoolSession.table.endTime.column"),
			getResourceLoader().getText("schoolSession.table.rater.column"),
			getResourceLoader().getText("schoolSession.table.price.column"),
			getResourceLoader().getText("schoolSession.table.valueDiscount.column"),
			getResourceLoader().getText("schoolSession.table.percentDiscount.column"),
			getResourceLoader().getText("schoolSession.table.instructorPercent.column"),
			getResourceLoader().getText("schoolSession.table.instructorPrice.column"),
			getResourceLoader().getText("schoolSession.table.schoolPrice.column"),
			getResourceLoader().getText("schoolSession.table.user.column"),
			getResourceLoader().getText("schoolSession.table.description.column")
		};
		
		sum = getResourceLoader().getText("schoolSession.table.sum.text");
	}

	/**
	 * Replaces the model's whole content, so the same instance can be reloaded with a new filter
	 * and title; it is synchronized so the clearing and refilling happen under the model's lock.
	 */
	public synchronized void init(Collection schoolSessionInfoCollection, IReportFilterData reportFilterData, String reportTitle) {
		this.reportFilterData = reportFilterData;
		setTableTitle(reportTitle);	
		// Totals must be zeroed here, otherwise a second `init` would add onto the previous
		// report's sums.
		sumPrice = 0;
		sumSchoolSessionTime = 0;
        sumValueDiscount = 0;
        sumInstructorPrice = 0;
        sumSchoolPrice = 0;
		schoolSessionInfoList.clear();
		for(Iterator i = schoolSessionInfoCollection.iterator(); i.hasNext();) {
			ISchoolSessionInfo schoolSessionInfo = (ISchoolSessionInfo)i.next();
			if (accept(schoolSessionInfo)) {
				schoolSessionInfoList.add(schoolSessionInfo);
				sumPrice += schoolSessionInfo.getBrutto().doubleValue();	
				sumSchoolSessionTime += schoolSessionInfo.getSessionTime();
                // Only discounted sessions add to the discount total, which mirrors column 9
                // returning null for sessions without a discount.
                if (schoolSessionInfo.isDiscount()) {
                    sumValueDiscount += schoolSessionInfo.getCalculateValueDiscount();
                }
                sumInstructorPrice += schoolSessionInfo.getInstructorPrice();
                sumSchoolPrice += schoolSessionInfo.getSchoolPrice();
			}
		}
		
		fireTableDataChanged();
	}

	@Override
	public int getSchoolSessionInfoCount() {
		return schoolSessionInfoList.size();
	}

	@Override
	public ISchoolSessionInfo getSchoolSessionInfoAt(int index) {
		return (ISchoolSessionInfo)schoolSessionInfoList.get(index);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Any index past the data list is not a session, so it is either a blank row or the totals
		// row.
		if (rowIndex >= getSchoolSessionInfoCount()) {
			// only the last row beyond the data holds the totals
			if ((rowIndex + 1) != getRowCount()) {
				return null;	
			}
			switch (columnIndex) {
				case 1: return sum;
				case 5: return new Long(sumSchoolSessionTime);
				case 8: return new Double(sumPrice);
				case 9: return new Double(sumValueDiscount);
                case 10:
                    // The overall discount percent is computed only when the price total is not
                    // about zero. For example, price 90 and discount 10 give 1 − 90/(90+10) = 0.1.
                    double d = Math.abs(sumPrice);
                    if (d >= 0.005) {
                        // This local variable hides the `sum` label field only inside this case.
                        double sum = sumPrice + sumValueDiscount;
                        return new Double(1.0D - (sumPrice / sum));
                    }
                    // With a price total near zero, the percent cell is left empty (the method
                    // returns null).
                    break;
				case 12: return new Double(sumInstructorPrice);
                case 13: return new Double(sumSchoolPrice);
				default : return null;	
			}
			return null;
		}
		ISchoolSessionInfo schoolSessionInfo = getSchoolSessionInfoAt(rowIndex);	
		switch (columnIndex) {
			// The `NODE_COLUMN` column returns the session object itself, not a display value.
			case NODE_COLUMN : return schoolSessionInfo;
			// Row numbers are 1-based for display.
			case 0 : return new Integer(rowIndex + 1);
			case 1 : return schoolSessionInfo.getInstructor();
			case 2 : return schoolSessionInfo.getCustomer();
			case 3 : return schoolSessionInfo.getInstructor().getCode();
			case 4 : return new Date(schoolSessionInfo.getStartTime());
			case 5 : return new Long(schoolSessionInfo.getSessionTime());
			case 6 : 
				// An unfinished session has no stop time to show, so its end-time cell is empty.
				if (schoolSessionInfo.isFinished()) {
					return new Date(schoolSessionInfo.getStopTime());
				}
				return null;
			case 7 : return schoolSessionInfo.getRater();
			case 8 : return new Double(schoolSessionInfo.getBrutto().doubleValue());
			case 9 : 
				if (schoolSessionInfo.isDiscount()) {
					return schoolSessionInfo.getCalculateValueDiscount();
				}
				return null;
			case 10 : 
				if (schoolSessionInfo.isDiscount()) {
					return schoolSessionInfo.getCalculatePercentDiscount();
				}
				return null;	
			case 11 : return schoolSessionInfo.getInstructorPercent();
            case 12 : return schoolSessionInfo.getInstructorPrice();
            case 13 : return schoolSessionInfo.getSchoolPrice();
			case 14 : return schoolSessionInfo.getModifyUser();
			case 15 : return schoolSessionInfo.getDescription();	 
		}
		return null;
	}
}
