/*
 * Stores a registration record made of a company name and a code, and verifies it on later runs,
 * following the same scheme as the activation record but with two values. When SIMPLE is false,
 * the pair is serialized to a hidden .dat file in the user's home directory and also written to
 * preferences, with a SHA digest over company, code and the file's modification time. When SIMPLE
 * is true, only preferences are used and the digest takes 0 as the time. Loading compares the
 * copies and the digest, checks the create/modify timestamps against the clock, then calls
 * RegisterInfo.buildRegisterInfo to validate the pair against the expected program, version and
 * type codes.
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
 * Application register supported.
 *
 */

public class Register {
	/**
	 * This flag is public, mutable and also read by Activator, so it selects the storage mode for
	 * both records; it must hold the same value when a record is stored and when it is loaded.
	 */
	public static boolean SIMPLE = false;

	/**
	 * Get licence filename.
	 *
	 * @param productShort
	 * @return File
	 */
	static public File getLicenseFile(String productShort) {
		// For productShort "app" this yields <user.home>/.app.dat.
		return new File(System.getProperty("user.home") + File.separatorChar + "." + productShort + ".dat");
	}

	private static Preferences getPreferences() {
		return AppMain.getPreferences();
	}

	private static String getProductShort() {
		return AppMain.getProductShort();
	}

	/**
	 * Store registration key and its digest in preference system.
	 *
	 * @param <b>registerInfo</b> - RegisterInfo
	 */
	static public void storeSimpleRegisterInfo(RegisterInfo registerInfo) throws Exception {
		// Simple mode has no file, so the digest is taken with a file time of 0, which matches
		// what loadSimpleRegisterInfo recomputes.
		String digest = digest(registerInfo.getCompany(), registerInfo.getCode(), 0);

		/*
		 * Store in preference system.
		 */
		Preferences preferences = getPreferences();
		preferences.put("serekcomp", registerInfo.getCompany());
		preferences.put("serekcode", registerInfo.getCode());
		preferences.put("serekd", digest);
		preferences.putLong("serekc", System.currentTimeMillis());
		preferences.putLong("serekm", System.currentTimeMillis());
		preferences.flush();
	}

	/**
	 * Store registration key in user home directory and in preference system.
	 *
	 * @param <b>registerInfo</b> - RegisterInfo
	 */
	static public void storeRegisterInfo(RegisterInfo registerInfo) throws Exception {
		if (SIMPLE) {
			storeSimpleRegisterInfo(registerInfo);
			return;
		}

		/*
		 * Store with serialize.
		 */
		ObjectOutputStream stream = null;
		try {
			File file = getLicenseFile(getProductShort());
			stream = new ObjectOutputStream(new FileOutputStream(file));
			stream.writeObject(registerInfo.getCompany());
			stream.writeObject(registerInfo.getCode());
			stream.flush();
			// Closing before lastModified is read makes the timestamp reflect the completed write;
			// the finally block closes again for paths where an exception skips this line.
			stream.close();

			/*
			 * Store in preference system.
			 */
			String digest = digest(registerInfo.getCompany(), registerInfo.getCode(), file.lastModified());
			Preferences preferences = getPreferences();
			preferences.put("serekcomp", registerInfo.getCompany());
			preferences.put("serekcode", registerInfo.getCode());
			preferences.put("serekd", digest);
			preferences.putLong("serekc", System.currentTimeMillis());
			preferences.putLong("serekm", System.currentTimeMillis());
			preferences.flush();
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Load registration key from preference system, check and compare.
	 *
	 * @return RegisterInfo registration key
	 * @param correctProgramCode
	 * @param correctVersionCode
	 * @param correctTypeCode
	 */
	static public RegisterInfo loadSimpleRegisterInfo(int correctProgramCode, int correctVersionCode, int correctTypeCode) throws Exception {
		/*
		 * Preferences.
		 */
		Preferences preferences = getPreferences();
		String company = preferences.get("serekcomp", "");
		String code = preferences.get("serekcode", "");
		String digestPref = preferences.get("serekd", "");
		String digest = digest(company, code, 0);
		long create = preferences.getLong("serekc", 0);
		// When nothing is stored, the stored digest defaults to empty and never equals a computed
		// digest, so the first check throws before the Long.MAX_VALUE default for modify can reach
		// the date window.
		long modify = preferences.getLong("serekm", Long.MAX_VALUE);
		long now = System.currentTimeMillis();
		if (!digestPref.equals(digest)) {
			throw new Exception("Fatal Registration Error");
		}
		if (modify < create) {
			throw new Exception("Create|Modify Date Error");
		}
		// The modify time moves forward here, before RegisterInfo validation, even if that
		// validation then throws. A later run thus notices a clock set back by more than
		// 115,200,000 ms: with modify 1,000,000,000,000, a now of 999,900,000,000 passes but
		// 999,880,000,000 throws.
		if (modify <= now) {
			preferences.putLong("serekm", now);
		} else { // last modify may be later (up to 32 hours).
			if (modify - 115200000L > now) {
				throw new Exception("Date Error");
			}
		}

		RegisterInfo ri = RegisterInfo.buildRegisterInfo(correctProgramCode, correctVersionCode, correctTypeCode, company, code); // validate.
		return ri;
	}

	/**
	 * Load registration key from user home directory, check and compare.
	 *
	 * @return RegisterInfo registration key
	 * @param correctProgramCode
	 * @param correctVersionCode
	 * @param correctTypeCode
	 */
	static public RegisterInfo loadRegisterInfo(int correctProgramCode, int correctVersionCode, int correctTypeCode) throws Exception {
		if (SIMPLE) {
			return loadSimpleRegisterInfo(correctProgramCode, correctVersionCode, correctTypeCode);
		}

		ObjectInputStream stream = null;
		try {
			File file = getLicenseFile(getProductShort());
			stream = new ObjectInputStream(new FileInputStream(file));
			// The file must hold company then code, in the order storeRegisterInfo wrote them; an
			// object of any other type makes the cast throw.
			String company = (String) stream.readObject();
			String code = (String) stream.readObject();

			String fileDigest = digest(company, code, file.lastModified());

			/*
			 * Preferences.
			 */
			Preferences preferences = getPreferences();
			String companyPref = preferences.get("serekcomp", "");
			String codePref = preferences.get("serekcode", "");
			String codePrefDigest = preferences.get("serekd", "");
			long create = preferences.getLong("serekc", 0);
			long modify = preferences.getLong("serekm", Long.MAX_VALUE);
			long now = System.currentTimeMillis();

			// Company and code must each equal their preference copies, and the stored digest must
			// equal one recomputed from the file's current timestamp, so changing the file or the
			// preferences alone fails here.
			if (!company.equals(companyPref) || !code.equals(codePref) || !codePrefDigest.equals(fileDigest)) {
				throw new Exception("Fatal Registration Error");
			}
			if (modify < create) {
				throw new Exception("Create|Modify Date Error");
			}
			if (modify <= now) {
				preferences.putLong("serekm", now);
			} else { // last modify may be later (up to 32 hours).
				if (modify - 115200000L > now) {
					throw new Exception("Date Error");
				}
			}

			RegisterInfo ri = RegisterInfo.buildRegisterInfo(correctProgramCode, correctVersionCode, correctTypeCode, company, code); // validate.
			return ri;
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	private static String digest(String company, String code, long fileDate) throws NoSuchAlgorithmException {
		MessageDigest sha = MessageDigest.getInstance("SHA");
		sha.reset();
		// Company, code and fileDate are joined as text, so "Co", "X1" and 0 hash the string
		// "CoX10", encoded in the platform default charset. The SHA bytes are then written as
		// signed decimals separated by single spaces, such as "-1 16".
		String toDigest = company + code + fileDate;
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
