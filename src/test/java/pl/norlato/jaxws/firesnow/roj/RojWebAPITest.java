package pl.norlato.jaxws.firesnow.roj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;
import javax.xml.ws.soap.SOAPFaultException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.IService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.document.DocumentJobSupport;
import pl.norlato.dao.DAOManager;

/**
 * The suite, started with roj.address, publishes the fiscal-receipt web service after it connects;
 * a client then reads from it the receipts of two sales, and the day's cash of both sales and of a
 * cash-in (KP), stored in the suite's database as the sale and cash screens store them.
 */
public class RojWebAPITest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private DAOManager dao;

	/** a sale paid in cash, and its receipt, as the sale, payment and receipt dialogs store them */
	private ISaleDocument sell(SuiteMain main, IService service, double quantity) throws Exception {
		// Uses the dao field, which each test sets before it sells anything.
		ISaleDocument sale = dao.getDocumentDAO().createSaleDocumentInstance();
		sale.addSalePosition(dao.getDocumentDAO().createSalePositionInstance(service, quantity));
		// Paid before the sale is stored. The receipt is made from the stored sale that
		// storeSaleDocument returns.
		DocumentJobSupport.payInCash(main, sale, sale.getBrutto());
		sale = dao.getDocumentDAO().storeSaleDocument(sale);
		dao.getDocumentDAO().storeBillDocument(dao.getDocumentDAO().createFromDocumentBillDocumentInstance(sale));
		return sale;
	}

	@Test
	public void receiptsAndCashOfTheDayComeFromTheSuitesDatabase() throws Exception {
		// Port 0 picks a free port. The socket is then closed so the service can bind that port.
		ServerSocket socket = new ServerSocket(0);
		String address = "http://localhost:" + socket.getLocalPort() + "/roj/RojWebAPI";
		socket.close();
		// Must be set before the suite starts, since the suite publishes the service once
		// connected. It is cleared in finally so later suites do not publish.
		System.setProperty("roj.address", address);
		SuiteMain main = null;
		try {
			main = FrameTestSupport.startSuite(temp);
			dao = DAOManager.sharedInstance(main);
			IService service = dao.getServiceDAO().createServiceInstance(dao.getServiceDAO().getServiceRoot());
			service.setName("Wypożyczenie nart");
			service.setTax(ITax.VAT_23);
			// 12.30 gross at 23% is 10.00 net and 2.30 VAT. Two units give 24.60 gross, 20.00 net
			// and 4.60 VAT.
			service.setDefaultSalePriceFromBrutto(12.3);
			service = dao.getServiceDAO().storeService(service);
			ISaleDocument first = sell(main, service, 2);
			ISaleDocument second = sell(main, service, 1);
			ICashDocument kp = dao.getCashDAO().createCashIncomeDocumentInstance();
			kp.addCashPosition(dao.getCashDAO().createCashPositionInstance(ICashPosition.TYPE_CASH_INCOME));
			kp.getCashPositionAt(0).setCashNormalized(50);
			kp = dao.getDocumentDAO().storeCashDocument(kp);

			RojWebAPI client = Service.create(new URL(address + "?wsdl"),
					new QName("http://roj.firesnow.jaxws.norlato.pl/", "RojWebAPIImplService")).getPort(RojWebAPI.class);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

			// the database is the suite's own and may hold the sales of earlier runs
			Map paragony = new HashMap();
			Paragon[] paragonArray = client.pobierzParagony(today, today, null, null, null);
			for (int i = 0; i < paragonArray.length; i++) {
				// Receipts are keyed by getZw, which carries the sale's number.
				paragony.put(paragonArray[i].getZw(), paragonArray[i]);
			}
			Paragon paragon = (Paragon) paragony.get(first.getNumber());
			assertEquals("23 %", paragon.getStawkaVAT());
			assertEquals(24.6, paragon.getWartoscBrutto(), 0.001);
			assertEquals(4.6, paragon.getWartoscVAT(), 0.001);
			assertEquals(20.0, paragon.getWartoscNetto(), 0.001);
			assertEquals(today, paragon.getTerminPlatnosci());
			paragon = (Paragon) paragony.get(second.getNumber());
			assertEquals(12.3, paragon.getWartoscBrutto(), 0.001);
			assertEquals(2.3, paragon.getWartoscVAT(), 0.001);

			Map kasa = new HashMap();
			Kasa[] kasaArray = client.pobierzKasa(today, today, null, null, null);
			for (int i = 0; i < kasaArray.length; i++) {
				kasa.put(kasaArray[i].getNumerDokumentu(), kasaArray[i]);
				// Each cash entry is keyed both by its own number and by the document it belongs
				// to. A sale's cash is then found by the sale number, and the KP by its own
				// number.
				kasa.put(kasaArray[i].getDokumentPowiazany(), kasaArray[i]);
			}
			// the sales' cash, found by the sale it pays
			assertEquals(24.6, ((Kasa) kasa.get(first.getNumber())).getKwota(), 0.001);
			assertEquals(12.3, ((Kasa) kasa.get(second.getNumber())).getKwota(), 0.001);
			Kasa cashIn = (Kasa) kasa.get(kp.getNumber());
			// A cash-in document is exported with the kind "ZKP".
			assertEquals("ZKP", cashIn.getRodzajDokumentuKasa());
			assertEquals(50.0, cashIn.getKwota(), 0.001);
		} finally {
			System.clearProperty("roj.address");
			FrameTestSupport.closeSuite(main);
		}
	}

	@Test
	public void aCashOutflowIsExportedAsAnExpense() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		String address = "http://localhost:" + socket.getLocalPort() + "/roj/RojWebAPI";
		socket.close();
		System.setProperty("roj.address", address);
		SuiteMain main = null;
		try {
			main = FrameTestSupport.startSuite(temp);
			dao = DAOManager.sharedInstance(main);
			// a cash-out (KW) as the cash screen stores it: the amount taken out, negative
			ICashDocument kw = dao.getCashDAO().createCashOutcomeDocumentInstance();
			kw.addCashPosition(dao.getCashDAO().createCashPositionInstance(ICashPosition.TYPE_CASH_OUTCOME));
			kw.getCashPositionAt(0).setCashNormalized(-30);
			kw = dao.getDocumentDAO().storeCashDocument(kw);

			RojWebAPI client = Service.create(new URL(address + "?wsdl"),
					new QName("http://roj.firesnow.jaxws.norlato.pl/", "RojWebAPIImplService")).getPort(RojWebAPI.class);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

			Kasa cashOut = null;
			Kasa[] kasaArray = client.pobierzKasa(today, today, null, null, null);
			for (int i = 0; i < kasaArray.length; i++) {
				if (kw.getNumber().equals(kasaArray[i].getNumerDokumentu()))
					cashOut = kasaArray[i];
			}
			assertEquals("ZKW", cashOut.getRodzajDokumentuKasa());
			// Exported as the positive amount 30.0, although it was stored as -30.
			assertEquals(30.0, cashOut.getKwota(), 0.001);
			// 3: an expense without a source document (0 would be an income)
			assertEquals("3", cashOut.getTypTransakcji());
		} finally {
			System.clearProperty("roj.address");
			FrameTestSupport.closeSuite(main);
		}
	}

	@Test
	public void aDateTheServiceCannotReadIsAFaultNotAnEmptyList() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		String address = "http://localhost:" + socket.getLocalPort() + "/roj/RojWebAPI";
		socket.close();
		// Published on its own, with no suite behind it.
		Endpoint endpoint = Endpoint.publish(address, new RojWebAPIImpl(null, null));
		try {
			RojWebAPI client = Service.create(new URL(address + "?wsdl"),
					new QName("http://roj.firesnow.jaxws.norlato.pl/", "RojWebAPIImplService")).getPort(RojWebAPI.class);
			try {
				// The service takes dates as yyyy-MM-dd. A date in dd.MM.yyyy must raise a fault
				// instead of returning no rows.
				client.pobierzKasa("31.01.2024", "31.01.2024", null, null, null);
				fail("an empty cash list for a date in the wrong format");
			} catch (SOAPFaultException expected) {
			}
			try {
				client.pobierzParagony("31.01.2024", "31.01.2024", null, null, null);
				fail("an empty receipt list for a date in the wrong format");
			} catch (SOAPFaultException expected) {
			}
		} finally {
			// Stops the endpoint so its port is released even when a check fails.
			endpoint.stop();
		}
	}
}
