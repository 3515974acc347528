/*
 * Table model over organizer entries that also hands out per-day models keyed by date.
 */
package pl.norlato.application.model.organizer;

import java.util.Date;

import javax.swing.table.TableModel;

public interface IOrganizerModel extends TableModel
{
	public IOrganizerDayModel getOrganizerDayModel(Date day);
}
