/*
 * Declares the shared contract for sellable items, which both articles and services extend: a
 * pkwiu code, a unit, a tax, a store tax, and a default sale price kept as netto, VAT and brutto
 * values with flags for whether it was entered from netto or from brutto.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.facture.ITax;

public interface IAbstractProduct extends IAbstractObject
{
  public static final String PARAM_PKWIU = "global.pkwiu";
  public static final String PARAM_UNIT = "global.unit";

  /**
   * Declares PatternSyntaxException, the java.util.regex exception for a malformed pattern, so
   * callers of this match must be ready to handle it.
   */
  public boolean find(IAbstractProduct expiredDate) throws PatternSyntaxException;

  public String getPkwiu();

  public void setPkwiu(String Pkwiu);

  
  public String getUnit();

  public void setUnit(String unit);

  public ITax getTax();

  public void setTax(ITax tax);

  
  public double getStoreTax();

  public void setStoreTax(double storeTax);

  public double getDefaultSaleNettoPrice();

  public void setDefaultSaleNettoPrice(double nettoPrice);

  public double getDefaultSaleVatPrice();

  public void setDefaultSaleVatPrice(double vatPrice);

  public double getDefaultSaleBruttoPrice();

  
  public void setDefaultSaleBruttoPrice(double bruttoPrice);

  public boolean isDefaultSaleFromNetto();

  public boolean isDefaultSaleFromBrutto();

  public void setDefaultSalePriceFromNetto(double price);

  public void setDefaultSalePriceFromBrutto(double price);
}
