/*
 * Shows one organizer entry in a day view and colours its centre panel by kind: school session by
 * payment, period and type, reservation by status, bare schedule entry grey. A mouse delegate on
 * the text area also lets the user drag an entry to another row or column. On press it stores the
 * pointer position and the date of the row under it. On release at a different point it works out
 * the target date and, in an instructor view, the target instructor. If either differs, it edits a
 * copy of the entry moved in time and passes it to the shared edit action, then reloads the model
 * when that action returns data.
 */
package pl.norlato.application.gui.school.session;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Date;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.gui.organizer.day.JDayViewDataPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;
import pl.norlato.application.gui.school.calendar.JDayInstructorViewDataPanel;
import pl.norlato.application.model.organizer.OrganizerModel;

public class JSchoolOrganizerPanel extends JOrganizerPanel {
	/**
	 * A single instance handles both press and release, so the stored press state carries from one
	 * event to the next.
	 */
	protected MouseDelegate mouseDelegate = new MouseDelegate();

	public JSchoolOrganizerPanel(
			Component parentComponent,
			AppMain appMain,
			JDayViewDataPanel dayViewDataPanel) {
		super(parentComponent, appMain, dayViewDataPanel);

		// The move cursor shows that the entry can be dragged.
		textArea.addMouseListener(mouseDelegate);
		textArea.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	}

	public JSchoolOrganizerPanel(
			Component parentComponent,
			AppMain appMain,
			JDayViewDataPanel dayViewDataPanel,
			IOrganizerData organizerData) {
		super(parentComponent, appMain, dayViewDataPanel, organizerData);

		textArea.addMouseListener(mouseDelegate);
		textArea.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	}

	/**
	 * Schedule entries are stored and repainted here without calling the superclass setter; every
	 * other kind goes through it.
	 */
	public void setOrganizerData(IOrganizerData organizerData) {
		if (organizerData instanceof IScheduleOrganizerData) {
			this.organizerData = organizerData;
			updateComponent();
		} else {
			super.setOrganizerData(organizerData);
		}
	}

	public void updateComponent() {
		// The superclass runs first, and the branches below then override the background it set.
		super.updateComponent();

		if (getOrganizerData() != null) {
			if (getOrganizerData() instanceof ISchoolSessionInfo) {
				ISchoolSessionInfo sessionInfo =
						(ISchoolSessionInfo) this.getOrganizerData();

				// A session with a cash document uses its special colour if it has one, otherwise
				// a colour by type: 0 green, 1 yellow, 2 blue, 3 magenta, any other green.
				if (sessionInfo.getToDocumentCashDocument() != null) {
					Color specialColor = sessionInfo.getSpecialColorC();

					if (specialColor != null)
						this.getCenterPanel().setBackground(specialColor);
					else {
						switch (sessionInfo.getType()) {
						case 0:
							this.getCenterPanel().setBackground(Color.green);
							break;
						case 1:
							this.getCenterPanel().setBackground(Color.yellow);
							break;
						case 2:
							this.getCenterPanel().setBackground(Color.blue);
							break;
						case 3:
							this.getCenterPanel().setBackground(
									Color.magenta);
							break;
						default:
							this.getCenterPanel().setBackground(Color.green);
							break;
						}
					}
				} else if (sessionInfo.isPeriod()) {
					// A period session without a cash document is red for type 0 or unknown types
					// and orange for types 1 to 3; any other session is yellow.
					switch (sessionInfo.getType()) {
					case 0:
						this.getCenterPanel().setBackground(Color.red);
						break;
					case 1:
						this.getCenterPanel().setBackground(Color.orange);
						break;
					case 2:
						this.getCenterPanel().setBackground(Color.orange);
						break;
					case 3:
						this.getCenterPanel().setBackground(Color.orange);
						break;
					default:
							this.getCenterPanel().setBackground(Color.red);
							break;
					}
				}

				else
					this.getCenterPanel().setBackground(Color.yellow);

			} else if (getOrganizerData() instanceof ISchoolReservationInfo) {
				ISchoolReservationInfo reservationInfo =
						(ISchoolReservationInfo) this.getOrganizerData();

				// Active is checked first; if no status flag is true, the background stays as the
				// superclass left it.
				if (reservationInfo.isStatusActive())
					this.getCenterPanel().setBackground(Color.cyan);
				else if (reservationInfo.isStatusExecuted())
					this.getCenterPanel().setBackground(Color.gray);
				else if (reservationInfo.isStatusCanceled())
					this.getCenterPanel().setBackground(Color.lightGray);
			} else if (getOrganizerData() instanceof IScheduleOrganizerData) {
				this.getCenterPanel().setBackground(Color.lightGray);
				// A bare schedule entry also gets the default wallpaper icon.
				centerPanel.setWallpaperIcon(CenterPanel.DEFAULT_wallpaperIcon);
			}
		} else {
			this.getCenterPanel().setBackground(Color.lightGray);
		}
	}

	/**
	 * Turns a press followed by a release at another point into a move of the entry, using
	 * pressedPoint and pressedSelectedDate between the two events.
	 */
	private class MouseDelegate extends MouseAdapter
			implements
				MouseMotionListener {

		protected Point pressedPoint = null;
		protected Date pressedSelectedDate;

		public MouseDelegate() {
			super();
		}

		/**
		 * A consumed event is ignored, so other listeners can claim the press first.
		 */
		public void mousePressed(MouseEvent ev) {
			super.mousePressed(ev);
			if (!ev.isConsumed()) {
				pressedPoint = ev.getPoint();

				// Adds this panel's y offset to the event y so the row is looked up in the data
				// panel's coordinates; x is fixed at 1 because only the row matters. Example:
				// panel at y 120, press at y 15, so the row is found at y 135.
				dataPanel.getDaysViewPanel().setSelectedRow(
						dataPanel.getColumn(),
						dataPanel.getRowAtPoint(new Point(
								1,
								ev.getPoint().y + getY())));

				pressedSelectedDate =
						dataPanel
								.getDaysViewPanel()
								.getSelectedViewDataPanel()
								.getDateAtSelectedRow();

			}
		}

		public void mouseReleased(MouseEvent ev) {
			super.mouseReleased(ev);
			// A release at exactly the press point counts as a click and changes nothing;
			// otherwise the event is consumed so no one else acts on it.
			if (!ev.isConsumed() && !ev.getPoint().equals(pressedPoint)) {
				ev.consume();

				// Copied first because convertPointToScreen changes the point it is given.
				Point pointOnScreen = new Point(ev.getPoint());
				SwingUtilities.convertPointToScreen(pointOnScreen, textArea);

				int column = dataPanel.getDaysViewPanel().getColumnAtPointOnScreen(pointOnScreen);
				// A negative column means the pointer is over no day column, so the entry stays in
				// its current column.
				if (column < 0)
					column = dataPanel.getColumn();

				dataPanel.getDaysViewPanel().setSelectedRow(
						column,
						dataPanel.getRowAtPoint(new Point(
								1,
								ev.getPoint().y + getY())));

				Date newDate =
						dataPanel
								.getDaysViewPanel()
								.getSelectedViewDataPanel()
								.getDateAtSelectedRow();

				IInstructor instructor = null;
				IInstructor oldInstructor = null;

				JDayViewDataPanel dayViewDataPanel =
						dataPanel.getDaysViewPanel().getSelectedViewDataPanel();

				// The target instructor is known only when the selected day panel is an instructor
				// view.
				if (dayViewDataPanel instanceof JDayInstructorViewDataPanel) {
					JDayInstructorViewDataPanel dayInstructorViewDataPanel =
							(JDayInstructorViewDataPanel) dayViewDataPanel;

					instructor = dayInstructorViewDataPanel.getInstructor();
				}

				IOrganizerData organizerData =JSchoolOrganizerPanel.this.getOrganizerData();

				if (organizerData != null) {

					if (organizerData instanceof ISchoolSessionInfo)
						oldInstructor =
								((ISchoolSessionInfo) organizerData).getInstructor();
					else if (organizerData instanceof ISchoolReservationInfo)
						oldInstructor =
								((ISchoolReservationInfo) organizerData).getInstructor();

					// Moves when the date changed, or when both instructors are known and their
					// ids differ.
					if (!(pressedSelectedDate.equals(newDate))

							|| ((instructor != null && oldInstructor != null)
									&& instructor.getId().longValue() != oldInstructor
											.getId().longValue())

							) {
						try {
							if (organizerData instanceof ISchoolSessionInfo) {
								// The copy is moved so that the displayed data stays unchanged
								// until the edit action returns.
								ISchoolSessionInfo sessionInfo =
										(ISchoolSessionInfo) organizerData
												.createCopy();

								long sessionTime = sessionInfo.getSessionTime();

								sessionInfo.setBeginDate(newDate);
								// Keeps the length: with a session time of 5,400,000 ms and a drop
								// at 14:00, the new end is 15:30.
								sessionInfo
										.setEndDate(new Date(newDate.getTime()
												+ sessionTime));

								if ((instructor != null && oldInstructor != null && instructor.getId()
										.longValue() != oldInstructor.getId()
										.longValue()))
									sessionInfo.setInstructor(instructor);

								organizerData = sessionInfo;
							} else if (organizerData instanceof ISchoolReservationInfo) {
								ISchoolReservationInfo reservationInfo =
										(ISchoolReservationInfo) organizerData
												.createCopy();

								long sessionTime =
										reservationInfo.getSessionTime();

								reservationInfo.setBeginDate(newDate);
								reservationInfo.setEndDate(new Date(newDate
										.getTime()
										+ sessionTime));

								if ((instructor != null && oldInstructor != null && instructor.getId()
										.longValue() != oldInstructor.getId()
										.longValue()))
									reservationInfo.setInstructor(instructor);

								organizerData = reservationInfo;
							}

							// The shared edit action receives the moved copy; only a non-null
							// result leads to a reload.
							IOrganizerData newOrganizerData =
									OrganizerContext.organizerActionProducer
											.editAction(
													JSchoolOrganizerPanel.this.getParentComponent(),
													JSchoolOrganizerPanel.this.getAppMain(),
													organizerData);

							if (newOrganizerData != null) {
								OrganizerModel organizerModel =
										(OrganizerModel) dataPanel.getDaysViewPanel().getOrganizerModel();

								// Data is reloaded into the model first, then the view is redrawn
								// from it.
								organizerModel.initData();

								dataPanel.getDaysViewPanel().reload();
							}
						} catch (Exception exc) {
							// Failures are only printed; the view is left as it was.
							exc.printStackTrace();
						}
					}
				}
			}
		}

		public void mouseDragged(MouseEvent ev) {
			super.mouseDragged(ev);

			// Copied because the screen conversion changes the point in place.
			Point point = new Point(ev.getPoint());
			System.out.println("MouseDragged! : " + point);
			SwingUtilities.convertPointToScreen(point, textArea);
			dataPanel.getDaysViewPanel().getColumnAtPointOnScreen(point);

		}

	}

}
