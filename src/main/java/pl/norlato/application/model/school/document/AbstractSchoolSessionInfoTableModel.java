/*
 * Adapts a list of school session info objects into a nine-column Swing table model. Subclasses
 * supply the rows through getSessionInfo and getSessionInfoCount. This class fixes the column
 * order, the renderer class for each column and the localized headers, and maps each cell to one
 * getter of the row's session info. The cTypes array, the columnNames array and the getValueAt
 * switch share one column order, so changing a column means editing all three together.
 */
package pl.norlato.application.model.school.document;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DefaultTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.Date;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;

public abstract class AbstractSchoolSessionInfoTableModel extends JSTableModel {
    private AppMain main;

    public AbstractSchoolSessionInfoTableModel(AppMain main) {
        // Must be assigned before the header lookups below, because getResourceLoader reaches the
        // loader through main; reversing the order would throw a NullPointerException.
        this.main = main;

        // Holds one entry per column, in the same order as columnNames and the cases of
        // getValueAt; most entries are renderer classes, and the last column (description) is
        // given String.class.
        cTypes = new Class[] {
            DefaultTableCellRenderer.class,
            CenterTableCellRenderer.class,
            DateTableCellRenderer.class,
            TimeDayTableCellRenderer.class,
            CenterTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
            PercentTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
            String.class
        };

        columnNames = new String[] {
            getResourceLoader().getText("session.table.instructor.column"),
            getResourceLoader().getText("session.table.customer.column"),
            getResourceLoader().getText("session.table.startTime.column"),
            getResourceLoader().getText("session.table.sessionTime.column"),
            getResourceLoader().getText("session.table.rater.column"),
            getResourceLoader().getText("schoolSession.table.price.column"),
            getResourceLoader().getText("schoolSession.table.instructorPercent.column"),
            getResourceLoader().getText("schoolSession.table.instructorPrice.column"),
            getResourceLoader().getText("session.table.description.column")
        };

    }

    public AppMain getMain() {
        return main;
    }

    public ResourceLoader getResourceLoader() {
        return getMain().getResourceLoader();
    }

    /**
     * Supplies the table rows: row indices 0 through getSessionInfoCount() minus one are passed
     * straight to this method.
     */
    public abstract ISchoolSessionInfo getSessionInfo(int i);

    public abstract int getSessionInfoCount();

    /**
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     * 
     */
    public int getRowCount() {
        return getSessionInfoCount();
    }

    /**
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     * 
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        // The row object is fetched once, and then one getter is chosen by column.
        ISchoolSessionInfo loanObjectPosition = getSessionInfo(rowIndex);

        switch (columnIndex) {
            case NODE_COLUMN: // whole row object
                return loanObjectPosition;
            case 0: // session.table.instructor.column
                return loanObjectPosition.getInstructor();
            case 1: // session.table.customer.column
                return loanObjectPosition.getCustomer();
            case 2: // session.table.startTime.column
                // The start time getter's value is wrapped in a java.util.Date so the date
                // renderer of column 2 receives a Date.
                return new Date(loanObjectPosition.getStartTime());
            case 3: // session.table.sessionTime.column
                // Boxed as a Long for the time renderer of column 3.
                return new Long(loanObjectPosition.getSessionTime());
            case 4: // session.table.rater.column
                return loanObjectPosition.getRater();
            case 5: // schoolSession.table.price.column
                return loanObjectPosition.getPrice();
            case 6: // schoolSession.table.instructorPercent.column
                return loanObjectPosition.getInstructorPercent();
            case 7: // schoolSession.table.instructorPrice.column
                return loanObjectPosition.getInstructorPrice();
            case 8: // session.table.description.column
                return loanObjectPosition.getDescription();
            // Any column index other than NODE_COLUMN and 0 to 8 yields an empty cell.
            default:
                return null;
        }
    }
}
