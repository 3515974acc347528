/*
 * Wrapper model that takes its rows from another SchoolCalendarModel. Both initData overloads
 * forward to the wrapped model, whose own initData calls back into initDataFromModel once the
 * adapter is registered through getSchoolCalendarModelAdapter. The adapter therefore shows the
 * wrapped model's entries and type, without schedule entries.
 */
package pl.norlato.application.model.school;

import java.util.Iterator;

import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;

public class SchoolCalendarModelAdapter extends SchoolCalendarModel {

    /**
     * The source model; every load goes through it, and when it is null the load calls do nothing.
     */
    protected SchoolCalendarModel schoolCalendarModel;

    public SchoolCalendarModelAdapter(SchoolCalendarModel schoolCalendarModel) throws Exception {
        super(schoolCalendarModel.getAppMain());
        this.schoolCalendarModel = schoolCalendarModel;
    }

    public void initData(long fromDate, long toDate) throws Exception {
        if (schoolCalendarModel != null)
            schoolCalendarModel.initData(fromDate, toDate);
    }

    public void initData() throws Exception {
        if (schoolCalendarModel != null)
            schoolCalendarModel.initData();
    }

    // Copies the wrapped model's data, leaving out schedule entries
    public void initDataFromModel() throws Exception {
        if (schoolCalendarModel != null) {
            // Both inherited collections are cleared before copying so that rows from a previous
            // load are not kept.
            organizerList.clear();
            dayModelMap.clear();
            type = schoolCalendarModel.getType();
            for (Iterator i = schoolCalendarModel.getOrganizerList().iterator(); i.hasNext();) {
                IOrganizerData organizerData = (IOrganizerData)i.next();
                if (organizerData instanceof IScheduleOrganizerData) {
                    System.out.println("\tignored: " + organizerData);
                    continue;
                }
                organizerList.add(organizerData);
            }
        }
        // Listeners are notified even when there is no source model.
        fireTableDataChanged();
    }

}
