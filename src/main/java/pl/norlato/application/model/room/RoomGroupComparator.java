/*
 * Orders room groups by name, ignoring case. When two names tie, it orders by id, but only when
 * both groups have ids. Non-group arguments sort after groups: it returns -1 when only the second
 * is not a group, 1 when only the first is not, and 0 when neither is.
 */
package pl.norlato.application.model.room;

import java.util.Comparator;

import melrovel.pl.norlato.data.room.IRoomGroup;

public class RoomGroupComparator implements Comparator  {
	public int compare(Object o1, Object o2) {
        try {
			IRoomGroup roomGroup1 = (IRoomGroup)o1;
	        try {
				IRoomGroup roomGroup2 = (IRoomGroup)o2;
				
				int result = roomGroup1.getName().compareToIgnoreCase(roomGroup2.getName());
				
				// If either group has a null id, equal names give 0.
				if(result==0 && !roomGroup1.isNullID() && !roomGroup2.isNullID()) {
					return roomGroup1.getId().compareTo(roomGroup2.getId());
				}
				
				return result;
			} catch (ClassCastException e) {
				return -1;
			}
		} catch (ClassCastException e) {
	        try {
				IRoomGroup roomGroup2 = (IRoomGroup)o2;
				
				return 1;
			} catch (ClassCastException e1) {
				return 0;
			}
		}
	}

}
