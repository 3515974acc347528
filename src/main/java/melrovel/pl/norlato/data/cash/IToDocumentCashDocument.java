/*
 * Links a cash document to an ICashableDocument, whose own getter and setter point back here.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface IToDocumentCashDocument
  extends ICashDocument
{
  public abstract ICashableDocument getCashableDocument();
  
  public abstract void setCashableDocument(ICashableDocument paramICashableDocument);
}
