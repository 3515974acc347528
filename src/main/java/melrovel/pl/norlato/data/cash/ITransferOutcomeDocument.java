/*
 * Marks cash documents for transfer outcomes; declares no members of its own.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ITransferOutcomeDocument
  extends ICashDocument
{}
