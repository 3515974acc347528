package pl.norlato.application.gui.document.view.comp;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;
import pl.norlato.application.gui.report.base.ParameterDialog;

/**
 * Parameter dialog for a document view: on confirm it reloads the attached view panel with the
 * chosen filter instead of building a report.
 */
public class ParameterViewDialog extends ParameterDialog {

	protected AbstractDocumentViewTablePanel documentViewTablePanel;

	/**
	 * Konstruktor
	 *
	 * @param appMain              root application
	 * @param documentViewTablePanel  panel widoku dokumentow odswiezany po zatwierdzeniu
	 * @param allowChangeDate      czy ma byc mozliwosc zmiany daty od-do
	 * @throws Exception jesli problem
	 */
	public ParameterViewDialog(AppMain appMain, AbstractDocumentViewTablePanel documentViewTablePanel, boolean allowChangeDate) throws Exception {
		super(appMain, allowChangeDate);
		this.documentViewTablePanel = documentViewTablePanel;
	}

	/**
	 * The filter is passed to the panel before the dialog is disposed, so the panel reloads while
	 * the dialog's parameter panel still exists.
	 */
	protected void okAction() throws Exception {
		documentViewTablePanel.initData(parameterPanel.getReportFilterData());
		dispose();
	}
}
