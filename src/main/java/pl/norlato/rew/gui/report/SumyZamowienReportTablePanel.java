/*
 * Shows a RodzajReportTable loaded with RodzajReportTableModel.TYPE_ZAMOWIENIA data under a title
 * naming the model's period. The constructor hands the table to the base panel and loads it once.
 * initDataSaveSelection reloads while keeping the selected rodzaj, and previewAction opens
 * RodzajDialog for that rodzaj.
 */
package pl.norlato.rew.gui.report;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.rodzaj.RodzajDialog;
import pl.norlato.rew.model.report.RodzajReportTableModel;

public class SumyZamowienReportTablePanel extends BaseReportTablePanel {

	private RodzajReportTable rodzajReportTable;

	public SumyZamowienReportTablePanel(Component parentComponent, AppMain main)
			throws Exception {
		super(parentComponent, main);
		rodzajReportTable = new RodzajReportTable(getAppMain());
		initReportTablePanel(rodzajReportTable, "rodzajSzacunkowaReportTable");

		initData();
	}

	@Override
	public void initData() {
		try {
			rodzajReportTable.initDataType(RodzajReportTableModel.TYPE_ZAMOWIENIA);
			// The upper-cased resource pattern is filled with the upper-cased okres name, and the
			// resulting text is reused as the table's title pattern.
			reportTitleLabel.setText(MessageFormat.format(getResourceLoader()
					.getText("rodzajSzacunkowaReportTable.panel.reportTitle")
					.toUpperCase(), rodzajReportTable
					.getRodzajReportTableModel().getOkres().getName()
					.toUpperCase()));
			getReportTable().setTableTitleFormat(
					new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	@Override
	public void initDataSaveSelection() {
		
		// Captured before initData replaces the rows and re-selected after queued events via
		// invokeLater; nothing is restored when no row was selected.
		final IRodzaj rodzaj = rodzajReportTable.getSelectedRodzaj();

		initData();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (rodzaj != null) {
					rodzajReportTable.findRodzaj(rodzaj);
				}
			}
		});
	}
	
	@Override
	public void previewAction() throws Exception {
		IRodzaj rodzaj = rodzajReportTable.getSelectedRodzaj();
		// Without a selected rodzaj the preview is skipped; otherwise focus returns to the panel
		// after the dialog call.
		if (rodzaj != null) {
			RodzajDialog.createInstance(getParentComponent(), getAppMain())
					.showDialogForPreview(rodzaj);
			requestFocus();
		}
	}


}
