/*
 * Swing dialog that shows one school reservation in a SchoolReservationInfoPanel, for preview, for
 * creating a new one or for editing an existing one. The showDialogForNew overloads each lead to
 * the four-argument version. It gets an empty reservation from the document DAO, fills in rounded
 * start and stop times and an optional instructor, then hands it to the base class.
 * showDialogForEdit hands the base class a copy and keeps the original in reservationInfo for
 * resetAction. okAction stores the panel's reservation into resultReservationInfo, which the show
 * methods return once the base call returns.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.document.config.school.IReservationLessonDocumentWindowConfigData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class SchoolReservationInfoDialog extends PENDialog {

	/**
	 * Holds the reservation created by showDialogForNew or passed to showDialogForEdit;
	 * resetAction shows a fresh copy of it.
	 */
	private ISchoolReservationInfo reservationInfo;

	/**
	 * Set only in okAction, from the value returned by storeSchoolReservationInfo.
	 */
	private ISchoolReservationInfo resultReservationInfo;

	private SchoolReservationInfoPanel schoolReservationInfoPanel;

	/**
	 * Picks the constructor by parent type, so the dialog gets a Dialog or Frame owner when there
	 * is one; any other component, or null, gives a dialog without an owner.
	 */
	public static SchoolReservationInfoDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new SchoolReservationInfoDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new SchoolReservationInfoDialog((Frame) parentComponent, appMain);
		}
		return new SchoolReservationInfoDialog(appMain);
	}

	protected SchoolReservationInfoDialog(AppMain appMain) throws Exception {
		super(appMain, "reservation.dialog");
		initSchoolReservationInfoDialog( );
	}

	protected SchoolReservationInfoDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "reservation.dialog");
		initSchoolReservationInfoDialog( );
	}

	protected SchoolReservationInfoDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "reservation.dialog");
		initSchoolReservationInfoDialog( );
	}

	/**
	 * The panel is created with this dialog as its parent component before initPENDialog receives
	 * it, and gets a 10-pixel empty margin.
	 */
	protected void initSchoolReservationInfoDialog( ) throws Exception {
		schoolReservationInfoPanel = new SchoolReservationInfoPanel(this, getAppMain( ));
		initPENDialog(schoolReservationInfoPanel);
		schoolReservationInfoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public void showDialogForPreview(ISchoolReservationInfo reservationInfo) {
		super.showDialogForPreview(reservationInfo);
	}

	public ISchoolReservationInfo showDialogForNew( ) throws Exception {
		return showDialogForNew(TM.sI( ).newDate( ));
	}

	public ISchoolReservationInfo showDialogForNew(Date date) throws Exception {
		return showDialogForNew(date, null);
	}

	public ISchoolReservationInfo showDialogForNew(Date date, IInstructor instructor) throws Exception {
		return showDialogForNew(date, null, instructor);
	}

	/**
	 * A null start date means the current time from TM; with no end date the session lasts one
	 * hour.
	 */
	public ISchoolReservationInfo showDialogForNew(Date date, Date endDate, IInstructor instructor) throws Exception {
		if (date == null) {
			date = TM.sI( ).newDate( );
		}

		reservationInfo = DAOManager.sharedInstance(getAppMain( )).getDocumentDAO( )
				.createSchoolReservationInfoInstance( );
		// round the start (and end) time up to the next full 5 minutes
		long startTime = date.getTime( );
		// Five minutes in milliseconds, 300000; times are rounded up to a multiple of this.
		// Example: 10:02:30 gives mod 150000, so it drops to 10:00 and then goes up to 10:05;
		// 10:05:00 has mod 0 and stays as it is.
		long minute = 5 * 60 * 1000;
		long mod = startTime % minute;
		System.out.println("Mod: " + mod);
		startTime -= mod;
		if (mod > 0) {
			startTime += minute;
		}
		reservationInfo.setStartTime(startTime);

		long sessionTime;
		// The end is rounded up the same way and the session length is taken from the rounded
		// times. Example: start 10:05 and end 11:32 give stop 11:35 and a session of 5400000 ms
		// (90 minutes).
		if (endDate != null) {
			long stopTime = endDate.getTime( );
			minute = 5 * 60 * 1000;
			mod = stopTime % minute;
			stopTime -= mod;
			if (mod > 0) {
				stopTime += minute;
			}
			sessionTime = stopTime - startTime;
		} else {
			sessionTime = 60 * 60 * 1000;
		}
		reservationInfo.setSessionTime(sessionTime);
		reservationInfo.setStopTime(startTime + sessionTime);

		// The instructor and its rater are set before countAll, so the first price is computed
		// with them.
		if (instructor != null) {
			reservationInfo.setInstructor(instructor);
			reservationInfo.setProperRater( );
		}
		reservationInfo.countAll( );

		super.showDialogForNew(reservationInfo);
		return resultReservationInfo;
	}

	public ISchoolReservationInfo showDialogForEdit(ISchoolReservationInfo reservationInfo) {
		// A closed reservation is only shown read-only, and null is returned.
		if (reservationInfo.isStatusClosed( )) {
			showDialogForPreview(reservationInfo);
			return null;
		} else {
			// The original is kept for resetAction; the panel edits a
			// copy, so cancelling leaves the caller's object unchanged.
			this.reservationInfo = reservationInfo;
			System.out.println("Instruktor: " + reservationInfo.getInstructor( ));
			System.out.println("Cennik: " + reservationInfo.getRater( ));
			super.showDialogForEdit(reservationInfo.createCopy( ));
			return resultReservationInfo;
		}
	}

	/**
	 * Returns the panel's object, which for an edit is the copy, not the caller's original.
	 */
	public ISchoolReservationInfo getReservationInfo( ) {
		return schoolReservationInfoPanel.getReservationInfo( );
	}

	protected void valueObjectChanged( ) {
		okAction.setEnabled(true);
	}

	/**
	 * In preview the panel is disabled, so nothing is stored and the dialog is just disposed.
	 */
	protected void okAction( ) throws Exception {
		if (schoolReservationInfoPanel.isEnabled( )) {
			// This checks the reservation as edited in the panel. A missing instructor keeps the
			// dialog open.
			if (getReservationInfo( ).getInstructor( ) == null) {
				getAppMain( ).showWarning(this, "<html><b>Brak przypisanego instruktora!</b></html>");
				return;
			}
			IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain( )).getDocumentDAO( );
			ISchoolReservationInfo reservationInfo = getReservationInfo( );
			reservationInfo.setToDocumentCashDocument(null);
			System.out.println("Saving :" + reservationInfo);
			resultReservationInfo = documentDAO.storeSchoolReservationInfo(reservationInfo);
			IReservationLessonDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(
					getAppMain( )).getDocumentWindowConfigDAO( ).getReservationLessonDocumentWindowConfigData( );
			// Printing is queued on the event thread, so it runs after dispose below. If asking is
			// set, the user is asked first. Always-print is checked second, so a reservation with
			// both flags set prints even when the user declines.
			SwingUtilities.invokeLater(new Runnable( ) {

				public void run( ) {
					if ((documentWindowConfigData.isDocumentAskPrint( ) && getAppMain( ).showConfirm(
							null,
							getResourceLoader( ).getText("loanList.dialog.print.confirm")))
							|| documentWindowConfigData.isDocumentAlwaysPrint( )) {
						try {
							DocumentContext.documentGUI.documentPrintAction(getParentComponent( ),
									getAppMain( ), resultReservationInfo, true);
						} catch (Exception e) {
							e.printStackTrace( );
							getAppMain( ).showException(null, e);
						}
					}
				}

			});
		}
		// Reached on save and in preview; only the missing-instructor warning returns before it.
		dispose( );
	}

	protected void resetAction( ) throws Exception {
		// Drops the panel's edits by showing a new copy of the kept original.
		super.showDialogForEdit(reservationInfo.createCopy( ));
	}

}
