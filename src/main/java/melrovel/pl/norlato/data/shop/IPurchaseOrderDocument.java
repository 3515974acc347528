/*
 * Declares a cashable purchase order document. Its IPurchaseOrderPosition entries can be fetched
 * by index, appended, inserted at an index, removed by value or by index, or all removed, and
 * unlike IPurchaseDocument it has no facture number or date.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashableDocument;

public interface IPurchaseOrderDocument extends IShopDocument, ICashableDocument
{
  public void update(IPurchaseOrderDocument src);

  public boolean find(IPurchaseOrderDocument expiredDate) throws PatternSyntaxException;

  public IPurchaseOrderPosition getPurchaseOrderPositionAt(int index);

  public boolean addPurchaseOrderPosition(IPurchaseOrderPosition dst);

  public void addPurchaseOrderPositionAt(IPurchaseOrderPosition dst, int index);

  public boolean removePurchaseOrderPosition(IPurchaseOrderPosition dst);

  public IPurchaseOrderPosition removePurchaseOrderPositionAt(int index);
  
	public void removeAllPurchaseOrderPositions();
}
