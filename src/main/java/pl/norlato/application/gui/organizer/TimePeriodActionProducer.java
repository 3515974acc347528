package pl.norlato.application.gui.organizer;

import java.awt.Component;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;

/**
 * Edits a time period moved or resized in an hours view: organizer entries go to the organizer
 * dialogs. Returns the saved period, or null when nothing was saved.
 */
public class TimePeriodActionProducer {

	public ITimePeriod editAction(Component parentComponent, AppMain appMain, JTopHoursViewPanel2 hoursViewPanel, ITimePeriod timePeriod) throws Exception {
		// Other kinds of period return null, the same as a cancelled dialog, so callers cannot
		// tell the two apart.
		if (timePeriod instanceof IOrganizerData) {
			return OrganizerContext.organizerActionProducer.editAction(parentComponent, appMain, (IOrganizerData) timePeriod);
		}
		return null;
	}
}
