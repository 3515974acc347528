/*
 * Describes a customer-position document that can carry a discount, either as a percentage or as a
 * value, and that links to an IToDocumentCashDocument, whose getCashableDocument points back to
 * this type.
 */
package melrovel.pl.norlato.data.cash;

import melrovel.pl.norlato.data.document.ICustomerPositionDocument;

public abstract interface ICashableDocument
  extends ICustomerPositionDocument
{
  public abstract IToDocumentCashDocument getToDocumentCashDocument();
  
  public abstract void setToDocumentCashDocument(IToDocumentCashDocument paramIToDocumentCashDocument);
  
  public abstract boolean isDiscount();
  
  public abstract boolean isPercentDiscount();
  
  public abstract boolean isValueDiscount();
  
  public abstract double getPercentDiscount();
  
  public abstract void setPercentDiscount(double paramDouble);
  
  public abstract double getValueDiscount();
  
  public abstract void setValueDiscount(double paramDouble);
  
  public abstract void countValueDiscountFromPositions();
  
  /**
   * Redeclared from a supertype under Override, keeping the boxed Double return type.
   */
  @Override
  public abstract Double getBrutto();
  
  @Override
  public abstract Double getBruttoBeforeDiscount();
}
