/*
 * Holds a currency symbol, a rate, a currency quantity and a date, plus a second transient date;
 * countFrom and countTo each take a double amount and return a double.
 */
package melrovel.pl.norlato.data.currency;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntityCM;

public abstract interface ICurrencyData
  extends IEntityCM
{
  /**
   * ISO 4217 codes of the Polish zloty, the euro and the US dollar.
   */
  public static final String PLN = "PLN";
  public static final String EUR = "EUR";
  public static final String USD = "USD";
  
  public abstract void update(ICurrencyData paramICurrencyData);
  
  public abstract boolean find(ICurrencyData paramICurrencyData)
    throws PatternSyntaxException;
  
  public abstract int getCurrencyQuantity();
  
  public abstract void setCurrencyQuantity(int paramInt);
  
  public abstract String getSymbol();
  
  public abstract void setSymbol(String paramString);
  
  public abstract double getRate();
  
  public abstract void setRate(double paramDouble);
  
  public abstract Date getDate();
  
  public abstract void setDate(Date paramDate);
  
  public abstract Date getDateToTransient();
  
  public abstract void setDateToTransient(Date paramDate);
  
  public abstract double countFrom(double paramDouble);
  
  public abstract double countTo(double paramDouble);
}
