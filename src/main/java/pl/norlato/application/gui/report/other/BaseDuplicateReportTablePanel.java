/*
 * Abstract panel for duplicate reports. initData loads every abstract entity from the customer
 * DAO, builds a title stamped with a formatted date, and hands both to the table model.
 * previewAction opens the selected article or article group in an article tree panel. Subclasses
 * supply the concrete table through getBaseDuplicateReportTable, which both methods go through.
 */
package pl.norlato.application.gui.report.other;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Collection;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.gui.article.ArticleTreeTablePanel;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.model.article.ArticleTreeTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

public abstract class BaseDuplicateReportTablePanel extends AbstractReportTablePanel
{
	public BaseDuplicateReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, false);
	}

	protected abstract BaseDuplicateReportTable getBaseDuplicateReportTable();

	protected Class getReportClass()
	{
		return IAbstractEntityCM.class;
	}

	public void initData() throws Exception
	{
    ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
		Collection c = customerDAO.getAllAbstractEntityCM(); 
		// The localized pattern is uppercased before MessageFormat fills in {0}, so only the
		// pattern changes case. For example, "duplicates on {0}" becomes "DUPLICATES ON " followed
		// by the date in the default locale's date-time format.
		setReportTitle(MessageFormat.format(getResourceLoader().getText(locationPrefix + ".panel.reportTitle").toUpperCase(), new Object[] {DateFormat.getDateTimeInstance().format(TM.sI().fastNewDate())}));
		getBaseDuplicateReportTable().getBaseDuplicateReportTableModel().init(c,getReportTitle());
	}

	@Override
    protected void previewAction() throws Exception
	{
    IEntity entity = getBaseDuplicateReportTable().getSelectedEntity();
    // instanceof is false for null, so only an article or article group reaches the tree. Any
    // other selection, including none, goes to the else branch.
    if ((entity instanceof IArticle)||(entity instanceof IArticleGroup))  
    {
    	ArticleTreeTablePanel articleTreeTablePanel = new ArticleTreeTablePanel(getAppMain().getFrame(), getAppMain());
    	articleTreeTablePanel.initDataType(ArticleTreeTableModel.TYPE_CONFIG);
    	getAppMain().getAppCenterPanel().getAppPanel().addPanel(articleTreeTablePanel);
    	articleTreeTablePanel.getArticleTreeTable().find(entity);
    }
    else
    {
    	throw new AppMethodNotYetImplementedException(getResourceLoader());
    }
	}
}
