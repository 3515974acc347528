/*
 * Tags cash outcome documents under the shared income/outcome cash document type.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ICashOutcomeDocument
  extends IIncomeOutcomeCashDocument
{}
