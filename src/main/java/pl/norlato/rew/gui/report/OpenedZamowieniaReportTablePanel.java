/*
 * Lists orders with the status STATUS_W_TOKU. initData applies that status filter to the inherited
 * orders table model, selects the first row when there is one, and sets an upper-cased title that
 * names the model's period.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;

public class OpenedZamowieniaReportTablePanel extends BaseZamowieniaReportTablePanel
{

	public OpenedZamowieniaReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(zamowieniaTable, "openedZamowieniaReportTable");
		initData();
	}

	public void initData()
	{
		try
		{
			zamowieniaTable.getZamowieniaTableModel().setStatus(IZamowienie.STATUS_W_TOKU);
			// Row 0 is selected only when the filtered table has rows, so an empty result leaves
			// nothing selected.
			if(zamowieniaTable.getRowCount() > 0)
			{
				zamowieniaTable.getSelectionModel().setSelectionInterval(0, 0);
			}
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("openedZamowieniaReportTable.panel.reportTitle").toUpperCase(), zamowieniaTable.getZamowieniaTableModel().getOkres().getName().toUpperCase()));
			// The print title format reuses the label text built just above.
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			// Errors are printed and reported through showException instead of being propagated.
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}
}
