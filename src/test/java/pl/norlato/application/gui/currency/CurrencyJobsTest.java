package pl.norlato.application.gui.currency;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import java.util.Date;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import org.junit.Test;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.application.model.currency.CurrencyTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICurrencyDAO;

/**
 * The currency rate table on the suite's window (built behind its licence check, run under Xvfb):
 * stored EUR rates are listed newest first, and the newest rate before today is marked as the
 * actual one.
 */
public class CurrencyJobsTest extends SuiteJobsTestCase {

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
		onEdt(new Work() {
			public void run() throws Exception {
				panel[0] = new CurrencyTablePanel(main.getFrame(), main);
				panel[0].initData();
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
