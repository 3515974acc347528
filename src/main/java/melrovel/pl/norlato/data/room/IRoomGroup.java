/*
 * A hierarchy of room groups, in which each group refers to one group through getRoomGroup and
 * holds child groups and rooms. Both kinds of member have matching add, remove, contains, size and
 * iterate methods. Separate recursive contains methods also cover nested groups.
 */
package melrovel.pl.norlato.data.room;

import java.util.Iterator;

import melrovel.pl.norlato.data.base.IChildableGroup;

/**
* Grupa hierachicznie zapisanych salonów
* do wypożyczania
*/
public interface IRoomGroup extends IChildableGroup{

  public static final String PARAM_NAME = "roomGroup.name";
  public void update(IRoomGroup another);
  public boolean find(IRoomGroup another) throws java.util.regex.PatternSyntaxException;
  public IRoomGroup getRoomGroup();
  public void setRoomGroup(IRoomGroup group);

  /**
   * The iterators are raw, so their elements come back as Object and the caller must cast them.
   */
  Iterator roomGroupsIterator();
  int getRoomGroupsSize();  
  boolean containsRoomGroup(IRoomGroup room);
  boolean addRoomGroup(IRoomGroup room);
  boolean removeRoomGroup(IRoomGroup room);
  void removeAllRoomGroups();
  boolean containsRoomGroupRecursive(IRoomGroup room);

  Iterator roomsIterator();
  int getRoomsSize();
  boolean containsRoom(IRoom room);
  boolean addRoom(IRoom room);
  boolean removeRoom(IRoom room);
  void removeAllRooms();
  boolean containsRoomRecursive(IRoom room);

}
