/*
 * One line of a room reservation document. It links back to its document and also acts as a room
 * holder, a customer holder, an invoice and bill position and a time period. It carries its own
 * rater and a flag for using the bonus rater, next to bonus, reservation and price-relevant times.
 * countAll and setProperRater take no arguments, so they work from the state already set on the
 * position.
 */
package melrovel.pl.norlato.data.room;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.customer.ICustomerable;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.facture.IBillPosition;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.IMutableFacturePosition;
import melrovel.pl.norlato.data.rater.IRater;

public interface IRoomReservationPosition extends IPosition, IRoomable, ICustomerable, IMutableFacturePosition, IFacturePosition, IBillPosition, ITimePeriod {

  public IRoomReservationDocument getRoomReservationDocument();
  public void setRoomReservationDocument(IRoomReservationDocument roomReservationDocument);
  public boolean isActual();
  public long getBonusTime();
  public void setBonusTime(long time);
  public Integer getStatus();
  public IRater getRater();
  public void setRater(IRater rater);
  public IRater getProperRater();
  public void setProperRater();
  public boolean useBonusRater();
  public void setUseBonusRater(Boolean useBonusRater);
  public long getReservationTime();
  public long getTimeForPrice();
  public void countAll();

}
