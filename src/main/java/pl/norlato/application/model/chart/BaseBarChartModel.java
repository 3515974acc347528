/*
 * Base for bar chart models that pair a JFreeChart CategoryDataset with a read-only Swing table
 * showing the same numbers plus totals. Subclasses supply the dataset and the first table column.
 * initDataset then turns each dataset row into a table column and each dataset column into a table
 * row, closing with a blank row and a sum row. The table model is created lazily and reused, so
 * getTableModel and initDataset work on the same instance.
 */
package pl.norlato.application.model.chart;

import com.cylera.swing.ResourceLoader;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.data.category.CategoryDataset;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.SaleReportTableModel;

public abstract class BaseBarChartModel {

    private AppMain appMain;

    /**
     * Resource location given by the subclass; it is protected so subclasses can read it.
     */
    protected String location;

    private CategoryTableModel categoryTableModel;

    public BaseBarChartModel(AppMain cafeMain, String location) {
        this.appMain = cafeMain;
        this.location = location;
    }

    public AppMain getAppMain() {
        return appMain;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    public abstract CategoryDataset getCategoryDataset();

    /**
     * Builds the table from whatever getCategoryDataset returns at this point, so the dataset must
     * already hold its values; the argument is not used here.
     */
    public void initDataset(SaleReportTableModel saleReportTableModel) {
        getCategoryTableModelInstance().initDataset(getCategoryDataset());
    }

    public TableModel getTableModel() {
        return getCategoryTableModelInstance();
    }

    protected CategoryTableModel getCategoryTableModelInstance() {
        if (categoryTableModel == null) {
            categoryTableModel = createCategoryTableModelInstance();
        }
        return categoryTableModel;
    }

    /**
     * Factory hook, so a subclass can return its own CategoryTableModel subclass.
     */
    protected CategoryTableModel createCategoryTableModelInstance() {
        return new CategoryTableModel();
    }

    protected abstract void firstColumnAdd(CategoryTableModel tableModel, Vector columnData);

    protected void categoryColumnAdd(CategoryTableModel tableModel, Comparable column, Vector columnData) {
        tableModel.addColumn(column, columnData);
    }

    /**
     * Empty by default, so sumData is discarded unless a subclass overrides this to add it as a
     * column.
     */
    protected void sumColumnAdd(CategoryTableModel tableModel, Vector sumData) {
    }

    protected class CategoryTableModel extends DefaultTableModel {

        /**
         * The first column is the label column, the last is reported as Double, and every column
         * in between as Number.
         */
        @Override
        public Class getColumnClass(int columnIndex) {
            if (columnIndex == 0) {
                return String.class;
            }
            if (columnIndex == getColumnCount() - 1) {
                return Double.class;
            }
            return Number.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        /**
         * Example: two days and one row key, with 3 on day one and 2 on day two, give a label
         * column [day1, day2, null, sum text], a row column [3, 2, null, 5.0] and sumData [3.0,
         * 2.0, null, 5.0].
         */
        public void initDataset(CategoryDataset categoryDataset) {
            List columnKeys = categoryDataset.getColumnKeys();
            List rowKeys = categoryDataset.getRowKeys();
            Vector columnData = new Vector(columnKeys);

            // empty separator row, then the sum row
            columnData.add(null);
            columnData.add(getResourceLoader().getText("categoryTableModel.sum"));

            firstColumnAdd(this, columnData);

            Vector sumData = new Vector();
            for (int j = 0; j < columnKeys.size(); j++) {
                sumData.add(j, new Double(0.0));
            }

            double allSum = 0.0;

            for (int i = 0; i < rowKeys.size(); i++) {
                Comparable rowKey = (Comparable) rowKeys.get(i);
                columnData = new Vector();
                double actSum = 0.0;
                for (int j = 0; j < columnKeys.size(); j++) {
                    Comparable columnKey = (Comparable) columnKeys.get(j);
                    Number value = categoryDataset.getValue(rowKey, columnKey);
                    columnData.add(value);
                    Object sumValue = sumData.get(j);
                    if (value != null) {
                        sumData.set(j, new Double(((Number) sumValue).doubleValue() + value.doubleValue()));
                    }
                    if (value != null) {
                        actSum += value.doubleValue();
                    }
                }
                allSum += actSum;
                columnData.add(null);
                columnData.add(new Double(actSum));
                categoryColumnAdd(this, rowKey, columnData);

            }

            sumData.add(null);
            sumData.add(new Double(allSum));
            sumColumnAdd(this, sumData);

        }
    }
}
