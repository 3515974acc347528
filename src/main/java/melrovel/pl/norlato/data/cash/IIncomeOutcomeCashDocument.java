/*
 * Groups cash income and outcome documents under ICashDocument without adding members.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface IIncomeOutcomeCashDocument
  extends ICashDocument
{}
