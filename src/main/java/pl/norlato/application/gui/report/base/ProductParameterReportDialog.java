/*
 * Report dialog whose parameter panel adds a product chooser with articles, rent and services all
 * on. The date is editable according to the inherited allowChangeDate.
 */
package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;

public class ProductParameterReportDialog extends ParameterReportDialog {

	public ProductParameterReportDialog(AppMain appMain, AbstractReportTablePanel reportTablePanel) throws Exception {
		super(appMain, reportTablePanel);
	}

	@Override
	protected ParameterPanel createParameterPanel() throws Exception {
		return new ProductParameterReportPanel(this, getAppMain(), allowChangeDate, true, true, true);
	}

}
