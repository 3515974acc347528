/*
 * Report table model based on RodzajReportTableModel with six columns: a string name column and
 * five currency columns. The constructor replaces the column types after the parent has been
 * built, and initColumnNames supplies six headers in the same order.
 */
package pl.norlato.rew.model.report;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import pl.norlato.application.base.AppMain;

public class PlanWedlugRodzajowReportTableModel extends RodzajReportTableModel {
	public PlanWedlugRodzajowReportTableModel(AppMain main) {
		super(main);
		// Assigned after super(main), so these types replace any the parent set.
		cTypes=new Class[] { 
				StringTableCellRenderer.class,CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,CurrencyTableCellRenderer.class
		};
	}

	@Override
	public void initColumnNames() {

		// These six headers must stay in the same order as cTypes.
		columnNames = new String[] {
				getResourceLoader().getText("rodzajReportTableModel.name.column"),
				getResourceLoader().getText("rodzajReportTableModel.netto.column"), 
				getResourceLoader().getText("rodzajReportTableModel.euro.column"), 
				getResourceLoader().getText("rodzajReportTableModel.plan.column"), 
				getResourceLoader().getText("rodzajReportTableModel.planEuro.column"), 
				getResourceLoader().getText("rodzajReportTableModel.planPozostalo.column")};
	}
}
