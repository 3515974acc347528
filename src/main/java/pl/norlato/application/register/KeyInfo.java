package pl.norlato.application.register;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;

/**
 * Representation of Software Key.
 * <pre>
 * KEY :
 * - ID (4 digits).
 * - Code - 9 characters, derived from the ID digits (mapped to A..J).
 *
 * </pre>
 */
public final class KeyInfo  {

	private String id;
	private String code;

	protected KeyInfo() {
	}

	/**
	 * KeyInfo constructor.
	 *
	 * @param id String
	 * @param code String
	 */
	protected KeyInfo(String id, String code) {
		this.id = id;
		this.code = code;
	}

	/**
	 * Validate and build key info.
	 *
	 * @return KeyInfo
	 * @param id String
	 * @param code String
	 * @throws Exception
	 */
	static public KeyInfo buildKeyInfo(String id, String code) throws Exception {
		checkCode(id, code);
		return new KeyInfo(id, code);
	}

	/**
	 * The code is fixed by the ID: each of the four digits maps to A..J and is interleaved with R,
	 * E, '-', W and D. Example: ID "0123" needs code "ARBE-CWDD".
	 */
	private static void checkCode(String id, String code) throws Exception {
		// Length checks come first so the substring calls below stay in range; a null id or code
		// throws NullPointerException here.
		if (id.length() != 4) {
			throw new Exception("Incorrect ID : " + id);
		}
		if (code.length() != 9) {
			throw new Exception("Incorrect Code : " + code);
		}

		final char[] c = new char[] {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J'};

		try {
			StringBuffer right = new StringBuffer();
			right.append(c[Integer.parseInt(id.substring(0, 1))]);
			right.append('R');
			right.append(c[Integer.parseInt(id.substring(1, 2))]);
			right.append('E');
			right.append('-');
			right.append(c[Integer.parseInt(id.substring(2, 3))]);
			right.append('W');
			right.append(c[Integer.parseInt(id.substring(3, 4))]);
			right.append('D');

			// The comparison ignores case, so "arbe-cwdd" is also accepted for ID "0123".
			code = code.toUpperCase();
			if (!code.equals(right.toString())) {
				throw new Exception("Incorrect Code : " + code);
			}
		} catch (NumberFormatException nfe) {
			// A non-digit anywhere in the ID is reported as an incorrect ID, not as a code error.
			nfe.printStackTrace();
			throw new Exception("Incorrect ID : " + id);
		}
	}

	/**
	 * Get ID.
	 *
	 * @return ID
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	/**
	 * Get Code.
	 *
	 * @return Code
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Encode and store key info.
	 *
	 * @param keyInfo KeyInfo
	 * @throws Exception
	 */
	static public void storeKeyInfo(KeyInfo keyInfo) throws Exception {
		String digest = digest(keyInfo.getID(), keyInfo.getCode());

		/*
		 * Store in preference system.
		 */
		Preferences preferences = AppMain.getPreferences();
		preferences.put("a", keyInfo.getID());
		preferences.put("b", keyInfo.getCode());
		preferences.put("d", digest);
		preferences.putLong("c", System.currentTimeMillis());
		preferences.putLong("m", System.currentTimeMillis());
		preferences.flush();
	}

	/**
	 * Removes all five entries written by storeKeyInfo.
	 */
	static public void removeKeyInfo() throws Exception {
		/*
		 * Remove from preference system.
		 */
		Preferences preferences = AppMain.getPreferences();
		preferences.remove("a");
		preferences.remove("b");
		preferences.remove("d");
		preferences.remove("c");
		preferences.remove("m");
		preferences.flush();
	}

	/**
	 * Load code from preference system, check and compare.
	 *
	 * @return KeyInfo
	 * @param correctTypeCode int
	 * @throws Exception
	 */
	static public KeyInfo loadKeyInfo(int correctTypeCode) throws Exception {
		/*
		 * Preferences.
		 */
		Preferences preferences = AppMain.getPreferences();
		String id = preferences.get("a", "");
		String code = preferences.get("b", "");
		String keyDigest = preferences.get("d", "");
		long create = preferences.getLong("c", 0);
		// A missing value defaults to Long.MAX_VALUE and so always ends in "Date Error"; unlike
		// the other loaders there is no 32-hour allowance.
		long modify = preferences.getLong("m", Long.MAX_VALUE);

		long now = System.currentTimeMillis();
		if (modify < create) {
			throw new Exception("Create|Modify Date Error");
		}

		// Any stored time later than now is rejected.
		if (modify <= now) {
			preferences.putLong("m", now); // store new date.
			KeyInfo ci = KeyInfo.buildKeyInfo(id, code); // validate.
			return ci;
		} else { // last modify is in the future.
			throw new Exception("Date Error");
		}
	}

	/**
	 * Digest of the plain concatenation of both arguments, rendered as signed byte values joined
	 * by spaces.
	 */
	public static String digest(String company, String code) throws NoSuchAlgorithmException {
		MessageDigest sha = MessageDigest.getInstance("SHA");
		sha.reset();
		String toDigest = company + code;
		sha.update(toDigest.getBytes());
		byte[] temp = sha.digest();

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < temp.length; i++) {
			result.append(Byte.toString(temp[i]));
			if (i < temp.length - 1) {
				result.append(' ');
			}
		}
		return result.toString();
	}
}
