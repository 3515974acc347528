/*
 * Gives the document-view parameter dialog a service filter panel. Confirming still passes the
 * filter data to the owning view panel through the inherited OK handling.
 */
package pl.norlato.application.gui.document.view.comp;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;
import pl.norlato.application.gui.report.base.ParameterPanel;
import pl.norlato.application.gui.report.base.ServiceParameterReportPanel;

public class ServiceParameterViewDialog extends ParameterViewDialog {

	public ServiceParameterViewDialog(AppMain appMain, AbstractDocumentViewTablePanel documentViewTablePanel, boolean allowChangeDate) throws Exception {
		super(appMain, documentViewTablePanel, allowChangeDate);
	}

	protected ParameterPanel createParameterPanel() throws Exception {
		// Unlike the product variant, only the dialog, the application and the inherited
		// date-change flag are passed here.
		return new ServiceParameterReportPanel(this, getAppMain(), allowChangeDate);
	}
}
