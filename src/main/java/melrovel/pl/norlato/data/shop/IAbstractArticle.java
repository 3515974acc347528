/*
 * Declares the contract for products that are held in stock: an IAbstractProduct that also has a
 * location, a sold flag, initial and actual quantities, and a default buy price kept as netto, VAT
 * and brutto values with flags for whether it was entered from netto or from brutto.
 */
package melrovel.pl.norlato.data.shop;

import melrovel.pl.norlato.data.base.ILocationable;

public interface IAbstractArticle extends IAbstractProduct, ILocationable
{
  public boolean isSold();
  
  /**
   * Redeclares setStoreTax from IAbstractProduct with the same signature, so one implementing
   * method satisfies both interfaces.
   */
  public void setStoreTax(double storeTax);
  
  public double getInitialQuantity();
  
  public void setInitialQuantity(double initialQuantity);

  public double getActualQuantity();
  
  public void setActualQuantity(double actualQuantity);

  public double getDefaultBuyNettoPrice();

  public void setDefaultBuyNettoPrice(double nettoPrice);

  public double getDefaultBuyVatPrice();

  public void setDefaultBuyVatPrice(double vatPrice);

  public double getDefaultBuyBruttoPrice();

  public void setDefaultBuyBruttoPrice(double bruttoPrice);

  public boolean isDefaultBuyFromNetto();

  public boolean isDefaultBuyFromBrutto();

  public void setDefaultBuyPriceFromNetto(double price);

  public void setDefaultBuyPriceFromBrutto(double price);

  public Integer getsStoreId();

  public void setsStoreId(Integer sStoreId);
}
