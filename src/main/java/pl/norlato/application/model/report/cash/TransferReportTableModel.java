/*
 * Lists only positions flagged as transfer operations and counts each one's transfer-account
 * amount as its cash, leaving columns and rows to BaseCashReportTableModel.
 */
package pl.norlato.application.model.report.cash;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;

public class TransferReportTableModel extends BaseCashReportTableModel {

	public TransferReportTableModel(AppMain appMain) {
		super(appMain);
	}

	public boolean accept(ICashPosition cashPosition) {
		return cashPosition.isTransferOperation();
	}

	public double getCash(ICashPosition cashPosition) {
		return cashPosition.getCashAcountTransfer();
	}

}
