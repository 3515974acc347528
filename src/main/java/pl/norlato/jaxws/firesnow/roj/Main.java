package pl.norlato.jaxws.firesnow.roj;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

public class Main {

	public Main() {
	}

	/**
	 * Publishes RojWebAPIImpl at the address of the setting roj.address (this machine by default)
	 * and asks it once, as a client would, for today's receipts and cash documents.
	 */
	public static void main(String[] args) throws Exception {
		String address = System.getProperty("roj.address", "http://localhost:8085/roj/RojWebAPI");
		Endpoint.publish(address, new RojWebAPIImpl(null, null));
		System.out.println("RojWebAPI: " + address + "?wsdl");

		Service service = Service.create(new URL(address + "?wsdl"),
				new QName("http://roj.firesnow.jaxws.norlato.pl/", "RojWebAPIImplService"));
		RojWebAPI client = service.getPort(RojWebAPI.class);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		System.out.println("Paragony: " + client.pobierzParagony(today, today, null, null, null).length);
		System.out.println("Kasa: " + client.pobierzKasa(today, today, null, null, null).length);
	}

}
