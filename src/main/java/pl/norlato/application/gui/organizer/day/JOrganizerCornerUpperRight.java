package pl.norlato.application.gui.organizer.day;

/**
 * Upper right corner of a days view, over the vertical scroll bar. Drawn like the upper left corner.
 */
public class JOrganizerCornerUpperRight extends JOrganizerCorner {

	/**
	 * Only passes the days view on; the look comes from JOrganizerCorner.
	 */
	public JOrganizerCornerUpperRight(JDaysViewPanel daysViewPanel) {
		super(daysViewPanel);
	}
}
