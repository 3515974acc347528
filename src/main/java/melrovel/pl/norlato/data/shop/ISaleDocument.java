/*
 * Declares a sale shop document that is both facturable and billable. It has a link to an
 * ISaleOrderDocument, a not-cashed-yet marker, and ISalePosition entries managed by index or by
 * value.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;

public interface ISaleDocument extends IShopDocument, IFacturableDocument, IBillableDocument
{
  public void update(ISaleDocument src);

  public boolean find(ISaleDocument expiredDate) throws PatternSyntaxException;

  
  /**
   * There are two accessors for the not-cashed state: this one returns a primitive boolean, while
   * getNotCashedYet returns a Boolean that can be null.
   */
  public boolean isHibNotCashedYet();

  public Boolean getNotCashedYet();

  public void setNotCashedYet(Boolean notCashedYet);

  public ISaleOrderDocument getSaleOrderDocument();

  public void setSaleOrderDocument(ISaleOrderDocument saleOrderDocument);

  public ISalePosition getSalePositionAt(int index);

  public boolean addSalePosition(ISalePosition dst);

  public void addSalePositionAt(ISalePosition dst, int index);

  public boolean removeSalePosition(ISalePosition dst);

  public ISalePosition removeSalePositionAt(int index);
  
  public void removeAllSalePositions();
}
