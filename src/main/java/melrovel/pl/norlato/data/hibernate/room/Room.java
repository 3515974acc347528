/*
 * Models a room that belongs to one room group, with factories for a new room, a plain copy, and a
 * copy whose data-file fields are reset. The find method filters rooms: an ID match accepts at
 * once, then the inherited field match must pass, and finally the filter's group must contain the
 * room.
 */
package melrovel.pl.norlato.data.hibernate.room;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.hibernate.base.AbstractObject;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

public class Room extends AbstractObject implements IRoom {
	protected RoomGroup roomGroupHib;
	
	public static Room createInstance(RoomGroup roomGroup) {
		return new Room(roomGroup);
	}
	
	public static Room createCopyInstance(Room room) {
		return new Room(room);
	}

	public static Room createCopyNewInstance(Room room) {
		// The copy keeps the source's group but starts with a file count of zero and no file list,
		// so it shares no data files with the source.
		Room result = new Room(room);
		result.dataFileCount = 0;
		result.dataFiles = null;
		return result;
	}
	
	@Override
	public Object createCopy() {
		return createCopyInstance(this);
	}

	protected Room() {
	}
	
	protected Room(RoomGroup roomGroup) {
		super();
		this.roomGroupHib = roomGroup;
	}

	protected Room(Room room) {
		super(room);
		this.roomGroupHib = room.roomGroupHib;
	}
	
	public void update(IRoom room) {
		super.update(room);
	}
	
	public boolean find(IRoom room) throws PatternSyntaxException {
		//ID
		if (findID(room)) 
			return true; 
		
		if (!super.find(room))
			return false;
			
		//RoomGroup
		if (room.getRoomGroup() != null && !room.getRoomGroup().isRoot())
			return room.getRoomGroup().containsRoomRecursive(this);

		return true;
	}
	
	public IRoomGroup getRoomGroup() {
		return roomGroupHib;
	}
	
	public void setRoomGroup(IRoomGroup roomGroup) {
		if (roomGroup != null)
			this.roomGroupHib = (RoomGroup)roomGroup;
		else
			this.roomGroupHib = null;
	}

	private RoomGroup getRoomGroupHib() {
		return roomGroupHib;
	}

	private void setRoomGroupHib(RoomGroup roomGroupHib) {
		this.roomGroupHib = roomGroupHib;
	}
}
