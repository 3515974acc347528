/*
 * Orders organizer entries by ascending begin date. Both arguments are cast to IOrganizerData, so
 * any other type throws ClassCastException.
 */
package pl.norlato.application.model.organizer;

import java.util.Comparator;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

public class OrganizerComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		IOrganizerData it1 = (IOrganizerData)o1;
		IOrganizerData it2 = (IOrganizerData)o2;
		return it1.getBeginDate().compareTo(it2.getBeginDate());
	}
}
