/*
 * Company report: only positions whose isCompanyOperation is true are counted, and each adds
 * getCompanyAcountCash to the balances and amount column.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class CompanyCashReportTableModel extends BaseCashReportTableModel {

  public CompanyCashReportTableModel(AppMain appMain) {
    super(appMain);
  }

  public boolean accept(ICashPosition cash) {
    return cash.isCompanyOperation();
  }

  public double getCash(ICashPosition cash) {
    return cash.getCompanyAcountCash();
  }

}
