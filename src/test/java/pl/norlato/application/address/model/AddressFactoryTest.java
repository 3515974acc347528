package pl.norlato.application.address.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pl.norlato.application.address.AddressUtil;
import pl.norlato.application.address.PostCodeManager;

/**
 * The address tree that the address screens read from the shipped quarters.dat: the lines with no
 * leading space are the provinces of the one country.
 */
public class AddressFactoryTest {

	@Test
	public void provincesHangUnderTheCountry() throws Exception {
		CountryData country = AddressFactory.sharedInstance().getFullCountryData();
		assertEquals("Polska", country.getName());
		assertEquals(16, country.getDataCount());
		assertEquals("podkarpackie", country.getDataAt(8).getName());
		assertEquals(country, country.getDataAt(8).getParentData());
	}

	@Test
	public void namesKeepTheirLettersOnAWindows1250Machine() throws Exception {
		// a JVM's default encoding is fixed at its start: main below runs in one started as on Polish Windows
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=Cp1250",
				"-cp", System.getProperty("java.class.path"), AddressFactoryTest.class.getName()).inheritIO().start();
		assertEquals(0, process.waitFor());
	}

	public static void main(String[] args) throws Exception {
		boolean read = "dolnośląskie".equals(AddressFactory.sharedInstance().getFullCountryData().getDataAt(0).getName())
				&& "dolnośląskie".equals(AddressUtil.sharedInstance().getProvinceName(1))
				&& "Składowa".equals(PostCodeManager.sharedInstance().findPostCodeAddressData("49-305").get(1).getStreet());
		System.exit(read ? 0 : 1);
	}
}
