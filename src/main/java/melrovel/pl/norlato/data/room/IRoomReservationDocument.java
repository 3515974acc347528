/*
 * A room reservation document that can also be invoiced and billed, and that holds an ordered list
 * of reservation positions. Positions are added at the end or at an index, and removed by object
 * or by index. Removing by index returns the removed position. isActual is paired with a setter,
 * while wasCanceled and wasExecuted are read-only.
 */
package melrovel.pl.norlato.data.room;

import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;

public interface IRoomReservationDocument extends IFacturableDocument, IBillableDocument {

  public void update(IRoomReservationDocument another);
  public boolean find(IRoomReservationDocument another);
  public boolean isActual();
  public void setActual(boolean data);

  public boolean wasCanceled();
  public boolean wasExecuted();


  public IRoomReservationPosition getRoomReservationPositionAt(int i);

  public boolean addRoomReservationPosition(IRoomReservationPosition roomReservationPosition);

  public void addRoomReservationPositionAt(IRoomReservationPosition roomReservationPosition, int i);

  public boolean removeRoomReservationPosition(IRoomReservationPosition roomReservationPosition);

  public IRoomReservationPosition removeRoomReservationPositionAt(int i);

  public void removeAllRoomReservationPositions();

}
