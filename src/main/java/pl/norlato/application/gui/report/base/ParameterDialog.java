package pl.norlato.application.gui.report.base;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

/**
 * OK/Cancel dialog around a report parameter panel; subclasses choose the panel through
 * createParameterPanel and decide in okAction what the chosen filter is used for.
 */
public class ParameterDialog extends OKCancelDialog {
	protected ParameterPanel parameterPanel;
	protected boolean allowChangeDate = true;

	public ParameterDialog(AppMain appMain) throws Exception {
		// By default the date range may be changed.
		this(appMain, true);
	}

	public ParameterDialog(AppMain appMain, boolean allowChangeDate) throws Exception {
		super(appMain, "parameter.dialog");
		this.allowChangeDate = allowChangeDate;
		// Must follow the assignment above, since the default panel takes allowChangeDate.
		this.parameterPanel = createParameterPanel();
		initOKCancelDialog(this.parameterPanel);
	}

	/**
	 * Called from the constructor, so an override may read only allowChangeDate and the dialog's
	 * application, not its own fields.
	 */
	protected ParameterPanel createParameterPanel() throws Exception {
		return new ParameterPanel(this, getAppMain(), allowChangeDate);
	}

	public ParameterPanel getParameterPanel() {
		return parameterPanel;
	}
}
