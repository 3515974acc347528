/*
 * A school session that is a school document, an invoiceable and billable document, an organizer
 * entry and a time period for one customer and instructor. It is paired with a reservation info.
 * It has the same time, payment, status and rater members as ISchoolReservationInfo. It adds a
 * type, a place, a special colour, the instructor's percent and price, two discounts and a link to
 * an instructor payment position by id.
 */
package melrovel.pl.norlato.data.school;

import java.awt.Color;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.customer.ICustomerable;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.instructor.IInstructorable;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.rater.IRater;

public interface ISchoolSessionInfo extends IBaseSchoolDocument, IFacturableDocument, IBillableDocument, ICustomerable, IInstructorable, IOrganizerData, ITimePeriod {

  public static final String PARAM_PLACE = "param.school.place";
  public ISchoolReservationInfo getReservationInfo();
  public void setReservationInfo(ISchoolReservationInfo data);
  public void update(ISchoolSessionInfo another);
  public boolean find(ISchoolSessionInfo another) throws java.util.regex.PatternSyntaxException;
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
  public Double getDin();
  public void setDin(Double data);
  public IRater getProperRater();
  public void setProperRater();
  public void clearTransient();

  public boolean isStatusActive();
  public boolean isStatusFinished();
  public boolean isStatusClosed();

  public int getType();
  public void setType(int type);

  /**
   * The special colour has two forms, a String and a java.awt.Color, each with its own getter and
   * setter.
   */
  public String getSpecialColor();
  public void setSpecialColor(String data);
  public Color getSpecialColorC();
  public void setSpecialColorC(Color data);
  /**
   * setProperInstructorPercent takes no argument, so it sets the percent from the session's own
   * state. The percent is a boxed Double that can be null. getInstructorPrice returns a primitive
   * double, while its setter takes a Double.
   */
  public void setProperInstructorPercent();
  public Double getInstructorPercent();
  public void setInstructorPercent(Double data);
  public double getInstructorPrice();
  public void setInstructorPrice(Double data);

  public double getSchoolPrice();
  public String getPlace();
  public void setPlace(String data);
  /**
   * Both discounts are read-only here, with separate getters for a percent discount and a value
   * discount.
   */
  public double getCalculatePercentDiscount();
  public double getCalculateValueDiscount();
  public boolean isInstructorPaid();

  /**
   * Refers to the instructor payment position by a primitive long id rather than by an object
   * reference.
   */
  public long getInstructorPaymentPositionID();
  public void setInstructorPaymentPositionID(long data);

}
