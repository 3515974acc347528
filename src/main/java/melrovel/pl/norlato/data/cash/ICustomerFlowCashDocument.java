/*
 * Groups customer cash flow documents under ICashDocument without adding members.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ICustomerFlowCashDocument
  extends ICashDocument
{}
