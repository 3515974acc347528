/*
 * Table adapter over a RoomTreeTableModel that maps row indexes to rooms through the inherited
 * leafNodeList and finds the row that holds a given room.
 */
package pl.norlato.application.model.room;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.room.IRoom;

import pl.norlato.application.model.BaseTableAdapterModel;

public class RoomTableAdapterModel extends BaseTableAdapterModel {
	public RoomTableAdapterModel(RoomTreeTableModel roomTreeTableModel) {
		super(roomTreeTableModel);
	}

	public RoomTreeTableModel getRoomTreeTableModel() {
		return ( RoomTreeTableModel) getTreeTableModel();
	}

	public IRoom getRoom(int index) {
		// The entry at this index must be a RoomTreeTableNode, or the cast throws
		// ClassCastException.
		return ((RoomTreeTableNode)leafNodeList.get(index)).getRoom();
	}

	/**
	 * Scans the rows in order and returns the first one whose room's find call with the argument
	 * returns true, or -1 when none does.
	 */
	public int findRoom(IRoom room) throws PatternSyntaxException {
		for (int i = 0; i < getRowCount(); i++) {
			IRoom findRoom = getRoom(i);
			if(findRoom.find(room)) {
				return i;
			}
		}
		
		return -1;
	}
}
