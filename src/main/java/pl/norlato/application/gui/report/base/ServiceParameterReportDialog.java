/*
 * Report dialog whose parameter panel adds a service chooser. The two-argument panel constructor
 * always allows date changes, whatever the inherited allowChangeDate holds.
 */
package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;

public class ServiceParameterReportDialog extends ParameterReportDialog {

	public ServiceParameterReportDialog(AppMain appMain, AbstractReportTablePanel reportTablePanel) throws Exception {
		super(appMain, reportTablePanel);
	}

	@Override
	protected ParameterPanel createParameterPanel() throws Exception {
		return new ServiceParameterReportPanel(this, getAppMain());
	}

}
