/*
 * Shows a driving-school timetable in a titled, dockable panel: an instructor filter across the
 * top, an organizer view of sessions, reservations and schedule entries, and a JCalendar date
 * picker, plus a set of inner actions that work on whatever time period is selected in the view.
 * The constructor builds two models and hands them to the organizer view, so every change reaches
 * the screen by reloading those models in initData and then calling the view's reload. Filter
 * changes, the refresh action and most dialog results end in initDataSaveSelection, which reloads
 * and then, one event later, passes the previously selected period to findTimePeriod. The date
 * picker and the organizer view keep each other's dates aligned through two listeners that unhook
 * each other while they write. The action objects must exist before OrganizerPopupMenu is built,
 * because its constructor adds those fields directly.
 */
package pl.norlato.application.gui.school.calendar;

import com.cylera.common.Settings;
import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.event.JSCommonAdapter;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleData;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.sms.ISMSConfigData;

import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.action.base.AbstractSendSMSAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddGroupAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.dock.ToolBarablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.factureDocument.BillFactureDialog;
import pl.norlato.application.gui.instructor.comp.InstructorFilterPanel;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.gui.organizer.day.IBaseCalendarViewPanel;
import pl.norlato.application.gui.organizer.day.JDayViewDataPanel;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.application.gui.school.schedule.ScheduleDataDialog;
import pl.norlato.application.gui.school.session.SchoolReservationInfoDialog;
import pl.norlato.application.gui.school.session.SchoolSessionInfoCashDialog;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;
import pl.norlato.application.model.instructor.InstructorAcceptFilter;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.application.model.school.InstructorTreeTimePeriodModel;
import pl.norlato.application.model.school.SchoolCalendarModel;
import pl.norlato.application.sms.SMSConfigDataDialog;
import pl.norlato.application.sms.SendSMSInstructorDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * "Harmonogram szkoły jazdy"
 */
public class SchoolCalendarPanel extends BaseTitledPanel implements ToolBarablePanel {

    /** Akcje w pasku narzędzi i menu kontekstowym organizera */
    private OrganizerAction organizerAction;
    /**
     * Each action below is created once in the constructor and then shared by the action panel or
     * toolbar, the popup menu and the menu built from it, so enabling or disabling one instance
     * updates every place it appears.
     */
    private AddOrganizerAction addOrganizerAction;
    private AddReservationAction addReservationAction;
    private AddScheduleAction addScheduleAction;
    private CashOrganizerAction cashOrganizerAction;
    private ExecuteReservationAction executeReservationAction;
    private CancelReservationAction cancelReservationAction;
    private RemoveOrganizerAction removeOrganizerAction;
    private EditOrganizerAction editOrganizerAction;
    private PreviewOrganizerAction previewOrganizerAction;
    private SendSMSAction sendSMSAction;
    private PrintOrganizerAction printOrganizerAction;
    private FindOrganizerAction findOrganizerAction;
    private FilterOrganizerAction filterOrganizerAction;
    private RefreshOrganizerAction refreshOrganizerAction;

    /**
     * Built lazily by getToolBarActions and null until that first call; after that the same array
     * instance is returned on every call.
     */
    private AbstractAppAction[] toolBarActions;

    /**
     * Created on the first getMenu call from organizerAction and the popup menu, then reused.
     */
    private JSMenu menu;
    /**
     * The single context menu instance; getPopupMenuFor returns it whatever object is passed, and
     * getMenu copies its items.
     */
    private OrganizerPopupMenu organizerPopupMenu;

    /** Panel z filtrem instruktorów */
    protected JSPanel instructorPanel = new JSPanel(new BorderLayout());
    /**
     * Created in the constructor; its selected instructor group and instructor are read by
     * initData, initInstructorData and InstructorDelegate to decide which instructors and data are
     * shown.
     */
    protected InstructorFilterPanel instructorFilterPanel;
    /**
     * Registered as a value listener on the filter panel, so any change of group or instructor
     * reloads the calendar through this delegate.
     */
    protected InstructorDelegate instructorDelegate = new InstructorDelegate();

    /** Model kalendarza szkoły jazdy */
    private SchoolCalendarModel calendarModel;

    /** Model drzewa instruktorów w danym okresie */
    private InstructorTreeTimePeriodModel instructorTreeTimePeriodModel;

    /** Panel z organizerem dnia, godzin */
    private JOrganizerInstructorViewPanel organizerViewPanel;

    /** Panel z kalendarzem do szybkiego przechodzenia pomiedzy datami */
    private JSPanel calendarPanel = new JSPanel(new BorderLayout());

    /**
     * Starts on the date returned by TM.sI().fastNewDate(); after that it is driven both by the
     * user and by OrganizerDateDelegate.
     */
    private JCalendar calendar = new JCalendar(TM.sI().fastNewDate());

    /**
     * Listens on the organizer view and pushes its date into the calendar widget.
     */
    private OrganizerDateDelegate organizerDateDelegate = new OrganizerDateDelegate();

    /**
     * Listens on the calendar's "calendar" property and pushes the picked date into the organizer
     * view.
     */
    private CalendarDateDelegate calendarDateDelegate = new CalendarDateDelegate();

    /**
     * Forwards selection changes in the organizer view to onSelectionChanged.
     */
    private OrganizerDataSelectionDelegate organizerDataSelectionDelegate = new OrganizerDataSelectionDelegate();

    /**
     * The order of steps matters: the filter panel and both models must exist before the organizer
     * view that uses them, and every action must exist before OrganizerPopupMenu is created,
     * because that menu adds the action fields directly and would meet null fields otherwise.
     */
    public SchoolCalendarPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        /** Panel z filtarem instruktorów */
        instructorFilterPanel = new InstructorFilterPanel(getParentComponent(), getAppMain(), true);
        // Registering here means the delegate fires only for filter changes made after
        // construction; the first load comes from the model initialisation below.
        instructorFilterPanel.addValueObjectListener(instructorDelegate);

        JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
        filterPanel.add(instructorFilterPanel, BorderLayout.WEST);

        // Empty border leaves 3 pixels below the filter row and 5 on its right, with no spacing on
        // the top or left.
        instructorPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 5));
        instructorPanel.add(filterPanel, BorderLayout.WEST);

        // containerPanel comes from the base class; the filter sits in its NORTH area above the
        // content set up by initBasePanel.
        containerPanel.add(instructorPanel, BorderLayout.NORTH);

        calendarModel = new SchoolCalendarModel(getAppMain());
        instructorTreeTimePeriodModel = new InstructorTreeTimePeriodModel(getAppMain());
        // The starting period is one whole day: with the current moment at 14:30 on some day, both
        // ends have their time cut off, giving midnight of that day up to midnight of the next.
        instructorTreeTimePeriodModel.setTimePeriod(new DefaultTimePeriod(DateUtil.withoutTime(TM.sI()
                        .fastNewDate()), DateUtil.withoutTime(DateUtil.addDays(TM.sI().fastNewDate(), 1))));
        // initData runs only after setTimePeriod, so the first load of instructors uses the
        // one-day period set just above.
        instructorTreeTimePeriodModel.initData();
        // The view receives the same model instances this panel reloads in initData, so the view
        // only needs reload() after the models change.
        organizerViewPanel = new JOrganizerInstructorViewPanel(parentComponent, appMain, calendarModel,
                        instructorTreeTimePeriodModel);

        // organizerAction carries only a label and icon for the grouped button and the menu
        // header; its actionPerformed does nothing.
        organizerAction = new OrganizerAction(getResourceLoader());
        addOrganizerAction = new AddOrganizerAction(getResourceLoader());
        addReservationAction = new AddReservationAction(getResourceLoader());
        addScheduleAction = new AddScheduleAction(getResourceLoader());
        cashOrganizerAction = new CashOrganizerAction(getResourceLoader());
        executeReservationAction = new ExecuteReservationAction(getResourceLoader());
        cancelReservationAction = new CancelReservationAction(getResourceLoader());
        removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
        editOrganizerAction = new EditOrganizerAction(getResourceLoader());
        previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());
        sendSMSAction = new SendSMSAction(getResourceLoader());
        printOrganizerAction = new PrintOrganizerAction(getResourceLoader());
        findOrganizerAction = new FindOrganizerAction(getResourceLoader());
        filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());
        refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());

        // A double click on an empty slot starts a new session, and a double click on an existing
        // entry opens it for editing.
        organizerViewPanel.setDoubleClickAction(addOrganizerAction);
        organizerViewPanel.setDoubleClickDataAction(editOrganizerAction);
        organizerPopupMenu = new OrganizerPopupMenu();
        organizerViewPanel.setPopupMenu(organizerPopupMenu);

        // Title and icon come from the resource keys, organizerViewPanel becomes the central
        // content, and "organizerTable" is passed as the panel key.
        initBasePanel(getResourceLoader().getText("organizerTable.panel.title"), getResourceLoader().getIcon(
                        "organizerTable.panel.icon"), organizerViewPanel, "organizerTable");

        // In the isInetServis configuration the actions are grouped under one expandable
        // organizerAction button that starts open, and the schedule, execute, cancel, refresh and
        // close actions are left out of that group; otherwise each action is registered on its
        // own. The second argument in both branches is the negation of isInsideFrame().
        if (Settings.isInetServis()) {
            JSExtendedActionButton organizerCommonButton = getActionPanel().addExtendedAction(organizerAction);
            organizerCommonButton.addAction(addOrganizerAction, !isInsideFrame());
            organizerCommonButton.addAction(addReservationAction, !isInsideFrame());
            organizerCommonButton.addAction(cashOrganizerAction, !isInsideFrame());
            organizerCommonButton.addAction(removeOrganizerAction, !isInsideFrame());
            organizerCommonButton.addAction(editOrganizerAction, !isInsideFrame());
            organizerCommonButton.addAction(previewOrganizerAction, !isInsideFrame());
            organizerCommonButton.addAction(sendSMSAction, !isInsideFrame());
            organizerCommonButton.addAction(printOrganizerAction, !isInsideFrame());
            // Opening the extended button lists its sub-actions at once instead of waiting for the
            // user to expand it.
            organizerCommonButton.setOpen(true);
            actionPanel.showAction();
        } else {
            registerAction(addOrganizerAction, !isInsideFrame());
            registerAction(addReservationAction, !isInsideFrame());
            registerAction(addScheduleAction, !isInsideFrame());
            registerAction(cashOrganizerAction, !isInsideFrame());
            registerAction(executeReservationAction, !isInsideFrame());
            registerAction(cancelReservationAction, !isInsideFrame());
            registerAction(removeOrganizerAction, !isInsideFrame());
            registerAction(editOrganizerAction, !isInsideFrame());
            registerAction(previewOrganizerAction, !isInsideFrame());
            registerAction(sendSMSAction, !isInsideFrame());
            registerAction(printOrganizerAction, !isInsideFrame());
            registerAction(refreshOrganizerAction, !isInsideFrame());
            registerAction(closeAction, !isInsideFrame());
        }

        // The calendar gets a 3-pixel empty margin and no week-number column before it is placed
        // in calendarPanel.
        calendar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        calendar.setWeekOfYearVisible(false);
        calendarPanel.add(calendar, BorderLayout.CENTER);

        // Both date listeners are added only after the calendar and view exist; each delegate
        // later removes and re-adds the other while it writes, so neither write sets off the other
        // listener.
        organizerViewPanel.addOrganizerPropertyChangeListener(organizerDateDelegate);
        // JCalendar fires the "calendar" property when its selected date changes, and only that
        // property is watched here.
        calendar.addPropertyChangeListener("calendar", calendarDateDelegate);
        organizerViewPanel.addOrganizerSelectionPropertyChangeListener(organizerDataSelectionDelegate);
        // mouseDelegate is inherited from the base panel and is attached to the organizer view
        // here.
        organizerViewPanel.addMouseListener(mouseDelegate);
    }

    /**
     * Gives callers the same view instance this panel reloads, so changes made through it show up
     * on the next initData.
     */
    public JOrganizerInstructorViewPanel getOrganizerViewPanel() {
        return organizerViewPanel;
    }

    // -- DANE --

    public void initData() {
        // Reload order is calendar data (only outside the hours view), instructor tree, instructor
        // list for the current filter, then the view, and finally onSelectionChanged. Any
        // exception is printed and shown to the user instead of being thrown.
        try {
            long startTime = System.currentTimeMillis();

            // The hours view does not reload calendarModel here; in the other views the model is
            // refilled for the visible range, passed as millisecond values from countFirstDate and
            // countLastDate.
            if (!organizerViewPanel.isHoursViewSelected()) {
                calendarModel.initData(organizerViewPanel.countFirstDate().getTime(), organizerViewPanel
                                .countLastDate().getTime());
            }
            instructorTreeTimePeriodModel.initData();
            // The instructor list is rebuilt from the filter's current group and instructor, so
            // the days view follows the filter even when the models did not change.
            organizerViewPanel.getDaysInstructorViewPanel().reloadInstructorList(
                            instructorFilterPanel.getSelectedInstructorGroup(),
                            instructorFilterPanel.getSelectedInstructor());
            organizerViewPanel.reload();

            // Prints the elapsed milliseconds of the whole reload to standard output.
            System.out.println(" ----------- Calkowity Czas Odswiezania Grafiku: "
                            + (System.currentTimeMillis() - startTime));

            // Runs last so that selection-dependent state is worked out against the data just
            // reloaded.
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    public void initInstructorData() {
        // Moves the instructor tree model to the range now visible in the view and rebuilds the
        // instructor list. Unlike initData, it does not call
        // instructorTreeTimePeriodModel.initData() and does not reload calendarModel.
        try {
            instructorTreeTimePeriodModel.setTimePeriod(new DefaultTimePeriod(organizerViewPanel
                            .countFirstDate(), organizerViewPanel.countLastDate()));
            organizerViewPanel.getDaysInstructorViewPanel().reloadInstructorList(
                            instructorFilterPanel.getSelectedInstructorGroup(),
                            instructorFilterPanel.getSelectedInstructor());
            organizerViewPanel.reload();
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    public ITimePeriod getSelectedTimePeriod() {
        // The selection is always read fresh from the view; this panel keeps no copy, so the typed
        // getters below reflect the view's state at the time of the call.
        return organizerViewPanel.getSelectedTimePeriod();
    }

    public ISchoolSessionInfo getSelectedSessionInfo() {
        // Returns the selection only when it is a session; gives null when nothing is selected or
        // when the selection is a reservation or schedule entry.
        ITimePeriod timePeriod = organizerViewPanel.getSelectedTimePeriod();
        if (timePeriod instanceof ISchoolSessionInfo) {
            return (ISchoolSessionInfo) timePeriod;
        }
        return null;
    }

    public ISchoolReservationInfo getSelectedReservationInfo() {
        // Same pattern for reservations. Because callers test sessions first, an object
        // implementing both interfaces would be treated as a session.
        ITimePeriod timePeriod = organizerViewPanel.getSelectedTimePeriod();
        if (timePeriod instanceof ISchoolReservationInfo) {
            return (ISchoolReservationInfo) timePeriod;
        }
        return null;
    }

    public IScheduleOrganizerData getSelectedScheduleOrganizerData() {
        // Same pattern for schedule entries, which callers test only after the session and
        // reservation checks fail.
        ITimePeriod timePeriod = organizerViewPanel.getSelectedTimePeriod();
        if (timePeriod instanceof IScheduleOrganizerData) {
            return (IScheduleOrganizerData) timePeriod;
        }
        return null;
    }

    @Override
    public Object getSelectedNode() {
        // Returns the raw selected period, so PreviewChooseDialog receives whichever of the three
        // kinds is selected, or null.
        return organizerViewPanel.getSelectedTimePeriod();
    }

    public boolean findTimePeriod(ITimePeriod findTimePeriod) {
        // Returns false for every argument and selects nothing, so FindOrganizerAction takes its
        // not-found warning path and the deferred calls that restore or select a period have no
        // visible effect.
        return false;
    }

    public void initDataSaveSelection() {
        // The selection is captured before initData, because the reload can replace or clear the
        // view's selection.
        final ITimePeriod timePeriod = getSelectedTimePeriod();

        initData();

        // invokeLater runs the lookup after events already queued, which include any queued by the
        // reload; when nothing was selected beforehand, nothing is looked up.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (timePeriod != null) {
                    findTimePeriod(timePeriod);
                }
            }
        });
    }

    // -- TOOLBAR --

    @Override
    public AbstractAppAction[] getToolBarActions() {
        // The toolbar shows only three actions: add session, add reservation and refresh.
        if (toolBarActions == null) {
            toolBarActions = new AbstractAppAction[3];
            toolBarActions[0] = addOrganizerAction;
            toolBarActions[1] = addReservationAction;
            toolBarActions[2] = refreshOrganizerAction;
        }
        return toolBarActions;
    }

    // --MENU -

    @Override
    public JSMenu getMenu() {
        if (menu == null) {
            // getPopupMenuFor ignores its argument, so passing null still gives the shared popup
            // whose items are copied into this menu under organizerAction.
            menu = JSMenu.createFromPopupMenu(organizerAction, getPopupMenuFor(null));
        }
        return menu;
    }

    @Override
    protected JPopupMenu getPopupMenuFor(Object object) {
        return organizerPopupMenu;
    }

    // -- SELEKCJA --

    @Override
    protected void onSelectionChanged() {
        // When this panel is embedded in a PreviewChooseDialog, every selection change also passes
        // the current period, or null, to that dialog as its temporary choice.
        super.onSelectionChanged();

        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
            previewChooseDialog.setTempSelectedObject(getSelectedNode());
        }
    }

    @Override
    public boolean isSelectionEmpty() {
        // Only a null selection counts as empty; any selected period, of any kind, makes this
        // false.
        return getSelectedTimePeriod() == null;
    }

    @Override
    public void enableActions() {
        // All eight selection-dependent actions are first disabled, then some are re-enabled by
        // the type of the selection. With nothing selected they all stay disabled, and the add
        // actions are never touched here, so they keep their state. For example, a closed session
        // keeps remove, edit, preview, SMS and print enabled but not cash, while a closed
        // reservation keeps only preview, SMS and print.
        ISchoolSessionInfo sessionInfo = getSelectedSessionInfo();

        cashOrganizerAction.setEnabled(false);
        executeReservationAction.setEnabled(false);
        cancelReservationAction.setEnabled(false);
        removeOrganizerAction.setEnabled(false);
        editOrganizerAction.setEnabled(false);
        previewOrganizerAction.setEnabled(false);
        sendSMSAction.setEnabled(false);
        printOrganizerAction.setEnabled(false);

        // For a session, cash is the only action that depends on the closed status; execute and
        // cancel apply only to reservations and stay off.
        if (sessionInfo != null) {
            cashOrganizerAction.setEnabled(!isSelectionEmpty() && !sessionInfo.isStatusClosed());
            executeReservationAction.setEnabled(false);
            cancelReservationAction.setEnabled(false);
            removeOrganizerAction.setEnabled(!isSelectionEmpty());
            editOrganizerAction.setEnabled(!isSelectionEmpty());
            previewOrganizerAction.setEnabled(!isSelectionEmpty());
            sendSMSAction.setEnabled(!isSelectionEmpty());
            printOrganizerAction.setEnabled(!isSelectionEmpty());
        } else {
            ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();
            if (reservationInfo != null) {
                cashOrganizerAction.setEnabled(false);
                // For a reservation, execute, cancel, remove and edit all require an open status,
                // while preview, SMS and print do not.
                executeReservationAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
                cancelReservationAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
                removeOrganizerAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
                editOrganizerAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
                previewOrganizerAction.setEnabled(!isSelectionEmpty());
                sendSMSAction.setEnabled(!isSelectionEmpty());
                printOrganizerAction.setEnabled(!isSelectionEmpty());
            } else {
                IScheduleOrganizerData scheduleOrganizerData = getSelectedScheduleOrganizerData();
                // For a schedule entry, only remove, edit and preview are enabled, so SMS and
                // print keep the disabled state set above.
                if (scheduleOrganizerData != null) {
                    cashOrganizerAction.setEnabled(false);
                    executeReservationAction.setEnabled(false);
                    cancelReservationAction.setEnabled(false);
                    removeOrganizerAction.setEnabled(!isSelectionEmpty());
                    editOrganizerAction.setEnabled(!isSelectionEmpty());
                    previewOrganizerAction.setEnabled(!isSelectionEmpty());
                }
            }
        }
    }

    // -- PROPERTY CHANGE LISTENER - ZALEZNOSCIA O ZMIANIE DATY W ORGANIZERZE I
    // W KALENDARZU. --

    private class OrganizerDateDelegate implements PropertyChangeListener {

        /**
         * The calendar listener is removed while the date is copied into the calendar, so the
         * calendar's change event does not call CalendarDateDelegate and write the date back into
         * the view in a loop.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            calendar.removePropertyChangeListener("calendar", calendarDateDelegate);
            calendar.setDate(organizerViewPanel.getDate());
            calendar.addPropertyChangeListener("calendar", calendarDateDelegate);
        }
    }

    private class CalendarDateDelegate implements PropertyChangeListener {

        /**
         * Mirrors OrganizerDateDelegate. The try only wraps setDate, so a failure is printed and
         * the organizer listener is still added back, keeping the two widgets linked.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            organizerViewPanel.removeOrganizerPropertyChangeListener(organizerDateDelegate);
            try {
                organizerViewPanel.setDate(calendar.getDate());
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            organizerViewPanel.addOrganizerPropertyChangeListener(organizerDateDelegate);
        }
    }

    // -- PROPERTY CHANGE LISTENER - ZALEZNOSC O ZMINIE SELEKCJI W ORGANIZERZE
    // --

    private class OrganizerDataSelectionDelegate implements PropertyChangeListener {

        /**
         * Any selection change in the view goes through onSelectionChanged; the event contents are
         * not used.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            onSelectionChanged();
        }
    }

    // -- DELEGATE --

    private class InstructorDelegate extends JSCommonAdapter implements ValueObjectListener {

        /**
         * Zmiana filtra instruktorów - przeladowanie danych.
         */
        public void valueChanged(Object event) {
            // Pushes the filter's group and instructor into calendarModel, makes sure the tree
            // model's accept filter holds an instructor object, copies the selected group onto it
            // and reloads while keeping the selection. The cast assumes the tree model's filter is
            // an InstructorAcceptFilter; any exception reaches the outer catch and is shown.
            try {
                calendarModel.setInstructorGroupAndInstructor(instructorFilterPanel
                                .getSelectedInstructorGroup(), instructorFilterPanel.getSelectedInstructor());
                InstructorAcceptFilter acceptFilter = (InstructorAcceptFilter) instructorTreeTimePeriodModel
                                .getAcceptFilter();
                IInstructor instructor = acceptFilter.getInstructor();
                // When the filter has no instructor yet, a new instance is created through the
                // instructor DAO with a null argument; it only carries the group set below.
                if (instructor == null) {
                    try {
                        instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
                                        IInstructorDAO.class)).createInstructorInstance(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    acceptFilter.setInstructor(instructor);
                }

                IInstructorGroup instructorGroup = instructorFilterPanel.getSelectedInstructorGroup();
                System.out.println("Selected Instructor Group: " + instructorGroup);
                // The group is stored on the filter's instructor object, so the next tree reload
                // sees the new group.
                acceptFilter.getInstructor().setInstructorGroup(instructorGroup);

                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        /**
         * Object changes from the filter are handled the same way as value changes.
         */
        public void objectChanged(ValueObjectEvent e) {
            valueChanged(e);
        }
    }

    // -- AKCJE --

    private class OrganizerAction extends AbstractAppAction {

        public OrganizerAction(ResourceLoader resourceLoader) throws Exception {
            // Acts only as the header of the grouped button and the menu, so actionPerformed does
            // nothing.
            super(resourceLoader, "organizerTable.panel.organizer.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class AddOrganizerAction extends AbstractAddAction {

        public AddOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "addSessionItem.action");
            setEnabled(true);
        }

        /**
         * Works out a start date, an optional end date and an optional instructor from whatever
         * view is active, then opens the new-session dialog with them. In the days view with an
         * instructor column, the column's instructor and the date at its selected row replace the
         * view date; in the hours view, the end date comes from the selection and the instructor
         * from the selected row. Any other view passes only the selected date, with a null end
         * date and instructor.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                Date selectedDate = null;
                Date selectedEndDate = null;
                IInstructor instructor = null;

                IBaseCalendarViewPanel selOrganizerViewPanel = organizerViewPanel.getSelectedViewPanel();
                selectedDate = selOrganizerViewPanel.getSelectedDate();

                if (selOrganizerViewPanel instanceof JDaysInstructorViewPanel) {
                    JDaysInstructorViewPanel daysInstructorViewPanel = (JDaysInstructorViewPanel) selOrganizerViewPanel;
                    JDayViewDataPanel dayViewDataPanel = daysInstructorViewPanel.getSelectedViewDataPanel();
                    if (dayViewDataPanel instanceof JDayInstructorViewDataPanel) {
                        JDayInstructorViewDataPanel dayInstructorViewDataPanel = (JDayInstructorViewDataPanel) dayViewDataPanel;
                        instructor = dayInstructorViewDataPanel.getInstructor();
                        selectedDate = dayInstructorViewDataPanel.getDateAtSelectedRow();
                    }
                } else if (selOrganizerViewPanel instanceof JTopHoursViewPanel2) {
                    JTopHoursViewPanel2 hoursViewPanel2 = (JTopHoursViewPanel2) selOrganizerViewPanel;
                    selectedEndDate = hoursViewPanel2.getSelectedEndDate();
                    // A negative row means no row is selected, so the instructor stays null and
                    // only the dates are used.
                    if (hoursViewPanel2.getSelectedRow() >= 0) {
                        Object selectedUserObject = hoursViewPanel2.getTimePeriodModel().getUserObjectAt(
                                        hoursViewPanel2.getSelectedRow());
                        // The hours view's rows may hold either tree nodes that wrap an instructor
                        // or bare instructor objects; any other row object leaves the instructor
                        // null.
                        if (selectedUserObject instanceof InstructorTreeTableNode) {
                            instructor = ((InstructorTreeTableNode) selectedUserObject).getInstructor();
                        } else if (selectedUserObject instanceof IInstructor) {
                            instructor = (IInstructor) selectedUserObject;
                        }
                    }
                }

                final ISchoolSessionInfo sessionInfo = SchoolSessionInfoDialog.createInstance(
                                getParentComponent(), getAppMain()).showDialogForNew(selectedDate, selectedEndDate,
                                instructor);
                // A saved session triggers a full reload followed by a deferred lookup of the new
                // session; a cancelled dialog still reloads, keeping the previous selection.
                if (sessionInfo != null) {
                    initData();

                    // Deferred so the lookup runs after events queued during the reload have been
                    // processed.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            findTimePeriod(sessionInfo);
                        }
                    });
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class AddReservationAction extends AbstractAddGroupAction {

        public AddReservationAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "addReservationItem.action");
            setEnabled(true);
        }

        /**
         * Same selection logic as AddOrganizerAction, but the start date, end date and instructor
         * go to the reservation dialog and the returned reservation is the one looked up
         * afterwards.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                Date selectedDate = null;
                Date selectedEndDate = null;
                IInstructor instructor = null;

                IBaseCalendarViewPanel selOrganizerViewPanel = organizerViewPanel.getSelectedViewPanel();
                selectedDate = selOrganizerViewPanel.getSelectedDate();

                if (selOrganizerViewPanel instanceof JDaysInstructorViewPanel) {
                    JDaysInstructorViewPanel daysInstructorViewPanel = (JDaysInstructorViewPanel) selOrganizerViewPanel;
                    JDayViewDataPanel dayViewDataPanel = daysInstructorViewPanel.getSelectedViewDataPanel();
                    if (dayViewDataPanel instanceof JDayInstructorViewDataPanel) {
                        JDayInstructorViewDataPanel dayInstructorViewDataPanel = (JDayInstructorViewDataPanel) dayViewDataPanel;
                        instructor = dayInstructorViewDataPanel.getInstructor();
                        selectedDate = dayInstructorViewDataPanel.getDateAtSelectedRow();
                    }
                } else if (selOrganizerViewPanel instanceof JTopHoursViewPanel2) {
                    JTopHoursViewPanel2 hoursViewPanel2 = (JTopHoursViewPanel2) selOrganizerViewPanel;
                    selectedEndDate = hoursViewPanel2.getSelectedEndDate();
                    if (hoursViewPanel2.getSelectedRow() >= 0) {
                        Object selectedUserObject = hoursViewPanel2.getTimePeriodModel().getUserObjectAt(
                                        hoursViewPanel2.getSelectedRow());
                        if (selectedUserObject instanceof InstructorTreeTableNode) {
                            instructor = ((InstructorTreeTableNode) selectedUserObject).getInstructor();
                        } else if (selectedUserObject instanceof IInstructor) {
                            instructor = (IInstructor) selectedUserObject;
                        }
                    }
                }
                // A null result means the dialog was cancelled, which leads to a reload that keeps
                // the current selection.
                final ISchoolReservationInfo reservationInfo = SchoolReservationInfoDialog.createInstance(
                                getParentComponent(), getAppMain()).showDialogForNew(selectedDate, selectedEndDate,
                                instructor);
                if (reservationInfo != null) {
                    initData();

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            findTimePeriod(reservationInfo);
                        }
                    });
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class AddScheduleAction extends AbstractAddAction {

        public AddScheduleAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "addScheduleItem.action");
            setEnabled(true);
        }

        /**
         * Same selection logic again, feeding the schedule dialog instead.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                Date selectedDate = null;
                Date selectedEndDate = null;
                IInstructor instructor = null;

                IBaseCalendarViewPanel selOrganizerViewPanel = organizerViewPanel.getSelectedViewPanel();
                selectedDate = selOrganizerViewPanel.getSelectedDate();

                if (selOrganizerViewPanel instanceof JDaysInstructorViewPanel) {
                    JDaysInstructorViewPanel daysInstructorViewPanel = (JDaysInstructorViewPanel) selOrganizerViewPanel;
                    JDayViewDataPanel dayViewDataPanel = daysInstructorViewPanel.getSelectedViewDataPanel();
                    if (dayViewDataPanel instanceof JDayInstructorViewDataPanel) {
                        JDayInstructorViewDataPanel dayInstructorViewDataPanel = (JDayInstructorViewDataPanel) dayViewDataPanel;
                        instructor = dayInstructorViewDataPanel.getInstructor();
                        selectedDate = dayInstructorViewDataPanel.getDateAtSelectedRow();
                    }
                } else if (selOrganizerViewPanel instanceof JTopHoursViewPanel2) {
                    JTopHoursViewPanel2 hoursViewPanel2 = (JTopHoursViewPanel2) selOrganizerViewPanel;
                    selectedEndDate = hoursViewPanel2.getSelectedEndDate();
                    if (hoursViewPanel2.getSelectedRow() >= 0) {
                        Object selectedUserObject = hoursViewPanel2.getTimePeriodModel().getUserObjectAt(
                                        hoursViewPanel2.getSelectedRow());
                        if (selectedUserObject instanceof InstructorTreeTableNode) {
                            instructor = ((InstructorTreeTableNode) selectedUserObject).getInstructor();
                        } else if (selectedUserObject instanceof IInstructor) {
                            instructor = (IInstructor) selectedUserObject;
                        }
                    }
                }
                final IScheduleData scheduleData = ScheduleDataDialog.createInstance(getParentComponent(),
                                getAppMain()).showDialogForNew(selectedDate, selectedEndDate, instructor);
                // After a saved schedule entry the view is reloaded without looking up the new
                // entry, while a cancel reloads and keeps the old selection.
                if (scheduleData != null) {
                    initData();
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class CashOrganizerAction extends AbstractAppAction {

        public CashOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "cashSession.action");
            setEnabled(false);
        }

        /**
         * Only a selected session can be settled; for any other selection the action returns at
         * once. The cash dialog is built from the selected session, and a non-null result means it
         * was saved.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                final ISchoolSessionInfo sessionInfo = getSelectedSessionInfo();
                if (sessionInfo == null) {
                    return;
                }
                final ISchoolSessionInfo cashSessionInfo = SchoolSessionInfoCashDialog.createInstance(
                                getParentComponent(), getAppMain()).showDialogForNew(sessionInfo);
                if (cashSessionInfo != null) {
                    ISchoolSessionInfo resultSessionInfo = cashSessionInfo;
                    // The reload keeps the current selection, and the bill dialog for the settled
                    // session is opened only after that.
                    initDataSaveSelection();

                    // The nested invokeLater places the bill dialog two event-queue turns later,
                    // after the reselection runnable queued by initDataSaveSelection and after
                    // anything queued during the first turn. It gets a null parent component, and
                    // its errors are shown with a null parent as well.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    try {
                                        BillFactureDialog.createInstance(null, getAppMain())
                                                        .showDialogForBillFacture(cashSessionInfo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        getAppMain().showException(null, e);
                                    }
                                }
                            });
                        }
                    });

                } else {
                    // When the cash dialog is cancelled, nothing is reloaded; the panel is only
                    // repainted.
                    repaint();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    private class ExecuteReservationAction extends AbstractAppAction {

        public ExecuteReservationAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "executeReservationItem.action");
            setEnabled(false);
        }

        /**
         * Only an active reservation opens the session dialog built from it; the dialog's result
         * is not checked, and the view is reloaded with the selection kept in every case.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();
                if ((reservationInfo != null) && reservationInfo.isStatusActive()) {
                    SchoolSessionInfoDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(
                                    reservationInfo);
                    initDataSaveSelection();
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class CancelReservationAction extends AbstractAppAction {

        public CancelReservationAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "cancelReservationItem.action");
            setEnabled(false);
        }

        /**
         * Cancels the selected reservation after a confirm whose text places the reservation's
         * toString into a message pattern; nothing happens when no reservation is selected or the
         * user declines.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();
                if (reservationInfo != null) {
                    String name = reservationInfo.toString();

                    if (getAppMain()
                                    .showConfirm(
                                                    getParentComponent(),
                                                    MessageFormat
                                                                    .format(
                                                                                    getResourceLoader()
                                                                                                    .getText(
                                                                                                                    "organizerTable.panel.remove.organizer.question2"),
                                                                                    name))) {
                        try {
                            // A DAO failure is shown but does not stop the reload below, so the
                            // view always shows the stored state after a confirmed cancel.
                            DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
                                            .cancelSchoolReservationInfo(reservationInfo);
                            getAppMain().showMessage(
                                            getParentComponent(),
                                            MessageFormat.format(getResourceLoader().getText(
                                                            "organizerTable.panel.remove.organizer.ok2"), name));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                        }
                        initData();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class RemoveOrganizerAction extends AbstractRemoveAction {

        public RemoveOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.remove.action");
        }

        /**
         * Removes the selected entry after a confirm, with one branch per kind: sessions and
         * reservations through the document DAO, schedule entries through the instructor DAO. In
         * each branch a DAO error is shown and the view is still reloaded; declining the confirm
         * leaves everything unchanged.
         */
        public void actionPerformed(ActionEvent e) {
            final ISchoolSessionInfo sessionInfo = getSelectedSessionInfo();
            if (sessionInfo != null) {
                String name = sessionInfo.toString();
                if (getAppMain().showConfirm(
                                getParentComponent(),
                                MessageFormat.format(getResourceLoader().getText(
                                                "organizerTable.panel.remove.organizer.question"), name))) {
                    try {
                        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeSchoolSessionInfo(
                                        sessionInfo);
                        getAppMain().showMessage(
                                        getParentComponent(),
                                        MessageFormat.format(getResourceLoader().getText(
                                                        "organizerTable.panel.remove.organizer.ok"), name));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        getAppMain().showException(getParentComponent(), e1);
                    }
                    initData();
                }
            } else {
                ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();
                if (reservationInfo != null) {
                    String name = reservationInfo.toString();
                    if (getAppMain()
                                    .showConfirm(
                                                    getParentComponent(),
                                                    MessageFormat
                                                                    .format(
                                                                                    getResourceLoader()
                                                                                                    .getText(
                                                                                                                    "organizerTable.panel.remove.organizer.question"),
                                                                                    name))) {
                        try {
                            DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeSchoolReservationInfo(
                                            reservationInfo);
                            getAppMain()
                                            .showMessage(
                                                            getParentComponent(),
                                                            MessageFormat.format(getResourceLoader().getText(
                                                                            "organizerTable.panel.remove.organizer.ok"),
                                                                            name));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                        }
                        initData();
                    }
                } else {
                    IScheduleOrganizerData scheduleOrganizerData = getSelectedScheduleOrganizerData();
                    if (scheduleOrganizerData != null) {
                        // A schedule entry is named in its messages by its instructor's name, not
                        // by the entry's toString.
                        String name = scheduleOrganizerData.getScheduleData().getInstructor().getName();
                        if (getAppMain().showConfirm(getParentComponent(),
                                        MessageFormat.format(getResourceLoader().getText(
                                                        "schoolCalendar.panel.remove.schedule.question"), name))) {
                            try {
                                ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
                                                IInstructorDAO.class)).removeScheduleData(scheduleOrganizerData
                                                .getScheduleData());
                                getAppMain()
                                                .showMessage(
                                                                getParentComponent(),
                                                                MessageFormat.format(getResourceLoader().getText(
                                                                                "schoolCalendar.panel.remove.schedule.ok"),
                                                                                name));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                getAppMain().showException(getParentComponent(), e1);
                            }
                            initData();
                        }

                    }
                }
            }
        }
    }

    private class EditOrganizerAction extends AbstractEditAction {

        public EditOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.edit.action");
        }

        /**
         * Editing is delegated to the shared organizerActionProducer, and the view reloads only
         * when it returns a changed object. The cast requires the selection to be IOrganizerData;
         * a selection of another type throws, and the catch shows the error.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                ITimePeriod timePeriod = getSelectedTimePeriod();
                IOrganizerData organizerData = (IOrganizerData) timePeriod;
                if (organizerData != null) {
                    IOrganizerData newOrganizerData = OrganizerContext.organizerActionProducer.editAction(
                                    getParentComponent(), getAppMain(), organizerData);
                    if (newOrganizerData != null) {
                        initDataSaveSelection();
                    }
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class PreviewOrganizerAction extends AbstractPreviewAction {

        public PreviewOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.preview.action");
        }

        /**
         * Opens the preview dialog for the selected kind, checking session, then reservation, then
         * schedule entry, and then gives focus back to this panel. With nothing selected it does
         * nothing.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                ISchoolSessionInfo organizerData = getSelectedSessionInfo();
                if (organizerData != null) {
                    SchoolSessionInfoDialog.createInstance(getParentComponent(), getAppMain())
                                    .showDialogForPreview(organizerData);
                    SchoolCalendarPanel.this.requestFocus();
                } else {
                    ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();
                    if (reservationInfo != null) {
                        SchoolReservationInfoDialog.createInstance(getParentComponent(), getAppMain())
                                        .showDialogForPreview(reservationInfo);
                        SchoolCalendarPanel.this.requestFocus();
                    } else {
                        IScheduleOrganizerData scheduleOrganizerData = getSelectedScheduleOrganizerData();
                        if (scheduleOrganizerData != null) {
                            ScheduleDataDialog.createInstance(getParentComponent(), getAppMain())
                                            .showDialogForPreview(scheduleOrganizerData.getScheduleData());
                            SchoolCalendarPanel.this.requestFocus();
                        }
                    }
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class SendSMSAction extends AbstractSendSMSAction {

        public SendSMSAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        /**
         * A valid SMS configuration is required first. If the stored one is invalid, the config
         * dialog is shown, and the action stops when that dialog is cancelled or still returns an
         * invalid configuration.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                ISMSConfigData smsConfigData = DAOManager.sharedInstance(getAppMain()).getSMSConfigDAO()
                                .getSMSConfigData();
                if (!smsConfigData.isValid()) {
                    SMSConfigDataDialog smsConfigDataDialog = SMSConfigDataDialog.createInstance(
                                    getParentComponent(), getAppMain());
                    smsConfigData = smsConfigDataDialog.showDialogForEdit(smsConfigData);
                    if ((smsConfigData == null) || !smsConfigData.isValid()) {
                        return;
                    }
                }

                ISchoolSessionInfo organizerData = getSelectedSessionInfo();
                String message = null;
                // The message for a session puts its number, instructor name, start time and
                // duration first, then optional place, customer, the name from getRater() and
                // description, each added through StringUtil.getConcatStringIfNotEmpty2NotNull
                // with its label. The customer and getRater() values are checked for null before
                // their names are read.
                if (organizerData != null) {
                    IInstructor instructor = organizerData.getInstructor();
                    ICustomer customer = organizerData.getCustomer();
                    String customerName = null;
                    if (customer != null) {
                        customerName = customer.getName();
                    }
                    String raterName = null;
                    if (organizerData.getRater() != null) {
                        raterName = organizerData.getRater().getName();
                    }
                    // A new SimpleDateFormat is created for each message, which avoids sharing a
                    // non-thread-safe formatter; the start time appears as year/month/day then
                    // 24-hour hour:minute.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                    message = "LEKCJA: " + organizerData.getNumber() + " INSTRUKTOR: "
                                    + organizerData.getInstructor().getName() + " START: "
                                    + simpleDateFormat.format(organizerData.getBeginDate()) + " CZAS: "
                                    + FormatUtil.getTimeDayFormat().format(organizerData.getSessionTime())
                                    + StringUtil.getConcatStringIfNotEmpty2NotNull(" MIEJSCE: ", organizerData
                                                    .getPlace())
                                    + StringUtil.getConcatStringIfNotEmpty2NotNull(" KLIENT: ", customerName)
                                    + StringUtil.getConcatStringIfNotEmpty2NotNull(" ", raterName)
                                    + StringUtil.getConcatStringIfNotEmpty2NotNull(" UWAGI: ", organizerData
                                                    .getDescription());
                    SendSMSInstructorDialog sendSMSDialog = SendSMSInstructorDialog.createInstance(
                                    getParentComponent(), getAppMain());
                    // The result of the send dialog is not used; the panel is neither reloaded nor
                    // changed after sending.
                    if (sendSMSDialog.showDialog(instructor, message)) {
                    }
                } else {
                    ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();
                    if (reservationInfo != null) {
                        IInstructor instructor = reservationInfo.getInstructor();
                        ICustomer customer = reservationInfo.getCustomer();
                        String customerName = null;
                        if (customer != null) {
                            customerName = customer.getName();
                        }
                        String raterName = null;
                        if (reservationInfo.getRater() != null) {
                            raterName = reservationInfo.getRater().getName();
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                        // The reservation message has the same layout as the session one but
                        // starts with the reservation label and has no place part.
                        message = "REZERWACJA: " + reservationInfo.getNumber() + " INSTRUKTOR: "
                                        + reservationInfo.getInstructor().getName() + " START: "
                                        + simpleDateFormat.format(reservationInfo.getBeginDate()) + " CZAS: "
                                        + FormatUtil.getTimeDayFormat().format(reservationInfo.getSessionTime())
                                        + StringUtil.getConcatStringIfNotEmpty2NotNull(" KLIENT: ", customerName)
                                        + StringUtil.getConcatStringIfNotEmpty2NotNull(" ", raterName)
                                        + StringUtil.getConcatStringIfNotEmpty2NotNull(" UWAGI: ", reservationInfo
                                                        .getDescription());
                        SendSMSInstructorDialog sendSMSDialog = SendSMSInstructorDialog.createInstance(
                                        getParentComponent(), getAppMain());

                        if (sendSMSDialog.showDialog(instructor, message)) {
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class PrintOrganizerAction extends AbstractPrintPreviewAction {

        public PrintOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        /**
         * Prints the selected session or reservation through the shared document GUI, passing
         * false as the last argument; with a schedule entry or nothing selected, nothing is
         * printed.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                ISchoolSessionInfo organizerData = getSelectedSessionInfo();
                if (organizerData != null) {
                    DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(),
                                    organizerData, false);
                } else {
                    ISchoolReservationInfo reservationInfo = getSelectedReservationInfo();

                    if (reservationInfo != null) {
                        DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(),
                                        reservationInfo, false);
                    }
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class FindOrganizerAction extends AbstractFindAction {

        public FindOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.find.action");
        }

        /**
         * The find dialog returns criteria as an organizer data object; a null result means it was
         * cancelled. A PatternSyntaxException raised during the search is reported as a regex
         * warning instead of as an error.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                IOrganizerData organizerData = OrganizerDataDialog.createInstance(getParentComponent(),
                                getAppMain()).showDialogForFind();
                if (organizerData != null) {
                    // findTimePeriod returns false for every argument here, so each completed
                    // search shows the not-found warning.
                    if (!findTimePeriod(organizerData)) {
                        getAppMain().showWarning(
                                        getParentComponent(),
                                        getResourceLoader().getText("snowObject.panel.find.warning"));
                    }
                }
            } catch (PatternSyntaxException e1) {
                getAppMain().showWarning(
                                getParentComponent(),
                                getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }
    }

    private class FilterOrganizerAction extends AbstractFindAction {

        public FilterOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.filter.action");
        }

        /**
         * Does nothing when triggered.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class RefreshOrganizerAction extends AbstractRefreshAction {

        public RefreshOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.refresh.action");
        }

        /**
         * Refresh reloads all data and then tries to restore the current selection.
         */
        public void actionPerformed(ActionEvent e) {
            initDataSaveSelection();
        }
    }

    // -- POPUP --

    private class OrganizerPopupMenu extends JPopupMenu {

        /**
         * Items are grouped into add actions, settlement and reservation handling, edit-type
         * actions, outgoing actions, then refresh and the inherited close action. Because getMenu
         * copies this popup, the same order appears in the panel's menu.
         */
        public OrganizerPopupMenu() throws Exception {
            add(addOrganizerAction);
            add(addReservationAction);
            add(addScheduleAction);

            addSeparator();
            add(cashOrganizerAction);
            add(executeReservationAction);
            add(cancelReservationAction);

            addSeparator();
            add(removeOrganizerAction);
            add(editOrganizerAction);
            add(previewOrganizerAction);

            addSeparator();
            add(sendSMSAction);
            add(printOrganizerAction);

            addSeparator();
            add(refreshOrganizerAction);
            add(closeAction);
        }
    }
}
