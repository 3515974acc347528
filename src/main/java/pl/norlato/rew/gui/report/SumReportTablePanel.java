/*
 * Shows a sum report in a SumReportTable. initData reloads the table, which selects its first row,
 * and sets an upper-cased title that names the model's period.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;

public class SumReportTablePanel extends BaseReportTablePanel
{
	/**
	 * This field initializer runs after the superclass constructor, so getAppMain() already
	 * returns its value.
	 */
	private SumReportTable	sumReportTable	= new SumReportTable(getAppMain());

	public SumReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(sumReportTable, "sumReportTable");
		initData();
	}

	public void initData()
	{
		try
		{
			sumReportTable.initData();
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("sumReportTable.panel.reportTitle").toUpperCase(), sumReportTable.getSumReportTableModel().getOkres().getName().toUpperCase()));
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}

	/**
	 * There is no selection to restore here, so this just reloads.
	 */
	public void initDataSaveSelection()
	{
		initData();
	}

	/**
	 * Preview has nothing to show for this report, so this does nothing.
	 */
	public void previewAction() throws Exception
	{
	}
}
