package pl.norlato.jaxws.firesnow.roj;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.hibernate.cash.CashIncomeDocument;
import melrovel.pl.norlato.data.hibernate.cash.CashPosition;

import org.junit.Test;

import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IReportDAO;

/**
 * Publishes RojWebAPIImpl on a free localhost port as roj.Main does and calls it through a JAX-WS
 * client port: a cash-in document of the day, found by the report DAO, comes back as a Kasa of kind
 * ZKP with its number and amount; receipts of a day without any come back as an empty array.
 */
public class RojWebAPITest {

	@Test
	public void cashDocumentsOfTheDayTravelToTheClient() throws Exception {
		CashIncomeDocument document = CashIncomeDocument.createInstance();
		document.setNumber("ZKP/1/2024");
		document.setDate(new Date());
		CashPosition position = CashPosition.createInstance(ICashPosition.TYPE_CASH_INCOME, ICashPosition.PAYMENT_CASH);
		position.setCashNormalized(125.5);
		document.addCashPosition(position);
		final List<Object> cashDocuments = new ArrayList<Object>();
		cashDocuments.add(document);
		IReportDAO reportDAO = (IReportDAO) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IReportDAO.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("findDocument") && args[0] == ICashDocument.class) {
							return cashDocuments;
						}
						return Collections.emptyList();
					}
				});
		Object before = DAOManager.sharedInstance(null).getDAO(DAOManager.KEY_REPORT_DAO);
		DAOManager.sharedInstance(null).registerReportDAO(reportDAO);

		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String address = "http://localhost:" + port + "/roj/RojWebAPI";
		Endpoint endpoint = Endpoint.publish(address, new RojWebAPIImpl(null, null));
		try {
			Service service = Service.create(new URL(address + "?wsdl"),
					new QName("http://roj.firesnow.jaxws.norlato.pl/", "RojWebAPIImplService"));
			RojWebAPI client = service.getPort(RojWebAPI.class);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

			Kasa[] kasa = client.pobierzKasa(today, today, null, null, null);
			assertEquals(1, kasa.length);
			assertEquals("ZKP/1/2024", kasa[0].getNumerDokumentu());
			assertEquals("ZKP", kasa[0].getRodzajDokumentuKasa());
			assertEquals("0", kasa[0].getTypTransakcji());
			assertEquals(today, kasa[0].getDataWystawienia());
			assertEquals(125.5, kasa[0].getKwota(), 0.001);

			Paragon[] paragony = client.pobierzParagony(today, today, null, null, null);
			assertEquals(0, paragony == null ? 0 : paragony.length);
		} finally {
			endpoint.stop();
			if (before != null) {
				DAOManager.sharedInstance(null).registerDAO(DAOManager.KEY_REPORT_DAO, (melrovel.pl.norlato.dao.IBaseDAO) before);
			}
		}
	}
}
