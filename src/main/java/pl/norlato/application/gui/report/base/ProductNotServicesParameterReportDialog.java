/*
 * Product report dialog whose chooser offers articles and rent but not services, unlike
 * ProductParameterReportDialog, which passes true for all three.
 */
package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;

public class ProductNotServicesParameterReportDialog extends ProductParameterReportDialog {

	public ProductNotServicesParameterReportDialog(AppMain appMain, AbstractReportTablePanel reportTablePanel)
			throws Exception {
		super(appMain, reportTablePanel);
	}

	@Override
	protected ParameterPanel createParameterPanel() throws Exception {
		return new ProductParameterReportPanel(this, getAppMain(), allowChangeDate, true, true, false);
	}

}
