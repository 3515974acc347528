/*
 * Article state table over an ArticleStateReportTableModel whose acceptZeroQuantity flag comes
 * from the constructor. It adds a typed model getter and a getter for the selected article.
 */
package pl.norlato.application.gui.report.state;

import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.state.ArticleStateReportTableModel;

public class ArticleStateReportTable extends BaseStateReportTable {

	public ArticleStateReportTable(AppMain appMain, boolean acceptZeroQuantity) {
		super(new ArticleStateReportTableModel(appMain,acceptZeroQuantity), appMain);
	}

	public ArticleStateReportTableModel getArticleStateReportTableModel() {
		return (ArticleStateReportTableModel) getReportTableModel();
	}

	public IArticle getSelectedArticle() {
		Object obj = getSelectedNode();
		if (obj instanceof IArticle) {
			return (IArticle) obj;
		}
		// Returned when the selected node is null or is not an IArticle.
		return null;
	}
}
