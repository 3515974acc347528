/*
 * Tags cash income documents under the shared income/outcome cash document type.
 */
package melrovel.pl.norlato.data.cash;

public abstract interface ICashIncomeDocument
  extends IIncomeOutcomeCashDocument
{}
