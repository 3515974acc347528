package pl.norlato.application.gui.organizer;

/**
 * Shared producers of the organizer, created once when the class loads and reused by every
 * caller.
 */
public class OrganizerContext {

	/**
	 * Public and not final, so a caller may put in another producer.
	 */
	public static OrganizerActionProducer organizerActionProducer = new OrganizerActionProducer();

	public static OrganizerPanelProducer organizerPanelProducer = new OrganizerPanelProducer();

}
