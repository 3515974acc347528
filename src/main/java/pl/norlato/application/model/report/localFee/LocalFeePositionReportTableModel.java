/*
 * Shows local fee positions in a table followed by a blank row and a totals row. init filters the
 * given collection through accept into localFeePositionList and accumulates the quantity, gross
 * and discount totals in the same pass, then notifies listeners. getValueAt reads position rows by
 * column and fills the last row from those totals. Until init runs, the list is empty and the
 * table shows only the two extra rows.
 */
package pl.norlato.application.model.report.localFee;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.localFee.ILocalFeePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.IReportFilterData;

public class LocalFeePositionReportTableModel extends BaseLocalFeePositionReportTableModel {

	/**
	 * Holds only the accepted positions, in the collection's iteration order; row i of the table
	 * is element i.
	 */
	protected List localFeePositionList = new ArrayList();

	private String sum;

	/**
	 * Totals are rebuilt by each init call and shown in the last row: quantity, gross times
	 * quantity, and the discount value of discounted positions only.
	 */
	private double sumQuantity;

	private double sumPrice;

	private double sumValueDiscount;

	public LocalFeePositionReportTableModel(AppMain main) {
		super(main);

		// Twelve renderer classes, matching the twelve caption keys below and cases 0 to 11 of
		// getValueAt.
		cTypes = new Class[] { RightTableCellRenderer.class, StringTableCellRenderer.class, StringTableCellRenderer.class, CenterTableCellRenderer.class, DateTableCellRenderer.class,
				QuantityTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, PercentTableCellRenderer.class,
				CenterTableCellRenderer.class, StringTableCellRenderer.class };

		columnNames = new String[] { getResourceLoader().getText("session.table.lp.column"), getResourceLoader().getText("service.table.name.column"),
				getResourceLoader().getText("session.table.customer.column"), getResourceLoader().getText("session.table.code.column"),
				getResourceLoader().getText("localFee.table.date.column"), getResourceLoader().getText("localFee.table.quantity.column"),
				getResourceLoader().getText("localFee.table.brutto.column"), getResourceLoader().getText("localFee.table.bruttoQuantity.column"),
				getResourceLoader().getText("session.table.valueDiscount.column"), getResourceLoader().getText("session.table.percentDiscount.column"),
				getResourceLoader().getText("session.table.user.column"), getResourceLoader().getText("session.table.description.column") };

		sum = getResourceLoader().getText("session.table.sum.text");
	}

	public synchronized void init(Collection localFeePositionCollection, IReportFilterData reportFilterData, String reportTitle) {
		this.reportFilterData = reportFilterData;

		setTableTitle(reportTitle);

		// Totals are reset before the list is refilled, so repeated init calls never add onto a
		// previous report.
		sumQuantity = 0.00;
		sumPrice = 0.00;
		sumValueDiscount = 0.00;

		localFeePositionList.clear();
		for (Iterator i = localFeePositionCollection.iterator(); i.hasNext();) {
			ILocalFeePosition localFeePosition = (ILocalFeePosition) i.next();
			if (accept(localFeePosition)) {
				localFeePositionList.add(localFeePosition);

				sumQuantity += localFeePosition.getQuantity();
				// The gross total uses brutto times quantity, the same figure as column 7, not the
				// unit gross.
				sumPrice += localFeePosition.getBruttoQuantity();
				if (localFeePosition.isDiscount()) {
					// Only discounted positions add to the discount total, matching columns 8 and
					// 9, which stay empty otherwise.
					sumValueDiscount += localFeePosition.getCalculateValueDiscount();
				}
			}
		}

		fireTableDataChanged();
	}

	public int getLocalFeePositionCount() {
		return localFeePositionList.size();
	}

	public ILocalFeePosition getLocalFeePositionAt(int rowIndex) {
		return (ILocalFeePosition) localFeePositionList.get(rowIndex);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// getRowCount adds two rows, and only the last one matches the sum branch. With 3
		// positions, getRowCount is 5: rows 0 to 2 are positions, row 3 returns null in every
		// column, and row 4 is the totals row.
		if (rowIndex < getLocalFeePositionCount()) {
			ILocalFeePosition localFeePosition = getLocalFeePositionAt(rowIndex);
			switch (columnIndex) {
			// SPECJALNE!!!!!
			case NODE_COLUMN:
				return localFeePosition;
			case 0:
				return rowIndex + 1;
			case 1:
				return localFeePosition.getService().getName();
			case 2:
				return localFeePosition.getLocalFeeDocument().getCustomer();
			case 3:
				return localFeePosition.getService().getCode();
			case 4:
				return localFeePosition.getLocalFeeDocument().getDate();
			case 5:
				return localFeePosition.getQuantity();
			case 6:
				return new Double(localFeePosition.getBrutto());
			case 7:
				return new Double(localFeePosition.getBruttoQuantity());
			case 8:
				if (localFeePosition.isDiscount()) {
					return localFeePosition.getCalculateValueDiscount();
				}
				// Positions without a discount break out of the switch and show an empty cell.
				break;
			case 9:
				if (localFeePosition.isDiscount()) {
					return localFeePosition.getCalculatePercentDiscount();
				}
				break;
			case 10:
				return localFeePosition.getModifyUser();
			case 11:
				return localFeePosition.getDescription();
			}
		} else if (rowIndex + 1 == getRowCount()) {
			// wiersz sumy
			switch (columnIndex) {
			case 1:
				return sum;
			case 5:
				return sumQuantity;
			case 7:
				return sumPrice;
			case 8:
				return sumValueDiscount;
			case 9:
				// The percentage comes from the net and discount totals: net 80 and discount 20
				// give 1 - 80 / 100 = 0.2. A net total smaller than 0.005 in size leaves the cell
				// empty.
				if (Math.abs(sumPrice) >= 0.005) {
					return 1 - sumPrice / (sumPrice + sumValueDiscount);
				}
				break;
			}
		}
		return null;
	}

}
