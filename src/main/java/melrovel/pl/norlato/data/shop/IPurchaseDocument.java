/*
 * Declares a purchase shop document that is also cashable. It carries a facture number and a
 * facture date, and its IPurchasePosition entries can be read by index, appended, inserted at an
 * index, removed by value or by index, or all removed.
 */
package melrovel.pl.norlato.data.shop;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashableDocument;

public interface IPurchaseDocument extends IShopDocument, ICashableDocument
{
  public void update(IPurchaseDocument src);

  public boolean find(IPurchaseDocument expiredDate) throws PatternSyntaxException;

  public String getFactureNumber();

  public void setFactureNumber(String factureNumber);

  /**
   * The getter returns a java.util.Date, which is a mutable type.
   */
  public Date getFactureDate();

  public void setFactureDate(Date factureDate);

  public IPurchasePosition getPurchasePositionAt(int index);

  public boolean addPurchasePosition(IPurchasePosition dst);

  public void addPurchasePositionAt(IPurchasePosition dst, int index);

  public boolean removePurchasePosition(IPurchasePosition dst);

  public IPurchasePosition removePurchasePositionAt(int index);

  public void removeAllPurchasePositions();
}
