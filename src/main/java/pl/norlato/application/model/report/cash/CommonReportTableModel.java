/*
 * Common report: only positions whose isCommonOperation is true are counted, and each adds
 * getCashAcountCommon to the balances and amount column.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class CommonReportTableModel extends BaseCashReportTableModel {

  public CommonReportTableModel(AppMain appMain) {
    super(appMain);
  }

  public boolean accept(ICashPosition cash) {
    return cash.isCommonOperation();
  }

  public double getCash(ICashPosition cash) {
    return cash.getCashAcountCommon();
  }

}
