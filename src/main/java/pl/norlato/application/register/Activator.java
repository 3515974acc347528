/*
 * Persists an activation code and verifies it on later runs, in a mode chosen by Register.SIMPLE.
 * In simple mode, the code, a SHA digest of it and the create/modify timestamps are kept only in
 * AppMain's preferences. Otherwise, the code is also serialized to a hidden file in the user's
 * home directory, and the digest also covers that file's modification time. Loading checks the
 * digest, then checks the timestamps against the clock, then passes the code to
 * ActivateInfo.buildActivateInfo to validate it against the expected program, version, type, ID
 * and machine values.
 */
package pl.norlato.application.register;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;

/**
 * Application activation support.
 */

public class Activator {
	/**
	 * Get activate file for application name.
	 *
	 * @param productShort
	 * @return File
	 */
	static public File getActivateFile(String productShort) {
		// For productShort "app" this yields <user.home>/.app.act.
		return new File(System.getProperty("user.home") + File.separatorChar + "." + productShort + ".act");
	}

	private static Preferences getPreferences() {
		return AppMain.getPreferences();
	}

	private static String getProductShort() {
		return AppMain.getProductShort();
	}

	/**
	 * Store code and its digest in preference system.
	 *
	 * @param <b>activateInfo</b> - ActivateInfo
	 */
	static public void storeSimpleActivateInfo(ActivateInfo activateInfo) throws Exception {
		// Simple mode has no file, so the digest uses a file time of 0, which is the same value
		// loadSimpleActivateInfo recomputes with.
		String digest = digest(activateInfo.getCode(), 0);

		/*
		 * Store in preference system.
		 */
		Preferences preferences = getPreferences();
		preferences.put("serekact", activateInfo.getCode());
		preferences.put("serekactd", digest);
		preferences.putLong("serekactc", System.currentTimeMillis());
		preferences.putLong("serekactm", System.currentTimeMillis());
		preferences.flush();
	}

	/**
	 * Store code in user home directory and in preference system.
	 *
	 * @param <b>activateInfo</b> - ActivateInfo
	 */
	static public void storeActivateInfo(ActivateInfo activateInfo) throws Exception {
		if (Register.SIMPLE) {
			storeSimpleActivateInfo(activateInfo);
			return;
		}

		/*
		 * Store with serialize.
		 */
		ObjectOutputStream stream = null;
		try {
			File file = getActivateFile(getProductShort());
			stream = new ObjectOutputStream(new FileOutputStream(file));
			stream.writeObject(activateInfo.getCode());
			stream.flush();
			// Closing here, before lastModified is read, makes the timestamp reflect the finished
			// write; the finally block closes again for paths where an exception skips this line.
			stream.close();

			/*
			 * Store in preference system.
			 */
			String digest = digest(activateInfo.getCode(), file.lastModified());
			Preferences preferences = getPreferences();
			preferences.put("serekact", activateInfo.getCode());
			preferences.put("serekactd", digest);
			preferences.putLong("serekactc", System.currentTimeMillis());
			preferences.putLong("serekactm", System.currentTimeMillis());
			preferences.flush();
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Load code from preference system, check and compare.
	 *
	 * @return ActivateInfo code
	 * @param correctProgramCode
	 * @param correctVersionCode
	 * @param correctTypeCode
	 * @param correctID
	 * @param correctMachineHashcode
	 */
	static public ActivateInfo loadSimpleActivateInfo(int correctProgramCode, int correctVersionCode, int correctTypeCode, int correctID, int correctMachineHashcode) throws Exception {
		/*
		 * Preferences.
		 */
		Preferences preferences = getPreferences();
		String code = preferences.get("serekact", "");
		String codeDigest = preferences.get("serekactd", "");
		String digest = digest(code, 0);
		long create = preferences.getLong("serekactc", 0);
		// When no record is stored, the stored digest defaults to empty and never equals a
		// computed one, so the first check throws before the Long.MAX_VALUE default for modify can
		// reach the date checks.
		long modify = preferences.getLong("serekactm", Long.MAX_VALUE);
		long now = System.currentTimeMillis();
		if (!codeDigest.equals(digest)) {
			throw new Exception("Fatal Registration Error");
		}
		if (modify < create) {
			throw new Exception("Create|Modify Date Error");
		}
		// The modify time is advanced here, before the validation below, and stays advanced even
		// if that validation fails. A later run can then detect a clock set back by more than
		// 115,200,000 ms: with modify 1,000,000,000,000, a now of 999,900,000,000 passes but
		// 999,880,000,000 throws.
		if (modify <= now) {
			preferences.putLong("serekactm", now);
		} else { // last modify may be later (up to 32 hours).
			if (modify - 115200000L > now) {
				throw new Exception("Date Error");
			}
		}

		ActivateInfo ci = ActivateInfo.buildActivateInfo(correctProgramCode, correctVersionCode, correctTypeCode, correctID, correctMachineHashcode, code); // validate.
		return ci;
	}

	/**
	 * Load code from user home directory, check and compare.
	 *
	 * @return ActivateInfo code
	 * @param correctProgramCode
	 * @param correctVersionCode
	 * @param correctTypeCode
	 * @param correctID
	 * @param correctMachineHashcode
	 */
	static public ActivateInfo loadActivateInfo(int correctProgramCode, int correctVersionCode, int correctTypeCode, int correctID, int correctMachineHashcode) throws Exception {
		if (Register.SIMPLE) {
			return loadSimpleActivateInfo(correctProgramCode, correctVersionCode, correctTypeCode, correctID, correctMachineHashcode);
		}

		ObjectInputStream stream = null;
		try {
			File file = getActivateFile(getProductShort());
			stream = new ObjectInputStream(new FileInputStream(file));
			// The file must hold a single String as written by storeActivateInfo; any other object
			// makes the cast throw.
			String code = (String) stream.readObject();

			String fileDigest = digest(code, file.lastModified());
			/*
			 * Preferences.
			 */
			Preferences preferences = getPreferences();
			String codePref = preferences.get("serekact", "");
			String codePrefDigest = preferences.get("serekactd", "");
			long create = preferences.getLong("serekactc", 0);
			long modify = preferences.getLong("serekactm", Long.MAX_VALUE);
			long now = System.currentTimeMillis();

			// Both the preference copy of the code and a digest recomputed from the file's current
			// timestamp must match, so changing either store alone fails here.
			if (!code.equals(codePref) || !codePrefDigest.equals(fileDigest)) {
				throw new Exception("Fatal Registration Error");
			}
			if (modify < create) {
				throw new Exception("Create|Modify Date Error");
			}
			if (modify <= now) {
				preferences.putLong("serekactm", now);
			} else { // last modify may be later (up to 32 hours).
				if (modify - 115200000L > now) {
					throw new Exception("Date Error");
				}
			}

			ActivateInfo ci = ActivateInfo.buildActivateInfo(correctProgramCode, correctVersionCode, correctTypeCode, correctID, correctMachineHashcode, code); // validate.
			return ci;
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Hashes the code followed by fileDate in decimal, so "X" with 0 hashes the text "X0", encoded
	 * in the platform default charset. Each resulting byte is rendered as a signed decimal,
	 * separated by single spaces, such as "-1 16".
	 */
	private static String digest(String code, long fileDate) throws NoSuchAlgorithmException {
		MessageDigest sha = MessageDigest.getInstance("SHA");
		sha.reset();
		String toDigest = code + fileDate;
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
