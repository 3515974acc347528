/*
 * Shared state report table over a BaseStateReportTableModel. It adds typed access to the selected
 * article and can select the row that holds a given article.
 */
package pl.norlato.application.gui.report.state;

import melrovel.pl.norlato.data.shop.IAbstractArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.state.BaseStateReportTableModel;

public class BaseStateReportTable extends AbstractReportTable {
	public BaseStateReportTable(BaseStateReportTableModel tableModel, AppMain appMain) {
		super(tableModel, appMain);
	}
	public BaseStateReportTableModel getBaseStateReportTableModel() {
		return (BaseStateReportTableModel) getReportTableModel();
	}
	public IAbstractArticle getSelectedAbstractArticle() {
		Object obj = getSelectedNode();
		if (obj instanceof IAbstractArticle) {
			return (IAbstractArticle) obj;
		}
		return null;
	}
	/**
	 * Asks the model for the article's row, maps it to view order with convertFoundRowToView and
	 * selects only that row. Returns false for a null article or when the mapped row is negative.
	 */
	public boolean findAbstractArticle(IAbstractArticle article) {
		if (article != null) {
			int r = convertFoundRowToView(getBaseStateReportTableModel().findArticle(article));
			if (r >= 0) {
				getSelectionModel().setSelectionInterval(r,r);
				return true;
			}
		}
		return false;
	}

}
