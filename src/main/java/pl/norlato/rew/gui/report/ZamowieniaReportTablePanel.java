/*
 * Reloads the inherited zamowieniaTable with the model status set to null, selects its first row
 * when there is one, and titles the report with the upper-cased name of the model's okres.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;

public class ZamowieniaReportTablePanel extends BaseZamowieniaReportTablePanel {

	public ZamowieniaReportTablePanel(Component parentComponent, AppMain main)
			throws Exception {
		super(parentComponent, main);
		initReportTablePanel(zamowieniaTable, "zamowieniaReportTable");
		initData();
	}

	@Override
	public void initData() {
		try {
			zamowieniaTable.getZamowieniaTableModel().setStatus(null);
			// Row 0 is selected only when rows exist, so an empty table is left without a
			// selection.
			if (zamowieniaTable.getRowCount() > 0) {
				zamowieniaTable.getSelectionModel().setSelectionInterval(0, 0);
			}
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader()
					.getText("zamowieniaReportTable.panel.reportTitle")
					.toUpperCase(), zamowieniaTable.getZamowieniaTableModel()
					.getOkres().getName().toUpperCase()));
			getReportTable().setTableTitleFormat(
					new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

}
