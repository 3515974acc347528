/*
 * Represents one node in a tree of room groups: each group points to its parent and holds a set of
 * child groups and a set of rooms. Adding or removing a child group or room also sets or clears
 * that item's parent link, so both sides agree. The generic group and node methods of the
 * childable-group base forward to the room-specific ones, casting their arguments. Recursive
 * containment climbs upward through parent links instead of searching down through children. A
 * group reported as root is always named by CustomerContext.allRoomText.
 */
package melrovel.pl.norlato.data.hibernate.room;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.hibernate.base.AbstractChildableGroup;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.gui.customer.CustomerContext;

public class RoomGroup extends AbstractChildableGroup implements IRoomGroup {
	/**
	 * Parent of this group; null for a group without a parent, such as one made by
	 * createRootInstance.
	 */
	private RoomGroup roomGroupHib;	
	/**
	 * Both sets may be null until first used; the getInner methods below replace null with an
	 * empty set.
	 */
	private Set roomGroups;
	private Set rooms;
	
	public static RoomGroup createRootInstance() {
		RoomGroup result = new RoomGroup();
		result.setName(CustomerContext.allRoomText);
		return result;
	}
	
	public static RoomGroup createInstance(RoomGroup roomGroup) {
		RoomGroup result = new RoomGroup();
		result.setRoomGroup(roomGroup);
		return result;
	}
	
	public static RoomGroup createCopyInstance(RoomGroup roomGroup) {
		return new RoomGroup(roomGroup);
	}

	@Override
	public Object createCopy() {
		return createCopyInstance(this);
	}

	protected RoomGroup() {
	}
	
	protected RoomGroup(RoomGroup roomGroup) {
		super(roomGroup);
		this.roomGroupHib = roomGroup.roomGroupHib;
	}
	
	public void update(IRoomGroup roomGroup) {
		super.update(roomGroup);
	}

	public boolean find(IRoomGroup roomGroup) throws PatternSyntaxException {
		return super.find(roomGroup);
	}
	
	private RoomGroup getRoomGroupHib() {
		return roomGroupHib;
	}

	private void setRoomGroupHib(RoomGroup roomGroupHib) {
		this.roomGroupHib = roomGroupHib;
	}
	
	public Set getRoomGroups() {
		return roomGroups;
	}

	public void setRoomGroups(Set roomGroups) {
		this.roomGroups = roomGroups;
	}

	public Set getRooms() {
		return rooms;
	}

	public void setRooms(Set rooms) {
		this.rooms = rooms;
	}

	@Override
	public IRoomGroup getRoomGroup() {
		return roomGroupHib;
	}

	@Override
	public void setRoomGroup(IRoomGroup roomGroup) {
		if (roomGroup != null)
			this.roomGroupHib = (RoomGroup)roomGroup;
		else
			this.roomGroupHib = null;
	}

	/**
	 * Creating the set on first use keeps the iterator, size and contains calls from ever seeing
	 * null, even after setRoomGroups stores null again.
	 */
	protected Set getInnerRoomGroupSet() {
		if (roomGroups == null)
			roomGroups = new HashSet();
		
		return roomGroups;
	}

	@Override
	public Iterator roomGroupsIterator() {
		return getInnerRoomGroupSet().iterator();
	}

	@Override
	public int getRoomGroupsSize() {
		return getInnerRoomGroupSet().size();
	}

	@Override
	public boolean containsRoomGroup(IRoomGroup roomGroup) {
		return getInnerRoomGroupSet().contains(roomGroup);		
	}

	@Override
	public synchronized boolean addRoomGroup(IRoomGroup roomGroup) {
		// The parent link is set before insertion, so it changes even when the set already holds
		// the group and add returns false.
		roomGroup.setRoomGroup(this);
		return getInnerRoomGroupSet().add(roomGroup);
	}

	@Override
	public synchronized boolean removeRoomGroup(IRoomGroup roomGroup) {
		// The parent link is cleared even when the group was not in this set.
		roomGroup.setRoomGroup(null);
		return getInnerRoomGroupSet().remove(roomGroup);
	}
	
	@Override
	public synchronized void removeAllRoomGroups() {
		// Each child's parent link is cleared before the set is emptied, so no removed child still
		// points here.
		for (Iterator i=roomGroupsIterator(); i.hasNext(); ) {
			IRoomGroup roomGroup = (IRoomGroup)i.next();
			roomGroup.setRoomGroup(null);
		}
		
		getInnerRoomGroupSet().clear();
	}

	@Override
	public boolean containsRoomGroupRecursive(IRoomGroup roomGroup) {
		// Climbs from the given group through its parents, returning true at the first step that
		// is this group or matches it by findID, and false when the chain reaches null. Example:
		// for C with parent B with parent A, calling A.containsRoomGroupRecursive(C) checks C,
		// then B, then A and returns true.
		if (roomGroup == null) return false;
		if (roomGroup == this || findID(roomGroup)) return true;
		return containsRoomGroupRecursive(roomGroup.getRoomGroup());		
	}

	protected Set getInnerRoomSet() {
		if (rooms == null)
			rooms = new HashSet();
		
		return rooms;
	}

	@Override
	public Iterator roomsIterator() {
		return getInnerRoomSet().iterator();
	}

	@Override
	public int getRoomsSize() {
		return getInnerRoomSet().size();
	}

	@Override
	public boolean containsRoom(IRoom room) {
		return getInnerRoomSet().contains(room);		
	}

	@Override
	public synchronized boolean addRoom(IRoom room) {
		room.setRoomGroup(this);
		return getInnerRoomSet().add(room);
	}

	@Override
	public synchronized boolean removeRoom(IRoom room) {
		room.setRoomGroup(null);
		return getInnerRoomSet().remove(room);
	}
	
	@Override
	public synchronized void removeAllRooms() {
		for (Iterator i=roomsIterator(); i.hasNext(); ) {
			IRoom room = (IRoom)i.next();
			room.setRoomGroup(null);
		}
		
		getInnerRoomSet().clear();
	}

	@Override
	public boolean containsRoomRecursive(IRoom room) {
		// A room counts as contained when its own group is this group or lies below it, found by
		// climbing from the room's group; a room with no group gives false.
		if (room == null) return false;
		return containsRoomGroupRecursive(room.getRoomGroup());
	}

	@Override
	public IChildableGroup getParentGroup() {
		return getRoomGroup();
	}

	@Override
	public void setParentGroup(IChildableGroup group) {
		if (group != null)
			setRoomGroup((IRoomGroup)group);
		else
			setRoomGroup(null);
	}

	@Override
	public Iterator groupsIterator() {
		return roomGroupsIterator();
	}

	@Override
	public int getGroupsSize() {
		return getRoomGroupsSize();
	}

	@Override
	public boolean containsGroup(IChildableGroup group) {
		// Groups of any other type are never reported as contained.
		if (group instanceof IRoomGroup) {
			return containsRoomGroup((IRoomGroup)group);
		}
		else
			return false;
	}

	@Override
	public boolean addGroup(IChildableGroup group) {
		// Any group that is not an IRoomGroup makes this cast throw ClassCastException; the same
		// holds for the other add and remove methods below.
		return addRoomGroup((IRoomGroup)group);
	}

	@Override
	public boolean removeGroup(IChildableGroup group) {
		return removeRoomGroup((IRoomGroup)group);
	}

	@Override
	public void removeAllGroups() {
		removeAllRoomGroups();
	}

	@Override
	public boolean containsGroupRecursive(IChildableGroup group) {
		if (group instanceof IRoomGroup) {
			return containsRoomGroupRecursive((IRoomGroup)group);
		}
		else
			return false;
	}

	@Override
	public Iterator nodesIterator() {
		return this.roomsIterator();
	}

	@Override
	public int getNodesSize() {
		return getRoomsSize();
	}

	@Override
	public boolean containsNode(IAbstractObject node) {
		if (node instanceof IRoom) {
			return containsRoom((IRoom)node);
		}
		else
			return false;
	}

	@Override
	public boolean addNode(IAbstractObject node) {
		return addRoom((IRoom)node);
	}

	@Override
	public boolean removeNode(IAbstractObject node) {
		return removeRoom((IRoom)node);
	}

	@Override
	public void removeAllNodes() {
		removeAllRooms();		
	}

	@Override
	public boolean containsNodeRecursive(IAbstractObject node) {
		if (node instanceof IRoom) {
			return containsRoomRecursive((IRoom)node);
		}
		else
			return false;
	}

	@Override
	public String getName() {
		// A root group always shows the fixed text, whatever name is stored.
		if (isRoot())
			return CustomerContext.allRoomText;
		else
			return super.getName();
	}
	
	
}
