/*
 * Category dataset with one column per calendar day between two dates and rows chosen by a
 * subclass, filled by summing a per-position amount from a sale report. initDataset clears old
 * data and sets every row and day cell to zero. It then adds each position's amount into the cell
 * picked by that position's row key and creation day.
 */
package pl.norlato.application.model.chart;

import com.cylera.swing.ResourceLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import melrovel.pl.norlato.data.shop.ISalePosition;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.Day;

import pl.norlato.application.model.report.shop.SaleReportTableModel;

public abstract class BaseDayBarDataset extends DefaultCategoryDataset {

    private ResourceLoader resourceLoader;

    /**
     * Column keys are day strings in day-month-year form. The same format is used both when
     * building columns and when placing positions, so both map to the same key.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    Date fromDate, toDate;

    public BaseDayBarDataset(ResourceLoader resourceLoader, Date fromDate, Date toDate) {
        this.resourceLoader = resourceLoader;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public void initDataset(SaleReportTableModel saleReportTableModel) {

        // Removes the previous run's values so repeated calls do not add up.
        super.clear();

        initData(saleReportTableModel);

        for (int index = 0; index < saleReportTableModel.getPositionCount(); index++) {
            ISalePosition salePosition = saleReportTableModel.getPositionAt(index);
            // The inner incrementValue call gives the amount; the outer one is the
            // DefaultCategoryDataset method that adds it to the existing cell value.
            incrementValue(incrementValue(salePosition), getComparableRow(salePosition), getComparableColumn(salePosition));
        }
    }

    protected void initData(SaleReportTableModel saleReportTableModel) {
        Comparable column, row;
        Iterator i, j;
        i = getComparableColumns(saleReportTableModel).iterator();
        while (i.hasNext()) {
            column = (Comparable) i.next();
            j = getComparableRows(saleReportTableModel).iterator();
            while (j.hasNext()) {
                row = (Comparable) j.next();
                addValue(getInitialValue(), row, column);
            }
        }

    }

    /**
     * Walks day by day from fromDate to toDate inclusive; for example, a three-day range gives
     * three columns, and a toDate before fromDate gives none.
     */
    protected Vector getComparableColumns(SaleReportTableModel saleReportTableModel) {

        Day fromDay = new Day(fromDate);
        Day toDay = new Day(toDate);

        Vector vector = new Vector();

        Day actDay = fromDay;
        while (actDay.compareTo(toDay) <= 0) {
            System.out.println("Dodaje: " + actDay);
            vector.addElement(getComparableColumn(actDay));
            actDay = (Day) actDay.next();
        }
        return vector;

    }

    protected abstract Vector getComparableRows(SaleReportTableModel saleReportTableModel);

    protected Number getInitialValue() {
        return new Integer(0);
    }

    protected abstract double incrementValue(ISalePosition salePosition);

    protected abstract Comparable getComparableRow(ISalePosition salePosition);

    protected Comparable getComparableColumn(ISalePosition salePosition) {
        Day actDay = new Day(salePosition.getCreateDate());

        return getComparableColumn(actDay);
    }

    protected Comparable getComparableColumn(Day actDay) {
        return dateFormat.format(actDay.getStart());
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

}
