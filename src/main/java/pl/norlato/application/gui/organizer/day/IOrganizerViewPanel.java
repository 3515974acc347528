package pl.norlato.application.gui.organizer.day;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

/**
 * A calendar view whose entries are organizer data, one of which can be selected.
 */
public interface IOrganizerViewPanel {

	/**
	 * The selected entry, or null when none is selected.
	 */
	IOrganizerData getSelectedOrganizerData();
}
