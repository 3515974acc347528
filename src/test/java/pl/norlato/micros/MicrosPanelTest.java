package pl.norlato.micros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.find;

import java.io.File;
import java.net.Socket;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.cash.CashPosition;
import melrovel.pl.norlato.data.hibernate.cash.ToDocumentCashDocument;
import melrovel.pl.norlato.data.hibernate.shop.Article;
import melrovel.pl.norlato.data.hibernate.shop.SaleDocument;
import melrovel.pl.norlato.data.hibernate.shop.SalePosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;

/**
 * The customer screen's Micros link: guests of a room asked from the hotel system emulator
 * (MicrosServer on this machine, answering from the files in src/test/resources), on the suite's
 * window built behind its licence check (run under Xvfb); a sale charged to a room splits its
 * payment over its tax rates.
 */
public class MicrosPanelTest {

	private static SuiteMain main;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("micros.dir", new File("src/test/resources/pl/norlato/micros").getAbsolutePath());
		Thread server = new Thread(new Runnable() {
			public void run() {
				try {
					MicrosServer.main(new String[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 50; i++) {
			try {
				new Socket(MicrosPanel.FIDELIO_HOST, Integer.parseInt(MicrosPanel.FIDELIO_PORT)).close();
				break;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}

		main = FrameTestSupport.openWindow();
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	@Test
	public void guestsOfARoomAndTheOneThatMayNotBeCharged() throws Exception {
		MicrosPanel panel = new MicrosPanel(main.getFrame(), main);
		try {
			assertNotNull(button(panel, "Szukaj"));
			panel.postInquiry("101", null);
			JTable table = (JTable) find(panel, JTable.class);
			assertEquals(2, table.getRowCount());
			assertNull(panel.getSelectedPostListItem());

			table.setRowSelectionInterval(0, 0);
			PostListItem guest = panel.getSelectedPostListItem();
			assertEquals("Kowalski", guest.getLastName());
			assertEquals("5001", guest.getReservationID());
			assertEquals(500.0, guest.getCreditLimit().doubleValue(), 0.001);

			table.setRowSelectionInterval(1, 1);
			assertEquals("1", panel.getSelectedPostListItem().getNoPost());
			assertFalse(panel.canSendPostRequest());
		} finally {
			panel.closeMicrosSocket();
		}
	}

	@Test
	public void aSaleChargedToARoomSplitsItsPaymentByTaxRate() throws Exception {
		ISaleDocument sale = SaleDocument.createInstance();
		sale.addPosition(SalePosition.createInstance(article(ITax.VAT_23, 100.0), 1));
		sale.addPosition(SalePosition.createInstance(article(ITax.VAT_8, 50.0), 1));
		chargeToRoom(sale, 150.0);

		MicrosPanel panel = new MicrosPanel(main.getFrame(), main);
		try {
			panel.initForNew(sale);
			assertEquals(100.0, panel.getCashPayment23(), 0.001);
			assertEquals(50.0, panel.getCashPayment8(), 0.001);

			// the same panel for another sale, of 8 % alone: no 23 % part is left from the first
			ISaleDocument other = SaleDocument.createInstance();
			other.addPosition(SalePosition.createInstance(article(ITax.VAT_8, 40.0), 1));
			chargeToRoom(other, 40.0);
			panel.initForNew(other);
			assertEquals(0.0, panel.getCashPayment23(), 0.001);
			assertEquals(40.0, panel.getCashPayment8(), 0.001);
		} finally {
			panel.closeMicrosSocket();
		}
	}

	/** The sale's cash document with the whole payment as the "other" payment, as a room charge. */
	private static void chargeToRoom(ISaleDocument sale, double payment) throws Exception {
		ToDocumentCashDocument cash = ToDocumentCashDocument.createInstance(sale);
		sale.setToDocumentCashDocument(cash);
		CashPosition position = CashPosition.createInstance(ICashPosition.TYPE_STANDARD_INCOME, ICashPosition.PAYMENT_OTHER);
		position.setCashNormalized(payment);
		cash.addCashPosition(position);
	}

	private static Article article(ITax tax, double brutto) {
		Article article = Article.createInstance(null);
		article.setTax(tax);
		article.setDefaultSalePriceFromBrutto(brutto);
		return article;
	}
}
