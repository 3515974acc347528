/*
 * Plain holder for collector settings: an active flag, a driver name and a nullable port, plus a
 * copy constructor that copies all three fields.
 */
package pl.norlato.dao.collector;

public class CollectorConfigData {
	/**
	 * Nothing in this class uses this constant.
	 */
	public static final int DEFAULT_PORT = 45677;

	public static final String FIRE_COLLECTOR = "FireCollector SE 1.0";

	private boolean active;
	private String driverName;
	private Integer port;

	public CollectorConfigData() {
	}

	public CollectorConfigData(boolean active, String driverName, Integer port) {
		this.active = active;
		this.driverName = driverName;
		this.port = port;
	}

	public CollectorConfigData(CollectorConfigData collectorConfigData) {
		this.active = collectorConfigData.active;
		this.driverName = collectorConfigData.driverName;
		this.port = collectorConfigData.port;
	}

	/**
	 * This is an exact, case-sensitive match against FIRE_COLLECTOR. A null driver name yields
	 * false.
	 */
	public boolean isFireCollector() {
		return FIRE_COLLECTOR.equals(getDriverName());
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}
}
