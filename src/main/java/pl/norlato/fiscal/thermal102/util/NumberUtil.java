/*
 * Static helpers that round doubles to two or three decimal places by scaling up, applying
 * Math.round and scaling back down. The Double overloads pass null through.
 */
package pl.norlato.fiscal.thermal102.util;

public class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * Rounding a double value to 2 decimal places.
	 */
	public static double round(double value) {
		value = value * 100;
		// Math.round rounds halves toward positive infinity. For example, -0.125 becomes -12.5,
		// then -12, and the method returns -0.12.
		value = (double) Math.round(value);
		value = value / 100;
		return value;
	}

	/**
	 * Rounding a double value to 3 decimal places.
	 */
	public static double round3(double value) {
		value = value * 1000;
		value = (double) Math.round(value);
		value = value / 1000;
		return value;
	}

	/**
	 * A null input returns null instead of failing on unboxing.
	 */
	public static Double round(Double value) {
		if (value != null)
			return new Double(round(value.doubleValue()));
		return null;
	}

	public static Double round3(Double value) {
		if (value != null)
			return new Double(round3(value.doubleValue()));
		return null;
	}
}
