/*
 * Builds a per-instructor view of reservations, school sessions and schedule entries for one time
 * period, over the instructor tree inherited from InstructorTreeTableModel. setTimePeriod triggers
 * initData, which loads the tree and walks it in initSubData to record every non-root node and
 * create an empty sub-model for each instructor id. It then fetches the period's data and routes
 * each entry into its instructor's sub-model. Entries whose instructor has no sub-model are
 * dropped, and accepted ones are also collected in timePeriodList. initSubData and the add methods
 * each run under this model's lock.
 */
package pl.norlato.application.model.school;

import com.cylera.common.date.DateUtil;
import com.cylera.common.swing.TreeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreeNode;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IScheduleData;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.application.model.organizer.hour.ITreeTimePeriodModel;
import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;
import pl.norlato.dao.DAOManager;

public class InstructorTreeTimePeriodModel extends InstructorTreeTableModel implements ITreeTimePeriodModel {

    /**
     * Null until setTimePeriod first assigns it; initData reads its from and to dates, so it must
     * be set before initData runs.
     */
    protected ITimePeriod timePeriod;
    /**
     * Holds every accepted entry across all instructors in load order: reservations, then
     * sessions, then schedule entries.
     */
    protected List<ITimePeriod> timePeriodList = new ArrayList<ITimePeriod>();
    /**
     * Holds the non-root tree nodes, groups and instructors alike, in preorder; its index is the
     * row index used by getTimePeriodSubModelAt(int) and getUserObjectAt.
     */
    private List<TreeNode> nodeList = new LinkedList<TreeNode>();
    /**
     * Keyed by instructor id, with one sub-model per instructor found in the tree; it also serves
     * as the set of instructors whose data is kept.
     */
    private Map<Long, ITimePeriodSubModel> subModelMap = new HashMap<Long, ITimePeriodSubModel>();

    public InstructorTreeTimePeriodModel(AppMain appMain) {
        super(appMain);
    }

    public void initData() throws Exception {
        long startTime = System.currentTimeMillis();
        setType(TYPE_CONFIG);
        super.initData();
        // Must run after super.initData so it walks the tree that was just loaded, and before the
        // add methods, which drop any entry whose instructor has no sub-model yet.
        initSubData();
        Date fromDate = getTimePeriod().getFromDate();
        Date toDate = getTimePeriod().getToDate();
        // Every filter besides the two dates is passed as null; matching entries to instructors
        // happens afterwards in addReservationPositionIfExistsInstructor.
        Collection result = DAOManager.sharedInstance(getAppMain()).getReportDAO().findActualReservationPositions(fromDate
            .getTime(), toDate.getTime(), null, null, (IInstructor)null, null, null, null);
        Collection resultSession = DAOManager.sharedInstance(getAppMain()).getReportDAO().findFastSchoolSessionInfo(
            fromDate.getTime(), toDate.getTime());
        Collection resultSchedule = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getAllScheduleData(fromDate.getTime(),
            toDate.getTime());
        initDataForInstructors(result, resultSession, resultSchedule);
        System.out.println("------ > InstructorTreeTimePeriodModel.initData: " + (System.currentTimeMillis() - startTime)
            + " dla: " + fromDate + " - " + toDate);
    }

    protected synchronized void initSubData() throws Exception {
        // All three collections are cleared together so that a reload never mixes in entries from
        // the previous period.
        nodeList.clear();
        subModelMap.clear();
        timePeriodList.clear();
        TreeNode rootNode = (TreeNode)getRoot();
        Enumeration e = TreeUtil.preorderEnumeration(rootNode);
        // skip the root node itself
        e.nextElement();
        // For a root holding group G with instructors A (id 5) and B (id 7), nodeList becomes [G,
        // A, B] and subModelMap gets keys 5 and 7. If the same id appears twice, the later node's
        // sub-model replaces the earlier one.
        while (e.hasMoreElements()) {
            TreeNode childNode = (TreeNode)e.nextElement();
            nodeList.add(childNode);
            if (childNode instanceof InstructorTreeTableNode)
                subModelMap.put(((InstructorTreeTableNode)childNode).getInstructor().getId(),
                    new DefaultTimePeriodModel.DefaultTimePeriodSubModel());

        }

    }

    protected synchronized void initDataForInstructors(Collection reservations, Collection sessions, Collection schedules)
        throws Exception {
        addReservations(reservations);
        addSessions(sessions);
        addSchedules(schedules);
    }

    protected synchronized void addReservations(Collection reservations) {
        if (reservations != null) {
            for (Iterator i = reservations.iterator(); i.hasNext();) {
                ISchoolReservationInfo reservationPosition = (ISchoolReservationInfo)i.next();
                // Only active reservations are considered, and an entry enters timePeriodList only
                // when its instructor's sub-model took it, which keeps the flat list and the
                // sub-models in step. A null collection adds nothing.
                if (reservationPosition.isStatusActive() && addReservationPositionIfExistsInstructor(reservationPosition))
                    timePeriodList.add(reservationPosition);
            }

        }
    }

    protected boolean addReservationPositionIfExistsInstructor(ISchoolReservationInfo reservationPosition) {
        // Returns false without side effects when the reservation's instructor id is not in the
        // map, so entries for instructors outside the tree are ignored.
        if (subModelMap.containsKey(reservationPosition.getInstructor().getId())) {
            DefaultTimePeriodModel.DefaultTimePeriodSubModel timePeriodSubModel = (DefaultTimePeriodModel.DefaultTimePeriodSubModel)subModelMap
                .get(reservationPosition.getInstructor().getId());
            timePeriodSubModel.addTimePeriod(reservationPosition);
            return true;
        } else {
            return false;
        }
    }

    protected synchronized void addSessions(Collection sessions) {
        if (sessions != null) {
            for (Iterator i = sessions.iterator(); i.hasNext();) {
                ISchoolSessionInfo sessionInfo = (ISchoolSessionInfo)i.next();
                // Unlike reservations, sessions get no status check; every session with a known
                // instructor is added.
                if (addSessionInfoIfExistsInstructor(sessionInfo))
                    timePeriodList.add(sessionInfo);
            }

        }
    }

    protected boolean addSessionInfoIfExistsInstructor(ISchoolSessionInfo sessionInfo) {
        if (subModelMap.containsKey(sessionInfo.getInstructor().getId())) {
            DefaultTimePeriodModel.DefaultTimePeriodSubModel timePeriodSubModel = (DefaultTimePeriodModel.DefaultTimePeriodSubModel)subModelMap
                .get(sessionInfo.getInstructor().getId());
            timePeriodSubModel.addTimePeriod(sessionInfo);
            return true;
        } else {
            return false;
        }
    }

    public synchronized void addSchedules(Collection schedules) {
        if (schedules != null) {
            for (Iterator i = schedules.iterator(); i.hasNext();) {
                IScheduleData scheduleData = (IScheduleData)i.next();
                // A break contributes a single entry, while any other schedule contributes its
                // before and after entries, each kept only if its instructor is known. For
                // example, one break and one regular schedule for instructor 5 yield up to three
                // entries.
                if (scheduleData.isBreak()) {
                    IScheduleOrganizerData scheduleOrganizerData = scheduleData.getBreakScheduleOrganizerData();
                    if (addScheduleDataIfExistsInstructor(scheduleOrganizerData))
                        timePeriodList.add(scheduleOrganizerData);
                    continue;
                }
                IScheduleOrganizerData scheduleOrganizerData = scheduleData.getBeforeScheduleOrganizerData();
                if (addScheduleDataIfExistsInstructor(scheduleOrganizerData))
                    timePeriodList.add(scheduleOrganizerData);
                scheduleOrganizerData = scheduleData.getAfterScheduleOrganizerData();
                if (addScheduleDataIfExistsInstructor(scheduleOrganizerData))
                    timePeriodList.add(scheduleOrganizerData);
            }

        }
    }

    protected boolean addScheduleDataIfExistsInstructor(IScheduleOrganizerData scheduleOrganizerData) {
        // Uses the same lookup as reservations and sessions: it returns false and adds nothing
        // when the instructor id is unknown.
        if (subModelMap.containsKey(scheduleOrganizerData.getInstructor().getId())) {
            DefaultTimePeriodModel.DefaultTimePeriodSubModel timePeriodSubModel = (DefaultTimePeriodModel.DefaultTimePeriodSubModel)subModelMap
                .get(scheduleOrganizerData.getInstructor().getId());
            timePeriodSubModel.addTimePeriod(scheduleOrganizerData);
            return true;
        } else {
            return false;
        }
    }

    public ITimePeriod getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(ITimePeriod timePeriod) throws Exception {
        if (this.timePeriod != null) {
            // When a period is already loaded and DateUtil.isInside reports the new one as inside
            // it, the old period is kept and nothing is reloaded; only a log line is printed.
            if (!DateUtil.isInside(this.timePeriod, timePeriod)) {
                this.timePeriod = timePeriod;
                initData();
            } else {
                System.out.println("-- InstructorTreeTimePeriodModel - Nie "
                    + "trzeba przeladowywac modelu bo mamy juz ten okres wczytany!");
            }
        } else {
            // The first assignment always loads data.
            this.timePeriod = timePeriod;
            initData();
        }
    }

    public int getTimePeriodCount() {
        // Counts accepted entries, not tree rows; getTimePeriodAt takes indexes from 0 to this
        // count minus one.
        return timePeriodList.size();
    }

    public ITimePeriod getTimePeriodAt(int index) {
        return timePeriodList.get(index);
    }

    public int getTimePeriodSubModelCount() {
        // Counts every non-root tree node, including group rows, which get a null sub-model.
        return nodeList.size();
    }

    public ITimePeriodSubModel getTimePeriodSubModelAt(int index) {
        // Resolves the row through nodeList, so the index must lie between 0 and
        // getTimePeriodSubModelCount() minus one.
        return getTimePeriodSubModelAt(getUserObjectAt(index));
    }

    public ITimePeriodSubModel getTimePeriodSubModelAt(Object node) {
        // Only instructor ids are put in the map, so group rows get null.
        if (node instanceof InstructorTreeTableNode)
            return subModelMap.get(((InstructorTreeTableNode)node).getInstructor().getId());
        else if (node instanceof InstructorGroupTreeTableNode)
            return null;
        else
            return subModelMap.get(node);
    }

    public Object getUserObjectAt(int index) {
        return nodeList.get(index);
    }

}
