/*
 * Extends IRater with the settings that an advanced price calculation reads. These are an initial
 * bonus and price, one time unit with its rate, arrays of time units and rates, and optional
 * open/close, night and extra-payment settings. Each optional setting is a Date, and some also
 * have a rate.
 */
package melrovel.pl.norlato.data.rater;

import java.util.Date;

/**
* Pozwala na stworzenie zaawansowanych funkcji naliczania ceny
*/
public interface IRaterExt extends IRater{

  public long getInitialBonus(); 
  public void setInitialBonus(long initialBonus);
  public double getInitialPrice();
  public void setInitialPrice(double initialPrice);

  public long getTimeUnit();
  public void setTimeUnit(long timeUnit);
  public double getRate();
  public void setRate(double rate);

  /**
   * setData, below, replaces both arrays in a single call instead of through the two setters one
   * after another.
   */
  public long[] getTimeUnits();
  public void setTimeUnits(long timeUnits[]);
  public double[] getRates();
  public void setRates(double rates[]);
  public void setData(long timeUnits[], double rates[]);
  
  public boolean isOpenCloseType();
  public Date getOpenTime();
  public void setOpenTime(Date openTime);
  public Date getCloseTime();
  public void setCloseTime(Date closeTime);
  public Date getReturnTime();
  public void setReturnTime(Date returnTime);

  public boolean isNightPaymentType();
  public Date getNightPaymentTime();
  public void setNightPaymentTime(Date nightPaymentTime);

  public boolean isNightPaymentBeforeType();
  public Date getNightPaymentBeforeTime();
  public void setNightPaymentBeforeTime(Date time);
  /**
   * The night and extra-payment rates are boxed Double, unlike the primitive rate above, so they
   * can be null and must be checked before unboxing.
   */
  public Double getNightPaymentRate();
  public void setNightPaymentRate(Double rate);

  public boolean isExtraPaymentBeforeType();
  public Date getExtraPaymentBeforeTime();
  public void setExtraPaymentBeforeTime(Date time);
  public Double getExtraPaymentBeforeRate();
  public void setExtraPaymentBeforeRate(Double rate);

  public boolean isExtraPaymentAfterType();
  public Date getExtraPaymentAfterTime();
  public void setExtraPaymentAfterTime(Date time);
  public Double getExtraPaymentAfterRate();
  public void setExtraPaymentAfterRate(Double rate);
  /**
   * The flag has a primitive getter and a boxed getter, and only the boxed one can report null.
   */
  public boolean isExtraPaymentOtherDay();
  public Boolean getExtraPaymentOtherDay();
  public void setExtraPaymentOtherDay(Boolean otherDay);

}
