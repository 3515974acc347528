/*
 * Panel for the article state report at a chosen moment. The constructor stores toDate in the
 * table model before initReportTablePanel runs. initData loads the state root tree and titles the
 * report with that stored date. previewAction opens a preview only when a plain article is
 * selected.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.dao.DAOManager;

public class BaseStateAtDateReportTablePanel extends BaseStateReportTablePanel {

	protected BaseStateAtDateReportTable reportTable;
	protected String locationPrefix;
	public BaseStateAtDateReportTablePanel(Component parentComponent, AppMain appMain,String locationPrefix, long toDate) throws Exception {
		super(parentComponent,appMain);
		this.locationPrefix=locationPrefix; 
		reportTable = new BaseStateAtDateReportTable(getAppMain());
		// Kept in the model so that initData can read the cut-off back from it when building the
		// title.
		reportTable.getArticleStateAtDateReportTableModel().setToDate(toDate);
		initReportTablePanel(reportTable,locationPrefix);
	}
	public BaseStateReportTable getBaseStateReportTable() {
		return getBaseStateAtDateReportTable();
	}

	public BaseStateAtDateReportTable getBaseStateAtDateReportTable() {
		return reportTable;
	}
	protected Class getReportClass() {
		return IAbstractArticle.class;
	}
	public void initData() throws Exception {
		IArticleGroup root = DAOManager.sharedInstance(getAppMain()).getReportDAO().getArticleRootForState();
		// The key text is upper-cased, then {0} becomes toDate formatted as a date-time in the
		// default locale and zone; for example, toDate 0 formats the epoch start.
		setReportTitle(MessageFormat.format(getResourceLoader().getText(locationPrefix+".panel.reportTitle").toUpperCase(), DateFormat.getDateTimeInstance().format(new Date(getBaseStateAtDateReportTable().getArticleStateAtDateReportTableModel().getToDate()))));
		getBaseStateAtDateReportTable().getArticleStateAtDateReportTableModel().init(root, getReportTitle());
	}
	protected void previewAction() throws Exception {
		IAbstractArticle article = getBaseStateAtDateReportTable().getSelectedArticle();
		// The selection may be any IAbstractArticle; only IArticle nodes can be previewed, and any
		// other node is ignored.
		if (article != null && article instanceof IArticle) {
			ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview((IArticle) article);
		}
	}

}
