/*
 * Opens the standard report parameter dialog with the article-aware parameter panel in place of
 * the default one.
 */
package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;

public class ArticleParameterReportDialog
        extends ParameterReportDialog {

    public ArticleParameterReportDialog(AppMain appMain, AbstractReportTablePanel documentsView)
            throws Exception {
        super(appMain, documentsView);
    }

    /**
     * Passes this dialog as the parent component.
     */
    protected ParameterPanel createParameterPanel()
            throws Exception {
        return new ArticleParameterReportPanel(this, getAppMain());
    }
}
