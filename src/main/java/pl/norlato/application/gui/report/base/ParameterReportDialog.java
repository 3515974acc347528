/*
 * On OK, passes the parameter panel's filter to the report table panel, if there is one, before
 * the inherited OK handling runs.
 */
package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;

public class ParameterReportDialog extends ParameterDialog {
	protected AbstractReportTablePanel reportTablePanel;

	public ParameterReportDialog(AppMain appMain, AbstractReportTablePanel reportTablePanel) throws Exception {
		super(appMain);
		this.reportTablePanel = reportTablePanel;
	}

	@Override
	protected void okAction() throws Exception {
		// If initData throws, super.okAction is not reached.
		if (this.reportTablePanel != null) {
			this.reportTablePanel.initData(this.parameterPanel.getReportFilterData());
		}
		super.okAction();
	}

}
