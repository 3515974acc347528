/*
 * Builds an expenses report panel for the type and "D" marker set on the inherited table model.
 * Each initData call reloads the rows and sets an upper-cased title that names the model's period.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.wydatki.WydatkiTableModel;

public class DostawyWydatkiReportTablePanel extends BaseWydatkiReportTablePanel
{

	public DostawyWydatkiReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(wydatkiTable, "dostawyWydatkiReportTable");
		// The type and marker are set before the first initData call, so the very first load
		// already uses them.
		wydatkiTable.getWydatkiTableModel().setType(WydatkiTableModel.TYPE_DOSTAWY);
		wydatkiTable.getWydatkiTableModel().setZnacznik("D");
		initData();
	}

	public void initData()
	{
		try
		{
			wydatkiTable.getWydatkiTableModel().initData();
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("dostawyWydatkiReportTable.panel.reportTitle").toUpperCase(), wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase()));
			// The print title format is copied from the finished label text, so the printed title
			// matches the one on screen after each successful reload.
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			// Failures are printed and passed to showException rather than rethrown, so the
			// constructor still completes when loading fails.
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}
}
