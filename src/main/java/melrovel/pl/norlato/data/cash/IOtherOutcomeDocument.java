/*
 * Marks cash documents for other outcomes; declares no members of its own.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface IOtherOutcomeDocument
  extends ICashDocument
{}
