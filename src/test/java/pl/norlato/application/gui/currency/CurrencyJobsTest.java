package pl.norlato.application.gui.currency;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.model.currency.CurrencyTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICurrencyDAO;

/**
 * The currency rate table on the suite's window (built behind its licence check, run under Xvfb):
 * stored EUR rates are listed newest first, and the newest rate before today is marked as the
 * actual one.
 */
public class CurrencyJobsTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	@BeforeClass
	public static void startSuite() throws Exception {
		main = FrameTestSupport.startSuite(temp);
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	private static ICurrencyData storeRate(ICurrencyDAO currencyDAO, Date date, double rate) throws Exception {
		ICurrencyData currencyData = currencyDAO.createCurrencyDataInstance();
		currencyData.setSymbol("EUR");
		currencyData.setCurrencyQuantity(1);
		currencyData.setRate(rate);
		currencyData.setDate(date);
		return currencyDAO.storeCurrencyData(currencyData);
	}

	@Test
	public void ratesAreListedAndTheActualOneMarked() throws Exception {
		ICurrencyDAO currencyDAO = DAOManager.sharedInstance(main).getCurrencyDAO();
		long day = 24L * 3600 * 1000;
		long now = System.currentTimeMillis();
		final Date older = new Date(now - 10 * day);
		final Date newer = new Date(now - day);
		storeRate(currencyDAO, older, 4.25);
		storeRate(currencyDAO, newer, 4.30);

		final CurrencyTablePanel[] panel = new CurrencyTablePanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					panel[0] = new CurrencyTablePanel(main.getFrame(), main);
					panel[0].initData();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});

		CurrencyTableModel model = panel[0].getCurrencyTable().getCurrencyTableModel();
		int newerRow = -1;
		int olderRow = -1;
		for (int row = 0; row < model.getRowCount(); row++) {
			ICurrencyData currencyData = model.getCurrencyData(row);
			if ("EUR".equals(currencyData.getSymbol()) && currencyData.getDate().getTime() == newer.getTime()) {
				newerRow = row;
			}
			if ("EUR".equals(currencyData.getSymbol()) && currencyData.getDate().getTime() == older.getTime()) {
				olderRow = row;
			}
		}
		assertTrue(newerRow >= 0);
		assertTrue(olderRow > newerRow);
		assertEquals(4.30, (Double) model.getValueAt(newerRow, 1), 0.0);
		assertEquals(Boolean.TRUE, model.getValueAt(newerRow, 2));
		assertEquals(Boolean.FALSE, model.getValueAt(olderRow, 2));
	}
}
