/*
 * Table model that lists school reservations in nine columns: instructor, customer, start, session
 * length, end, rater, price, creating user and description. The type chosen with setType decides
 * what initData loads. Only TYPE_TABLE loads anything, namely the full list of reservation info
 * from the document DAO. getValueAt maps each row, taken from the inherited organizer data, to the
 * value for the requested column.
 */
package pl.norlato.application.model.school;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.Date;

import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class ReservationTableModel extends OrganizerModel {

    public static final int TYPE_CALENDAR = 0;

    public static final int TYPE_NOTCASH = 1;

    public static final int TYPE_TABLE = 2;

    public static final int TYPE_REPORT = 3;

    private int type = TYPE_CALENDAR;

    public ReservationTableModel(AppMain appMain) {
        super(appMain);
        // Renderer classes pair by index with the column names below, so both arrays must keep the
        // same nine-entry order.
        this.cTypes = new Class[] {
            StringTableCellRenderer.class, StringTableCellRenderer.class, DateTimeTableCellRenderer.class,
            TimeDayTableCellRenderer.class, DateTimeTableCellRenderer.class, CenterTableCellRenderer.class,
            CurrencyTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class};
        this.columnNames = new String[] {
            "Instruktor", getResourceLoader().getText("snowObjectPanel.table.customer.column"),
            getResourceLoader().getText("snowObjectPanel.table.startTime.column"),
            getResourceLoader().getText("snowObjectPanel.table.sessionTime.column"),
            getResourceLoader().getText("snowObjectPanel.table.endTime.column"),
            getResourceLoader().getText("snowObjectPanel.table.rater.column"),
            getResourceLoader().getText("snowObjectPanel.table.prize.column"),
            getResourceLoader().getText("session.table.user.column"),
            getResourceLoader().getText("snowObjectPanel.table.description.column")};
    }

    public int getType() {
        return type;
    }

    public void setType(int type) throws Exception {
        // Any value outside 0 to 3 is rejected; for example, setType(4) throws
        // IllegalArgumentException and leaves the type unchanged.
        if (type != TYPE_CALENDAR && type != TYPE_NOTCASH && type != TYPE_TABLE && type != TYPE_REPORT)
            throw new IllegalArgumentException("Incorrect Type : " + type);
        this.type = type;
    }

    public void initData() throws Exception {
        IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
        switch (getType()) {
        case TYPE_TABLE:
            setOrganizerDataCollection(documentDAO.getAllSchoolReservationInfo());
            break;
        // For every other type the current data is left as it is.
        default:
            break;
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows are cast to ISchoolReservationInfo, so every item placed in the organizer data must
        // implement it.
        ISchoolReservationInfo reservationInfo = (ISchoolReservationInfo)getOrganizerDataAt(rowIndex);
        switch (columnIndex) {
        // the whole row object
        case NODE_COLUMN:
            return reservationInfo;
        case 0:
            return reservationInfo.getInstructor();
        case 1:
            return reservationInfo.getCustomer();
        case 2:
            // Start and stop times are held as millisecond longs and wrapped in Date for the
            // date-time renderers.
            return new Date(reservationInfo.getStartTime());
        case 3:
            // The session time is boxed as a Long for the time-of-day renderer.
            return new Long(reservationInfo.getSessionTime());
        case 4:
            return new Date(reservationInfo.getStopTime());
        case 5:
            return reservationInfo.getRater();
        case 6:
            // The price is converted to a Double for the currency renderer.
            return new Double(reservationInfo.getBrutto().doubleValue());
        case 7:
            return reservationInfo.getCreateUser();
        case 8:
            return reservationInfo.getDescription();
        // Any other column index yields null.
        default:
            return null;
        }
    }

}
