/*
 * Gives an object a single room that can be read and replaced.
 */
package melrovel.pl.norlato.data.room;

public interface IRoomable {
  IRoom getRoom();
  void setRoom(IRoom room);
}
