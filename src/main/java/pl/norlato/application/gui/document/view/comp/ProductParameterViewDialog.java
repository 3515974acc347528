/*
 * Gives the document-view parameter dialog a product filter panel in place of the default one.
 * Confirming still hands the panel's filter data to the owning view panel and closes the dialog,
 * as the inherited OK handling does.
 */
package pl.norlato.application.gui.document.view.comp;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;
import pl.norlato.application.gui.report.base.ParameterPanel;
import pl.norlato.application.gui.report.base.ProductParameterReportPanel;

public class ProductParameterViewDialog extends ParameterViewDialog  {

	public ProductParameterViewDialog(AppMain appMain, AbstractDocumentViewTablePanel documentViewTablePanel, boolean allowChangeDate) throws Exception {
		super(appMain, documentViewTablePanel, allowChangeDate);
	}

	protected ParameterPanel createParameterPanel() throws Exception {
		// Passes on the inherited allowChangeDate flag, which decides whether the from-to dates
		// can be edited; the three extra true flags go to the product panel unchanged.
		return new ProductParameterReportPanel(this, getAppMain(), allowChangeDate, true, true, true);
	}
}
