package pl.norlato.jaxws.firesnow.roj;

import pl.norlato.application.common.SuiteMain;

public class Main {

	public Main() {
	}

	/**
	 * Starts the suite, which publishes RojWebAPIImpl at the address of the setting roj.address
	 * (this machine by default) once it has connected to its database.
	 */
	public static void main(String[] args) {
		// A roj.address given on the command line wins; the local default is set only when the
		// property is absent.
		if (System.getProperty("roj.address") == null) {
			System.setProperty("roj.address", "http://localhost:8085/roj/RojWebAPI");
		}
		SuiteMain.main(args);
	}

}
