/*
 * Report of zamowienia with status STATUS_ZAKONCZONE. The constructor builds the panel and loads
 * the data at once. initData sets the status on the table model, selects the first row if there is
 * one, and titles the report with the okres name.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;

public class ClosedZamowieniaReportTablePanel extends BaseZamowieniaReportTablePanel {
    
	public ClosedZamowieniaReportTablePanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		initReportTablePanel(zamowieniaTable, "closedZamowieniaReportTable");
		initData();
	}

    public void initData() {
        try {
            // The row count is read after the status is set, so the check sees the rows for this
            // status.
            zamowieniaTable.getZamowieniaTableModel().setStatus(IZamowienie.STATUS_ZAKONCZONE);
            if (zamowieniaTable.getRowCount()>0) {
            	// Selects the first row when there is one. With no rows the selection is left
            	// untouched.
            	zamowieniaTable.getSelectionModel().setSelectionInterval(0,0);
            }
        	// The upper-cased resource pattern gets the upper-cased okres name as {0}. The result
        	// is also used as the table's title format.
        	reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("closedZamowieniaReportTable.panel.reportTitle").toUpperCase(),
        			zamowieniaTable.getZamowieniaTableModel().getOkres().getName().toUpperCase()));
        	getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }
}
