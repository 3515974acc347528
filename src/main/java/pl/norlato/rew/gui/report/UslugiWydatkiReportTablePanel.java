/*
 * Configures the inherited wydatkiTable for WydatkiTableModel.TYPE_USLUGI with znacznik "U", then
 * loads it and titles the report with the upper-cased name of the model's okres.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.wydatki.WydatkiTableModel;

public class UslugiWydatkiReportTablePanel extends BaseWydatkiReportTablePanel {
	
	public UslugiWydatkiReportTablePanel(Component parentComponent, AppMain main) throws Exception{
		super(parentComponent, main);
		initReportTablePanel(wydatkiTable, "uslugiWydatkiReportTable");
		// Type and znacznik are set before initData, so the first load already uses them; the
		// table is registered with the base panel before either is set.
		wydatkiTable.getWydatkiTableModel().setType(WydatkiTableModel.TYPE_USLUGI);
		wydatkiTable.getWydatkiTableModel().setZnacznik("U");
		
		initData();
	}

	@Override
	public void initData() {
		try {
			wydatkiTable.getWydatkiTableModel().initData();
			reportTitleLabel.setText(MessageFormat
					.format(
							getResourceLoader()
									.getText(
											"uslugiWydatkiReportTable.panel.reportTitle")
									.toUpperCase(), wydatkiTable
									.getWydatkiTableModel().getOkres()
									.getName().toUpperCase()));
			getReportTable().setTableTitleFormat(
					new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}
}
