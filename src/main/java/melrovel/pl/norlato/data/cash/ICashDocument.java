/*
 * Declares the shared contract of cash documents: an index-ordered list of ICashPosition entries
 * on top of a customer-position document.
 */
package melrovel.pl.norlato.data.cash;

import melrovel.pl.norlato.data.document.ICustomerPositionDocument;

public abstract interface ICashDocument
  extends ICustomerPositionDocument
{
  public abstract ICashPosition getCashPositionAt(int paramInt);
  
  public abstract boolean addCashPosition(ICashPosition paramICashPosition);
  
  /**
   * Index-based insert beside the boolean add, shaped like java.util.List; removeCashPositionAt
   * returns the position it took out.
   */
  public abstract void addCashPositionAt(ICashPosition paramICashPosition, int paramInt);
  
  public abstract boolean removeCashPosition(ICashPosition paramICashPosition);
  
  public abstract ICashPosition removeCashPositionAt(int paramInt);
  
  public abstract void removeAllCashPositions();
}
