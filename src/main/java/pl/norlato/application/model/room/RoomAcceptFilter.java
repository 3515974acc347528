/*
 * Decides which room groups and rooms appear in a tree. accept(Object) sends groups to the group
 * check and rooms to the room check, and lets any other object through. Groups are tested only
 * against the group-active flag. Rooms are tested against the show flag, the active flag, the
 * quantity bounds and an optional sample room. A null Boolean or Double setting turns its test
 * off.
 */
package pl.norlato.application.model.room;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class RoomAcceptFilter implements EmptyGroupAcceptFilter, AcceptFilter {
	/**
	 * Builds a new filter through the copy constructor; the result is typed as Object.
	 */
	public static Object createCopyInstance(RoomAcceptFilter _roomAcceptFilter) {
		RoomAcceptFilter roomAcceptFilter = new RoomAcceptFilter(_roomAcceptFilter);

		return roomAcceptFilter;
	}

	protected IRoom room;

	/**
	 * TRUE keeps only active groups, FALSE keeps only inactive ones, and null accepts either;
	 * activeOnly works the same way for rooms.
	 */
	protected Boolean groupActiveOnly = Boolean.TRUE;
	protected Boolean activeOnly = Boolean.TRUE;
	protected boolean showRooms = true;
	protected boolean showEmptyGroups = true;
	protected Double minimumQuantity = null;
	protected Double maximumQuantity = null;

	public RoomAcceptFilter() {
	}

	/**
	 * Copies every setting, then, when a sample room is set, replaces it with the object returned
	 * by its createCopy.
	 */
	public RoomAcceptFilter(RoomAcceptFilter _roomAcceptFilter) {
		room = _roomAcceptFilter.room;

		groupActiveOnly = _roomAcceptFilter.groupActiveOnly;
		activeOnly = _roomAcceptFilter.activeOnly;
		showRooms = _roomAcceptFilter.showRooms;
		showEmptyGroups = _roomAcceptFilter.showEmptyGroups;
		minimumQuantity = _roomAcceptFilter.minimumQuantity;
		maximumQuantity = _roomAcceptFilter.maximumQuantity;

		if (_roomAcceptFilter.getRoom() != null) {
			setRoom((IRoom) _roomAcceptFilter.getRoom().createCopy());
		}
	}

	public RoomAcceptFilter(IRoom _room) {
		room = _room;
	}

	public IRoom getRoom() {
		return room;
	}

	public void setRoom(IRoom _room) {
		room = _room;
	}

	public Boolean getGroupActiveOnly() {
		return groupActiveOnly;
	}

	public void setGroupActiveOnly(Boolean _groupActiveOnly) {
		groupActiveOnly = _groupActiveOnly;
	}

	public Boolean getActiveOnly() {
		return activeOnly;
	}

	public void setActiveOnly(Boolean _activeOnly) {
		activeOnly = _activeOnly;
	}

	public boolean isShowRooms() {
		return showRooms;
	}

	public void setShowRooms(boolean _showRooms) {
		showRooms = _showRooms;
	}

	public boolean isShowEmptyGroups() {
		return showEmptyGroups;
	}

	public void setShowEmptyGroups(boolean _showEmptyGroups) {
		showEmptyGroups = _showEmptyGroups;
	}

	public Double getMinimumQuantity() {
		return minimumQuantity;
	}

	public void setMinimumQuantity(Double _minimumQuantity) {
		minimumQuantity = _minimumQuantity;
	}

	public Double getMaximumQuantity() {
		return maximumQuantity;
	}

	public void setMaximumQuantity(Double _maximumQuantity) {
		maximumQuantity = _maximumQuantity;
	}

	public boolean accept(Object o) {
		if (o instanceof IRoomGroup) {
			return accept((IRoomGroup) o);
		} else if (o instanceof IRoom) {
			return accept((IRoom) o);
		} else {
			// Objects that are neither groups nor rooms always pass.
			return true;
		}
	}

	public boolean accept(IRoomGroup roomGroup) {
		// showEmptyGroups is not checked here; the group tree builder reads it after building a
		// child's subtree.
		if (getGroupActiveOnly() != null) {
			if (getGroupActiveOnly().booleanValue() != roomGroup.isActive()) {
				return false;
			}
		}

		return true;
	}

	public boolean accept(IRoom room) {
		if (!isShowRooms()) {
			return false;
		}

		if (getActiveOnly() != null) {
			if (getActiveOnly().booleanValue() != room.isActive()) {
				return false;
			}
		}

		// every room counts as a quantity of 1
		if (getMinimumQuantity() != null) {
			// A room always counts as 1, so a minimum of 2.0 rejects every room, while a minimum
			// of 0.5 or 1.0 keeps them all.
			if (1.0 < getMinimumQuantity()) {
				return false;
			}
		}

		if (getMaximumQuantity() != null) {
			// A maximum of 0.5 rejects every room; a maximum of 1.0 or more keeps them.
			if (1.0 > getMaximumQuantity()) {
				return false;
			}
		}

		// With a sample room set, a candidate passes only when its find call with the sample
		// returns true.
		if (getRoom() != null) {
			if (!room.find(getRoom())) {
				return false;
			}
		}

		return true;
	}
}
