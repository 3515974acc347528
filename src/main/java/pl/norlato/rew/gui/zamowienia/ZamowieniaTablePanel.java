/*
 * Builds a Swing panel that lists zamowienie records in a filterable table and shows the wydatek
 * records of the selected row in a second table underneath. Filter panels across the top push
 * their current values into the table model through listener delegates, and the numeric range
 * filters also rewrite the table title. Selection changes drive the lower table and the enabled
 * state of the actions. Each action reads the selected record, opens a dialog or calls
 * IZamowieniaDAO, then reloads the table and re-selects a record on the Swing event queue. The
 * same popup instance serves as the context menu and as the source of the menu bar entry.
 */
package pl.norlato.rew.gui.zamowienia;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddGroupAction;
import pl.norlato.application.base.action.AbstractAddSimilarAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.AppTableTitleLabel;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IZamowieniaDAO;
import pl.norlato.rew.gui.action.OpenInXLSAction;
import pl.norlato.rew.gui.action.SaveInXLSAction;
import pl.norlato.rew.gui.rodzaj.comp.RodzajFilterPanel;
import pl.norlato.rew.gui.wydatki.WydatekDialog;
import pl.norlato.rew.gui.wydatki.WydatkiTablePanel;
import pl.norlato.rew.gui.wydatki.comp.REWCustomerFilterPanel;
import pl.norlato.rew.gui.wydatki.comp.WydatkiValueFilterPanel;
import pl.norlato.rew.gui.zamowienia.comp.ZamowieniaStatusFilterPanel;

public class ZamowieniaTablePanel extends BaseTablePanel {
	/**
	 * Used only as the action handed to JSMenu.createFromPopupMenu in getMenu; its actionPerformed
	 * does nothing.
	 */
	private ZamowieniaAction zamowieniaAction;
	private AddZamowienieAction addZamowienieAction;
	private AddSimilarWydatekAction addSimilarWydatekAction;
	private AddWydatekAction addWydatekAction;
	private ShowWydatkiAction showWydatkiAction;
	private FinishZamowienieAction finishZamowienieAction;
	private RemoveZamowienieAction removeZamowienieAction;
	private EditZamowienieAction editZamowienieAction;
	private PreviewZamowienieAction previewZamowienieAction;
	private OpenInXLSAction openInXLSAction;
	private SaveInXLSAction saveInXLSAction;
	private RefreshZamowienieAction refreshZamowienieAction;
	/**
	 * Built lazily on the first getMenu call and then reused, so later popup changes are not
	 * copied into it.
	 */
	private JSMenu menu;
	/**
	 * One shared instance that getPopupMenuFor returns whatever object is passed, and that getMenu
	 * copies.
	 */
	private ZamowieniaPopupMenu zamowieniaPopupMenu;

	/**
	 * Top strip holding the filter grid on the left and the title label filling the rest.
	 */
	protected JSPanel rodzajPanel = new JSPanel(new BorderLayout());
	protected AppTableTitleLabel titleLabel = new AppTableTitleLabel();

	protected RodzajFilterPanel rodzajFilterPanel;
	protected RodzajDelegate rodzajDelegate = new RodzajDelegate();

	protected ZamowieniaStatusFilterPanel statusFilterPanel;
	protected StatusDelegate statusDelegate = new StatusDelegate();

	protected REWCustomerFilterPanel customerFilterPanel;
	protected CustomerDelegate customerDelegate = new CustomerDelegate();

	/**
	 * Two instances of the same filter class, told apart only by the key string passed to their
	 * constructors ("zamowieniaNettoSzacunkowa" and "zamowieniaEuroSzacunkowa").
	 */
	protected WydatkiValueFilterPanel zamowieniaNettoFilterPanel;
	protected ZamowieniaNettoSzacunkowaDelegate zamowieniaNettoSzacunkowaDelegate = new ZamowieniaNettoSzacunkowaDelegate();

	protected WydatkiValueFilterPanel zamowieniaEuroFilterPanel;
	protected ZamowieniaEuroSzacunkowaDelegate zamowieniaEuroSzacunkowaDelegate = new ZamowieniaEuroSzacunkowaDelegate();

	private ZamowieniaTable zamowieniaTable;
	private JSPanel wydatkiPanel = new JSPanel(new BorderLayout());
	protected AppTableTitleLabel wydatkiTitleLabel = new AppTableTitleLabel();
	/**
	 * Lower table, refilled from the selected zamowienie on every onSelectionChanged call.
	 */
	private ZamowienieWydatkiTable zamowienieWydatkiTable;
	private JSScrollPane zamowienieWydatkiTableScrollPane;

	public ZamowieniaTablePanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);
		// The title text is upper-cased here, and the range delegates later build their table
		// titles from this already upper-cased text.
		titleLabel.setText(getResourceLoader().getText(
				"zamowieniaTable.panel.title").toUpperCase());

		// Every filter panel gets its delegate registered right after creation, so the table model
		// is updated as soon as the user changes a filter.
		rodzajFilterPanel = new RodzajFilterPanel(getParentComponent(),
				getAppMain(), true);
		rodzajFilterPanel.addValueObjectListener(rodzajDelegate);
		statusFilterPanel = new ZamowieniaStatusFilterPanel(
				getParentComponent(), getAppMain(), true);
		statusFilterPanel.addValueObjectListener(statusDelegate);

		customerFilterPanel = new REWCustomerFilterPanel(getParentComponent(),
				getAppMain(), true);
		customerFilterPanel.addValueObjectListener(customerDelegate);

		zamowieniaNettoFilterPanel = new WydatkiValueFilterPanel(
				getParentComponent(), getAppMain(), true, "zamowieniaNettoSzacunkowa");
		zamowieniaNettoFilterPanel
				.addValueObjectListener(zamowieniaNettoSzacunkowaDelegate);

		zamowieniaEuroFilterPanel = new WydatkiValueFilterPanel(
				getParentComponent(), getAppMain(), true, "zamowieniaEuroSzacunkowa");
		zamowieniaEuroFilterPanel
				.addValueObjectListener(zamowieniaEuroSzacunkowaDelegate);

		// Three grid rows: rodzaj and status side by side, then the customer filter, then the
		// netto and euro ranges side by side.
		JSPanel filterPanel = new JSPanel(new GridLayout(3, 1, 5, 5));

		JSPanel filter1Panel = new JSPanel(new BorderLayout(5, 5));
		JSPanel filter2Panel = new JSPanel(new BorderLayout(5, 5));
		JSPanel filter4Panel = new JSPanel(new BorderLayout(5, 5));

		filterPanel.add(filter1Panel);
		filterPanel.add(filter2Panel);
		filterPanel.add(filter4Panel);

		filter1Panel.add(rodzajFilterPanel, BorderLayout.WEST);
		filter1Panel.add(statusFilterPanel, BorderLayout.CENTER);
		filter2Panel.add(customerFilterPanel, BorderLayout.CENTER);

		filter4Panel.add(zamowieniaNettoFilterPanel, BorderLayout.WEST);
		filter4Panel.add(zamowieniaEuroFilterPanel, BorderLayout.CENTER);

		rodzajPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 5));
		rodzajPanel.add(filterPanel, BorderLayout.WEST);
		rodzajPanel.add(titleLabel, BorderLayout.CENTER);

		containerPanel.add(rodzajPanel, BorderLayout.NORTH);

		zamowieniaTable = new ZamowieniaTable(getAppMain());
		// The title text is used as a MessageFormat pattern, so quote and brace characters in it
		// are read as pattern syntax, not literal text.
		getZamowieniaTable().setTableTitleFormat(
				new MessageFormat(titleLabel.getText()));
		zamowienieWydatkiTable = new ZamowienieWydatkiTable(getAppMain());
		zamowienieWydatkiTableScrollPane = new JSScrollPane(
				zamowienieWydatkiTable);
		// All actions must exist before ZamowieniaPopupMenu is constructed, because its
		// constructor adds them by field reference and a null field there would throw.
		zamowieniaAction = new ZamowieniaAction(getResourceLoader());
		addZamowienieAction = new AddZamowienieAction(getResourceLoader());
		addSimilarWydatekAction = new AddSimilarWydatekAction(
				getResourceLoader());
		addWydatekAction = new AddWydatekAction(getResourceLoader());
		showWydatkiAction = new ShowWydatkiAction(getResourceLoader());
		finishZamowienieAction = new FinishZamowienieAction(getResourceLoader());
		removeZamowienieAction = new RemoveZamowienieAction(getResourceLoader());
		editZamowienieAction = new EditZamowienieAction(getResourceLoader());
		previewZamowienieAction = new PreviewZamowienieAction(
				getResourceLoader());
		// The XLS actions wrap actions owned by zamowieniaTable, so the table has to be created
		// first.
		openInXLSAction = new OpenInXLSAction(getResourceLoader(),
				zamowieniaTable.getOpenXLSInExternalAction());
		saveInXLSAction = new SaveInXLSAction(getResourceLoader(),
				zamowieniaTable.getSaveXLSAction());
		refreshZamowienieAction = new RefreshZamowienieAction(
				getResourceLoader());
		zamowieniaPopupMenu = new ZamowieniaPopupMenu();

		initTablePanel(getResourceLoader()
				.getText("zamowieniaTable.panel.title"), getResourceLoader()
				.getIcon("zamowieniaTable.panel.icon"), zamowieniaTable,
				"zamowieniaTable2");
		// Each action is registered with the same flag, the negation of isInsideFrame().
		registerAction(addZamowienieAction, !isInsideFrame());
		registerAction(addSimilarWydatekAction, !isInsideFrame());
		registerAction(addWydatekAction, !isInsideFrame());
		registerAction(showWydatkiAction, !isInsideFrame());
		registerAction(finishZamowienieAction, !isInsideFrame());
		registerAction(removeZamowienieAction, !isInsideFrame());
		registerAction(editZamowienieAction, !isInsideFrame());
		registerAction(previewZamowienieAction, !isInsideFrame());
		registerAction(openInXLSAction, !isInsideFrame());
		registerAction(saveInXLSAction, !isInsideFrame());
		zamowieniaTable.addOptionButton(getActionPanel());
		registerAction(refreshZamowienieAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());

		// Builds the lower table's save key from the action panel's save key plus "/wydatkiTable",
		// so this runs only after initTablePanel and the registrations have set up that panel.
		zamowienieWydatkiTable.setSaveKey(getActionPanel().getSaveKey()
				+ "/wydatkiTable");
		// Gives the lower table a 150 by 150 preferred size so the BorderLayout SOUTH slot keeps
		// it visible below the main table.
		zamowienieWydatkiTableScrollPane
				.setPreferredSize(new Dimension(150, 150));
		wydatkiTitleLabel.setText(getResourceLoader().getText(
				"zamowieniaTable.panel.wydatki.title").toUpperCase());
		wydatkiTitleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		wydatkiPanel.add(wydatkiTitleLabel, BorderLayout.NORTH);
		wydatkiPanel.add(zamowienieWydatkiTableScrollPane, BorderLayout.CENTER);
		wydatkiPanel.add(zamowienieWydatkiTable.getControlPanel(true),
				BorderLayout.EAST);
		containerPanel.add(wydatkiPanel, BorderLayout.SOUTH);
		// Only the lower table gets this listener; double-clicks on the main table go through
		// onDoubleClicked instead.
		zamowienieWydatkiTable.addMouseListener(new WydatkiMouseDelegate());

	}

	/**
	 * Opens the read-only preview of the wydatek selected in the lower table on a double-click.
	 */
	private class WydatkiMouseDelegate extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			// Single clicks fall through untouched, so normal row selection keeps working.
			if (e.getClickCount() == 2) {
				if (e.getSource() instanceof JTable
						|| e.getSource() instanceof JTree
						|| e.getSource() instanceof JList) {
					// The event is consumed once it is handled here, so later listeners that check
					// isConsumed can skip it.
					e.consume();
					try {
						IWydatek wydatek = zamowienieWydatkiTable
								.getSelectedWydatek();
						// Nothing happens when the double-click landed on no row.
						if (wydatek != null) {
							WydatekDialog.createInstance(getParentComponent(),
									getAppMain()).showDialogForPreview(wydatek);
							// Returns keyboard focus to this panel after the modal preview closes.
							requestFocus();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						getAppMain().showException(getParentComponent(), e1);
					}
				}
			}
		}
	}

	public ZamowieniaTable getZamowieniaTable() {
		return zamowieniaTable;
	}

	/**
	 * Reloads the table, then runs onSelectionChanged so the lower table and the preview-choose
	 * dialog follow whatever row is selected after the reload. Failures are printed and shown to
	 * the user, not rethrown.
	 */
	public void initData() {
		try {
			zamowieniaTable.initData();
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	public void clearData() {
		try {
			zamowieniaTable.clearData();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	/**
	 * Captures the selected record before the reload wipes it, then re-finds it on the event queue
	 * so the lookup runs after the current event and any work already queued. When nothing was
	 * selected, no lookup is made.
	 */
	public void initDataSaveSelection() {
		final IZamowienie zamowienie = zamowieniaTable.getSelectedZamowienie();
		initData();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (zamowienie != null) {
					zamowieniaTable.findZamowienie(zamowienie);
				}
			}
		});
	}

	public void initDataType(int type) throws Exception {
		zamowieniaTable.initDataType(type);
	}

	public JSMenu getMenu() {
		if (menu == null)
			menu = JSMenu.createFromPopupMenu(zamowieniaAction, getPopupMenuFor(null));
		return menu;
	}

	protected JPopupMenu getPopupMenuFor(Object object) {
		return zamowieniaPopupMenu;
	}

	/**
	 * When this panel sits inside a PreviewChooseDialog, the current node is passed to it as a
	 * provisional choice on each selection change. The lower table is then pointed at the selected
	 * zamowienie, which is null when no row is selected.
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		if(getParentComponent() instanceof PreviewChooseDialog){
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)getParentComponent();
			previewChooseDialog.setTempSelectedObject(getSelectedNode());
		}
		zamowienieWydatkiTable.setZamowienie(zamowieniaTable
				.getSelectedZamowienie());
	}

	/**
	 * Rules: add wydatek and finish need a selected record whose status is STATUS_W_TOKU; add
	 * similar needs one where isZamowienieDoWydatku is false; show wydatki, remove, edit and
	 * preview need only a selection. Add zamowienie is never touched here and stays enabled.
	 */
	public void enableActions() {
		addWydatekAction
				.setEnabled(zamowieniaTable.getSelectedZamowienie() != null
						&& zamowieniaTable.getSelectedZamowienie().getStatus() == IZamowienie.STATUS_W_TOKU);
		addSimilarWydatekAction
				.setEnabled(zamowieniaTable.getSelectedZamowienie() != null
						&& !zamowieniaTable.getSelectedZamowienie()
								.isZamowienieDoWydatku());
		showWydatkiAction.setEnabled(zamowieniaTable.getSelectedZamowienie() != null);
		finishZamowienieAction
				.setEnabled(zamowieniaTable.getSelectedZamowienie() != null
						&& zamowieniaTable.getSelectedZamowienie().getStatus() == IZamowienie.STATUS_W_TOKU);
		removeZamowienieAction
				.setEnabled(zamowieniaTable.getSelectedZamowienie() != null);
		editZamowienieAction
				.setEnabled(zamowieniaTable.getSelectedZamowienie() != null);
		previewZamowienieAction
				.setEnabled(zamowieniaTable.getSelectedZamowienie() != null);
	}

	protected void onDoubleClicked() {
		// Passes a null event, which PreviewZamowienieAction ignores.
		previewZamowienieAction.actionPerformed(null);
	}

	/**
	 * Each filter delegate ignores the event and reads the current value back from its filter
	 * panel, so objectChanged and valueChanged behave the same.
	 */
	private class RodzajDelegate extends JSCommonAdapter implements
			ValueObjectListener {
		public void valueChanged(Object event) {
			try {
				getZamowieniaTable()
						.getZamowieniaTableModel()
						.setRodzaj(rodzajFilterPanel.getSelectedRodzaj());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	private class StatusDelegate extends JSCommonAdapter implements
			ValueObjectListener {
		public void valueChanged(Object event) {
			try {
				getZamowieniaTable()
						.getZamowieniaTableModel()
						.setStatus(statusFilterPanel.getSelectedStatus());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	/**
	 * The customer group and the customer are passed together in one call, so the model always
	 * receives both current values at once.
	 */
	private class CustomerDelegate implements ValueObjectListener {
		public void valueChanged(Object event) {
			try {
				getZamowieniaTable()
						.getZamowieniaTableModel()
						.setCustomerGroupAndCustomer(
								customerFilterPanel.getSelectedCustomerGroup(),
								customerFilterPanel.getSelectedCustomer());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	/**
	 * Sets the netto range on the model and then rebuilds the table title from the base title
	 * label.
	 */
	private class ZamowieniaNettoSzacunkowaDelegate extends JSCommonAdapter implements
			ValueObjectListener {
		public void valueChanged(Object event) {
			try {
				getZamowieniaTable()
						.getZamowieniaTableModel()
						.setFromToNettoSzacunkowa(
								zamowieniaNettoFilterPanel.getFromValue(),
								zamowieniaNettoFilterPanel.getToValue());
				// Starts from the base title each time, so a netto suffix replaces any earlier
				// suffix, including one added by the euro filter; the last range changed decides
				// the title.
				String title = titleLabel.getText();
				// Each bound is added only when set. Example: from 1000 and no upper bound gives
				// the base title plus " Netto Od:" and the currency-formatted 1000, with no " Do:"
				// part.
				if (zamowieniaNettoFilterPanel.getFromValue() != null) {
					title += " Netto Od:"
							+ FormatUtil.getCurrencyFormat().format(
									zamowieniaNettoFilterPanel.getFromValue());
				}
				if (zamowieniaNettoFilterPanel.getToValue() != null) {
					title += " Do:"
							+ FormatUtil.getCurrencyFormat().format(
									zamowieniaNettoFilterPanel.getToValue());
				}
				getZamowieniaTable().setTableTitleFormat(
						new MessageFormat(title));
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	/**
	 * Mirror of the netto delegate for the euro range, using the label " Euro Od:" and the same
	 * base-title rebuild.
	 */
	private class ZamowieniaEuroSzacunkowaDelegate extends JSCommonAdapter implements
			ValueObjectListener {
		public void valueChanged(Object event) {
			try {
				getZamowieniaTable()
						.getZamowieniaTableModel()
						.setFromToEuroSzacunkowa(
								zamowieniaEuroFilterPanel.getFromValue(),
								zamowieniaEuroFilterPanel.getToValue());
				// As with netto, rebuilding from the base title drops any netto suffix set
				// earlier.
				String title = titleLabel.getText();
				if (zamowieniaEuroFilterPanel.getFromValue() != null) {
					title += " Euro Od:"
							+ FormatUtil.getCurrencyFormat().format(
									zamowieniaEuroFilterPanel.getFromValue());
				}
				if (zamowieniaEuroFilterPanel.getToValue() != null) {
					title += " Do:"
							+ FormatUtil.getCurrencyFormat().format(
									zamowieniaEuroFilterPanel.getToValue());
				}
				getZamowieniaTable().setTableTitleFormat(
						new MessageFormat(title));
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	// ---------------------- ACTIONS ---------------------
	private class ZamowieniaAction extends AbstractAppAction {
		public ZamowieniaAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.zamowienia.action");
		}

		public void actionPerformed(ActionEvent e) {
		}

	}

	/**
	 * Stays enabled whatever the selection, since creating a record needs no selected row.
	 */
	private class AddZamowienieAction extends AbstractAddAction {
		public AddZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.addZamowienie.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// The dialog returns the saved record, or null when the user cancels.
				final IZamowienie zamowienie = ZamowienieDialog
						.createInstance(getParentComponent(), getAppMain())
						.showDialogForNew();
				if (zamowienie != null) {
					initData();
					// The new record is looked up after the reload has been queued, so it becomes
					// the selected row once the table is filled.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							zamowieniaTable.findZamowienie(zamowienie);
						}
					});
				} else {
					// On cancel the table is still reloaded, keeping the row that was selected
					// before.
					initDataSaveSelection();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

	}

	/**
	 * Creates a new zamowienie prefilled from a copy of the selected one.
	 */
	private class AddSimilarWydatekAction extends AbstractAddSimilarAction {
		public AddSimilarWydatekAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"zamowieniaTable.panel.addSimilarZamowienie.action");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie zamowienie = zamowieniaTable
						.getSelectedZamowienie();
				if (zamowienie != null) {
					IZamowienie similarZamowienie = (IZamowienie) zamowienie
							.createCopy();
					// Clearing the id makes the dialog treat the copy as a new record, not an edit
					// of the source.
					similarZamowienie.setId(null);
					final IZamowienie newZamowienie = ZamowienieDialog
							.createInstance(getParentComponent(), getAppMain())
							.showDialogForNew(similarZamowienie);
					if (newZamowienie != null) {
						initData();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								zamowieniaTable.findZamowienie(newZamowienie);
							}
						});
					} else {
						initDataSaveSelection();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	/**
	 * Opens the new-wydatek dialog for the selected zamowienie and then selects the created
	 * wydatek in the lower table.
	 */
	private class AddWydatekAction extends AbstractAddGroupAction {
		public AddWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"zamowieniaTable.panel.addWydatek.action");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie zamowienie = zamowieniaTable
						.getSelectedZamowienie();
				if (zamowienie != null) {
					// Repeats the enableActions status rule here; the thrown AddDAOException is
					// caught below and shown to the user through showException.
					if (zamowienie.getStatus() != IZamowienie.STATUS_W_TOKU) {
						throw new AddDAOException(
								"<html><b><font color=red>Zamowienie nie jest w toku!</font></b></html>");
					}
					final IWydatek wydatek = WydatekDialog.createInstance(
							getParentComponent(), getAppMain()).showDialogForNew(zamowienie);
					if (wydatek != null) {
						// The reload keeps the zamowienie selected, so onSelectionChanged refills
						// the lower table before the queued findWydatek looks for the new entry
						// there.
						initDataSaveSelection();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								zamowienieWydatkiTable.findWydatek(wydatek);
							}
						});
					} else {
						initDataSaveSelection();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

	}

	/**
	 * Opens a new WydatkiTablePanel limited to the selected zamowienie as its own panel in the
	 * application's center area.
	 */
	private class ShowWydatkiAction extends AbstractPreviewAction {
		public ShowWydatkiAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.showWydatki.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
                // Returns without doing anything when checkPermision refuses
                // "action.config.wydatki".
                if(!getAppMain().checkPermision("action.config.wydatki")){
                    return;
                }
				IZamowienie zamowienie = zamowieniaTable
						.getSelectedZamowienie();
				if (zamowienie != null) {
					// A new panel is created on each call, so invoking the action twice adds two
					// panels.
					WydatkiTablePanel wydatkiTablePanel = new WydatkiTablePanel(
							getAppMain().getFrame(), getAppMain());
					wydatkiTablePanel.getWydatkiTable().getWydatkiTableModel()
							.setZamowienie(zamowienie);
					getAppMain().getAppCenterPanel().getAppPanel().addPanel(
							wydatkiTablePanel);
					wydatkiTablePanel.requestFocus();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

	}

	/**
	 * Asks for confirmation, with the record's toString inserted as argument {0} of the question
	 * text, then calls finishZamowienie through the shared DAOManager.
	 */
	private class FinishZamowienieAction extends AbstractRemoveAction {
		public FinishZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.finish.action");
		}

		public void actionPerformed(ActionEvent e) {
			IZamowienie zamowienie = zamowieniaTable.getSelectedZamowienie();
			if (zamowienie != null) {
				String name = zamowienie.toString();
				if (getAppMain().showConfirm(
						getParentComponent(),
						MessageFormat.format(getResourceLoader().getText(
								"zamowieniaTable.panel.finish.zamowienie.question"),
								new Object[] { name }))) {
					try {
						((IZamowieniaDAO) DAOManager.sharedInstance(
								getAppMain())
								.getDAO(IZamowieniaDAO.class))
								.finishZamowienie(zamowienie);
						getAppMain().showMessage(
								getParentComponent(),
								MessageFormat.format(getResourceLoader()
										.getText(
												"zamowieniaTable.panel.finish.zamowienie.ok"),
										new Object[] { name }));
					} catch (Exception e1) {
						e1.printStackTrace();
						getAppMain().showException(getParentComponent(), e1);
					}
					// Runs after the try block, so the table is reloaded with the selection kept
					// whether the DAO call succeeded or failed.
					initDataSaveSelection();
				}
			}
		}
	}

	private class RemoveZamowienieAction extends AbstractRemoveAction {
		public RemoveZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.remove.action");
		}

		public void actionPerformed(ActionEvent e) {
			IZamowienie zamowienie = zamowieniaTable.getSelectedZamowienie();
			if (zamowienie != null) {
				// A record whose status is not STATUS_W_TOKU needs an extra confirmation first;
				// declining it ends the action before the main question.
				if (zamowienie.getStatus() != IZamowienie.STATUS_W_TOKU
						&& !getAppMain().showConfirm(
								getParentComponent(),
								getResourceLoader().getText(
										"zamowienia.remove.zamowienie.status.confirm"))) {
					return;
				}
				String name = zamowienie.toString();
				if (getAppMain().showConfirm(
						getParentComponent(),
						MessageFormat.format(getResourceLoader().getText(
								"zamowieniaTable.panel.remove.zamowienie.question"),
								new Object[] { name }))) {
					try {
						boolean removed = ((IZamowieniaDAO) DAOManager
								.sharedInstance(getAppMain()).getDAO(
										IZamowieniaDAO.class))
								.removeZamowienie(zamowienie);
						// removeZamowienie returning false means nothing was removed; the user may
						// then choose to re-select the record and open its wydatek list.
						if (removed) {
							getAppMain()
									.showMessage(
											getParentComponent(),
											MessageFormat
													.format(
															getResourceLoader()
																	.getText(
																			"zamowieniaTable.panel.remove.zamowienie.ok"),
															new Object[] { name }));
						} else {
							if (getAppMain().showConfirm(
									getParentComponent(),
									getResourceLoader()
											.getText(
													"zamowienia.remove.zamowienieW.confirm"))) {
								zamowieniaTable.findZamowienie(zamowienie);
								// Goes through ShowWydatkiAction, so its permission check and
								// null-selection guard apply here too.
								showWydatkiAction.actionPerformed(null);
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						getAppMain().showException(getParentComponent(), e1);
					}
					// Reloads without restoring the selection, since a removed record cannot be
					// found again.
					initData();
				}
			}
		}
	}

	private class EditZamowienieAction extends AbstractEditAction {
		public EditZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.edit.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie zamowienie = zamowieniaTable
						.getSelectedZamowienie();
				if (zamowienie == null) {
					return;
				}
				// Like removal, a record whose status is not STATUS_W_TOKU needs an extra
				// confirmation before the edit dialog opens.
				if (zamowienie.getStatus() != IZamowienie.STATUS_W_TOKU
						&& !getAppMain().showConfirm(
								getParentComponent(),
								getResourceLoader().getText(
										"zamowienia.edit.zamowienie.status.confirm"))) {
					return;
				}
				// The dialog's return value is ignored; the table is reloaded with the selection
				// kept whether the user saved or cancelled.
				ZamowienieDialog.createInstance(
						getParentComponent(), getAppMain()).showDialogForEdit(
						zamowienie);
				initDataSaveSelection();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class PreviewZamowienieAction extends AbstractPreviewAction {
		public PreviewZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.preview.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie zamowienie = zamowieniaTable
						.getSelectedZamowienie();
				if (zamowienie != null) {
					// Opens the read-only dialog, then returns focus to this panel.
					ZamowienieDialog.createInstance(getParentComponent(),
							getAppMain()).showDialogForPreview(zamowienie);
					requestFocus();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RefreshZamowienieAction extends AbstractRefreshAction {
		public RefreshZamowienieAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaTable.panel.refresh.action");
		}

		public void actionPerformed(ActionEvent e) {
			// Reloads while keeping the current selection.
			initDataSaveSelection();
		}
	}

	/**
	 * Menu order: the record actions, a separator, the two XLS actions, the table's own submenu
	 * from createMenu, refresh, then close.
	 */
	private class ZamowieniaPopupMenu extends JPopupMenu {
		public ZamowieniaPopupMenu() throws Exception {
			add(addZamowienieAction);
			add(addSimilarWydatekAction);
			add(addWydatekAction);
			add(showWydatkiAction);
			add(finishZamowienieAction);
			add(removeZamowienieAction);
			add(editZamowienieAction);
			add(previewZamowienieAction);
			addSeparator();
			add(openInXLSAction);
			add(saveInXLSAction);
			// createMenu is called only once, when this popup is built.
			add(zamowieniaTable.createMenu());
			add(refreshZamowienieAction);
			add(closeAction);
		}
	}

}
