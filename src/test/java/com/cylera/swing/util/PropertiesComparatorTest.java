package com.cylera.swing.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * A key of the first file with no value in the second is missing; extra keys of the second are not.
 */
public class PropertiesComparatorTest {

	@Test
	public void keyMissingInSecondFileIsReported() {
		Properties pl = new Properties();
		pl.setProperty("menu.file", "Plik");
		pl.setProperty("menu.edit", "Edycja");
		Properties en = new Properties();
		en.setProperty("menu.file", "File");

		// oneEqual checks only the keys of its first argument, and menu.edit has no value in en.
		assertFalse(PropertiesComparator.oneEqual(pl, en));
		en.setProperty("menu.edit", "Edit");
		// An extra key in the second file does not make the two differ.
		en.setProperty("menu.extra", "Extra");
		assertTrue(PropertiesComparator.oneEqual(pl, en));
	}
}
