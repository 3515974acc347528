/*
 * Builds a per-instructor revenue report from school session entries. init keeps the sessions
 * whose instructor passes accept, and recountSum then groups them by instructor name into
 * InstructorSum totals plus one overall total. The resulting sumList holds the sorted instructor
 * sums, then an empty separator sum, then the overall sum. getValueAt maps those entries to nine
 * columns, and the base class's row count of instructors plus two matches the separator and total
 * entries.
 */
package pl.norlato.application.model.report.school;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.Percent2TableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.IReportFilterData;

public class InstructorReportTableModel extends BaseInstructorReportTableModel {

    /**
     * Holds the sessions accepted by the last init; recountSum reads them through
     * getSchoolSessionInfoAt.
     */
    protected List<ISchoolSessionInfo> schoolSessionInfoList = new ArrayList<ISchoolSessionInfo>();

    private IInstructorGroup instructorGroup = null;

    /**
     * Rebuilt by recountSum as the instructor sums, then an empty separator, then the overall
     * total. getInstructorCount and getValueAt both rely on that layout.
     */
    private ArrayList sumList = new ArrayList();

    public InstructorReportTableModel(AppMain main) {
        super(main);
        cTypes = new Class[]{RightTableCellRenderer.class,
                        StringTableCellRenderer.class,
                        CenterTableCellRenderer.class,
                        CurrencyTableCellRenderer.class,
                        Percent2TableCellRenderer.class,
                        CurrencyTableCellRenderer.class,
                        IntegerTableCellRenderer.class,
                        Percent2TableCellRenderer.class,
                        CurrencyTableCellRenderer.class ,
                    };
        columnNames = new String[]{ getResourceLoader().getText("instructorReport.table.lp.column"),
                        getResourceLoader().getText("instructorReport.table.instructor.column"),
                        getResourceLoader().getText("instructorReport.table.code.column"),
                        getResourceLoader().getText("instructorReport.table.price.column"),
                        getResourceLoader().getText("instructorReport.table.percentage.column"),
                        getResourceLoader().getText("instructorReport.table.difference.column"),
                        getResourceLoader().getText("instructorReport.table.sessionCount.column"),
                        getResourceLoader().getText("instructorReport.table.midPercentage.column"),
                        getResourceLoader().getText("instructorReport.table.midPrice.column")
                 };
    }

    /**
     * Both lists are cleared first, so repeated calls replace the report rather than extend it.
     * The sums are recounted before the change event so that listeners read the new sumList.
     */
    public synchronized void init(Collection sessionInfoCollection, IInstructorGroup instructorGroup, IReportFilterData reportFilterData, String reportTitle) {
        this.reportFilterData = reportFilterData;
        setTableTitle(reportTitle);
        schoolSessionInfoList.clear();
        sumList.clear();
        Iterator i = sessionInfoCollection.iterator();
        while (i.hasNext()) {
            ISchoolSessionInfo sessionInfo = (ISchoolSessionInfo)i.next();
            if (accept(sessionInfo.getInstructor())) {
                schoolSessionInfoList.add(sessionInfo);
            }
        }
        recountSum();
        fireTableDataChanged();
    }

    /**
     * Groups sessions by instructor name, so two instructors who share a name fall into one sum
     * that keeps the first instructor seen. Each session's gross value is added to its
     * instructor's sum and to the overall sum, which updates the counts and the minimum, average
     * and maximum prices.
     */
    public void recountSum() {
        InstructorSum global = new InstructorSum(true);
        global.setName(getResourceLoader().getText("schoolSession.table.sum.text"));
        Hashtable hashtable = new Hashtable();
        InstructorSum sum;
        for (int i=0;i<getSchoolSessionInfoCount(); i++) {
            ISchoolSessionInfo schoolSessionInfo = getSchoolSessionInfoAt(i);
            String instructorName = schoolSessionInfo.getInstructor().getName();
            Object sumObject = hashtable.get(instructorName);
            if (sumObject != null) {
                sum = (InstructorSum)sumObject;
            } else {
                sum = new InstructorSum(schoolSessionInfo.getInstructor());
                hashtable.put(instructorName, sum);
                if (instructorGroup == null) {
                    global.appendBuyPrice(schoolSessionInfo.getInstructor());
                }
            }
            double price = schoolSessionInfo.getBrutto();
            sum.appendPrice(price);
            global.appendPrice(price);
        }
        // Sorting happens before the separator and total are appended, so compareTo only meets
        // instructor sums. Example: instructors B and A give [A, B, separator, total], so
        // getInstructorCount is 2 and the table shows 4 rows.
        sumList = new ArrayList(hashtable.values());
        Collections.sort(sumList);
        sumList.add(new InstructorSum(false));
        sumList.add(global);
    }

    public int getSchoolSessionInfoCount() {
        return schoolSessionInfoList.size();
    }

    public ISchoolSessionInfo getSchoolSessionInfoAt(int index) {
        return schoolSessionInfoList.get(index);
    }

    /**
     * Subtracts the separator and total entries. With no sessions, sumList still holds those two
     * entries and this gives 0; before any recount the list is empty, which also gives 0.
     */
    public int getInstructorCount() {
        if (sumList.size() >= 2) {
            return sumList.size() - 2;
        } else {
            return 0;
        }
    }

    @Override
    public IInstructor getInstructorAt(int index) {
        // Valid only for indexes below getInstructorCount. Higher indexes reach the separator or
        // the total, neither of which has an instructor.
        return ((InstructorSum)sumList.get(index)).getInstructor();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        InstructorSum sum = (InstructorSum)sumList.get(rowIndex);
        // The next-to-last row is the separator and shows blank in every column.
        if (rowIndex == getRowCount()-2) return null;
        switch (columnIndex) {
            // Returns null for the total row, which has no instructor.
            case NODE_COLUMN: return sum.getInstructor();
            case 0:
                if (sum.getInstructor() != null) {
                    return rowIndex + 1;
                }
                return null;
            case 1: return sum.getName();
            case 2:
                    if (sum.getInstructor() != null) {
                        return sum.getInstructor().getCode();
                    } else {
                        return null;
                    }
            case 3: return sum.getPrice();
            case 4: return sum.getPercentage();
            // getBuyPrice returns 0, so this column shows the same value as the price column.
            case 5: return sum.getPrice() - sum.getBuyPrice();
            case 6: return sum.getSessionCount();
            case 7: return sum.getMidPercentage();
            case 8: return sum.getMidPrice();
        }
        return null;
    }

    /**
     * Running totals for one instructor, or for the whole report when built without an instructor.
     * compareTo orders the sums by name.
     */
    public static class InstructorSum implements Comparable {
        public transient IInstructor instructorObject = null;
        public transient String name;
        public transient Double buyPrice;
        public transient Double price;
        public transient Integer sessionCount;
        public transient Double minPrice;
        public transient Double midPrice;
        public transient Double maxPrice;

        public transient Double minPercentage;
        public transient Double midPercentage;
        public transient Double maxPercentage;

        /**
         * With zero set to true, the count and prices start at 0 so that appendPrice can add to
         * them. With false they stay null, which only the blank separator entry uses.
         */
        public InstructorSum(boolean zero) {
            if (zero) {
                sessionCount = 0;
                buyPrice = 0d;
                price = 0d;
            }
        }

        /**
         * Starts with zeroed totals and takes its display name from the instructor.
         */
        public InstructorSum(IInstructor instructorObject) {
            this(true);
            this.instructorObject = instructorObject;
            this.name = instructorObject.getName();
        }

        public IInstructor getInstructor() {
            return instructorObject;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSessionCount() {
            return sessionCount;
        }

        public void setSessionCount(Integer sessionCount) {
            this.sessionCount = sessionCount;
        }

        public Double getBuyPrice() {
            return 0D;
        }

        public void setBuyPrice(Double buyPrice) {
            this.buyPrice = buyPrice;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Adds the price to the total and counts one more session before updating the minimum,
         * average and maximum. This order means appendMidPrice sees totals that already include
         * the new price.
         */
        public void appendPrice(Double price) {
            this.price += price;
            sessionCount++;
            appendMinPrice(price);
            appendMidPrice(price);
            appendMaxPrice(price);
        }

        public Double getMinPrice() {
            return minPrice;
        }

        public void appendMinPrice(Double minPrice) {
            if (this.minPrice != null) {
                this.minPrice = Math.min(this.minPrice, minPrice);
            } else {
                this.minPrice = minPrice;
            }

        }

        public Double getMidPrice() {
            return midPrice;
        }

        /**
         * The first value becomes the average directly. Later calls ignore the argument and divide
         * the running total by the session count: prices 100 then 50 give 100, then 150 / 2 = 75.
         */
        public void appendMidPrice(Double midPrice) {
            if (this.midPrice != null) {
                this.midPrice = price / sessionCount;
            } else {
                this.midPrice = midPrice;
            }
        }

        public Double getMaxPrice() {
            return maxPrice;
        }

        public void appendMaxPrice(Double maxPrice) {
            if (this.maxPrice != null) {
                this.maxPrice = Math.max(this.maxPrice, maxPrice);
            } else {
                this.maxPrice = maxPrice;
            }
        }

        /**
         * Returns 0 when the total is not positive; otherwise divides the total by getBuyPrice.
         */
        public Double getPercentage() {
            if (price > 0) {
                return price / getBuyPrice();
            }
            return 0D;
        }

        public Double getMinPercentage() {
            return getMidPrice() / getBuyPrice();
        }

        /**
         * Returns null for a sum without an instructor, so the total row leaves this column blank.
         * Returns 0 when the average price is not positive.
         */
        public Double getMidPercentage() {
            if (getInstructor() != null) {
                if (getMidPrice() > 0) {
                    return getMidPrice() / getBuyPrice();
                }
                return 0D;
            }
            return null;

        }

        public Double getMaxPercentage() {
            return getMaxPrice() / getBuyPrice();
        }

        /**
         * Assumes both sums have a name. recountSum sorts only instructor sums, whose names come
         * from their instructors.
         */
        public int compareTo(Object o) {
            InstructorSum sum = (InstructorSum)o;
            return name.compareTo(sum.name);
        }

        public void appendBuyPrice(IInstructor instructorObject) {
        }
    }
}
