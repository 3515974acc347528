package pl.norlato.application.gui.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static pl.norlato.application.base.FrameTestSupport.texts;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.instructor;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;
import static pl.norlato.application.gui.document.DocumentJobSupport.payInCash;

import com.cylera.common.file.FileUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.hibernate.instructor.InstructorGroup;
import melrovel.pl.norlato.data.hibernate.room.RoomReservationDocument;
import melrovel.pl.norlato.data.hibernate.room.RoomReservationPosition;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomReservationDocument;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Session;
import org.hibernate.Transaction;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.application.gui.instructor.InstructorTreeTablePanel;
import pl.norlato.application.gui.instructor.comp.InstructorGroupCheckBoxChooser;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.roomApp.reservation.RoomTreeTimePeriodPanel;
import pl.norlato.application.gui.school.calendar.JDaysInstructorViewPanel;
import pl.norlato.application.gui.school.session.JHourChoosePanel;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;
import pl.norlato.application.gui.school.session.table.ReservationTable;
import pl.norlato.application.gui.report.school.InstructorReportTablePanel;
import pl.norlato.application.model.instructor.InstructorGlobalTreeTableNode;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.application.model.report.school.InstructorReportTableModel;
import pl.norlato.application.model.room.RoomTreeTableNode;
import pl.norlato.application.model.room.reservation.RoomTreeTimePeriodModel;
import pl.norlato.application.model.school.InstructorTreeTimePeriodModel;
import pl.norlato.application.model.school.ReservationTableModel;
import pl.norlato.application.model.school.SchoolCalendarModel;
import pl.norlato.application.model.user.UserTreeTableNode;
import pl.norlato.application.model.workSchedule.WorkScheduleTreeTimePeriodModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.dao.IInstructorDAO;
import pl.norlato.dao.IRoomDAO;
import pl.norlato.dao.IWorkScheduleDAO;
import pl.norlato.dao.hibernate.BaseMainDAO;

/**
 * The calendar jobs of the suite (school, rooms, work schedule) and their reports, on the suite's
 * window built behind its licence check and logged in as Admin (run under Xvfb).
 */
public class CalendarJobsTest extends SuiteJobsTestCase {

	private static final long HOUR = 3600L * 1000;

	private static ISchoolSessionInfo storeLesson(IInstructor instructor, long start, long length, double price, boolean cashed) throws Exception {
		IDocumentDAO documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
		ISchoolSessionInfo lesson = documentDAO.createSchoolSessionInfoInstance();
		lesson.setInstructor(instructor);
		lesson.setStartTime(start);
		lesson.setStopTime(start + length);
		lesson.setPrice(price);
		if (cashed) {
			payInCash(main, lesson, price);
		}
		return documentDAO.storeSchoolSessionInfo(lesson);
	}

	private static ISchoolReservationInfo storeReservation(IInstructor instructor, long start, long length) throws Exception {
		IDocumentDAO documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
		ISchoolReservationInfo reservation = documentDAO.createSchoolReservationInfoInstance();
		reservation.setInstructor(instructor);
		reservation.setStartTime(start);
		reservation.setStopTime(start + length);
		return documentDAO.storeSchoolReservationInfo(reservation);
	}

	@Test
	public void lessonsAndReservationsShowInTheSchoolCalendar() throws Exception {
		long day = today() + 24 * HOUR;
		SchoolCalendarModel model = new SchoolCalendarModel(main);
		model.setType(SchoolCalendarModel.TYPE_CALENDAR);
		model.initData(day, day + 24 * HOUR);
		int before = model.getRowCount();
		ReservationTableModel reservations = new ReservationTableModel(main);
		reservations.setType(ReservationTableModel.TYPE_TABLE);
		reservations.initData();
		int reservationsBefore = reservations.getRowCount();

		IInstructor first = instructor(main, "I1", "Nowak");
		IInstructor second = instructor(main, "I2", "Kowalski");
		storeLesson(first, day + 9 * HOUR, HOUR, 100, false);
		ISchoolSessionInfo longer = storeLesson(second, day + 10 * HOUR, 2 * HOUR, 180, false);
		storeReservation(first, day + 12 * HOUR, HOUR);
		storeReservation(second, day + 13 * HOUR, HOUR);

		model.initData(day, day + 24 * HOUR);
		assertEquals(before + 4, model.getRowCount());
		// the lesson with its start, end and price
		int row = rowOf(model, longer);
		assertEquals(new Date(day + 10 * HOUR), model.getValueAt(row, 2));
		assertEquals(new Date(day + 12 * HOUR), model.getValueAt(row, 4));
		assertEquals(180.0, ((Number) model.getValueAt(row, 6)).doubleValue(), 0.0);

		// the reservation table lists both reservations
		reservations.initData();
		assertEquals(reservationsBefore + 2, reservations.getRowCount());
	}

	private static int rowOf(SchoolCalendarModel model, ISchoolSessionInfo lesson) {
		for (int row = 0; row < model.getRowCount(); row++) {
			if (model.getOrganizerDataAt(row) instanceof ISchoolSessionInfo
					&& ((ISchoolSessionInfo) model.getOrganizerDataAt(row)).getId().equals(lesson.getId())) {
				return row;
			}
		}
		throw new AssertionError("no row for lesson " + lesson.getId());
	}

	@Test
	public void aReservationFoundInTheSortedTableIsTheOneSelected() throws Exception {
		IInstructor instructor = instructor(main, "IS1", "Sortowany");
		long day = today() + 3 * 24 * HOUR;
		final ISchoolReservationInfo early = storeReservation(instructor, day + 8 * HOUR, HOUR);
		storeReservation(instructor, day + 9 * HOUR, HOUR);
		final ISchoolReservationInfo late = storeReservation(instructor, day + 10 * HOUR, HOUR);

		// the reservation table sorted by start time, latest first
		final boolean[] found = new boolean[2];
		final ISchoolReservationInfo[] selected = new ISchoolReservationInfo[2];
		onEdt(new Work() {
			public void run() throws Exception {
				ReservationTable table = new ReservationTable(main);
				table.initDataType(ReservationTableModel.TYPE_TABLE);
				table.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(2, SortOrder.DESCENDING)));
				found[0] = table.findReservationInfo(early);
				selected[0] = table.getSelectedReservationInfo();
				found[1] = table.findReservationInfo(late);
				selected[1] = table.getSelectedReservationInfo();
			}
		});
		assertTrue(found[0]);
		assertEquals(early.getId(), selected[0].getId());
		assertTrue(found[1]);
		assertEquals(late.getId(), selected[1].getId());
	}

	@Test
	public void arrowKeysMoveInTheInstructorDayViewAfterItGetsFewerInstructors() throws Exception {
		// a group of three instructors and one instructor alone, given by hand
		final InstructorGroup group = InstructorGroup.createInstance(InstructorGroup.createRootInstance());
		for (int i = 1; i <= 3; i++) {
			Instructor instructor = Instructor.createInstance(group);
			instructor.setCode("K" + i);
			group.addInstructor(instructor);
		}
		final Instructor alone = Instructor.createInstance(group);
		alone.setCode("K4");
		final JDaysInstructorViewPanel[] view = new JDaysInstructorViewPanel[1];
		onEdt(new Work() {
			public void run() throws Exception {
				view[0] = new JDaysInstructorViewPanel(main.getFrame(), main, new OrganizerModel(main), 1, 1);
				view[0].reloadInstructorList(group, null);
				// the third instructor's column is selected, then the filter picks one instructor
				view[0].setSelectedRow(2, 20);
				view[0].reloadInstructorList(null, alone);
				KeyEvent down = new KeyEvent(view[0], KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
				KeyListener[] listeners = view[0].getKeyListeners();
				for (int i = 0; i < listeners.length; i++) {
					listeners[i].keyPressed(down);
				}
			}
		});
		assertEquals(1, view[0].getInstructorCount());
		assertEquals(0, view[0].getSelectedColumn());
		assertEquals(0, view[0].getSelectedViewDataPanel().getSelectedRow());
	}

	@Test
	public void theShownInstructorDayViewLaysOutAndHearsClicksAfterItsInstructorsChange() throws Exception {
		final Instructor alone = Instructor.createInstance(InstructorGroup.createRootInstance());
		final MouseAdapter clicks = new MouseAdapter() {
		};
		final JFrame frame = new JFrame();
		final JDaysInstructorViewPanel[] view = new JDaysInstructorViewPanel[1];
		onEdt(new Work() {
			public void run() throws Exception {
				view[0] = new JDaysInstructorViewPanel(frame, main, new OrganizerModel(main), 1, 1);
				view[0].addMouseListener(clicks);
				frame.add(view[0]);
				frame.pack();
				frame.setVisible(true);
			}
		});
		FrameTestSupport.flush();
		onEdt(new Work() {
			public void run() throws Exception {
				view[0].reloadInstructorList(null, alone);
			}
		});
		FrameTestSupport.flush();
		try {
			assertTrue(SwingUtilities.getAncestorOfClass(JScrollPane.class, view[0].getSelectedViewDataPanel()).getWidth() > 0);
			assertTrue(Arrays.asList(view[0].getSelectedViewDataPanel().getMouseListeners()).contains(clicks));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void aLessonWithoutAnInstructorIsNotStored() throws Exception {
		final IDocumentDAO documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
		int lessons = documentDAO.getAllSchoolSessionInfo().size();

		// the new lesson's dialog is modal: it is shown on the event thread, and its OK is pressed
		// while it shows
		final boolean[] closed = new boolean[1];
		later(new Work() {
			public void run() throws Exception {
				SchoolSessionInfoDialog.createInstance(main.getFrame(), main).showDialogForNew();
				closed[0] = true;
			}
		});
		final Window dialog = waitFor(SchoolSessionInfoDialog.class);
		later(new Work() {
			public void run() throws Exception {
				Method ok = SchoolSessionInfoDialog.class.getDeclaredMethod("okAction");
				ok.setAccessible(true);
				ok.invoke(dialog);
			}
		});
		assertTrue(texts(closeDialog(CloseDialog.class)).contains("Brak przypisanego instruktora!"));
		// the lesson's dialog stays open for the instructor to be chosen
		assertTrue(dialog.isShowing());
		closeDialog(SchoolSessionInfoDialog.class);
		assertTrue(closed[0]);
		assertEquals(lessons, documentDAO.getAllSchoolSessionInfo().size());
	}

	@Test
	public void instructorReportSumsTheStoredLessonsAndIsSaved() throws Exception {
		// the report sums by instructor name: names of this run only (the database stays between runs)
		final String run = Long.toString(System.currentTimeMillis() % 1000000);
		IInstructor first = instructor(main, "IR1" + run, "Zielinski " + run);
		IInstructor second = instructor(main, "IR2" + run, "Adamski " + run);
		long day = today();
		storeLesson(first, day + 6 * HOUR, HOUR, 120, false);
		storeLesson(first, day + 7 * HOUR, HOUR, 80, false);
		storeLesson(second, day + 6 * HOUR, HOUR, 50, false);

		final InstructorReportTablePanel[] panel = new InstructorReportTablePanel[1];
		onEdt(new Work() {
			public void run() throws Exception {
				panel[0] = new InstructorReportTablePanel(main.getFrame(), main);
				ReportContext.reportGUI.addReportPanel(main, panel[0]);
			}
		});
		InstructorReportTableModel report = panel[0].getInstructorReportTable().getInstructorReportTableModel();
		int firstRow = -1;
		int secondRow = -1;
		for (int row = 0; row < report.getInstructorCount(); row++) {
			if (("IR1" + run).equals(report.getValueAt(row, 2))) {
				firstRow = row;
			}
			if (("IR2" + run).equals(report.getValueAt(row, 2))) {
				secondRow = row;
			}
		}
		assertEquals(200.0, ((Number) report.getValueAt(firstRow, 3)).doubleValue(), 0.001);
		assertEquals(2, ((Number) report.getValueAt(firstRow, 6)).intValue());
		assertEquals(50.0, ((Number) report.getValueAt(secondRow, 3)).doubleValue(), 0.001);
		// the last row sums every instructor of the report
		int sumRow = report.getRowCount() - 1;
		double total = 0;
		for (int row = 0; row < report.getInstructorCount(); row++) {
			total += ((Number) report.getValueAt(row, 3)).doubleValue();
		}
		assertEquals(total, ((Number) report.getValueAt(sumRow, 3)).doubleValue(), 0.001);

		File csv = temp.newFile("instruktorzy.csv");
		AppTable.saveToCSV(panel[0].getInstructorReportTable(), csv);
		String saved = FileUtils.loadFromFile(csv);
		assertTrue(saved.contains("IR1" + run) && saved.contains("IR2" + run));
		File xls = temp.newFile("instruktorzy.xls");
		AppTable.saveToXLS(panel[0].getInstructorReportTable(), xls);
		assertTrue(xls.length() > 0);
	}

	@Test
	public void aTableOfMoreCellsThanAnXlsHasStylesIsSaved() throws Exception {
		// 1010 rows of 4 filled cells, while an .xls workbook holds at most 4000 styles
		JTable table = new JTable(new DefaultTableModel(1010, 4));
		for (int row = 0; row < 1010; row++) {
			for (int column = 0; column < 4; column++) {
				table.setValueAt("w" + row, row, column);
			}
		}
		File xls = temp.newFile("duzy.xls");
		AppTable.saveToXLS(table, xls);
		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls));
		assertEquals("w1009", workbook.getSheetAt(0).getRow(1011).getCell(3).getStringCellValue());
	}

	@Test
	public void aTablePrintedWithTheCustomPrintableFillsAnA4LandscapePage() throws Exception {
		final PageFormat[] seen = new PageFormat[1];
		AppTable.CustomTablePrintable printable = new AppTable.CustomTablePrintable(null, null);
		printable.setTablePrintable(new JTable(), new Printable() {
			public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
				seen[0] = pageFormat;
				return NO_SUCH_PAGE;
			}
		});
		Paper a4 = new Paper();
		a4.setSize(595, 842);
		a4.setImageableArea(36, 36, 523, 770);
		PageFormat landscape = new PageFormat();
		landscape.setPaper(a4);
		landscape.setOrientation(PageFormat.LANDSCAPE);
		printable.print(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), landscape, 0);
		assertEquals(36.0, seen[0].getImageableX(), 0.001);
		assertEquals(770.0, seen[0].getImageableWidth(), 0.001);
	}

	@Test
	public void paidLessonsLeaveTheUnpaidListAndAnOpenLessonIsNotPaid() throws Exception {
		IDocumentDAO documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
		IInstructor instructor = instructor(main, "IP1", "Wisniewski");
		long day = today() - 3 * 24 * HOUR;
		ISchoolSessionInfo first = storeLesson(instructor, day + 9 * HOUR, HOUR, 100, true);
		ISchoolSessionInfo second = storeLesson(instructor, day + 11 * HOUR, HOUR, 60, true);
		ISchoolSessionInfo open = storeLesson(instructor, day + 13 * HOUR, HOUR, 40, false);

		SchoolCalendarModel unpaid = new SchoolCalendarModel(main);
		unpaid.setType(SchoolCalendarModel.TYPE_INSTRUCTOR_NOTPAID);
		unpaid.initData();
		int before = unpaid.getRowCount();

		IInstructorPaymentDocument wrong = documentDAO.createInstructorPaymentDocumentInstance();
		wrong.setInstructor(instructor);
		wrong.addInstructorPaymentPosition(documentDAO.createInstructorPaymentPositionInstance(open));
		try {
			documentDAO.storeInstructorPaymentDocument(wrong);
			fail("a lesson not yet closed is not paid");
		} catch (AddDAOException expected) {
		}

		IInstructorPaymentDocument payment = documentDAO.createInstructorPaymentDocumentInstance();
		payment.setDate(new Date());
		payment.setInstructor(instructor);
		payment.addInstructorPaymentPosition(documentDAO.createInstructorPaymentPositionInstance(first));
		payment.addInstructorPaymentPosition(documentDAO.createInstructorPaymentPositionInstance(second));
		documentDAO.storeInstructorPaymentDocument(payment);

		unpaid.initData();
		assertEquals(before - 2, unpaid.getRowCount());
		assertEquals(0, documentDAO.getAllSchoolSessionInfoInstructorNotPayment(instructor).size());
	}

	@Test
	public void roomReservationsShowUnderTheirRoomsAndARoomNeedsAName() throws Exception {
		IRoomDAO roomDAO = DAOManager.sharedInstance(main).getRoomDAO();
		IRoom first = storeRoom(roomDAO, "R1", "Sala niebieska");
		IRoom second = storeRoom(roomDAO, "R2", "Sala zielona");
		try {
			storeRoom(roomDAO, "R3", "");
			fail("a room without a name is not stored");
		} catch (AddDAOException expected) {
			assertEquals(main.getResourceLoader().getText("roomDAO.add.room.name.empty"), expected.getMessage());
		}

		long day = today() + 2 * 24 * HOUR;
		// the reservations are written as the room application's documents are: one document,
		// one position per room and period
		Session session = ((BaseMainDAO) DAOManager.sharedInstance(main).getReportDAO()).getSession();
		Transaction transaction = session.beginTransaction();
		IRoomReservationDocument document = RoomReservationDocument.createInstance();
		session.save(document);
		saveRoomReservation(session, document, first, day + 10 * HOUR, day + 12 * HOUR);
		saveRoomReservation(session, document, first, day + 14 * HOUR, day + 15 * HOUR);
		saveRoomReservation(session, document, second, day + 9 * HOUR, day + 11 * HOUR);
		transaction.commit();

		RoomTreeTimePeriodModel model = new RoomTreeTimePeriodModel(main);
		model.setTimePeriod(new DefaultTimePeriod(new Date(day), new Date(day + 24 * HOUR)));
		assertEquals(2, model.getTimePeriodSubModelAt(roomNode(model, first)).getTimePeriodCount());
		assertEquals(1, model.getTimePeriodSubModelAt(roomNode(model, second)).getTimePeriodCount());
		assertEquals(new Date(day + 9 * HOUR),
				model.getTimePeriodSubModelAt(roomNode(model, second)).getTimePeriodAt(0).getFromDate());

		// the calendar's row header lists the room group and each room, also after a reload
		final RoomTreeTimePeriodModel calendarModel = new RoomTreeTimePeriodModel(main);
		final RoomTreeTimePeriodPanel[] panel = new RoomTreeTimePeriodPanel[1];
		onEdt(new Work() {
			public void run() throws Exception {
				panel[0] = new RoomTreeTimePeriodPanel(main.getFrame(), main, calendarModel);
				panel[0].initData();
				panel[0].initData();
			}
		});
		JTree rows = panel[0].getRowHeader().getTree();
		assertEquals(model.getTimePeriodSubModelCount(), rows.getRowCount());
	}

	private static IRoom storeRoom(IRoomDAO roomDAO, String code, String name) throws Exception {
		IRoom room = roomDAO.createRoomInstance(roomDAO.getRoomRoot());
		room.setCode(code);
		room.setName(name);
		return roomDAO.storeRoom(room);
	}

	private static void saveRoomReservation(Session session, IRoomReservationDocument document, IRoom room, long from, long to) {
		IRoomReservationPosition position = RoomReservationPosition.createInstance();
		position.setRoomReservationDocument(document);
		position.setRoom(room);
		position.setFromDate(new Date(from));
		position.setToDate(new Date(to));
		session.save(position);
	}

	private static Object roomNode(RoomTreeTimePeriodModel model, IRoom room) {
		for (int i = 0; i < model.getTimePeriodSubModelCount(); i++) {
			Object node = model.getUserObjectAt(i);
			if (node instanceof RoomTreeTableNode && ((RoomTreeTableNode) node).getRoom().getId().equals(room.getId())) {
				return node;
			}
		}
		throw new AssertionError("no node for room " + room.getCode());
	}

	@Test
	public void workScheduleIsShownPerWorkerAndOneDayTakesOneSchedule() throws Exception {
		IWorkScheduleDAO workScheduleDAO = (IWorkScheduleDAO) DAOManager.sharedInstance(main).getDAO(IWorkScheduleDAO.class);
		IUser admin = main.getMainLoginManager().getLoginUser();
		long day = today() + 5 * 24 * HOUR;
		workScheduleDAO.removeAllWorkScheduleData(admin, day, day + 7 * 24 * HOUR);
		storeWorkSchedule(workScheduleDAO, admin, day + 8 * HOUR, day + 16 * HOUR);
		storeWorkSchedule(workScheduleDAO, admin, day + 24 * HOUR + 8 * HOUR, day + 24 * HOUR + 12 * HOUR);
		try {
			storeWorkSchedule(workScheduleDAO, admin, day + 17 * HOUR, day + 18 * HOUR);
			fail("a second schedule on one day is refused");
		} catch (AddDAOException expected) {
		}
		try {
			storeWorkSchedule(workScheduleDAO, admin, day + 3 * 24 * HOUR + 12 * HOUR, day + 3 * 24 * HOUR + 8 * HOUR);
			fail("a schedule ending before its start is refused");
		} catch (AddDAOException expected) {
		}

		WorkScheduleTreeTimePeriodModel model = new WorkScheduleTreeTimePeriodModel(main);
		model.setTimePeriod(new DefaultTimePeriod(new Date(day), new Date(day + 7 * 24 * HOUR)));
		Object adminNode = null;
		for (int i = 0; i < model.getTimePeriodSubModelCount(); i++) {
			Object node = model.getUserObjectAt(i);
			if (node instanceof UserTreeTableNode && ((UserTreeTableNode) node).getUser().getId().equals(admin.getId())) {
				adminNode = node;
			}
		}
		assertEquals(2, model.getTimePeriodSubModelAt(adminNode).getTimePeriodCount());
	}

	@Test
	public void anInstructorGroupRowShowsNoLessonsOfTheInstructorWithItsId() throws Exception {
		// an instructor group and an instructor of the same id: rows are the group, then its instructor
		InstructorGroup group = InstructorGroup.createInstance(InstructorGroup.createRootInstance());
		group.setId(Long.valueOf(7));
		Instructor instructor = Instructor.createInstance(group);
		instructor.setId(Long.valueOf(7));
		final InstructorGroupTreeTableNode groupNode = InstructorGroupTreeTableNode.createInstance(group);
		groupNode.add(InstructorTreeTableNode.createInstance(instructor));
		long start = today() + 24 * HOUR + 9 * HOUR;
		final ISchoolSessionInfo lesson = DAOManager.sharedInstance(main).getDocumentDAO().createSchoolSessionInfoInstance();
		lesson.setInstructor(instructor);
		lesson.setStartTime(start);
		lesson.setStopTime(start + HOUR);

		// the tree and the lesson are given by hand instead of read from the database
		InstructorTreeTimePeriodModel model = new InstructorTreeTimePeriodModel(main) {
			@Override
			public void initData() throws Exception {
				((InstructorGlobalTreeTableNode) getRoot()).add(groupNode);
				initSubData();
				addSessions(Collections.singletonList(lesson));
			}
		};
		model.initData();
		assertEquals(2, model.getTimePeriodSubModelCount());
		assertNull(model.getTimePeriodSubModelAt(0));
		assertEquals(1, model.getTimePeriodSubModelAt(1).getTimePeriodCount());
	}

	@Test
	public void aReservedLessonNotYetStoppedEndsAfterItsReservedTime() throws Exception {
		// the organizer places a running lesson from its start to the end of its reserved time
		long start = today() + 24 * HOUR + 15 * HOUR;
		ISchoolSessionInfo lesson = DAOManager.sharedInstance(main).getDocumentDAO().createSchoolSessionInfoInstance();
		lesson.setStartTime(start);
		lesson.setReservationTime(2 * HOUR);
		assertEquals(new Date(start + 2 * HOUR), lesson.getToDate());
	}

	@Test
	public void theInstructorGroupPickedInTheFilterNarrowsTheInstructorTree() throws Exception {
		IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(main).getDAO(IInstructorDAO.class);
		IInstructorGroup skiers = instructorDAO.createInstructorGroupInstance(instructorDAO.getInstructorRoot());
		skiers.setName("Narciarze");
		final IInstructorGroup storedSkiers = instructorDAO.storeInstructorGroup(skiers);
		IInstructorGroup boarders = instructorDAO.createInstructorGroupInstance(instructorDAO.getInstructorRoot());
		boarders.setName("Snowboardzisci");
		boarders = instructorDAO.storeInstructorGroup(boarders);
		IInstructor skier = instructorDAO.createInstructorInstance(storedSkiers);
		skier.setCode("IG1");
		skier.setName("Narciarz");
		skier = instructorDAO.storeInstructor(skier);
		IInstructor boarder = instructorDAO.createInstructorInstance(boarders);
		boarder.setCode("IG2");
		boarder.setName("Snowboardzista");
		boarder = instructorDAO.storeInstructor(boarder);

		// the group is picked in the panel's filter chooser and Enter is pressed in its combo
		final InstructorTreeTablePanel[] panel = new InstructorTreeTablePanel[1];
		onEdt(new Work() {
			public void run() throws Exception {
				panel[0] = new InstructorTreeTablePanel(main.getFrame(), main, false);
				panel[0].initData();
				Field field = InstructorTreeTablePanel.class.getDeclaredField("instructorGroupCheckBoxChooser");
				field.setAccessible(true);
				InstructorGroupCheckBoxChooser chooser = (InstructorGroupCheckBoxChooser) field.get(panel[0]);
				chooser.getActiveCheckBox().setSelected(true);
				chooser.getInstructorGroupChooser().setInstructorGroupById(storedSkiers.getId());
				Component editor = chooser.getInstructorGroupChooser().getInstructorGroupComboBox().getEditor().getEditorComponent();
				KeyEvent enter = new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n');
				KeyListener[] listeners = editor.getKeyListeners();
				for (int i = 0; i < listeners.length; i++) {
					listeners[i].keyTyped(enter);
				}
			}
		});
		assertTrue(panel[0].getInstructorTreeTable().findInstructor(skier));
		assertFalse(panel[0].getInstructorTreeTable().findInstructor(boarder));
	}

	@Test
	public void theReservationHourPickerCanBeEnabledAgain() throws Exception {
		JHourChoosePanel hourChoosePanel = new JHourChoosePanel(main.getFrame(), main);
		hourChoosePanel.setEnabled(false);
		hourChoosePanel.setEnabled(true);

		Component[] components = hourChoosePanel.getComponents();
		int spinners = 0;
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JSpinner) {
				assertTrue(components[i].isEnabled());
				spinners++;
			}
		}
		assertEquals(1, spinners);
	}

	private static IWorkScheduleData storeWorkSchedule(IWorkScheduleDAO workScheduleDAO, IUser user, long from, long to) throws Exception {
		IWorkScheduleData data = workScheduleDAO.createWorkScheduleDataInstance();
		data.setUser(user);
		data.setFromDate(new Date(from));
		data.setToDate(new Date(to));
		return workScheduleDAO.storeWorkScheduleData(data);
	}

	/** Midnight that begins today, in the local time the reports and calendars use. */
	private static long today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
