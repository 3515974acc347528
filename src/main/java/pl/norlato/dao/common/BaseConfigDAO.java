/*
 * Base class for configuration DAOs that keep typed values as strings in a config store reached
 * through an IConfigDAO. Load helpers render the default with convertToString, fetch the entry,
 * and parse its text back into a wrapper type; they yield null when the text does not parse. Store
 * helpers render the value the same way and pass it to storeConfigEntry. Callers pass the session
 * obtained from openSession to every helper until closeSession.
 */
package pl.norlato.dao.common;

import java.text.NumberFormat;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.configEntry.IConfigEntry;

import pl.norlato.dao.IConfigDAO;

public class BaseConfigDAO implements IBaseDAO {

	private IConfigDAO configDAO;

	public BaseConfigDAO(IConfigDAO configDAO) {
		this.configDAO = configDAO;
	}

	public IConfigDAO getConfigDAO() {
		return configDAO;
	}

	public void setConfigDAO(IConfigDAO configDAO) {
		this.configDAO = configDAO;
	}

	/**
	 * There is no database update and no cache to evict at this level, so this returns false and
	 * evictAll does nothing.
	 */
	public boolean updateDataBase() throws Exception {
		return false;
	}

	public void evictAll() {
	}

	public Class convertToClass(Class aClass) throws Exception {
		return configDAO.convertToClass(aClass);
	}

	/**
	 * The formatters are created on first use and shared by all instances through these static
	 * fields.
	 */
	private static NumberFormat integerFormat = null;
	private static NumberFormat longFormat = null;
	private static NumberFormat doubleFormat = null;

	public static NumberFormat integerFormat() {
		if (integerFormat == null) {
			integerFormat = NumberFormat.getIntegerInstance();
			// Grouping is off, so 12345 is written as "12345" with no separators, which lets new
			// Integer parse it back.
			integerFormat.setGroupingUsed(false);
		}
		return integerFormat;
	}

	public static NumberFormat longFormat() {
		if (longFormat == null) {
			longFormat = NumberFormat.getNumberInstance();
			longFormat.setGroupingUsed(false);
			// With no fraction digits, a long such as 9000 is written as "9000" and reads back
			// through new Long.
			longFormat.setMaximumFractionDigits(0);
		}
		return longFormat;
	}

	public static NumberFormat doubleFormat() {
		if (doubleFormat == null) {
			// The format uses the default locale and allows at most three fraction digits, so
			// 1.23456 becomes "1.235". In a comma-decimal locale it becomes "1,235", which
			// convertToDouble handles.
			doubleFormat = NumberFormat.getInstance();
			doubleFormat.setGroupingUsed(false);
			doubleFormat.setMaximumFractionDigits(3);
		}
		return doubleFormat;
	}

	protected Boolean convertToBoolean(IConfigEntry configEntry) {
		// Matching ignores case, so "TRUE" works. Any other text, including null, gives null.
		if ("true".equalsIgnoreCase(configEntry.getValue()))
			return Boolean.TRUE;
		if ("false".equalsIgnoreCase(configEntry.getValue()))
			return Boolean.FALSE;
		return null;
	}

	protected Long convertToLong(IConfigEntry configEntry) {
		try {
			// Text that is not a whole number, such as "12.5", or a null value throws and is
			// mapped to null.
			return new Long(configEntry.getValue());
		} catch (Exception e) {
			return null;
		}
	}

	protected Integer convertToInteger(IConfigEntry configEntry) {
		try {
			return new Integer(configEntry.getValue());
		} catch (Exception e) {
			return null;
		}
	}

	protected Double convertToDouble(IConfigEntry configEntry) {
		// zamiana ',' na '.'
		try {
			// For example, "1,5" becomes "1.5" and parses to 1.5. A null value throws inside the
			// try and yields null.
			return new Double(configEntry.getValue().replace(',', '.'));
		} catch (Exception e) {
			return null;
		}
	}

	protected String loadString(Object session, String key, String defValue) throws Exception {
		// The default string is passed to getConfigEntry unchanged, and the entry's raw value is
		// returned.
		return getConfigDAO().getConfigEntry(session, key, defValue).getValue();
	}

	protected Boolean loadBoolean(Object session, String key, Boolean defValue) throws Exception {
		// The default is rendered first, so Boolean.TRUE is passed as "true" and a null default is
		// passed as null.
		return convertToBoolean(getConfigDAO().getConfigEntry(session, key, convertToString(defValue)));
	}

	protected Long loadLong(Object session, String key, Long defValue) throws Exception {
		return convertToLong(getConfigDAO().getConfigEntry(session, key, convertToString(defValue)));
	}

	protected Integer loadInteger(Object session, String key, Integer defValue) throws Exception {
		return convertToInteger(getConfigDAO().getConfigEntry(session, key, convertToString(defValue)));
	}

	protected Double loadDouble(Object session, String key, Double defValue) throws Exception {
		return convertToDouble(getConfigDAO().getConfigEntry(session, key, convertToString(defValue)));
	}

	/**
	 * A null wrapper becomes a null string, so store(..., (Boolean) null) passes null to
	 * storeConfigEntry.
	 */
	protected String convertToString(Boolean value) {
		if (value != null)
			return value.toString();
		return null;
	}

	protected String convertToString(Long value) {
		if (value != null)
			return longFormat().format(value);
		return null;
	}

	protected String convertToString(Integer value) {
		if (value != null)
			return integerFormat().format(value);
		return null;
	}

	protected String convertToString(Double value) {
		if (value != null)
			return doubleFormat().format(value);
		return null;
	}

	protected String convertToString(boolean value) {
		return Boolean.toString(value);
	}

	protected String convertToString(long value) {
		return Long.toString(value);
	}

	protected String convertToString(int value) {
		return Integer.toString(value);
	}

	protected String convertToString(double value) {
		// Unlike the other primitive overloads, a double goes through doubleFormat, so it is
		// rounded to three fraction digits and follows the locale's decimal sign.
		return doubleFormat().format(value);
	}

	protected void store(Object session, String key, String value) throws Exception {
		// The string is stored as given, with no conversion.
		getConfigDAO().storeConfigEntry(session, key, value);
	}

	protected void store(Object session, String key, Boolean value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, Long value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, Integer value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, Double value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, boolean value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, long value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, int value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}

	protected void store(Object session, String key, double value) throws Exception {
		getConfigDAO().storeConfigEntry(session, key, convertToString(value));
	}
}
