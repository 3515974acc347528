/*
 * Lists the wydatki of the zamowienie picked in a ZamowieniaFilterPanel placed to the left of the
 * report title. The constructor builds the table and filter, attaches ZamowienieDelegate, and
 * calls initFirst before the first initData, so construction fails with DAOException when there is
 * nothing to report. Each filter change goes through the delegate to initDataSaveSelection, which
 * reloads for the newly selected zamowienie while keeping the selected wydatek.
 */
package pl.norlato.rew.gui.report;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.wydatki.WydatekDialog;
import pl.norlato.rew.gui.zamowienia.ZamowienieWydatkiTable;
import pl.norlato.rew.gui.zamowienia.comp.ZamowieniaFilterPanel;

public class ZamowienieWydatkiReportTablePanel extends BaseReportTablePanel {

	private ZamowienieWydatkiTable wydatkiTable;

	// extra filtry
	protected ZamowieniaFilterPanel zamowieniaFilterPanel;
	/**
	 * Built at field initialization, so it exists when the constructor registers it on the filter
	 * panel.
	 */
	protected ZamowienieDelegate zamowienieDelegate = new ZamowienieDelegate();

	public ZamowienieWydatkiReportTablePanel(Component parentComponent,
			AppMain main) throws Exception {
		super(parentComponent, main);

		wydatkiTable = new ZamowienieWydatkiTable(getAppMain());
		initReportTablePanel(wydatkiTable, "zamowienieWydatkiReportTable");

		// filter extra
		zamowieniaFilterPanel = new ZamowieniaFilterPanel(
				getParentComponent(), getAppMain(), false);
		zamowieniaFilterPanel.addValueObjectListener(zamowienieDelegate);
		reportTitlePanel.add(zamowieniaFilterPanel, BorderLayout.WEST);
		// The exception from initFirst leaves the constructor, so no panel is created when no
		// zamowienie is available.
		initFirst();
		initData();
	}

	/**
	 * Rzuca wyjatek, gdy nie ma zadnego zamowienia do raportu.
	 */
	public void initFirst() throws Exception {
		// Throws only when nothing is selected and the chooser's combo box model is empty (size
		// 0); a selection or any listed entry lets the report open.
		if (zamowieniaFilterPanel.getSelectedZamowienie() == null
				&& zamowieniaFilterPanel.getZamowieniaChooser()
						.getZamowieniaComboBox().getZamowieniaComboBoxModel()
						.getSize() <= 0) {

			throw new DAOException(getResourceLoader().getText(
					"report.zamowienie.empty.exception"));

		}
	}

	@Override
	public void initData() {
		try {
			IZamowienie zamowienie = zamowieniaFilterPanel
					.getSelectedZamowienie();
			// A null zamowienie is passed to the model as is, and the title then uses the literal
			// "brak zamówienia" in its place; a selected zamowienie is formatted into the title
			// through its toString.
			wydatkiTable.getZamowienieWydatkiTableModel().setZamowienie(
					zamowienie);
			if (zamowienie != null) {
				reportTitleLabel.setText(MessageFormat.format(getResourceLoader()
						.getText("zamowienieWydatkiReportTable.panel.reportTitle")
						.toUpperCase(), zamowienie));
			} else {
				reportTitleLabel.setText(MessageFormat.format(getResourceLoader()
						.getText("zamowienieWydatkiReportTable.panel.reportTitle")
						.toUpperCase(), "brak zamówienia"));
			}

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
		
		// The selected wydatek is captured before initData reloads the rows and looked up again
		// after queued events; nothing is restored when no row was selected.
		final IWydatek wydatek = wydatkiTable.getSelectedWydatek();

		initData();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (wydatek != null) {
					wydatkiTable.findWydatek(wydatek);
				}
			}
		});
	}

	@Override
	public void previewAction() throws Exception {
		// Preview is skipped without a selected wydatek; afterwards focus is requested back for
		// this panel.
		final IWydatek wydatek = wydatkiTable.getSelectedWydatek();
		if (wydatek != null) {
			WydatekDialog.createInstance(getParentComponent(), getAppMain())
					.showDialogForPreview(wydatek);
			requestFocus();
		}
	}

	//--

	private class ZamowienieDelegate extends JSCommonAdapter implements
			ValueObjectListener {
		@Override
		public void valueChanged(Object event) {
			try {

				// Any filter change reloads the table for the currently selected zamowienie;
				// failures are printed and shown instead of reaching the filter panel.
				initDataSaveSelection();

			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		@Override
		public void objectChanged(ValueObjectEvent e) {
			// Combo selection events take the same path as direct value changes.
			valueChanged(e);
		}
	}
}
