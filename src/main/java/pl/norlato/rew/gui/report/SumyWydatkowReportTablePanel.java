/*
 * Shows a RodzajReportTable loaded with RodzajReportTableModel.TYPE_WYDATKI data, plus a date
 * filter kept inside the period selected in the application's toolbar. The constructor creates the
 * table and actions, registers the actions in the action bar and the row popup menu, and loads
 * data once. Only after that does it build the filter row above the table. DateWydatkiDelegate
 * listens to both the all-periods checkbox and the date panel: it pushes the from/to range into
 * the table model, reloads while keeping the selected rodzaj, and appends the active dates to the
 * table's printed title. Each initData also re-syncs the date fields and calendar limits with the
 * current period.
 */
package pl.norlato.rew.gui.report;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSMenuItem;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddGroupAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.rew.Main;
import pl.norlato.rew.gui.action.OpenInXLSAction;
import pl.norlato.rew.gui.action.SaveInXLSAction;
import pl.norlato.rew.gui.rodzaj.RodzajDialog;
import pl.norlato.rew.gui.wydatki.WydatekDialog;
import pl.norlato.rew.gui.wydatki.comp.DateWydatkiFilterPanel;
import pl.norlato.rew.model.report.RodzajReportTableModel;

public class SumyWydatkowReportTablePanel extends BaseReportTablePanel {

	private RodzajReportTable rodzajReportTable;
	private OpenInXLSAction openInXLSAction;
	private SaveInXLSAction saveInXLSAction;

	private AddWydatekAction addWydatekAction;
	private AddWydatekWithoutZamowienieAction addWydatekWithoutZamowienieAction;

	// extra filtry
	protected JSPanel rodzajPanel = new JSPanel(new BorderLayout());
	/**
	 * When selected (it starts selected), the date panel is hidden and disabled, valueChanged
	 * passes null bounds to the model, and updateDateFilter_Okres overwrites both dates with the
	 * period's bounds.
	 */
	protected CafeCheckBox allOkresCheckBox;

	protected DateWydatkiFilterPanel dateWydatkiFilterPanel;
	/**
	 * Built at field initialization, so it already exists when the constructor registers it on the
	 * checkbox and the date panel.
	 */
	protected DateWydatkiDelegate dateWydatkiDelegate = new DateWydatkiDelegate();

	public SumyWydatkowReportTablePanel(Component parentComponent, AppMain main)
			throws Exception {
		super(parentComponent, main);

		rodzajReportTable = new RodzajReportTable(getAppMain());
		openInXLSAction = new OpenInXLSAction(getResourceLoader(),
				rodzajReportTable.getOpenXLSInExternalAction());
		saveInXLSAction = new SaveInXLSAction(getResourceLoader(),
				rodzajReportTable.getSaveXLSAction());

		addWydatekAction = new AddWydatekAction(getResourceLoader());
		addWydatekWithoutZamowienieAction = new AddWydatekWithoutZamowienieAction(
				getResourceLoader());

		initReportTablePanel(rodzajReportTable, "rodzajReportTable", false);

		registerAction(addWydatekWithoutZamowienieAction, !isInsideFrame());

		registerAction(openInXLSAction, !isInsideFrame());
		registerAction(saveInXLSAction, !isInsideFrame());

		reportTable.addOptionButton(getActionPanel());

		// dolna belkach
		registerAction(refreshReportAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());

		// popup menu row
		reportPopupMenu.add(new JSMenuItem(addWydatekWithoutZamowienieAction), 5);
		// Items go in at fixed indices 5 to 8, after entries the base popup already holds. Each
		// index counts the item inserted just before it, so the order of these inserts matters,
		// and Container.add rejects an index larger than the current item count.
		reportPopupMenu.add(new JSMenuItem(openInXLSAction), 6);
		reportPopupMenu.add(new JSMenuItem(saveInXLSAction), 7);
		reportPopupMenu.add(new JPopupMenu.Separator(), 8);

		// Runs before the filter widgets exist, so updateDateFilter_Okres inside initData does
		// nothing here; the explicit call after the date panel is created fills it instead.
		initData();

		// filter extra
		allOkresCheckBox = new CafeCheckBox(getResourceLoader(),
				"sumyWsyadtkow.reportTablePanel.allOkres.checkBox", true);

		dateWydatkiFilterPanel = new DateWydatkiFilterPanel(
				getParentComponent(), getAppMain(), true);
		// Mirrors itemStateChanged: with the checkbox selected by default, the date panel starts
		// hidden and disabled.
		dateWydatkiFilterPanel.setEnabled(!allOkresCheckBox.isSelected());
		dateWydatkiFilterPanel.setVisible(!allOkresCheckBox.isSelected());
		// Fills the dates and calendar limits before the delegate is attached, so change events
		// from this initial fill are not delivered to it.
		updateDateFilter_Okres();

		allOkresCheckBox.addItemListener(dateWydatkiDelegate);
		dateWydatkiFilterPanel.addValueObjectListener(dateWydatkiDelegate);

		JSPanel filterPanel = new JSPanel(new GridLayout(1, 1, 5, 5));
		JSPanel filter1Panel = new JSPanel(new BorderLayout(5, 5));
		filterPanel.add(filter1Panel);
		filter1Panel.add(allOkresCheckBox, BorderLayout.WEST);
		filter1Panel.add(dateWydatkiFilterPanel, BorderLayout.CENTER);

		rodzajPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 5));
		rodzajPanel.add(filterPanel, BorderLayout.WEST);
		rodzajPanel.add(reportTitleLabel, BorderLayout.CENTER);
		// The filters sit on the left of rodzajPanel and the report title in the centre, and the
		// whole row goes above the table area.
		containerPanel.add(rodzajPanel, BorderLayout.NORTH);
	}

	// ---------------------------------------------------------------------------

	private class AddWydatekAction extends AbstractAddAction {

		public AddWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"wydatkiTable.panel.addWydatek.action");
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				addWydatekWithoutZamowienieAction.actionPerformed(e);
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

	}

	// ---------------------------------------------------------------------------

	private class AddWydatekWithoutZamowienieAction extends
			AbstractAddGroupAction {
		public AddWydatekWithoutZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"wydatkiTable.panel.addWydatekWithoutZamowienie.action");
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Opens WydatekDialog with showDialogForNewWithoutZamowienie and, once that call
				// returns, reloads with initDataSaveSelection so the table shows current data and
				// the selected rodzaj is kept. Exceptions are printed and shown to the user rather
				// than thrown.
				WydatekDialog.createInstance(getParentComponent(), getAppMain())
						.showDialogForNewWithoutZamowienie();
				initDataSaveSelection();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

	}

	// ---------------------------------------------------------------------------

	@Override
	public void initData() {
		// Reloads the table as TYPE_WYDATKI and builds the title by formatting the upper-cased
		// resource pattern with the upper-cased name of the model's okres: for a pattern "Report
		// {0}" and name "q1" the label reads "REPORT Q1". That finished text is parsed again as a
		// MessageFormat pattern for the table title, so a brace or apostrophe in it is read as
		// pattern syntax.
		try {
			rodzajReportTable.initDataType(RodzajReportTableModel.TYPE_WYDATKI);
			reportTitleLabel.setText(MessageFormat.format(
					getResourceLoader().getText(
							"rodzajReportTable.panel.reportTitle")
							.toUpperCase(), rodzajReportTable
							.getRodzajReportTableModel().getOkres().getName()
							.toUpperCase()));
			getReportTable().setTableTitleFormat(
					new MessageFormat(reportTitleLabel.getText()));
			// Re-aligns the date panel with the period currently chosen in the toolbar, which may
			// differ from the one used by the previous load.
			updateDateFilter_Okres();
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	@Override
	public void initDataSaveSelection() {
		// The selected rodzaj is read before initData replaces the rows. The restore is posted
		// with invokeLater so it runs after events already queued, and it is skipped when nothing
		// was selected.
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
		// Does nothing without a selected rodzaj; after the preview call returns, focus is
		// requested back for this panel.
		IRodzaj rodzaj = rodzajReportTable.getSelectedRodzaj();
		if (rodzaj != null) {
			RodzajDialog.createInstance(getParentComponent(), getAppMain())
					.showDialogForPreview(rodzaj);
			requestFocus();
		}
	}

	// ---------------------------------------------------------------------------
	
	//-- extra filtry
	
	private void updateDateFilter_Okres(){
		// Null while the constructor's first initData runs, because the filter panel is created
		// afterwards.
		if (dateWydatkiFilterPanel != null){
			IOkres okres = Main.getMain(getAppMain()).getToolBar().getSelectedOkres();
			// Without a period selected in the toolbar, the dates and calendar limits are left
			// unchanged.
			if (okres != null){
				// A bound is overwritten with the period's date when the all-periods box is ticked
				// or that bound is inactive. An active bound the user set therefore survives a
				// reload, while an inactive one follows the period.
				if (allOkresCheckBox.isSelected() ||
						dateWydatkiFilterPanel.isFromActive() == false){
					dateWydatkiFilterPanel.setFromDate(okres.getBeginDate());
				}
				if (allOkresCheckBox.isSelected() ||
						dateWydatkiFilterPanel.isToActive() == false){
					dateWydatkiFilterPanel.setToDate(okres.getFinishDate());	
				}
				//wykluczamy kalendarz
				dateWydatkiFilterPanel.getFromCalendarChooser().getJCalendar().setMinSelectableDate(okres.getBeginDate());
				// Both calendars accept only dates between the period's begin and finish dates, so
				// neither bound can be picked outside the period.
				dateWydatkiFilterPanel.getFromCalendarChooser().getJCalendar().setMaxSelectableDate(okres.getFinishDate()); 
				dateWydatkiFilterPanel.getToCalendarChooser().getJCalendar().setMinSelectableDate(okres.getBeginDate());
				dateWydatkiFilterPanel.getToCalendarChooser().getJCalendar().setMaxSelectableDate(okres.getFinishDate());
			}
		}
	}
	
	//-----
	
	private class DateWydatkiDelegate extends JSCommonAdapter implements
			ValueObjectListener {
		@Override
		public void valueChanged(Object event) {
			try {
				// A disabled panel (all-periods ticked) gives null for both bounds; an enabled one
				// passes its current from and to dates.
				rodzajReportTable.getRodzajReportTableModel().setFromToFilter(
						dateWydatkiFilterPanel.isEnabled() ? dateWydatkiFilterPanel
								.getFromDate()
								: null,
						dateWydatkiFilterPanel.isEnabled() ? dateWydatkiFilterPanel
								.getToDate()
								: null);
				// Reloading resets the table title to the plain label text, so the dates are
				// appended only after this call; in the other order the reload would erase them.
				initDataSaveSelection();
				//- zmieniamy tutuj tytu
				String title = reportTitleLabel.getText();
				// Only active, non-null bounds are appended, formatted by FormatUtil, giving for
				// example "TITLE Od:<from>" when just the from bound is active. The label itself
				// keeps the plain title; only the table's title format changes.
				if (dateWydatkiFilterPanel.isFromActive()
						&& dateWydatkiFilterPanel.getFromDate() != null) {
					title = title
							+ " "
							+ "Od:"
							+ FormatUtil.getDateFormat().format(
									dateWydatkiFilterPanel.getFromDate());
				}
				if (dateWydatkiFilterPanel.isToActive()
						&& dateWydatkiFilterPanel.getToDate() != null) {
					title = title
							+ " "
							+ "Do:"
							+ FormatUtil.getDateFormat().format(
									dateWydatkiFilterPanel.getToDate());
				}
				rodzajReportTable.setTableTitleFormat(new MessageFormat(title));
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		@Override
		public void objectChanged(ValueObjectEvent e) {
			// Date panel changes take the same path as checkbox toggles.
			valueChanged(e);
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Toggling the checkbox shows or hides the date panel and re-applies the filter;
			// valueChanged ignores its argument, so null is passed.
			dateWydatkiFilterPanel.setEnabled(!allOkresCheckBox.isSelected());
			dateWydatkiFilterPanel.setVisible(!allOkresCheckBox.isSelected());
			valueChanged(null);
		}
	}
	

}
