/*
 * Binds a ShortSaleReportTableModel to the shared shop report table and returns that same model
 * typed, so callers need not cast it themselves.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.ShortSaleReportTableModel;

public class ShortSaleReportTable extends BaseShopReportTable {

	public ShortSaleReportTable(AppMain appMain) {
		super(new ShortSaleReportTableModel(appMain), appMain);
	}

	public ShortSaleReportTableModel getShortSaleReportTableModel() {
		return (ShortSaleReportTableModel) getBaseShopReportTableModel();
	}
}
