/*
 * State table bound to an ArticleStateAtDateReportTableModel. It returns that model typed and
 * gives the selected node as an IAbstractArticle.
 */
package pl.norlato.application.gui.report.state;

import melrovel.pl.norlato.data.shop.IAbstractArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.state.ArticleStateAtDateReportTableModel;

public class BaseStateAtDateReportTable extends BaseStateReportTable {

	public BaseStateAtDateReportTable(AppMain appMain) throws Exception{
		super(new ArticleStateAtDateReportTableModel(appMain),appMain);
	}
	public ArticleStateAtDateReportTableModel getArticleStateAtDateReportTableModel() {
		return (ArticleStateAtDateReportTableModel) getReportTableModel();
	}
	public IAbstractArticle getSelectedArticle() {
		Object obj = getSelectedNode();
		if (obj instanceof IAbstractArticle) {
			return (IAbstractArticle) obj;
		}
		// Null when nothing is selected or the node has another type.
		return null;
	}
}
