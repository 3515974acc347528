/*
 * Customer report: only positions whose isCustomerAcountOperation is true are counted, and each
 * adds getCustomerAcountCash to the balances and amount column.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class CustomerCashReportTableModel extends BaseCashReportTableModel {

  public CustomerCashReportTableModel(AppMain appMain) {
    super(appMain);
  }

  public boolean accept(ICashPosition cash) {
    return cash.isCustomerAcountOperation();
  }

  public double getCash(ICashPosition cash) {
    return cash.getCustomerAcountCash();
  }

}
