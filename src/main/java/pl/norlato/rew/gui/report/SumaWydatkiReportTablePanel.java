/*
 * Builds an expenses report panel for the TYPE_SUM_REPORT type on the inherited table model. Each
 * initData call reloads the rows and sets an upper-cased title that names the model's period.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.wydatki.WydatkiTableModel;

public class SumaWydatkiReportTablePanel extends BaseWydatkiReportTablePanel
{

	public SumaWydatkiReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(wydatkiTable, "sumaWydatkiReportTable");
		// The type is set before the first initData call. Unlike the per-kind panels, this panel
		// sets no marker.
		wydatkiTable.getWydatkiTableModel().setType(WydatkiTableModel.TYPE_SUM_REPORT);
		initData();
	}

	public void initData()
	{
		try
		{
			wydatkiTable.getWydatkiTableModel().initData();
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("sumaWydatkiReportTable.panel.reportTitle").toUpperCase(), wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase()));
			// The print title format copies the label text, so the printed and on-screen titles
			// stay the same.
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}
}
