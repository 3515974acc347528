/*
 * Shows the article state report as of the moment it is loaded. The constructor builds an
 * ArticleStateReportTable and sets it up under the given resource prefix. initData loads the tree
 * under the report DAO's state root and titles it with the current date and time. previewAction
 * opens the selected article in a preview dialog.
 */
package pl.norlato.application.gui.report.state;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.dao.DAOManager;

public class BaseArticleStateReportTablePanel extends BaseStateReportTablePanel {

	protected ArticleStateReportTable reportTable;
	/**
	 * Prefix for resource keys. For example, "articleStateReport" makes initData read the title
	 * key "articleStateReport.panel.reportTitle".
	 */
	protected String locationPrefix;
	public BaseArticleStateReportTablePanel(Component parentComponent, AppMain appMain,String locationPrefix, boolean acceptZeroQuantity) throws Exception {
		super(parentComponent,appMain);
		this.locationPrefix=locationPrefix; 
		reportTable = new ArticleStateReportTable(getAppMain(),acceptZeroQuantity);
		initReportTablePanel(reportTable,locationPrefix);
	}
	public BaseStateReportTable getBaseStateReportTable() {
		return getArticleStateReportTable();
	}
	public ArticleStateReportTable getArticleStateReportTable() {
		return reportTable;
	}
	protected Class getReportClass() {
		return IArticle.class;
	}
	public void initData() throws Exception {
		IArticleGroup root = DAOManager.sharedInstance(getAppMain()).getReportDAO().getArticleRootForState();
		// The title pattern is upper-cased before MessageFormat fills {0}, so the formatted
		// date-time keeps its locale casing.
		setReportTitle(MessageFormat.format(getResourceLoader().getText(locationPrefix+".panel.reportTitle").toUpperCase(), DateFormat.getDateTimeInstance().format(TM.sI().fastNewDate())));
		getArticleStateReportTable().getArticleStateReportTableModel().init(root, getReportTitle());
	}
	protected void previewAction() throws Exception {
		IArticle article = getArticleStateReportTable().getSelectedArticle();
		// Does nothing when the selection is not an IArticle.
		if (article != null) {
			ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(article);
		}
	}
}
