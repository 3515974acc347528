/*
 * Declares a cashable sale order document with an actual flag, canceled and executed queries, a
 * link to an ISaleDocument, and ISaleOrderPosition entries managed by index or by value.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashableDocument;

public interface ISaleOrderDocument extends IShopDocument, ICashableDocument
{
  public void update(ISaleOrderDocument src);

  public boolean find(ISaleOrderDocument expiredDate) throws PatternSyntaxException;

  public boolean isActual();

  public void setActual(boolean actual);

  /**
   * wasCanceled and wasExecuted have no matching setters in this interface.
   */
  public boolean wasCanceled();

  public boolean wasExecuted();

  public ISaleDocument getSaleDocument();

  public void setSaleDocument(ISaleDocument saleDocument);

  public ISaleOrderPosition getSaleOrderPositionAt(int index);

  public boolean addSaleOrderPosition(ISaleOrderPosition dst);

  public void addSaleOrderPositionAt(ISaleOrderPosition dst, int index);

  public boolean removeSaleOrderPosition(ISaleOrderPosition dst);

  public ISaleOrderPosition removeSaleOrderPositionAt(int index);

  public void removeAllSaleOrderPositions();
}
