package pl.norlato.application.register;

import Native.System.Win32.Registry.Simple;

import com.zenronor.volser.Volser;
import com.cylera.common.os.OS;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.util.SystemUtil;

import java.math.BigInteger;
import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;

/**
 * Get machine ID.
 * <li>Get machine ID by Windows Registry ID if exist.
 * <li>Get machine ID by disk ID.
 * <li>Get machine ID by disk and Windows Registry ID.
 * <li>Get machine ID by System.currentTimeMillis and store.
 */
public class MachineUtil {
	private static String MACHINE_TIME = "rtyut1";
	private static String MACHINE_DIGEST = "rtyut2";

	private MachineUtil() {
	}

	/**
	 * Get Windows Product ID by registry.
	 *
	 * @return String
	 */
	public static String getWindowsId() {
		try {
			// Returns null off Windows, when the key or value is missing, when the value is not a
			// String, and on any exception.
			if (!OS.isWindows()) {
				return null;
			}

			Simple registry = new Simple();

			String productIdKey = "Software\\Microsoft\\Windows\\CurrentVersion";
			if (!registry.isKeyExist(4, productIdKey)) {
				return null;
			}

			Object productId = registry.getRegistryValue(4, productIdKey, "ProductId");

			if (!(productId instanceof String)) {
				return null;
			}

			return (String) productId;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get disk ID by Unique volume ID.
	 *
	 * @return String
	 */
	public static String getDiskId() {
		try {
			if (!OS.isWindows()) {
				return null;
			}

			int serial = 0;
			// Volume serial of the drive named by the first character of user.home. Negative
			// serials print as eight hex digits, e.g. -1 gives "ffffffff".
			serial = Volser.getVolser(SystemUtil.getProperty("user.home").charAt(0) + ":\\");

			return Integer.toHexString(serial);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get disk ID by Unique volume ID.
	 *
	 * @return String
	 */
	public static String getMac() {
		try {
			if (!OS.isWindows()) {
				return null;
			}

			int serial = 0;

			serial = Volser.getVolser(SystemUtil.getProperty("user.home").charAt(0) + ":\\");

			return Integer.toHexString(serial);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get Machine ID.
	 * <pre>
	 * If exist Windows ID, return this ID,
	 * else return Machine ID (stored time stamp).
	 *
	 * </pre>
	 *
	 * @return ID
	 */
	private static int getMachineHashcodeOld() {
		String id = getWindowsId();
		int hashcode;
		if (id != null) {
			hashcode = id.hashCode();
		} else {
			// Fall back to a time stamp stored in preferences.
			Preferences preferences = AppMain.getPreferences();
			long thisTime = System.currentTimeMillis();
			long machineTime = preferences.getLong(MACHINE_TIME, thisTime);
			int machineDigest = preferences.getInt(MACHINE_DIGEST, -1);
			// Long.hashCode folds the two halves of the time: (int)(t ^ (t >>> 32)).
			hashcode = new Long(machineTime).hashCode();
			// On the first run, or when the stored digest no longer matches the stored time, both
			// are rewritten with the current time, which changes the machine hash.
			if (machineTime == thisTime || machineDigest != hashcode) {
				preferences.putLong(MACHINE_TIME, thisTime);
				preferences.putInt(MACHINE_DIGEST, hashcode);
			}
		}
		return prepareHashcode(hashcode);
	}

	public final static int USE_OLD_ID = 0;
	public final static int USE_DISK_ID = 1;
	public final static int USE_ONLY_DISK_ID = 2;
	public final static int USE_NEW_STRATEGY_ID = 4;
	/**
	 * Any value other than 1, 2 or 4 falls through to getMachineHashcodeOld.
	 */
	public static int TYPE = USE_NEW_STRATEGY_ID;

	public static int getMachineHashcode() {
		/*
		 * New strategy: disk ID and Windows ID (either may be missing).
		 */
		if (TYPE == USE_NEW_STRATEGY_ID) {
			// Get Disk ID.
			String diskId = getDiskId();
			if (diskId == null) {
				diskId = "";
			}

			// Get Windows ID.
			String id2 = getWindowsId();
			if (id2 == null) {
				id2 = "";
			}

			// get all.
			String idAll = diskId + id2;

			int hashcode;
			// Either part may be missing. The time fallback is used only when both are empty, so
			// diskId is always "" inside it.
			if (!StringUtil.isEmpty(idAll)) {
				hashcode = (diskId + id2).hashCode();
			} else {
				// Fall back to a time stamp stored in preferences.
				Preferences preferences = AppMain.getPreferences();
				long thisTime = System.currentTimeMillis();
				long machineTime = preferences.getLong(MACHINE_TIME, thisTime);
				int machineDigest = preferences.getInt(MACHINE_DIGEST, -1);
				// Hash of the time's decimal string, not Long.hashCode as in the old and disk-only
				// branches.
				hashcode = (diskId + new Long(machineTime)).hashCode();
				if (machineTime == thisTime || machineDigest != hashcode) {
					preferences.putLong(MACHINE_TIME, thisTime);
					preferences.putInt(MACHINE_DIGEST, hashcode);
				}
			}
			return prepareHashcode(hashcode);
		}

		/*
		 * Disk ID and Windows ID (Windows ID required).
		 */
		if (TYPE == USE_DISK_ID) {
			// Get Disk ID.
			String diskId = getDiskId();
			if (diskId == null) {
				diskId = "";
			}

			// Get Windows ID.
			String id2 = getWindowsId();
			int hashcode;
			// Here a missing Windows ID alone triggers the time fallback, even when a disk ID
			// exists.
			if (id2 != null) {
				hashcode = (diskId + id2).hashCode();
			} else {
				// Fall back to a time stamp stored in preferences.
				Preferences preferences = AppMain.getPreferences();
				long thisTime = System.currentTimeMillis();
				long machineTime = preferences.getLong(MACHINE_TIME, thisTime);
				int machineDigest = preferences.getInt(MACHINE_DIGEST, -1);
				hashcode = (diskId + new Long(machineTime)).hashCode();
				if (machineTime == thisTime || machineDigest != hashcode) {
					preferences.putLong(MACHINE_TIME, thisTime);
					preferences.putInt(MACHINE_DIGEST, hashcode);
				}
			}
			return prepareHashcode(hashcode);
		}

		/*
		 * Only disk ID.
		 */
		if (TYPE == USE_ONLY_DISK_ID) {
			String diskId = getDiskId();
			int hashcode;
			if (diskId != null) {
				hashcode = diskId.hashCode();
			} else {
				// Fall back to a time stamp stored in preferences.
				Preferences preferences = AppMain.getPreferences();
				long thisTime = System.currentTimeMillis();
				long machineTime = preferences.getLong(MACHINE_TIME, thisTime);
				int machineDigest = preferences.getInt(MACHINE_DIGEST, -1);
				hashcode = new Long(machineTime).hashCode();
				if (machineTime == thisTime || machineDigest != hashcode) {
					preferences.putLong(MACHINE_TIME, thisTime);
					preferences.putInt(MACHINE_DIGEST, hashcode);
				}
			}
			return prepareHashcode(hashcode);
		}

		/*
		 * Windows ID only.
		 */
		return getMachineHashcodeOld();
	}

	/**
	 * Get Machine ID Encoded.
	 * <pre>
	 * Encoded form of the machine hash code.
	 *
	 * </pre>
	 *
	 * @return String
	 */
	public static String getMachineId() {
		int id = getMachineHashcode();
		return getMachineId(id);
	}

	/**
	 * Get machine Id encoded.
	 *
	 * @param hashcode int
	 * @return String
	 */
	public static String getMachineId(int hashcode) {
		// Two parts in upper-case base 36: the hash, then a check value built from the hash's
		// decimal string. Example: 35 gives "Z"; "35".hashCode() is 1634, which is "19E", so the
		// result is "Z-19E".
		BigInteger bi = new BigInteger(Integer.toString(hashcode));

		int vh = Integer.toString(hashcode).hashCode();
		vh = prepareHashcode(vh);
		BigInteger bivh = new BigInteger(Integer.toString(vh));

		return bi.toString(36).toUpperCase() + "-" + bivh.toString(36).toUpperCase();
	}

	/**
	 * Negates negatives so the ID has no sign. Integer.MIN_VALUE is the exception: its negation
	 * overflows back to itself and stays negative.
	 */
	public static int prepareHashcode(int hashcode) {
		if (hashcode < 0) {
			hashcode *= -1;
		}
		return hashcode;
	}

	public static void main(String[] args) {
		System.out.println("Windows ID: " + getWindowsId());
		System.out.println("Disk    ID: " + getDiskId());
		{
			// Each block changes the static TYPE for the rest of the process; it ends set to
			// USE_NEW_STRATEGY_ID.
			TYPE = 0;
			System.out.println("Machine OLD          ID: " + getMachineId());
		}
		{
			TYPE = 1;
			System.out.println("Machine DISK         ID: " + getMachineId());
		}
		{
			TYPE = 2;
			System.out.println("Machine DISK ONLY    ID: " + getMachineId());
		}
		{
			TYPE = 4;
			System.out.println("Machine NEW STRATEGY ID: " + getMachineId());
		}
	}
}
