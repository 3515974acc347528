/*
 * Cash report: only positions whose isCashOperation is true are counted, and each adds
 * getCashAcountCash to the balances and amount column.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class CashReportTableModel extends BaseCashReportTableModel {

  public CashReportTableModel(AppMain appMain) {
    super(appMain);
  }

  public boolean accept(ICashPosition cash) {
    return cash.isCashOperation();
  }

  public double getCash(ICashPosition cash) {
    return cash.getCashAcountCash();
  }

}
