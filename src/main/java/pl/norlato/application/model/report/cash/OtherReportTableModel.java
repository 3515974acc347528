/*
 * Lists only positions flagged as other operations and counts each one's other-account amount as
 * its cash, leaving columns and rows to BaseCashReportTableModel.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class OtherReportTableModel extends BaseCashReportTableModel {

	public OtherReportTableModel(AppMain appMain) {
		super(appMain);
	}

	public boolean accept(ICashPosition cashPosition) {
		return cashPosition.isOtherOperation();
	}

	public double getCash(ICashPosition cashPosition) {
		return cashPosition.getCashAcountOther();
	}

}
