/*
 * Marks cash documents for card payouts; adds no members beyond ICashDocument.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ICardOutcomeDocument
  extends ICashDocument
{}
