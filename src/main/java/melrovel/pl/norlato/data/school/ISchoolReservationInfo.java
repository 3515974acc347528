/*
 * A school reservation that is a school document, an invoiceable document, an organizer entry and
 * a time period for one customer and instructor, and that links to a school session. It stores
 * start, stop, bonus, pause and reservation times as long values, next to payment, price, status
 * and a rater choice. countAll and the count methods take no arguments, so they work from the
 * fields already set.
 */
package melrovel.pl.norlato.data.school;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.customer.ICustomerable;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.instructor.IInstructorable;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.rater.IRater;

public interface ISchoolReservationInfo extends IBaseSchoolDocument, IFacturableDocument, ICustomerable, IInstructorable, IOrganizerData, ITimePeriod {

  public ISchoolSessionInfo getSesssionInfo();
  public void setSessionInfo(ISchoolSessionInfo data);
  public void update(ISchoolReservationInfo another);
  public boolean find(ISchoolReservationInfo another) throws java.util.regex.PatternSyntaxException;
  public long getStartTime();
  public void setStartTime(long time);
  public long getStopTime();
  public void setStopTime(long time);
  public long getBonusTime();
  public void setBonusTime(long time);
  public long getPauseTime();
  public void setPauseTime(long time);
  public long getReservationTime();
  public void setReservationTime(long time);
  public double getPayment();
  public void setPayment(double data);
  public int getStatus();
  public void setStatus(int status);
  public long getTotalSessionTime();
  public long getSessionTime();
  /**
   * setSessionTime and setRemainingTime return a long rather than void, unlike the other setters.
   */
  public long setSessionTime(long time);
  public long getRemainingTime();
  public long setRemainingTime(long time);
  public IRater getRater();
  public void setRater(IRater rater);
  public boolean useBonusRater();
  public void setUseBonusRater(Boolean data);
  public boolean isLessPriceWithoutReservation();
  public double getPrice();
  public void setPrice(double data);
  public boolean isStarted();
  public boolean isFinished();
  public boolean isPause();
  public boolean isReservation();
  public boolean isSession();
  public boolean isPaidFew();
  public boolean isPaidEqual();
  public boolean isPaidLot();
  public long countSessionTime();
  public long countRemainingTime();
  public long getTimeForPrice();
  public void countAll();
  /**
   * getDin returns a boxed Double, so it can be null and needs a check before unboxing.
   */
  public Double getDin();
  public void setDin(Double data);
  /**
   * setProperRater takes no argument, so the proper rater is chosen from the reservation's own
   * state rather than passed in.
   */
  public IRater getProperRater();
  public void setProperRater();
  public void clearTransient();

  public boolean isStatusActive();
  public boolean isStatusCanceled();
  public boolean isStatusExecuted();
  public boolean isStatusClosed();

}
