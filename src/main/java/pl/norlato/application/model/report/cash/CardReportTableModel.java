/*
 * Card report: only positions whose isCardOperation is true are counted, and each adds
 * getCashAcountCard to the balances and amount column.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class CardReportTableModel extends BaseCashReportTableModel {

  public CardReportTableModel(AppMain appMain) {
    super(appMain);
  }

  public boolean accept(ICashPosition cash) {
    return cash.isCardOperation();
  }

  public double getCash(ICashPosition cash) {
    return cash.getCashAcountCard();
  }

}
