package pl.norlato.application.gui.organizer.day;

/**
 * Lower left corner of a days view, under the hours. Drawn like the upper left corner.
 */
public class JOrganizerCornerLowerLeft extends JOrganizerCorner {

	/**
	 * Only passes the days view on; the look comes from JOrganizerCorner.
	 */
	public JOrganizerCornerLowerLeft(JDaysViewPanel daysViewPanel) {
		super(daysViewPanel);
	}
}
