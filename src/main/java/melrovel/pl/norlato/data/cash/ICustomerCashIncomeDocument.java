/*
 * Tags customer cash income documents as customer flow cash documents.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ICustomerCashIncomeDocument
  extends ICustomerFlowCashDocument
{}
