/*
 * Builds an expenses report panel for the TYPE_ROBOTY_BUDOWLANE type and the "RB" marker on the
 * inherited table model. Each initData call reloads the rows and sets an upper-cased title that
 * names the model's period.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.wydatki.WydatkiTableModel;

public class RobotyBudowlaneWydatkiReportTablePanel extends BaseWydatkiReportTablePanel
{

	public RobotyBudowlaneWydatkiReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(wydatkiTable, "robotyBudowlaneWydatkiReportTable");
		// The type and marker must be set before initData, or the first load would run without
		// them.
		wydatkiTable.getWydatkiTableModel().setType(WydatkiTableModel.TYPE_ROBOTY_BUDOWLANE);
		wydatkiTable.getWydatkiTableModel().setZnacznik("RB");
		initData();
	}

	public void initData()
	{
		try
		{
			wydatkiTable.getWydatkiTableModel().initData();
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("robotyBudowlaneWydatkiReportTable.panel.reportTitle").toUpperCase(), wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase()));
			// The print title is copied from the label, so the printed and on-screen titles stay
			// the same.
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			// Load errors are printed and shown to the user rather than thrown, so the constructor
			// still finishes.
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}
}
