package pl.norlato.application.model.organizer;

import javax.swing.ListModel;
import javax.swing.table.TableModel;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

//Model zdarzen organizera dla jednego dnia - jako tabela i jako lista
public interface IOrganizerDayModel extends TableModel, ListModel  
{
	/**
	 * Count of entries held for this one day; the same rows back both the table and the list
	 * views.
	 */
	public int getOrganizerDataCount();
	public IOrganizerData getOrganizerDataAt(int index);
}
