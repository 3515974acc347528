package pl.norlato.dao.location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import pl.norlato.application.base.AppMain;

/**
 * Settings of this workstation, read from the file LOCATION_FILE (java.util.Properties, in the
 * working directory): the locations (points of sale) and the one this workstation stands at, the
 * automatic logout, the sale options and the texts of the document signatures. A missing file or key
 * gives the default: locations off, no auto logout, all options off.
 * <p>
 * Keys: location.enabled, location.list (names separated by ';'), location.actual,
 * location.change.enabled, autoLogout.enabled, autoLogout.time (seconds), sale.expiredDate,
 * sale.touchPanel, payment.defaultSelected, bonus.factor, store.enabled, langley.enabled,
 * winterGroup.enabled, hotels (names separated by ';'), autoBackup.ftp, autoBackup.ftpPrefix,
 * document.signature1.line1, document.signature1.line2, document.signature2.line1,
 * document.signature2.line2.
 */
public class LocationManager {

	/**
	 * The settings file; set before the first sharedInstance call to read another one.
	 */
	public static String LOCATION_FILE = "location.properties";

	public static final String KEY_LOCATION_ENABLED = "location.enabled";
	public static final String KEY_LOCATION_LIST = "location.list";
	public static final String KEY_LOCATION_ACTUAL = "location.actual";
	public static final String KEY_LOCATION_CHANGE_ENABLED = "location.change.enabled";
	public static final String KEY_AUTO_LOGOUT = "autoLogout.enabled";
	public static final String KEY_AUTO_LOGOUT_TIME = "autoLogout.time";
	public static final String KEY_SALE_EXPIRED_DATE = "sale.expiredDate";
	public static final String KEY_SALE_TOUCH_PANEL = "sale.touchPanel";
	public static final String KEY_PAYMENT_DEFAULT_SELECTED = "payment.defaultSelected";
	public static final String KEY_BONUS_FACTOR = "bonus.factor";
	public static final String KEY_STORE_ENABLED = "store.enabled";
	public static final String KEY_LANGLEY_ENABLED = "langley.enabled";
	public static final String KEY_WINTER_GROUP = "winterGroup.enabled";
	public static final String KEY_HOTELS = "hotels";
	public static final String KEY_AUTO_BACKUP_FTP = "autoBackup.ftp";
	public static final String KEY_AUTO_BACKUP_FTP_PREFIX = "autoBackup.ftpPrefix";
	public static final String KEY_SIGNATURE_1_LINE_1 = "document.signature1.line1";
	public static final String KEY_SIGNATURE_1_LINE_2 = "document.signature1.line2";
	public static final String KEY_SIGNATURE_2_LINE_1 = "document.signature2.line1";
	public static final String KEY_SIGNATURE_2_LINE_2 = "document.signature2.line2";

	/**
	 * Auto logout after 15 minutes when no time is given.
	 */
	public static final int DEFAULT_AUTO_LOGOUT_SECONDS = 15 * 60;

	/**
	 * Created lazily and kept for the whole run, so the file is read only once. Later changes to
	 * LOCATION_FILE or to the file on disk are not seen.
	 */
	private static LocationManager sharedInstance = null;

	/**
	 * The settings come from the file alone: the AppMain (it may be null) is not used.
	 */
	public static synchronized LocationManager sharedInstance(AppMain appMain) {
		// The check runs under the class lock, so two threads calling at the same time still build
		// only one instance.
		if (sharedInstance == null) {
			sharedInstance = new LocationManager(appMain, new File(LOCATION_FILE));
		}
		return sharedInstance;
	}

	private File file;
	/**
	 * Stays empty when the file is missing or cannot be read, so every getter falls back to its
	 * default.
	 */
	private Properties properties = new Properties();
	private List<String> locations;
	private List<String> hotels;

	protected LocationManager(AppMain appMain, File file) {
		this.file = file;
		load();
	}

	private void load() {
		// A missing path or a directory is not read, and no file is created here.
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both lists are built once, here. setActualLocation writes the file but never rebuilds
		// them.
		locations = split(properties.getProperty(KEY_LOCATION_LIST));
		hotels = split(properties.getProperty(KEY_HOTELS));
	}

	/**
	 * Splits on ';', trims each name and drops empty names. Order and duplicates are kept. For
	 * example, "a; ;b ;" gives [a, b], and null gives an empty list.
	 */
	private static List<String> split(String value) {
		List<String> result = new ArrayList<String>();
		if (value != null) {
			String[] parts = value.split(";");
			for (int i = 0; i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.length() > 0)
					result.add(part);
			}
		}
		return result;
	}

	/**
	 * Only "true" in any letter case, after trimming, counts as true. "yes", "1" or a missing key
	 * give false.
	 */
	private boolean getBoolean(String key) {
		return Boolean.valueOf(properties.getProperty(key, "false").trim()).booleanValue();
	}

	/**
	 * A blank value counts as missing, so callers test only for null. A present value comes back
	 * trimmed.
	 */
	private String getString(String key) {
		String value = properties.getProperty(key);
		if (value == null || value.trim().length() == 0)
			return null;
		return value.trim();
	}

	// ------------------------------------------------------------------ locations

	/**
	 * Locations are in use when switched on and at least one is listed.
	 */
	public boolean isLocationEnabled() {
		return getBoolean(KEY_LOCATION_ENABLED) && locations.size() > 0;
	}

	public int getAllLocationCount() {
		return locations.size();
	}

	/**
	 * The index runs from 0 to getAllLocationCount() - 1. Any other index throws
	 * IndexOutOfBoundsException.
	 */
	public String getLocationAt(int index) {
		return locations.get(index);
	}

	/**
	 * Exact, case-sensitive match against the trimmed names. Returns -1 when the name is not
	 * listed.
	 */
	public int indexOfLocation(String location) {
		return locations.indexOf(location);
	}

	/**
	 * The stored location of this workstation if it is one of the list, else the first listed one;
	 * null when no location is listed.
	 */
	public String getActualLocation() {
		String actual = getString(KEY_LOCATION_ACTUAL);
		// A stored name that is no longer in location.list is passed over rather than returned.
		if (actual != null && locations.contains(actual))
			return actual;
		if (locations.size() > 0)
			return locations.get(0);
		return null;
	}

	/**
	 * Only a listed location is taken; it is written to the settings file at once. Another value
	 * leaves the actual location as it was.
	 */
	public synchronized void setActualLocation(String location) {
		if (location == null || !locations.contains(location))
			return;
		// Set in memory before the write, so getActualLocation sees the new value even when the
		// write fails.
		properties.setProperty(KEY_LOCATION_ACTUAL, location);
		try {
			// store rewrites the whole file from the loaded keys. Hand-written comments and the
			// key order in the file are not kept.
			OutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, "Ustawienia stanowiska");
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A write error is only printed, and the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * Whether the user may switch the location from the status bar.
	 */
	public boolean isChangeLocationEnable() {
		return getBoolean(KEY_LOCATION_CHANGE_ENABLED);
	}

	// ------------------------------------------------------------------ auto logout

	public boolean isAutoLogout() {
		return getBoolean(KEY_AUTO_LOGOUT);
	}

	/**
	 * Time without activity before the logout, in milliseconds (the file gives seconds).
	 */
	public int getAutoLogoutTime() {
		int seconds = DEFAULT_AUTO_LOGOUT_SECONDS;
		String value = getString(KEY_AUTO_LOGOUT_TIME);
		if (value != null) {
			try {
				seconds = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// For example, autoLogout.time=90 gives 90000 and no value gives 900000. Zero and negative
		// values are taken as given, and a non-number keeps the default. Values above 2147483
		// seconds wrap around in int arithmetic.
		return seconds * 1000;
	}

	// ------------------------------------------------------------------ sale

	/**
	 * Whether sale documents carry the expiry date of the goods.
	 */
	public boolean isSaleExpiredDate() {
		return getBoolean(KEY_SALE_EXPIRED_DATE);
	}

	/**
	 * Whether the sale is made on the touch panel.
	 */
	public boolean isSaleTouchPanel() {
		return getBoolean(KEY_SALE_TOUCH_PANEL);
	}

	/**
	 * Whether cash payment is offered first when the customer names no payment type.
	 */
	public boolean isPaymentDefaultSelected() {
		return getBoolean(KEY_PAYMENT_DEFAULT_SELECTED);
	}

	/**
	 * Bonus points per unit of the gross sale; 0 (no points) when not given.
	 */
	public double getBonusFactor() {
		String value = getString(KEY_BONUS_FACTOR);
		if (value != null) {
			try {
				// A comma is accepted as the decimal separator, so "0,05" gives 0.05. A value that
				// cannot be parsed is printed and gives 0.
				return Double.parseDouble(value.replace(',', '.'));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0.0d;
	}

	/**
	 * Whether the article window shows the SStore page (store id of the article).
	 */
	public boolean issStoreEnable() {
		return getBoolean(KEY_STORE_ENABLED);
	}

	public boolean isLangleyEnable() {
		return getBoolean(KEY_LANGLEY_ENABLED);
	}

	public boolean isWinterGroup() {
		return getBoolean(KEY_WINTER_GROUP);
	}

	/**
	 * The hotels offered on cash documents, in the order of the file.
	 */
	public List<String> getHotels() {
		// Read-only view: callers cannot change the list.
		return Collections.unmodifiableList(hotels);
	}

	// ------------------------------------------------------------------ backup

	public boolean isAutoBackupFtp() {
		return getBoolean(KEY_AUTO_BACKUP_FTP);
	}

	/**
	 * Prefix of the backup file name sent by ftp; by default the actual location, else "backup".
	 */
	public String getAutoBackupFptPrefix() {
		String prefix = getString(KEY_AUTO_BACKUP_FTP_PREFIX);
		if (prefix == null)
			prefix = getActualLocation();
		if (prefix == null)
			prefix = "backup";
		return prefix;
	}

	// ------------------------------------------------------------------ printouts

	public String getDocumentSignature1Line1() {
		// The four signature lines give null for a missing or blank key, and otherwise the trimmed
		// text.
		return getString(KEY_SIGNATURE_1_LINE_1);
	}

	public String getDocumentSignature1Line2() {
		return getString(KEY_SIGNATURE_1_LINE_2);
	}

	public String getDocumentSignature2Line1() {
		return getString(KEY_SIGNATURE_2_LINE_1);
	}

	public String getDocumentSignature2Line2() {
		return getString(KEY_SIGNATURE_2_LINE_2);
	}
}
