/*
 * A room that belongs to one room group, with update and find methods that work against another
 * room. find may throw PatternSyntaxException.
 */
package melrovel.pl.norlato.data.room;

import melrovel.pl.norlato.data.base.IAbstractObject;

public interface IRoom extends IAbstractObject {
  public static final String PARAM_NAME = "room.name";
  public void update(IRoom another);
  public boolean find(IRoom another) throws java.util.regex.PatternSyntaxException;
  public IRoomGroup getRoomGroup();
  public void setRoomGroup(IRoomGroup group);
}
