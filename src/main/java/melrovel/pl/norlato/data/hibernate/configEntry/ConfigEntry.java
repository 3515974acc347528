/*
 * Holds one configuration key with a string value split across two fields: setValue puts the value
 * in one of shortValue or longValue and clears the other, and getValue reads longValue first,
 * falling back to shortValue.
 */
package melrovel.pl.norlato.data.hibernate.configEntry;

import melrovel.pl.norlato.data.configEntry.IConfigEntry;

public class ConfigEntry implements IConfigEntry {

	private String key;
	private String shortValue;
	private String longValue;

	public static ConfigEntry createInstance(String key, String value) {
		return new ConfigEntry(key, value);
	}
	public static ConfigEntry createCopyInstance(ConfigEntry configEntry) {
		return new ConfigEntry(configEntry);
	}
	protected ConfigEntry() {}
	protected ConfigEntry(String key, String value) {
		this.key = key;
		this.setValue(value);
	}
	protected ConfigEntry(ConfigEntry configEntry) {
		this.key = configEntry.key;
		this.shortValue = configEntry.shortValue;
		this.longValue = configEntry.longValue;
	}


	/**
	 * Only the value is taken from the other entry; this entry's key stays unchanged.
	 */
	public void update(IConfigEntry configEntry) {
		setValue(configEntry.getValue());
	}
	
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * If both fields happen to be set, longValue wins; after setValue(null) both are null and this
	 * returns null.
	 */
	public String getValue() {
		if(longValue != null)
			return longValue;
		return shortValue;
	}

	
	/**
	 * A 300-character string lands in longValue with shortValue null; one of exactly 256
	 * characters stays in shortValue.
	 */
	public void setValue(String value) {
		// values longer than 256 characters go to the long column
		if(value != null && value.length() > 256) {
			this.shortValue = null;
			this.longValue = value;
		} else {
			this.shortValue = value;
			this.longValue = null;
		}
	}

	private String getShortValue() {
		return shortValue;
	}

	private void setShortValue(String shortValue) {
		this.shortValue = shortValue;
	}

	private String getLongValue() {
		return longValue;
	}

	private void setLongValue(String longValue) {
		this.longValue = longValue;
	}
	
	@Override
	public String toString() {
		return this.getKey();
	}
}
