package pl.norlato.application.dao;

import java.security.MessageDigest;

/**
 * Passwords are stored only as a digest: the login compares the digest of what was typed with the
 * stored one. A password read from a magnetic card comes as track data between a start sentinel
 * (';' or '%') and the end sentinel '?'; it is upper-cased before encryption, so the same card
 * gives the same password whatever the keyboard state.
 */
public class PasswordUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private PasswordUtil() {
	}

	/**
	 * SHA-1 digest of the password bytes as 40 hexadecimal digits.
	 */
	public static String encrypt(byte[] password) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		byte[] hash = digest.digest(password);
		StringBuilder result = new StringBuilder(hash.length * 2);
		for (int i = 0; i < hash.length; i++) {
			// Each byte gives two digits, high nibble first. The mask drops the sign bits that >>
			// brings in for negative bytes, so 0xA7 gives "A7".
			result.append(HEX[(hash[i] >> 4) & 0x0F]);
			result.append(HEX[hash[i] & 0x0F]);
		}
		return result.toString();
	}

	/**
	 * Whether the text is card track data: a start sentinel, at least one character and the end
	 * sentinel.
	 */
	public static boolean checkCard(String text) {
		// Fewer than three characters cannot hold both sentinels and the data, so ";?" is
		// rejected.
		if (text == null || text.length() < 3)
			return false;
		char first = text.charAt(0);
		return (first == ';' || first == '%') && text.charAt(text.length() - 1) == '?';
	}
}
