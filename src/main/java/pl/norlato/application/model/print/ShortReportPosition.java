package pl.norlato.application.model.print;

/**
 * One row of a ShortReportData: a key, its value and the value's unit, all as text.
 */
public class ShortReportPosition {

	private String key;
	private String value;
	private String unit;

	public ShortReportPosition(String key, String value, String unit) {
		// The values are kept as given, including null.
		this.key = key;
		this.value = value;
		this.unit = unit;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
