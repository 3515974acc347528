package pl.norlato.application.gui.organizer;

/**
 * Shared producer of the time period actions, created once when the class loads.
 */
public class TimePeriodContext {

	/**
	 * Public and not final; every caller shares this one instance.
	 */
	public static TimePeriodActionProducer timePeriodActionProducer = new TimePeriodActionProducer();

}
