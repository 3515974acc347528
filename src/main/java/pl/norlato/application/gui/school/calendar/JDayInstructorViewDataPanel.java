/*
 * Fills one column of an instructor day view with the organizer data belonging to that column's
 * instructor, and opens a school session dialog to create new entries there. The column index is
 * resolved to an instructor through the parent days view, which must be a
 * JDaysInstructorViewPanel. After a new entry is saved, the whole organizer model is reinitialised
 * and the days view is reloaded.
 */
package pl.norlato.application.gui.school.calendar;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorable;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.gui.organizer.day.JDayViewDataPanel;
import pl.norlato.application.gui.organizer.day.JDaysViewPanel;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;
import pl.norlato.application.model.organizer.OrganizerModel;

public class JDayInstructorViewDataPanel extends JDayViewDataPanel {

    public JDayInstructorViewDataPanel(JDaysViewPanel daysViewPanel, int column) {
        super(daysViewPanel, column);
    }

    public IInstructor getInstructor() {
        // The cast throws unless the days view panel is a JDaysInstructorViewPanel.
        return ((JDaysInstructorViewPanel) getDaysViewPanel()).getInstructorAt(column);
    }

    // only data of this column's instructor is shown; school reservations only while active
    @Override
    public void addOrganizerData(IOrganizerData organizerData) {
        if (organizerData instanceof IInstructorable) {
            IInstructorable instructorable = (IInstructorable) organizerData;
            // The boxed ids are compared by longValue rather than by reference, so two distinct
            // objects holding the same id still match. A null instructor or id on either side
            // throws NullPointerException.
            if (getInstructor().getId().longValue() == instructorable.getInstructor().getId().longValue()) {
                if (organizerData instanceof ISchoolReservationInfo) {
                    ISchoolReservationInfo reservationInfo = (ISchoolReservationInfo) organizerData;
                    if (reservationInfo.isStatusActive()) {
                        super.addOrganizerData(organizerData);
                    }
                } else {
                    // Instructor data that is not a school reservation is added whatever its
                    // status.
                    super.addOrganizerData(organizerData);

                }
            }
        }

    }

    // Commands

    @Override
    protected void newAction() {
        try {
            OrganizerModel organizerModel = (OrganizerModel) daysViewPanel.getOrganizerModel();
            // Opens the dialog with the selected row's date and this column's instructor. A null
            // result means nothing was created, so no reload happens.
            IOrganizerData organizerData = SchoolSessionInfoDialog.createInstance(null, organizerModel.getAppMain()).showDialogForNew(getDateAtSelectedRow(), getInstructor());
            if (organizerData != null) {
                organizerModel.initData();
                daysViewPanel.reload();
            }

        } catch (Exception e) {
            // Any failure, in the dialog or during the reload, is only printed to standard error.
            e.printStackTrace();
        }
    }
}
