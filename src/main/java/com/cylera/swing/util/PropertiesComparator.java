/*
 * Command-line check that loads two properties files with fixed names from the working directory.
 * isEqual runs the one-way oneEqual check in both directions and prints each key found in one file
 * but missing from the other. Each missing key is printed with its value, and keys appear in
 * sorted order.
 */
package com.cylera.swing.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

public class PropertiesComparator {
	
	public static boolean oneEqual(final Properties p1, final Properties p2) {
		boolean result = true;
		// Sorting gives a stable output order, and the cast below assumes every key is a String.
		// The loop does not stop at the first missing key, so each gap is printed, and the result
		// stays false once any gap is found.
		ArrayList list = Collections.list(p1.keys());
		Collections.sort(list);
		Iterator i = list.iterator();
		while(i.hasNext()) {
			String key = (String) i.next();
			String value = p2.getProperty(key);
			if(value == null) {
				System.out.println(key + "=" + p1.getProperty(key));
				result = false;				
			}
		}
		return result;
	}
	
	private static boolean isEqual(final Properties p1_pl, final Properties p2_en) {
		boolean result = true;
		
		System.out.println("\nWystepujace w Polskiej a nie w Angielskiej czyli BRAKUJACE\n");
		if(!oneEqual(p1_pl, p2_en)) result = false;
		System.out.println("\n\nWystepujace w Angielskiej a nie w Polskiej czyli NADMIAROWE\n");
		if(!oneEqual(p2_en, p1_pl)) result = false;

		return result;
	}

	public static void main(String args[]) throws IOException {
		Properties p1 = new Properties();
		p1.load(new FileInputStream("FireCafe_PL.properties"));
        Properties p2 = new Properties();
		p2.load(new FileInputStream("FireCafe_en.properties"));
		isEqual(p1, p2);
	}

}
