package pl.norlato.application.address.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The address tree that the address screens read from the shipped quarters.dat: the lines with no
 * leading space are the provinces of the one country.
 */
public class AddressFactoryTest {

	@Test
	public void provincesHangUnderTheCountry() throws Exception {
		CountryData country = AddressFactory.sharedInstance().getFullCountryData();
		assertEquals("Polska", country.getName());
		// 16 provinces. The ninth, index 8, is podkarpackie, and each province points back to the
		// country.
		assertEquals(16, country.getDataCount());
		assertEquals("podkarpackie", country.getDataAt(8).getName());
		assertEquals(country, country.getDataAt(8).getParentData());
	}
}
