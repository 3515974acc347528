package pl.norlato.termaBukowina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.find;

import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashPosition;
import melrovel.pl.norlato.data.hibernate.cash.ToDocumentCashDocument;
import melrovel.pl.norlato.data.hibernate.shop.SaleDocument;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;

/**
 * The sale's Terma Bukowina payment: a guest's account looked up by card number in the hotel
 * system's Firebird database (Debian's Firebird server with stubs/termaBukowina/termabukowina.sql
 * loaded by stubs/termaBukowina/setup.sh), the payment charged to it (the stay's limit drops by the amount), and a
 * second charge over the remaining limit refused by the panel. Run under Xvfb, on the suite's window
 * built behind its licence check. The charge is undone at the end, which gives the limit back.
 */
public class TermaBukowinaPanelTest {

	private static SuiteMain main;

	@BeforeClass
	public static void start() throws Exception {
		main = FrameTestSupport.openWindow();
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	/**
	 * A sale whose cash document holds one income position of the given amount, paid as
	 * PAYMENT_OTHER. This amount is what the panel charges to the account.
	 */
	private static ICashableDocument sale(double other) {
		SaleDocument sale = (SaleDocument) SaleDocument.createInstance();
		ToDocumentCashDocument cash = ToDocumentCashDocument.createInstance(sale);
		sale.setToDocumentCashDocument(cash);
		CashPosition position = CashPosition.createInstance(ICashPosition.TYPE_STANDARD_INCOME, ICashPosition.PAYMENT_OTHER);
		position.setCashNormalized(other);
		cash.addCashPosition(position);
		return sale;
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(TermaBukowinaPanel.TERMA_BUKOWINA_JDBC,
				TermaBukowinaPanel.TERMA_BUKOWINA_USER, TermaBukowinaPanel.TERMA_BUKOWINA_PASSWORD);
	}

	/**
	 * Reads the limit straight from the hotel database on a fresh connection. The card must match
	 * exactly one account.
	 */
	private static double limitOfCard(String card) throws Exception {
		Connection conn = connect();
		try {
			List<TermaBukowinaKonto> konta = TermaBukowinaDatabaseUtil.posListaKont(conn, null, card, null);
			assertEquals(1, konta.size());
			return konta.get(0).getOsoba_limit();
		} finally {
			conn.close();
		}
	}

	/**
	 * Undoes the last transaction (the one this test booked), so that the stay's limit is as before.
	 */
	private static int undoLastTransaction() throws Exception {
		// Takes the highest TRANSAKCJA_ID, so this undoes this test's charge only if nothing else
		// was booked since.
		Connection conn = connect();
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT MAX(TRANSAKCJA_ID) FROM TRANSAKCJA");
			rs.next();
			return TermaBukowinaDatabaseUtil.posTransakcjaUndo(conn, rs.getInt(1));
		} finally {
			conn.close();
		}
	}

	@Test
	public void paymentChargedToTheGuestsAccountAndLimitKept() throws Exception {
		double before = limitOfCard("K2001");
		final ICashableDocument sale = sale(40.0);
		final TermaBukowinaDialog dialog = TermaBukowinaDialog.createInstance(main.getFrame(), main);
		final AtomicReference<Object> result = new AtomicReference<Object>();
		// showDialog returns only when the dialog closes, so it runs on its own thread while this
		// one drives the panel. result gets its return value or the exception.
		Thread shown = new Thread(new Runnable() {
			public void run() {
				try {
					result.set(dialog.showDialog(sale));
				} catch (Exception e) {
					result.set(e);
				}
			}
		});
		shown.start();
		TermaBukowinaPanel panel = dialog.getTermaBukowinaPanel();
		// Waits at most 100 x 100 ms = 10 s for the connection.
		for (int i = 0; i < 100 && !panel.isTermaBukowinaStatusOK(); i++)
			Thread.sleep(100);
		assertTrue(panel.isTermaBukowinaStatusOK());
		assertNotNull(button(panel, "Szukaj"));

		panel.posListaKont("K2001", null, null);
		final JTable table = (JTable) find(panel, JTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("Pok\u00f3j 102 - Nowak Piotr", table.getValueAt(0, 1));
		// With no row selected, nothing can be sent.
		assertFalse(panel.canSendPosTransakcja());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
			}
		});
		assertTrue(panel.canSendPosTransakcja());

		assertTrue(panel.sendPosTransakcja());
		// A successful send closes the dialog, so showDialog returns the sale.
		shown.join(20000);
		assertSame(sale, result.get());
		assertEquals(before - 40.0, limitOfCard("K2001"), 0.001);
		String description = sale.getToDocumentCashDocument().getCashPositionAt(0).getDescription();
		assertTrue(description, description.startsWith("Bukowina|") && description.contains(";1;3|2|null|3|Pok\u00f3j 102"));

		TermaBukowinaDialog second = TermaBukowinaDialog.createInstance(main.getFrame(), main);
		try {
			TermaBukowinaPanel over = second.getTermaBukowinaPanel();
			// A sale equal to the whole limit from before the first charge. After that 40 was
			// charged, this is above what is left, so the panel must refuse it. Room 102 finds the
			// same account.
			over.setCashableDocument(sale(before));
			over.posListaKont(null, "102", null);
			final JTable overTable = (JTable) find(over, JTable.class);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					overTable.setRowSelectionInterval(0, 0);
				}
			});
			assertFalse(over.isLimitOK());
			assertFalse(over.sendPosTransakcja());
		} finally {
			second.getTermaBukowinaPanel().closeTermaBukowinaConnection();
			second.dispose();
		}

		// This is only reached when every check above passes. If one fails, the 40 stays charged
		// in the database.
		assertEquals(1, undoLastTransaction());
		assertEquals(before, limitOfCard("K2001"), 0.001);
	}

	@Test
	public void searchAfterTheConnectionWasClosedReconnects() throws Exception {
		TermaBukowinaDialog dialog = TermaBukowinaDialog.createInstance(main.getFrame(), main);
		try {
			TermaBukowinaPanel panel = dialog.getTermaBukowinaPanel();
			for (int i = 0; i < 100 && !panel.isTermaBukowinaStatusOK(); i++)
				Thread.sleep(100);
			assertTrue(panel.isTermaBukowinaStatusOK());
			// The connection is closed on purpose: the search below must open it again.
			panel.closeTermaBukowinaConnection();

			panel.posListaKont("K2001", null, null);
			JTable table = (JTable) find(panel, JTable.class);
			assertEquals(1, table.getRowCount());
			assertEquals("Pok\u00f3j 102 - Nowak Piotr", table.getValueAt(0, 1));
		} finally {
			dialog.getTermaBukowinaPanel().closeTermaBukowinaConnection();
			dialog.dispose();
		}
	}

	/**
	 * Runs the search on the event thread, as the button does, and tells whether the table got the
	 * found accounts on the event thread.
	 */
	private static Boolean searchedOnTheEventThread(Container panel, Runnable search) throws Exception {
		// The listener is added before the search starts, so no table change is missed. The result
		// is null if no change comes within 10 s.
		JTable table = (JTable) find(panel, JTable.class);
		final AtomicReference<Boolean> onEventThread = new AtomicReference<Boolean>();
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				onEventThread.set(Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
			}
		});
		// Started on the event thread, as a button press would be.
		SwingUtilities.invokeAndWait(search);
		for (int i = 0; i < 100 && onEventThread.get() == null; i++)
			Thread.sleep(100);
		assertTrue(table.getRowCount() > 0);
		return onEventThread.get();
	}

	@Test
	public void searchFillsTheTableOnTheEventThread() throws Exception {
		final TermaBukowinaCustomerDialog customerDialog = TermaBukowinaCustomerDialog.createInstance(main.getFrame(), main);
		try {
			assertEquals(Boolean.TRUE, searchedOnTheEventThread(customerDialog.getTermaBukowinaCustomerPanel(), new Runnable() {
				public void run() {
					// The action is called with a null event.
					customerDialog.getTermaBukowinaCustomerPanel().posListaKontAction.actionPerformed(null);
				}
			}));
		} finally {
			customerDialog.getTermaBukowinaCustomerPanel().closeTermaBukowinaConnection();
			customerDialog.dispose();
		}
		final TermaBukowinaDialog dialog = TermaBukowinaDialog.createInstance(main.getFrame(), main);
		try {
			assertEquals(Boolean.TRUE, searchedOnTheEventThread(dialog.getTermaBukowinaPanel(), new Runnable() {
				public void run() {
					button(dialog.getTermaBukowinaPanel(), "Szukaj").doClick();
				}
			}));
		} finally {
			dialog.getTermaBukowinaPanel().closeTermaBukowinaConnection();
			dialog.dispose();
		}
	}
}
