/*
 * Orders rooms by name, ignoring case. When two names tie, it orders by id, but only when both
 * rooms have ids. Non-room arguments sort after rooms: it returns -1 when only the second is not a
 * room, 1 when only the first is not, and 0 when neither is.
 */
package pl.norlato.application.model.room;

import java.util.Comparator;

import melrovel.pl.norlato.data.room.IRoom;

public class RoomComparator implements Comparator  {
	public int compare(Object o1, Object o2) {
        try {
			IRoom room1 = (IRoom)o1;
	        try {
				IRoom room2 = (IRoom)o2;
				
				int result = room1.getName().compareToIgnoreCase(room2.getName());
				
				// If either room has a null id, equal names give 0.
				if(result==0 && !room1.isNullID() && !room2.isNullID()) {
					return room1.getId().compareTo(room2.getId());
				}
				
				return result;
			} catch (ClassCastException e) {
				return -1;
			}
		} catch (ClassCastException e) {
	        try {
				IRoom room2 = (IRoom)o2;
				
				return 1;
			} catch (ClassCastException e1) {
				return 0;
			}
		}
	}

}
