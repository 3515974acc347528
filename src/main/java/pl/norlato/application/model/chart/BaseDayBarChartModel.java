/*
 * Day-based bar chart model whose dataset is an inner delegate that forwards its abstract hooks
 * back to this model. Subclasses implement the three hooks once, on the model. initDataset first
 * refills the delegate from the sale report and only then lets the base class build the table,
 * because the table reads the dataset's current values.
 */
package pl.norlato.application.model.chart;

import com.cylera.swing.ResourceLoader;

import java.util.Date;
import java.util.Vector;

import melrovel.pl.norlato.data.shop.ISalePosition;

import org.jfree.data.category.CategoryDataset;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.SaleReportTableModel;

/**
 * Model wykresów, o osi x dniami... wartości typu opłacono, podzielono, itp.
 *
 */

public abstract class BaseDayBarChartModel extends BaseBarChartModel {

    /**
     * Created in the constructor with the date range, and returned as the chart's dataset.
     */
    private BaseDayBarDatasetDelegate baseDayBarDatasetDelegate;

    public BaseDayBarChartModel(AppMain appMain, String location, Date fromDate, Date toDate) {
        super(appMain, location);
        baseDayBarDatasetDelegate = new BaseDayBarDatasetDelegate(getResourceLoader(), fromDate, toDate);
    }

    @Override
    public void initDataset(SaleReportTableModel saleReportTableModel) {
        // Must run before super.initDataset; otherwise the table would be built from an empty or
        // stale dataset.
        baseDayBarDatasetDelegate.initDataset(saleReportTableModel);
        super.initDataset(saleReportTableModel);

    }

    @Override
    protected void firstColumnAdd(BaseBarChartModel.CategoryTableModel tableModel, Vector columnData) {

        // Header of the label column that lists the days.
        tableModel.addColumn(getResourceLoader().getText("baseDayBarChartModel.first.column"), columnData);
    }

    protected abstract Vector getComparableRows(SaleReportTableModel saleReportTableModel);

    @Override
    public CategoryDataset getCategoryDataset() {
        return baseDayBarDatasetDelegate;
    }

    protected abstract double incrementValue(ISalePosition salePosition);

    protected abstract Comparable getComparableRow(ISalePosition salePosition);

    /**
     * Dataset delegujący do metod modelu wykresu.
     */
    protected class BaseDayBarDatasetDelegate extends BaseDayBarDataset {

        public BaseDayBarDatasetDelegate(ResourceLoader resourceLoader, Date from, Date to) {
            super(resourceLoader, from, to);
        }

        /**
         * Each override just calls the outer model's method of the same name, so the dataset uses
         * the rows, amounts and row keys that the concrete chart defines.
         */
        @Override
        protected Vector getComparableRows(SaleReportTableModel saleReportTableModel) {
            return BaseDayBarChartModel.this.getComparableRows(saleReportTableModel);
        }

        @Override
        protected double incrementValue(ISalePosition salePosition) {
            return BaseDayBarChartModel.this.incrementValue(salePosition);
        }

        @Override
        protected Comparable getComparableRow(ISalePosition salePosition) {
            return BaseDayBarChartModel.this.getComparableRow(salePosition);
        }

    }
}
