package pl.norlato.application.gui.organizer;

import java.awt.Component;
import java.util.Date;

import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.application.gui.school.session.SchoolReservationInfoDialog;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;

/**
 * Opens the dialog that fits an organizer entry: school sessions and reservations have their own
 * dialogs, every other entry the plain organizer dialog. Each call returns the saved entry, or
 * null when the dialog was cancelled.
 */
public class OrganizerActionProducer {

	/**
	 * Session info is tested before reservation info, so an entry that is both opens the session
	 * dialog. Exceptions from building or showing a dialog go to the caller.
	 */
	public IOrganizerData editAction(Component parentComponent, AppMain appMain, IOrganizerData organizerData) throws Exception {
		if (organizerData instanceof ISchoolSessionInfo) {
			return SchoolSessionInfoDialog.createInstance(parentComponent, appMain).showDialogForEdit((ISchoolSessionInfo) organizerData);
		} else if (organizerData instanceof ISchoolReservationInfo) {
			return SchoolReservationInfoDialog.createInstance(parentComponent, appMain).showDialogForEdit((ISchoolReservationInfo) organizerData);
		}
		return OrganizerDataDialog.createInstance(parentComponent, appMain).showDialogForEdit(organizerData);
	}

	/**
	 * Always the plain organizer dialog, preset to the given date; sessions and reservations are
	 * not created here.
	 */
	public IOrganizerData newAction(Component parentComponent, AppMain appMain, Date date) throws Exception {
		return OrganizerDataDialog.createInstance(parentComponent, appMain).showDialogForNew(date);
	}
}
