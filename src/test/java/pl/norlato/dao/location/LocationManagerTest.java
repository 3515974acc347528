package pl.norlato.dao.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocationManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Takes keys and values in turns, so an odd count throws on the last key. Every call writes
	 * the same file and replaces the one before.
	 */
	private File write(String... keyValues) throws Exception {
		Properties properties = new Properties();
		for (int i = 0; i < keyValues.length; i += 2)
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		File file = new File(folder.getRoot(), "location.properties");
		OutputStream out = new FileOutputStream(file);
		properties.store(out, null);
		out.close();
		return file;
	}

	@Test
	public void actualLocationIsAlwaysOneOfTheListAndIsKeptInTheFile() throws Exception {
		// Entries are split on ';' and trimmed. "Kasa 1; Recepcja ;Bar" gives 3 locations, the
		// second being "Recepcja".
		File file = write("location.enabled", "true", "location.list", "Kasa 1; Recepcja ;Bar", "location.actual", "Sklep");
		LocationManager manager = new LocationManager(null, file);
		assertTrue(manager.isLocationEnabled());
		assertEquals(3, manager.getAllLocationCount());
		assertEquals("Recepcja", manager.getLocationAt(1));
		// a location that is not listed falls back to the first one
		assertEquals("Kasa 1", manager.getActualLocation());

		manager.setActualLocation("Sklep");
		assertEquals("Kasa 1", manager.getActualLocation());
		manager.setActualLocation("Bar");
		assertEquals("Bar", manager.getActualLocation());
		// A fresh manager on the same file reads "Bar", so setActualLocation writes the choice
		// back to the file.
		assertEquals("Bar", new LocationManager(null, file).getActualLocation());
	}

	@Test
	public void missingFileOrEmptyListLeavesLocationsOff() throws Exception {
		LocationManager none = new LocationManager(null, new File(folder.getRoot(), "none.properties"));
		assertFalse(none.isLocationEnabled());
		assertEquals(null, none.getActualLocation());
		assertFalse(none.isAutoLogout());
		assertEquals(0.0, none.getBonusFactor(), 0.0);

		// " ; " holds only blanks, so the list is empty and overrules location.enabled=true.
		LocationManager empty = new LocationManager(null, write("location.enabled", "true", "location.list", " ; "));
		assertFalse(empty.isLocationEnabled());
	}

	@Test
	public void autoLogoutTimeIsGivenInSecondsAndBonusFactorMayUseAComma() throws Exception {
		LocationManager manager = new LocationManager(null,
				write("autoLogout.enabled", "true", "autoLogout.time", "90", "bonus.factor", "0,1", "hotels", "Hotel A;Hotel B"));
		assertTrue(manager.isAutoLogout());
		// 90 seconds come back as 90000 ms. Without autoLogout.time the default is 15 minutes,
		// which is 900000 ms.
		assertEquals(90000, manager.getAutoLogoutTime());
		assertEquals(0.1, manager.getBonusFactor(), 1e-9);
		assertEquals(2, manager.getHotels().size());

		LocationManager byDefault = new LocationManager(null, write("autoLogout.enabled", "true"));
		assertEquals(15 * 60 * 1000, byDefault.getAutoLogoutTime());
	}
}
