package pl.norlato.application.common;

import com.cylera.swing2.JSMenu;

import pl.norlato.application.Module;
import pl.norlato.application.action.config.document.InstructorPaymentDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.LessonDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.ReservationLessonDocumentConfigMenuItemAction;
import pl.norlato.application.action.report.school.ReportSchoolInstructorMenuItemAction;
import pl.norlato.application.action.report.school.ReportSchoolMenuAction;
import pl.norlato.application.action.report.school.ReportSchoolSessionInfoMenuItemAction;
import pl.norlato.application.action.report.school.ReportSchoolShortSessionInfoMenuItemAction;
import pl.norlato.application.action.room.RoomCalendarMenuItemAction;
import pl.norlato.application.action.room.RoomMenuAction;
import pl.norlato.application.action.school.InstructorNotPaymentSessionMenuItemAction;
import pl.norlato.application.action.school.InstructorPaymentDocumentViewMenuItemAction;
import pl.norlato.application.action.school.NewInstructorPaymentDocumentMenuItemAction;
import pl.norlato.application.action.school.NewReservationMenuItemAction;
import pl.norlato.application.action.school.NewSessionMenuItemAction;
import pl.norlato.application.action.school.NotCashSessionMenuItemAction;
import pl.norlato.application.action.school.ReservationTableMenuItemAction;
import pl.norlato.application.action.school.SchoolMenuAction;
import pl.norlato.application.action.school.SessionCalendarMenuItemAction;
import pl.norlato.application.action.school.SessionTableMenuItemAction;

/**
 * Menu bar of the suite: the common menus, and the school and room menus (between Fast and Shop)
 * and the school reports, each only when Module reports its module as on. Fields are left without
 * initialisers, because the parent constructor builds the menus before they would run.
 */
public class SuiteMenuBar extends CommonMenuBar {

    /**
     * Every field stays null when its module is off. The add and enable methods below test for
     * null instead of the Module flags.
     */
    protected SchoolMenuAction schoolMenuAction;
    protected JSMenu schoolMenu;
    protected SessionCalendarMenuItemAction sessionCalendarMenuItemAction;
    protected NewSessionMenuItemAction newSessionMenuItemAction;
    protected NewReservationMenuItemAction newReservationMenuItemAction;
    protected SessionTableMenuItemAction sessionTableMenuItemAction;
    protected ReservationTableMenuItemAction reservationTableMenuItemAction;
    protected NotCashSessionMenuItemAction notCashSessionMenuItemAction;
    protected InstructorNotPaymentSessionMenuItemAction instructorNotPaymentSessionMenuItemAction;
    protected NewInstructorPaymentDocumentMenuItemAction newInstructorPaymentDocumentMenuItemAction;
    protected InstructorPaymentDocumentViewMenuItemAction instructorPaymentDocumentViewMenuItemAction;
    protected LessonDocumentConfigMenuItemAction lessonDocumentConfigMenuItemAction;
    protected ReservationLessonDocumentConfigMenuItemAction reservationLessonDocumentConfigMenuItemAction;
    protected InstructorPaymentDocumentConfigMenuItemAction instructorPaymentDocumentConfigMenuItemAction;

    protected RoomMenuAction roomMenuAction;
    protected JSMenu roomMenu;
    protected RoomCalendarMenuItemAction roomCalendarMenuItemAction;

    protected ReportSchoolMenuAction reportSchoolMenuAction;
    protected JSMenu reportSchoolMenu;
    protected ReportSchoolSessionInfoMenuItemAction reportSchoolSessionInfoMenuItemAction;
    protected ReportSchoolShortSessionInfoMenuItemAction reportSchoolShortSessionInfoMenuItemAction;
    protected ReportSchoolInstructorMenuItemAction reportSchoolInstructorMenuItemAction;

    public SuiteMenuBar(CommonMain main) throws Exception {
        super(main);
    }

    @Override
    protected void buildMenus() throws Exception {
        // The parent's menus are built first. This method only builds the school and room parts;
        // adding them to the bar happens in the add methods.
        super.buildMenus();
        if (Module.isSchoolModule()) {
            schoolMenuAction = new SchoolMenuAction(this);
            schoolMenu = new JSMenu(schoolMenuAction);
            sessionCalendarMenuItemAction = new SessionCalendarMenuItemAction(this);
            newSessionMenuItemAction = new NewSessionMenuItemAction(this);
            newReservationMenuItemAction = new NewReservationMenuItemAction(this);
            sessionTableMenuItemAction = new SessionTableMenuItemAction(this);
            reservationTableMenuItemAction = new ReservationTableMenuItemAction(this);
            notCashSessionMenuItemAction = new NotCashSessionMenuItemAction(this);
            instructorNotPaymentSessionMenuItemAction = new InstructorNotPaymentSessionMenuItemAction(this);
            newInstructorPaymentDocumentMenuItemAction = new NewInstructorPaymentDocumentMenuItemAction(this);
            instructorPaymentDocumentViewMenuItemAction = new InstructorPaymentDocumentViewMenuItemAction(this);
            // The three print-settings actions exist only with the school module.
            // addToDocumentConfigMenu takes lessonDocumentConfigMenuItemAction being non-null as
            // the sign for all three.
            lessonDocumentConfigMenuItemAction = new LessonDocumentConfigMenuItemAction(this);
            reservationLessonDocumentConfigMenuItemAction = new ReservationLessonDocumentConfigMenuItemAction(this);
            instructorPaymentDocumentConfigMenuItemAction = new InstructorPaymentDocumentConfigMenuItemAction(this);
            // The school reports sit in Reports, so they need that module too.
            if (Module.isReportModule()) {
                reportSchoolMenuAction = new ReportSchoolMenuAction(this);
                reportSchoolMenu = new JSMenu(reportSchoolMenuAction);
                reportSchoolSessionInfoMenuItemAction = new ReportSchoolSessionInfoMenuItemAction(this);
                reportSchoolShortSessionInfoMenuItemAction = new ReportSchoolShortSessionInfoMenuItemAction(this);
                reportSchoolInstructorMenuItemAction = new ReportSchoolInstructorMenuItemAction(this);
            }
        }
        if (Module.isRoomModule()) {
            roomMenuAction = new RoomMenuAction(this);
            roomMenu = new JSMenu(roomMenuAction);
            roomCalendarMenuItemAction = new RoomCalendarMenuItemAction(this);
        }
    }

    /**
     * School first, then Rooms, between Fast and Shop.
     */
    @Override
    protected void addAppSpecificMenus() {
        // The separators split the calendar, the new entries, the tables and the instructor
        // payments. School is added before Rooms, so it comes first on the bar.
        if (schoolMenu != null) {
            schoolMenu.add(sessionCalendarMenuItemAction);
            schoolMenu.addSeparator();
            schoolMenu.add(newSessionMenuItemAction);
            schoolMenu.add(newReservationMenuItemAction);
            schoolMenu.addSeparator();
            schoolMenu.add(sessionTableMenuItemAction);
            schoolMenu.add(reservationTableMenuItemAction);
            schoolMenu.add(notCashSessionMenuItemAction);
            schoolMenu.addSeparator();
            schoolMenu.add(instructorNotPaymentSessionMenuItemAction);
            schoolMenu.add(newInstructorPaymentDocumentMenuItemAction);
            schoolMenu.add(instructorPaymentDocumentViewMenuItemAction);
            add(schoolMenu);
        }
        if (roomMenu != null) {
            roomMenu.add(roomCalendarMenuItemAction);
            add(roomMenu);
        }
    }

    /**
     * The school reports go in as a sub-menu before the user reports, which the parent adds last
     * but one.
     */
    @Override
    protected void addToReportMenu() {
        // The parent runs first, so reportUserMenu is already in reportMenu's popup. Its index is
        // looked up there because a JMenu keeps its items in its popup menu.
        super.addToReportMenu();
        if (reportSchoolMenu != null) {
            reportSchoolMenu.add(reportSchoolSessionInfoMenuItemAction);
            reportSchoolMenu.add(reportSchoolShortSessionInfoMenuItemAction);
            reportSchoolMenu.add(reportSchoolInstructorMenuItemAction);
            // If reportUserMenu were not in the popup, the index would be -1 and JMenu.insert
            // would throw IllegalArgumentException.
            reportMenu.insert(reportSchoolMenu, reportMenu.getPopupMenu().getComponentIndex(reportUserMenu));
        }
    }

    /**
     * The school documents' print settings go last in Konfiguracja's documents' settings, which the
     * parent attaches only when it holds an item.
     */
    @Override
    protected void addToDocumentConfigMenu() {
        // The parent runs first, so the count below includes its items.
        super.addToDocumentConfigMenu();
        if (lessonDocumentConfigMenuItemAction != null) {
            // A separator goes in only after the parent's items, never as the first entry. An
            // empty menu was not attached by the parent, so it is attached here.
            if (documentConfigMenu.getMenuComponentCount() > 0) {
                documentConfigMenu.addSeparator();
            } else {
                configMenu.add(documentConfigMenu);
            }
            documentConfigMenu.add(lessonDocumentConfigMenuItemAction);
            documentConfigMenu.add(reservationLessonDocumentConfigMenuItemAction);
            documentConfigMenu.add(instructorPaymentDocumentConfigMenuItemAction);
        }
    }

    @Override
    protected void updateEnabledMenus(boolean logged) {
        // The school and room menus can be used only while logged in. Their sub-menus elsewhere
        // follow the parent's menus.
        super.updateEnabledMenus(logged);
        if (schoolMenu != null) {
            schoolMenu.setEnabled(logged);
        }
        if (roomMenu != null) {
            roomMenu.setEnabled(logged);
        }
    }
}
