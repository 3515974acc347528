/*
 * Shows a plan report in a RodzajReportTable backed by a PlanWedlugRodzajowReportTableModel.
 * initData switches the table to the TYPE_WYDATKI data type, which reloads the rows and selects
 * the first row, then sets an upper-cased title naming the period. initDataSaveSelection reloads
 * while trying to keep the current rodzaj selected, and previewAction opens the preview dialog for
 * the selected rodzaj.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.rodzaj.RodzajDialog;
import pl.norlato.rew.model.report.PlanWedlugRodzajowReportTableModel;
import pl.norlato.rew.model.report.RodzajReportTableModel;

public class PlanWedlugRodzajowReportTablePanel extends BaseReportTablePanel
{
	/**
	 * This field initializer runs after the superclass constructor has finished, so getAppMain()
	 * here returns whatever that constructor stored.
	 */
	private RodzajReportTable	rodzajReportTable	= new RodzajReportTable(new PlanWedlugRodzajowReportTableModel(getAppMain()), getAppMain());

	public PlanWedlugRodzajowReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(rodzajReportTable, "planWedlugWydatkowReportTable");
		initData();
	}

	public void initData()
	{
		try
		{
			rodzajReportTable.initDataType(RodzajReportTableModel.TYPE_WYDATKI);
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("planWedlugWydatkowReportTable.panel.reportTitle").toUpperCase(), rodzajReportTable.getRodzajReportTableModel().getOkres().getName().toUpperCase()));
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}

	public void initDataSaveSelection()
	{
		// The selection is captured before initData, because the reload moves the selection to the
		// first row.
		final IRodzaj rodzaj = rodzajReportTable.getSelectedRodzaj();
		initData();
		// Re-selection is queued with invokeLater, so it runs after the current event handling
		// ends. A null rodzaj leaves the first-row selection in place.
		SwingUtilities.invokeLater(new Runnable()
		{

			public void run()
			{
				if(rodzaj != null)
				{
					rodzajReportTable.findRodzaj(rodzaj);
				}
			}
		});
	}

	public void previewAction() throws Exception
	{
		IRodzaj rodzaj = rodzajReportTable.getSelectedRodzaj();
		if(rodzaj != null)
		{
			RodzajDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(rodzaj);
			// Focus comes back to the panel after the dialog call returns; with no selection,
			// nothing happens.
			requestFocus();
		}
	}
}
