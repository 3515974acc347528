/*
 * Tags customer cash outcome documents as customer flow cash documents.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ICustomerCashOutcomeDocument
  extends ICustomerFlowCashDocument
{}
