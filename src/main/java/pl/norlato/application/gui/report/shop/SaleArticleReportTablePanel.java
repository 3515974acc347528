/*
 * Article-level sales report panel. It swaps the base product filter for an article filter, loads
 * sale documents by date, customer, customer group, user and role, and passes them to the model
 * with an accept filter built from the chosen article and article group. Title building and the
 * parameter dialog are overridden to work with articles instead of products, and cashTransferOnly
 * is forwarded to the table model.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.base.ArticleParameterReportDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.DefaultReportFilterArticleData;
import pl.norlato.dao.report.IReportFilterArticleData;

public class SaleArticleReportTablePanel extends BaseShopReportTablePanel
{
    protected SaleArticleReportTable reportTable;

    public SaleArticleReportTablePanel(Component parentComponent, AppMain appMain, boolean cashTransferOnly) throws Exception
    {
        super(parentComponent, appMain);
        // Replaces the product filter set by the base constructor, and both later casts to
        // IReportFilterArticleData in this class depend on this assignment.
        reportFilterData = new DefaultReportFilterArticleData(true, true, true, true);
        reportTable = new SaleArticleReportTable(getAppMain(), cashTransferOnly);
        initReportTablePanel(reportTable, "saleArticleReport");
    }

    public SaleArticleReportTable getSaleArticleReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        setReportTitle(createReportTitle());
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findCustomerDocument(
            ISaleDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getCustomer(),
            reportFilterData.getCustomerGroup(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        IReportFilterArticleData reportFilterArticleData = (IReportFilterArticleData)reportFilterData;
        // Unlike the other panels, the accept filter is built from the article and article group
        // with fixed boolean flags, and the article filter itself is also passed to the model.
        getSaleArticleReportTable().getSaleReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter(
                true, false, false,
                reportFilterArticleData.getArticle(), reportFilterArticleData.getArticleGroup()),
            reportFilterArticleData,
            getReportTitle());
    }

    /**
     * Rows are reported as IArticle instead of the base IAbstractProduct.
     */
    protected Class getReportClass()
    {
        return IArticle.class;
    }

    /**
     * The base logic adds product fragments only for a product filter. Article and article group
     * fragments are then added in the same way, each formatted by MessageFormat and preceded by a
     * space, and only while articles are enabled.
     */
    public String createReportTitle()
    {
        String reportTitle = super.createReportTitle();
        IReportFilterArticleData reportFilterArticleData = (IReportFilterArticleData)reportFilterData;
        if (reportFilterArticleData.isArticleEnabled())
        {
            if (reportFilterArticleData.getArticle() != null)
            {
                reportTitle += " " + MessageFormat.format(
                    getResourceLoader().getText("report.parameter.article.title"),
                    reportFilterArticleData.getArticle());
            }
            if (reportFilterArticleData.getArticleGroup() != null)
            {
                reportTitle += " " + MessageFormat.format(
                    getResourceLoader().getText("report.parameter.articleGroup.title"),
                    reportFilterArticleData.getArticleGroup());
            }
        }
        return reportTitle;
    }

    protected void filterAction() throws Exception
    {
        ArticleParameterReportDialog parameterDialog = new ArticleParameterReportDialog(getAppMain(), this);
        parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
        parameterDialog.showDialog();
    }
}
