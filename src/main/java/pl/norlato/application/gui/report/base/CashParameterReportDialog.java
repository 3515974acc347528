/*
 * Opens the standard report parameter dialog with the cash parameter panel built by
 * createParameterPanel.
 */
package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;

public class CashParameterReportDialog
        extends ParameterReportDialog {

    public CashParameterReportDialog(AppMain appMain, AbstractReportTablePanel documentsView)
            throws Exception {
        super(appMain, documentsView);
    }

    /**
     * Passes this dialog as the parent component.
     */
    protected ParameterPanel createParameterPanel()
            throws Exception {
        return new CashParameterReportPanel(this, getAppMain());
    }

}
