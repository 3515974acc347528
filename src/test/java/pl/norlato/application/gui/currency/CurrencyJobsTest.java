package pl.norlato.application.gui.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import org.junit.Test;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.application.model.currency.CurrencyComboBoxModel;
import pl.norlato.application.model.currency.CurrencyNode;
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
		return currencyDAO.storeCurrencyData(rate(currencyDAO, "EUR", date, rate));
	}

	private static ICurrencyData rate(ICurrencyDAO currencyDAO, String symbol, Date date, double rate) throws Exception {
		ICurrencyData currencyData = currencyDAO.createCurrencyDataInstance();
		currencyData.setSymbol(symbol);
		currencyData.setCurrencyQuantity(1);
		currencyData.setRate(rate);
		currencyData.setDate(date);
		return currencyData;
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

	@Test
	public void theNewestRateOfEachSymbolHasNoEndDate() throws Exception {
		ICurrencyDAO currencyDAO = DAOManager.sharedInstance(main).getCurrencyDAO();
		long day = 24L * 3600 * 1000;
		long now = System.currentTimeMillis();
		storeRate(currencyDAO, new Date(now - 5 * day), 4.28);
		final Date newestUsd = new Date(now - 2 * day);
		currencyDAO.storeCurrencyData(rate(currencyDAO, "USD", new Date(now - 6 * day), 3.95));
		currencyDAO.storeCurrencyData(rate(currencyDAO, "USD", newestUsd, 3.90));

		final CurrencyTablePanel[] panel = new CurrencyTablePanel[1];
		onEdt(new Work() {
			public void run() throws Exception {
				panel[0] = new CurrencyTablePanel(main.getFrame(), main);
				panel[0].initData();
			}
		});
		// rows go by symbol, newest first: the first USD row is the newest USD rate, still in force
		CurrencyTableModel model = panel[0].getCurrencyTable().getCurrencyTableModel();
		int firstUsdRow = -1;
		for (int row = model.getRowCount() - 1; row >= 0; row--) {
			if ("USD".equals(model.getCurrencyData(row).getSymbol())) {
				firstUsdRow = row;
			}
		}
		assertEquals(newestUsd.getTime(), ((Date) model.getValueAt(firstUsdRow, 3)).getTime());
		assertNull(model.getValueAt(firstUsdRow, 4));

		// the currency chooser's list likewise: an older rate ends where the newer one of its symbol begins
		List rates = new ArrayList();
		rates.add(rate(currencyDAO, "EUR", new Date(now - 3 * day), 4.31));
		rates.add(rate(currencyDAO, "USD", new Date(now - 4 * day), 3.97));
		rates.add(rate(currencyDAO, "USD", new Date(now - day), 3.92));
		CurrencyComboBoxModel comboModel = new CurrencyComboBoxModel();
		comboModel.initData(rates);
		assertEquals(3, comboModel.getSize());
		ICurrencyData newerUsd = ((CurrencyNode) comboModel.getElementAt(1)).getCurrencyData();
		ICurrencyData olderUsd = ((CurrencyNode) comboModel.getElementAt(2)).getCurrencyData();
		assertEquals(3.92, newerUsd.getRate(), 0.0);
		assertNull(newerUsd.getDateToTransient());
		assertEquals(new Date(now - day), olderUsd.getDateToTransient());
	}

	@Test
	public void findSelectsTheFoundRateInASortedTable() throws Exception {
		ICurrencyDAO currencyDAO = DAOManager.sharedInstance(main).getCurrencyDAO();
		long day = 24L * 3600 * 1000;
		long now = System.currentTimeMillis();
		currencyDAO.storeCurrencyData(rate(currencyDAO, "CHF", new Date(now - day), 9.99));
		final ICurrencyData lowest = currencyDAO.storeCurrencyData(rate(currencyDAO, "CHF", new Date(now - 2 * day), 0.01));

		final CurrencyTablePanel[] panel = new CurrencyTablePanel[1];
		final boolean[] found = new boolean[1];
		onEdt(new Work() {
			public void run() throws Exception {
				panel[0] = new CurrencyTablePanel(main.getFrame(), main);
				panel[0].initData();
				CurrencyTable table = panel[0].getCurrencyTable();
				// sorted by rate the lowest rate is the first row in view, behind the newer CHF rate in the model
				table.getRowSorter().toggleSortOrder(1);
				assertTrue(table.getCurrencyTableModel().findCurrencyData(lowest) > 0);
				found[0] = table.findCurrencyData(lowest);
			}
		});
		assertTrue(found[0]);
		ICurrencyData selected = panel[0].getCurrencyTable().getSelectedCurrencyData();
		assertEquals("CHF", selected.getSymbol());
		assertEquals(0.01, selected.getRate(), 0.0);
		assertEquals(0, panel[0].getCurrencyTable().getSelectedRow());
	}
}
