/*
 * Checks the check digit of eleven kinds of identifier, chosen by an index into parallel tables of
 * names, lengths, moduli and weight rows. validate cleans the string and checks or fixes its
 * length. It turns characters into digits, forms a weighted sum, reduces it per kind and compares
 * the result with the check digit; the private helpers do the cleanup, digit sums and date check.
 */
package com.cylera.common.validation;

import com.cylera.common.string.StringUtil;

public class NumberValidation {
	public static int PESEL = 0;
	public static int REGON = 1;
	public static int NIP = 2;

	private NumberValidation() {
	}

	public static boolean validate(String pesel) {
		return validate(pesel, 0);
	}

	/**
	 * Returns false when StringUtil.isEmpty accepts the input or the cleaned length is wrong;
	 * rodzajNum must be 0 to 10 to index the tables.
	 */
	public static boolean validate(String tempStr, int rodzajNum) {
		String comment = "";
		String[] names = { "PESEL", "REGON", "NIP", "BANK", "ISBN", "CCARD",
				"IACS", "IBAN", "DowOsob", "NrLekarza", "IMEI" };
		int lengths[] = { 11, 9, 10, 8, 10, 16, 12, 28, 9, 7, 15 };
		int[] mods = { 10, 11, 11, 10, 11, 10, 10, 97, 10, 11, 10 };
		int[][] tab = { { 1, 3, 7, 9, 1, 3, 7, 9, 1, 3, 0, 0, 0, 0, 0, 0 },
				{ 8, 9, 2, 3, 4, 5, 6, 7, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 6, 5, 7, 2, 3, 4, 5, 6, 7, 0, 0, 0, 0, 0, 0, 0 },
				{ 7, 1, 3, 9, 7, 11, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 10, 9, 8, 7, 6, 5, 4, 3, 2, 0, 0, 0, 0, 0, 0, 0 },
				{ 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1 },
				{ 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 0, 0, 0, 0, 0 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 7, 3, 1, 0, 7, 3, 1, 7, 3, 1, 0, 0, 0, 0, 0, 0 },
				{ 0, 1, 2, 3, 4, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2 }, };
		// Holds at most 20 digits; the length check runs before the loop below fills it.
		int[] digits = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0 };
		int length, suma, tempInt;
		boolean wynikB = false;
		int i;
		if (!StringUtil.isEmpty(tempStr)) {
			comment = "";
			// Kind 8 keeps letters and digits; other kinds keep only digits and X or x.
			if (rodzajNum == 8) {
				tempStr = compactNonAlfa(tempStr);
				if (!trzyLitery(tempStr))
					comment = " formalnie, ale brak trzech liter";
			} else
				tempStr = compactString(tempStr);
			// Kind 5 is zero-padded and cut to its last 16 characters, so "123" becomes
			// "0000000000000123", and it skips the exact-length test.
			if (rodzajNum == 5) {
				tempStr = "0000000000000000" + tempStr;
				length = tempStr.length();
				tempStr = tempStr.substring(length - 16, length);
			}
			length = tempStr.length();
			if (length != lengths[rodzajNum] && rodzajNum != 5 || length > digits.length)
				return wynikB;
			for (i = 0; i < length; i++) {
				char c = tempStr.charAt(i);
				// letters of an ID card number are mapped to a single digit
				if (rodzajNum == 8 && (c >= 'A' && c <= 'Z'))
					c = (char) ('0' + asciCodeOf(c) % 10);
				// X or x counts as 10 and other characters go to parseInt; under kind 8 an X was
				// already mapped above to '3' (33 % 10).
				if (c == 'X' || c == 'x')
					digits[i] = 10;
				else
					digits[i] = Integer.parseInt(Character.toString(c));
			}
			suma = 0;
			// The last digit is left out of the sum; kind 5 adds the digit sums of products, so 7
			// times 2 adds 1 + 4 = 5.
			if (rodzajNum == 5) {
				for (i = 0; i < length - 1; i++) {
					suma += sumaCyfr(tab[rodzajNum][i] * digits[i]);
				}
			} else {
				for (i = 0; i < length - 1; i++) {
					suma += tab[rodzajNum][i] * digits[i];
				}
			}
			// Kinds 8 and 9 also weight the last digit: their check digit sits at index 3 or 0,
			// whose weight in the row is zero.
			if (rodzajNum == 8 || rodzajNum == 9)
				suma += tab[rodzajNum][length - 1] * digits[length - 1];
			if (rodzajNum == 10) {
				suma = 0;
				for (i = 0; i < length - 1; i++) {
					suma += sumaCyfr(tab[rodzajNum][i] * digits[i]);
				}
			}
			// The steps below turn the remainder into the expected check digit: ten minus it for
			// kinds 0, 5, 6 and 10, or eleven minus it for kind 4, wrapped so a remainder of 0
			// gives 0; kind 1 maps 10 to 0.
			suma %= mods[rodzajNum];
			if (rodzajNum == 0)
				suma = (10 - suma) % 10;
			if (rodzajNum == 1)
				suma %= 10;
			if (rodzajNum == 4)
				suma = (11 - suma) % 11;
			if (rodzajNum == 5)
				suma = (10 - suma) % 10;
			if (rodzajNum == 6)
				suma = (10 - suma) % 10;
			if (rodzajNum == 10)
				suma = (10 - suma) % 10;
			wynikB = suma == digits[length - 1];
			if (rodzajNum == 8)
				wynikB = suma % 10 == digits[3];
			if (rodzajNum == 9)
				wynikB = suma % 11 == digits[0];
			if (rodzajNum == 0)
				comment = dataWPeselu(tempStr);
			if (rodzajNum == 1) {
				tempInt = digits[0] * 10 + digits[1];
				if (tempInt != 0 && tempInt % 2 == 0 || tempInt > 97)
					comment = " i bledny kod woj.";
			}
			if (rodzajNum == 2
					&& (digits[0] == 0 || digits[2] == 0))
				comment = " i bledny kod Urzędu";
		}
		return wynikB;
	}

	/**
	 * Digit sum of a value below 100, so 18 gives 8 + 1 = 9.
	 */
	private static int sumaCyfr(int ii) {
		return (int) (ii % 10 + Math.floor(ii / 10));
	}

	private static int asciCodeOf(char c) {
		String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		return alphabet.indexOf(c);
	}

	/**
	 * Splits the first six digits into year, month and day fields; each 20 in the month field
	 * moves to the next century entry, so a month field of 85 gives month 5 and 1800 plus the year
	 * field. Returns an empty string when the day fits the month.
	 */
	private static String dataWPeselu(String tempStr) {
		int century[] = { 1900, 2000, 2100, 2200, 1800 };
		int dwm[] = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 0 };
		String data = tempStr.substring(0, 6), temp;
		int dd = Integer.parseInt(data.substring(4, 6), 10), cc = Integer
				.parseInt(data.substring(2, 4), 10), bb = Integer.parseInt(
				data.substring(0, 2), 10), mm, rr;
		mm = cc % 20;
		rr = century[(int) Math.floor(cc / 20)] + bb;
		if ((rr % 4 == 0) && (rr % 100 != 0) || (rr % 400 == 0))
			dwm[2] = 29;
		temp = "";
		if (!(mm >= 1) || !(mm <= 12) || !(dd >= 1) || !(dd <= dwm[mm]))
			temp = "'   błędna data: " + dd + "." + mm + "." + rr;
		return temp;
	}

	/**
	 * Checks only the first two characters; input shorter than two gives false.
	 */
	private static boolean trzyLitery(String tempStr) {
		char c;
		boolean litery = true;
		int i;
		if (tempStr.length() < 2)
			return false;
		for (i = 0; i < 2; i++) {
			c = tempStr.charAt(i);
			litery = litery && (c >= 'A' && c <= 'Z');
		}
		return litery;
	}

	/**
	 * Drops each character that is not a letter or digit after upper-casing, so "ab-1 2" becomes
	 * "AB12"; i steps back after a removal to test the character shifted into place.
	 */
	private static String compactNonAlfa(String inpstr) {
		char c;
		int i;
		for (i = 0; i < inpstr.length(); i++) {
			c = inpstr.charAt(i);
			c = Character.toUpperCase(c);
			if (!(c >= '0' && c <= '9') && !(c >= 'A' && c <= 'Z')) {
				inpstr = (inpstr.substring(0, i) + inpstr.substring(i + 1,
						inpstr.length()));
				i--;
			}
		}
		return inpstr.toUpperCase();
	}

	/**
	 * Keeps digits and X or x only, so "12-3 x" becomes "123x".
	 */
	private static String compactString(String inpstr) {
		char c;
		int i;
		for (i = 0; i < inpstr.length(); i++) {
			c = inpstr.charAt(i);
			if (!(c >= '0' && c <= '9') && c != 'X' && c != 'x') {
				inpstr = (inpstr.substring(0, i) + inpstr.substring(i + 1,
						inpstr.length()));
				i--;
			}
		}
		return inpstr;
	}
}
