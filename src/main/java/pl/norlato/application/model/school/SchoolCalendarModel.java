/*
 * Organizer model for school sessions, reservations and schedules, shown as a nine-column table
 * and filtered per instructor through InstructorOrganizerAcceptFilter. setType chooses which DAO
 * query initData runs. The calendar type merges sessions, reservations and schedule entries within
 * the inherited fromDate to toDate range, while the other types load fixed session lists. A lazily
 * created SchoolCalendarModelAdapter wraps this model, and once it exists every initData call ends
 * by refreshing the adapter's copy of the data.
 */
package pl.norlato.application.model.school;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.school.IScheduleData;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class SchoolCalendarModel extends OrganizerModel {

    public static final int TYPE_CALENDAR = 0;

    public static final int TYPE_NOTCASH = 1;

    public static final int TYPE_TABLE = 2;

    public static final int TYPE_REPORT = 3;

    public static final int TYPE_INSTRUCTOR_NOTPAID = 4;

    protected int type = TYPE_CALENDAR;

    /**
     * Null until getSchoolCalendarModelAdapter first runs; while it is null, initData pushes data
     * nowhere else.
     */
    protected SchoolCalendarModelAdapter schoolCalendarModelAdapter = null;

    public SchoolCalendarModel(AppMain appMain) throws Exception {
        super(appMain);
        // setInstructorGroupAndInstructor casts the accept filter to this class, so the filter
        // installed here must stay of that type.
        setAcceptFilter(new InstructorOrganizerAcceptFilter());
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

    public SchoolCalendarModelAdapter getSchoolCalendarModelAdapter() throws Exception {
        // Created once and then reused, with this model as its source.
        if (schoolCalendarModelAdapter == null)
            schoolCalendarModelAdapter = new SchoolCalendarModelAdapter(this);
        return schoolCalendarModelAdapter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) throws Exception {
        // Accepts 0 to 4; any other value throws IllegalArgumentException and the type stays as it
        // was.
        if (type != TYPE_CALENDAR && type != TYPE_NOTCASH && type != TYPE_TABLE && type != TYPE_REPORT
            && type != TYPE_INSTRUCTOR_NOTPAID)
            throw new IllegalArgumentException("Incorrect Type : " + type);
        this.type = type;
    }

    public void initData() throws Exception {
        long startTime = System.currentTimeMillis();
        IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
        switch (getType()) {
        case TYPE_CALENDAR:
            // Sessions come first, then reservations, then schedule entries, all read for the
            // fromDate to toDate range.
            List tempList = new ArrayList(documentDAO.getAllSchoolSessionInfo(fromDate, toDate));
            tempList.addAll(documentDAO.getAllSchoolReservationInfo(fromDate, toDate));
            for (Iterator i = documentDAO.getAllScheduleData(fromDate, toDate).iterator(); i.hasNext();) {
                IScheduleData scheduleData = (IScheduleData)i.next();
                // A break adds one entry and any other schedule adds both its before and after
                // entries, so n regular schedules and b breaks add 2n + b items.
                if (scheduleData.isBreak()) {
                    tempList.add(scheduleData.getBreakScheduleOrganizerData());
                } else {
                    tempList.add(scheduleData.getBeforeScheduleOrganizerData());
                    tempList.add(scheduleData.getAfterScheduleOrganizerData());
                }
            }
            setOrganizerDataCollection(tempList);
            break;
        case TYPE_NOTCASH:
            setOrganizerDataCollection(documentDAO.getAllSchoolSessionInfoNotCashed());
            break;
        case TYPE_TABLE:
            setOrganizerDataCollection(documentDAO.getAllSchoolSessionInfoToday());
            break;
        case TYPE_REPORT:
            setOrganizerDataCollection(documentDAO.getAllSchoolSessionInfo());
            break;
        case TYPE_INSTRUCTOR_NOTPAID:
            setOrganizerDataCollection(documentDAO.getAllSchoolSessionInfoInstructorNotPayment());
            break;
        default:
            break;
        }
        System.out.println("Czas pobierania danych do kalendarza: " + (System.currentTimeMillis() - startTime));
        // The adapter is refreshed only after this model's collection has been replaced, so its
        // copy reflects the data just loaded; without an adapter this step is skipped.
        if (schoolCalendarModelAdapter != null) {
            schoolCalendarModelAdapter.initDataFromModel();
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Columns map the same way as in the reservation table: dates are built from millisecond
        // values and the price is turned into a Double.
        ISchoolSessionInfo sessionInfo = (ISchoolSessionInfo)getOrganizerDataAt(rowIndex);
        switch (columnIndex) {
        // the whole row object
        case NODE_COLUMN:
            return sessionInfo;
        case 0:
            return sessionInfo.getInstructor();
        case 1:
            return sessionInfo.getCustomer();
        case 2:
            return new Date(sessionInfo.getStartTime());
        case 3:
            return new Long(sessionInfo.getSessionTime());
        case 4:
            return new Date(sessionInfo.getStopTime());
        case 5:
            return sessionInfo.getRater();
        case 6:
            return new Double(sessionInfo.getBrutto().doubleValue());
        case 7:
            return sessionInfo.getCreateUser();
        case 8:
            return sessionInfo.getDescription();
        default:
            return null;
        }
    }

    /**
     * Sets the instructor on the filter installed by the constructor; a null instructor lifts that
     * restriction and leaves the filter's other rules to decide.
     */
    public void setInstructorGroupAndInstructor(IInstructorGroup instructorGroup, IInstructor instructor) throws Exception {
        ((InstructorOrganizerAcceptFilter)getAcceptFilter()).setInstructor(instructor);
    }

}
