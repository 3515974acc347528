/*
 * Builds the discount cash report table: accept keeps only positions whose cash document is a
 * to-document cash document linked to a cashable document flagged as a discount, and getValueAt
 * maps each kept position to eleven columns. The cTypes renderer classes and columnNames captions
 * set in the constructor are parallel arrays indexed by column number, so adding a column means
 * extending both arrays and the switch in getValueAt. The value and percent columns and getCash
 * all read the discount through the same cast-and-null-check path, which yields 0 for any other
 * kind of document.
 */
package pl.norlato.application.model.report.cash;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.HourTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;

import pl.norlato.application.base.AppMain;

public class DiscountReportTableModel extends BaseCashReportTableModel {

	public DiscountReportTableModel(AppMain appMain) {
		super(appMain);

		// Renderers by column: columns 5 and 6 use the date and hour renderers, so the same create
		// date is shown once as a date and once as a time.
		cTypes = new Class[] { RightTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, CenterTableCellRenderer.class, LeftTableCellRenderer.class, DateTableCellRenderer.class,
				HourTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, CurrencyTableCellRenderer.class, PercentTableCellRenderer.class };

		columnNames = new String[] { getResourceLoader().getText("cash.table.lp.column"), getResourceLoader().getText("cash.table.number.column"), getResourceLoader().getText("cash.table.type.column"),
				getResourceLoader().getText("cash.table.paymentType.column"), getResourceLoader().getText("cash.table.customer.column"), getResourceLoader().getText("cash.table.date.column"),
				getResourceLoader().getText("cash.table.time.column"), getResourceLoader().getText("cash.table.user.column"), getResourceLoader().getText("cash.table.description.column"),
				getResourceLoader().getText("cash.table.valueDiscount.column"), getResourceLoader().getText("cash.table.percentDiscount.column") };
	}

	public boolean accept(ICashPosition cashPosition) {
		ICashDocument cashDocument = cashPosition.getCashDocument();
		if (cashDocument instanceof IToDocumentCashDocument) {
			IToDocumentCashDocument toDocumentCashDocument = (IToDocumentCashDocument) cashDocument;
			ICashableDocument cashableDocument = toDocumentCashDocument.getCashableDocument();
			// A to-document cash document with no cashable document falls through to false, so
			// such positions never appear in this report.
			if (cashableDocument != null) {
				return cashableDocument.isDiscount();
			}
		}
		return false;
	}

	public double getCash(ICashPosition cashPosition) {
		// The amount this report counts for a position is its value discount, not the cash paid.
		return getValueDiscount(cashPosition);
	}

	public double getValueDiscount(ICashPosition cashPosition) {
		ICashDocument cashDocument = cashPosition.getCashDocument();
		if (cashDocument instanceof IToDocumentCashDocument) {
			IToDocumentCashDocument toDocumentCashDocument = (IToDocumentCashDocument) cashDocument;
			ICashableDocument cashableDocument = toDocumentCashDocument.getCashableDocument();
			if (cashableDocument != null) {
				return cashableDocument.getValueDiscount();
			} else {
				// A missing cashable document only prints the document number to standard output,
				// and the method still returns 0.
				System.out.println("BRAK CASHABLE DLA: " + toDocumentCashDocument.getNumber());
			}
		}
		return 0;
	}

	public double getPercentDiscount(ICashPosition cashPosition) {
		ICashDocument cashDocument = cashPosition.getCashDocument();
		if (cashDocument instanceof IToDocumentCashDocument) {
			IToDocumentCashDocument toDocumentCashDocument = (IToDocumentCashDocument) cashDocument;
			ICashableDocument cashableDocument = toDocumentCashDocument.getCashableDocument();
			if (cashableDocument != null) {
				return cashableDocument.getPercentDiscount();
			} else {
				System.out.println("BRAK CASHABLE DLA: " + toDocumentCashDocument.getNumber());
			}
		}
		return 0;
	}

	// TABLE MODEL

	public int getRowCount() {
		// A null cashList gives an empty table, and no extra rows are added after the positions.
		if (cashList != null) {
			return cashList.size();
		} else {
			return 0;
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ICashPosition cashPosition = getCashPositionAt(rowIndex);
		switch (columnIndex) {
		// SPECJALNE!!!!!
		case NODE_COLUMN:
			return cashPosition;
		case 0:
			// Numbering is one-based, so row 0 shows 1.
			return new Integer(rowIndex + 1);
		case 1:
			return cashPosition.getCashDocument().getNumber();
		case 2:
			return getStringCashTyp(cashPosition);
		case 3:
			// Card, transfer and other outcome positions are all shown as the other payment type.
			// These checks come before the payment flags, so an outcome is never labelled card or
			// transfer. Remaining positions are tested for transfer, then card, then other, and
			// default to cash.
			if (cashPosition.getType() == ICashPosition.TYPE_CARD_OUTCOME) {
				return paymentTypeOther;
			} else if (cashPosition.getType() == ICashPosition.TYPE_TRANSFER_OUTCOME) {
				return paymentTypeOther;
			} else if (cashPosition.getType() == ICashPosition.TYPE_OTHER_OUTCOME) {
				return paymentTypeOther;
			} else if (cashPosition.isPaymentTransfer()) {
				return paymentTypeTransfer;
			} else if (cashPosition.isPaymentCard()) {
				return paymentTypeCard;
			} else if (cashPosition.isPaymentOther()) {
				return paymentTypeOther;
			} else {
				return paymentTypeCash;
			}
		case 4:
			return cashPosition.getCashDocument().getCustomer();
		case 5:
			return cashPosition.getCreateDate();
		case 6:
			return cashPosition.getCreateDate();
		case 7:
			// A position without a create user leaves the user cell empty instead of failing.
			if (cashPosition.getCreateUser() != null) {
				return cashPosition.getCreateUser().getName();
			} else {
				return null;
			}
		case 8:
			return cashPosition.getCashDocument().getDescription();
		case 9:
			return getValueDiscount(cashPosition);
		case 10:
			return getPercentDiscount(cashPosition);
		}
		return null;
	}

	public int getFirstRowIndex() {
		return 0;
	}

	public int getLastRowIndex() {
		// Returns the row count itself, one past the last real row index; for example, 5 for rows
		// 0 to 4.
		return getRowCount();
	}

}
