package melrovel.pl.norlato.data.util;

import java.io.Serializable;

import melrovel.pl.norlato.data.facture.ITax;

/**
 * A tax rate: the rate as a fraction, its label, the value stored in the database and a longer
 * description. Two taxes are equal when their store values are, so VAT_ZW (stored as -0.1) differs
 * from VAT_0. Taxes sort by store value from the highest down, the order of TaxUtil.getTaxList().
 */
public class DefaultTax implements ITax, Serializable {

	private final double value;
	private final String name;
	private final double storeValue;
	private final String description;

	public DefaultTax(double value, String name, double storeValue, String description) {
		this.value = value;
		this.name = name;
		this.storeValue = storeValue;
		this.description = description;
	}

	public double getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public double getStoreValue() {
		return storeValue;
	}

	public String getDescription() {
		return description;
	}

	public int compareTo(Object o) {
		// The arguments are reversed so higher store values come first: 0.23 sorts before 0.08.
		return Double.compare(((ITax) o).getStoreValue(), storeValue);
	}

	public boolean equals(Object o) {
		// Any ITax with the same store value is equal, whatever its name or rate.
		if (!(o instanceof ITax))
			return false;
		// Uses Double.compare, not ==, so NaN equals NaN and 0.0 differs from -0.0, matching
		// hashCode.
		return Double.compare(storeValue, ((ITax) o).getStoreValue()) == 0;
	}

	public int hashCode() {
		return Double.valueOf(storeValue).hashCode();
	}

	public String toString() {
		return name;
	}
}
