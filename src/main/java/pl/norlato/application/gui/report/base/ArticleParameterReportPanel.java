/*
 * Extends the parameter panel with an article and article-group chooser. Its choices are written
 * into the filter object when the filter is read back and restored from it when the filter is set.
 * Reading uses the filter already given to the panel if there is one; otherwise it builds a new
 * article filter from all the choosers.
 */
package pl.norlato.application.gui.report.base;

import com.cylera.swing.BorderFactorySolu;

import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.comp.ArticleCheckBoxChooser;
import pl.norlato.dao.report.DefaultReportFilterArticleData;
import pl.norlato.dao.report.IReportFilterArticleData;
import pl.norlato.dao.report.IReportFilterData;

public class ArticleParameterReportPanel
        extends ParameterPanel {

    private ArticleCheckBoxChooser articleCheckBoxChooser;


    public ArticleParameterReportPanel(Component parentComponent,
                                       AppMain appMain)
            throws Exception {
        this(parentComponent, appMain, true);
    }

    /**
     * allowChangeDate goes to the base panel. The chooser sits in a titled etched border with
     * insets of 5 pixels at the top, left and right and none at the bottom.
     */
    public ArticleParameterReportPanel(Component parentComponent,
                                       AppMain appMain,
                                       boolean allowChangeDate)
            throws Exception {
        super(parentComponent, appMain, allowChangeDate);
        articleCheckBoxChooser = new ArticleCheckBoxChooser(getParentComponent(), getAppMain(), null);
        this.maxWidthGroup.add(articleCheckBoxChooser.getArticleChooser().getCodeChooser().getCodeLabel());
        articleCheckBoxChooser.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().
                getText("parameter.panel.articlePanel.title")));
        getConstraints().insets = new Insets(5, 5, 0, 5);
        addComponent(articleCheckBoxChooser, 25, 1, 1.0, 0.0);
    }


    public IReportFilterArticleData getReportFilterArticleData() {
        return (IReportFilterArticleData)getReportFilterData();
    }

    /**
     * When a filter is present it must implement IReportFilterArticleData or the cast fails; only
     * the article fields are set here, and the rest is left to the base class. Otherwise the local
     * reportFilterData shadows the field, so the new object is returned but not kept, and each
     * such call builds a fresh one.
     */
    public IReportFilterData getReportFilterData() {
        if (reportFilterData != null) {
            IReportFilterArticleData reportFilterArticleData = (IReportFilterArticleData)reportFilterData;
            reportFilterArticleData.setArticle(articleCheckBoxChooser.getArticle());
            reportFilterArticleData.setArticleGroup(articleCheckBoxChooser.getArticleGroup());
            return super.getReportFilterData();
        }

        IReportFilterData reportFilterData = new DefaultReportFilterArticleData(true);
        IReportFilterArticleData reportFilterArticleData = (IReportFilterArticleData)reportFilterData;
        reportFilterArticleData.setArticle(articleCheckBoxChooser.getArticle());
        reportFilterArticleData.setArticleGroup(articleCheckBoxChooser.getArticleGroup());
        reportFilterArticleData.setCustomer(customerCheckBoxChooser.getCustomer());
        reportFilterArticleData.setCustomerGroup(customerCheckBoxChooser.getCustomerGroup());
        reportFilterArticleData.setUser(userCheckBoxChooser.getUser());
        reportFilterArticleData.setRole(userCheckBoxChooser.getRole());
        // The new object is assigned to the date panel's field and its getter is called; the
        // getter's result is discarded.
        dateParameterPanel.reportFilterDateData = reportFilterArticleData;
        dateParameterPanel.getReportFilterDateData();

        return reportFilterData;
    }


    /**
     * The base class applies the common fields first; the chooser is hidden when the filter
     * reports article filtering as disabled.
     */
    public void setReportFilterData(IReportFilterData reportFilterData) {
        super.setReportFilterData(reportFilterData);
        IReportFilterArticleData reportFilterArticleData = (IReportFilterArticleData)reportFilterData;
        articleCheckBoxChooser.setArticleAndArticleGroup(reportFilterArticleData.getArticle(),
                                                         reportFilterArticleData.getArticleGroup());

        articleCheckBoxChooser.setVisible(reportFilterArticleData.isArticleEnabled());


    }
}
