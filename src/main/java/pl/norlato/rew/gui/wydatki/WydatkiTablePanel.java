/*
 * Shows expense records (IWydatek) in a docked table, with a block of filter panels and a title
 * label above it. Each filter panel notifies its own listener, which reads the panel's current
 * value and passes it to the table model; the date and amount listeners also rebuild the printed
 * table title. The constructor builds the actions for adding, copying, removing, editing,
 * previewing, exporting and refreshing, registers them on the action panel and collects them in
 * one popup menu that also backs the menu-bar entry. After a change the data is reloaded and the
 * selection is restored through SwingUtilities.invokeLater.
 */
package pl.norlato.rew.gui.wydatki;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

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
import pl.norlato.rew.gui.wydatki.comp.DateWydatkiFilterPanel;
import pl.norlato.rew.gui.wydatki.comp.REWCustomerFilterPanel;
import pl.norlato.rew.gui.wydatki.comp.WydatkiValueFilterPanel;
import pl.norlato.rew.gui.wydatki.comp.WydatkiZnacznikFilterPanel;
import pl.norlato.rew.gui.zamowienia.comp.ZamowieniaStatusFilterPanel;

public class WydatkiTablePanel extends BaseTablePanel {

	/**
	 * Performs nothing; it only gives the menu-bar entry built in getMenu its label and icon.
	 */
	private WydatkiAction wydatkiAction;
	private AddWydatekAction addWydatekAction;
	private AddSimilarWydatekAction addSimilarWydatekAction;
	private AddWydatekWithoutZamowienieAction addWydatekWithoutZamowienieAction;
	private RemoveWydatekAction removeWydatekAction;
	private EditWydatekAction editWydatekAction;
	private PreviewWydatekAction previewWydatekAction;
	private OpenInXLSAction openInXLSAction;
	private SaveInXLSAction saveInXLSAction;
	private RefreshWydatekAction refreshWydatekAction;
	/**
	 * Built lazily on the first getMenu call and reused afterwards.
	 */
	private JSMenu menu;
	private WydatkiPopupMenu wydatkiPopupMenu;
	/**
	 * Header strip: the filter grid sits on its west side and the title label fills the rest; the
	 * constructor places it north of the inherited containerPanel.
	 */
	protected JSPanel rodzajPanel;
	protected AppTableTitleLabel titleLabel;
	protected RodzajFilterPanel rodzajFilterPanel;
	protected RodzajDelegate rodzajDelegate;
	protected ZamowieniaStatusFilterPanel statusFilterPanel;
	protected StatusDelegate statusDelegate;
	protected REWCustomerFilterPanel customerFilterPanel;
	protected CustomerDelegate customerDelegate;
	protected WydatkiZnacznikFilterPanel znacznikFilterPanel;
	protected ZnacznikDelegate znacznikDelegate;
	protected DateWydatkiFilterPanel dateWydatkiFilterPanel;
	protected DateWydatkiDelegate dateWydatkiDelegate;
	protected WydatkiValueFilterPanel wydatkiNettoFilterPanel;
	protected WydatkiNettoDelegate wydatkiNettoDelegate;
	protected WydatkiValueFilterPanel wydatkiEuroFilterPanel;
	protected WydatkiEuroDelegate wydatkiEuroDelegate;

	/**
	 * Package-private, so other classes in this package can reach the table directly as well as
	 * through getWydatkiTable.
	 */
	WydatkiTable wydatkiTable;

	public WydatkiTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		rodzajPanel = new JSPanel(new BorderLayout());
		titleLabel = new AppTableTitleLabel();
		rodzajDelegate = new RodzajDelegate();
		statusDelegate = new StatusDelegate();
		customerDelegate = new CustomerDelegate();
		znacznikDelegate = new ZnacznikDelegate();
		dateWydatkiDelegate = new DateWydatkiDelegate();
		wydatkiNettoDelegate = new WydatkiNettoDelegate();
		wydatkiEuroDelegate = new WydatkiEuroDelegate();

		// The same uppercased text later becomes the MessageFormat pattern for the table title, so
		// braces or single quotes in the resource would be read as pattern syntax.
		titleLabel.setText(getResourceLoader().getText("wydatkiTable.panel.title").toUpperCase());
		rodzajFilterPanel = new RodzajFilterPanel(getParentComponent(), getAppMain(), true);
		rodzajFilterPanel.addValueObjectListener(rodzajDelegate);
		statusFilterPanel = new ZamowieniaStatusFilterPanel(getParentComponent(), getAppMain(), true);
		statusFilterPanel.addValueObjectListener(statusDelegate);
		customerFilterPanel = new REWCustomerFilterPanel(getParentComponent(), getAppMain(), true);
		customerFilterPanel.addValueObjectListener(customerDelegate);
		znacznikFilterPanel = new WydatkiZnacznikFilterPanel(getParentComponent(), getAppMain(), true);
		znacznikFilterPanel.addValueObjectListener(znacznikDelegate);
		dateWydatkiFilterPanel = new DateWydatkiFilterPanel(getParentComponent(), getAppMain(), true);
		dateWydatkiFilterPanel.addValueObjectListener(dateWydatkiDelegate);
		wydatkiNettoFilterPanel = new WydatkiValueFilterPanel(getParentComponent(), getAppMain(), true, "wydatkiNetto");
		wydatkiNettoFilterPanel.addValueObjectListener(wydatkiNettoDelegate);
		wydatkiEuroFilterPanel = new WydatkiValueFilterPanel(getParentComponent(), getAppMain(), true, "wydatkiEuro");
		wydatkiEuroFilterPanel.addValueObjectListener(wydatkiEuroDelegate);
		// Four rows of equal height with 5-pixel gaps: row 1 type, row 2 customer, row 3 marker
		// plus date range, row 4 net range plus euro range; each row uses its own BorderLayout so
		// two filters can share a row.
		JSPanel filterPanel = new JSPanel(new GridLayout(4, 1, 5, 5));
		JSPanel filter1Panel = new JSPanel(new BorderLayout(5,5));
		JSPanel filter2Panel = new JSPanel(new BorderLayout(5,5));
		JSPanel filter3Panel = new JSPanel(new BorderLayout(5,5));
		JSPanel filter4Panel = new JSPanel(new BorderLayout(5,5));

		filterPanel.add(filter1Panel);
		filterPanel.add(filter2Panel);
		filterPanel.add(filter3Panel);
		filterPanel.add(filter4Panel);

		filter1Panel.add(rodzajFilterPanel, BorderLayout.WEST);

		filter2Panel.add(customerFilterPanel, BorderLayout.CENTER);

		filter3Panel.add(znacznikFilterPanel, BorderLayout.CENTER);
		filter3Panel.add(dateWydatkiFilterPanel, BorderLayout.EAST);

		filter4Panel.add(wydatkiNettoFilterPanel, BorderLayout.WEST);
		filter4Panel.add(wydatkiEuroFilterPanel, BorderLayout.CENTER);

		rodzajPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 5));
		rodzajPanel.add(filterPanel, BorderLayout.WEST);
		rodzajPanel.add(titleLabel, BorderLayout.CENTER);
		// containerPanel is inherited from BaseTablePanel; the header must be added before
		// initTablePanel is called with the table.
		containerPanel.add(rodzajPanel, BorderLayout.NORTH);
		// The table has to exist before the two XLS actions below, which wrap actions the table
		// owns.
		wydatkiTable = new WydatkiTable(getAppMain());
		// Sets the initial title pattern; the date, net and euro listeners replace it whenever
		// their filter changes.
		getWydatkiTable().setTableTitleFormat(new MessageFormat(titleLabel.getText()));

		wydatkiAction = new WydatkiAction(getResourceLoader());
		addWydatekAction = new AddWydatekAction(getResourceLoader());
		addSimilarWydatekAction = new AddSimilarWydatekAction(getResourceLoader());
		addWydatekWithoutZamowienieAction = new AddWydatekWithoutZamowienieAction(getResourceLoader());
		removeWydatekAction = new RemoveWydatekAction(getResourceLoader());
		editWydatekAction = new EditWydatekAction(getResourceLoader());
		previewWydatekAction = new PreviewWydatekAction(getResourceLoader());
		openInXLSAction = new OpenInXLSAction(getResourceLoader(), wydatkiTable.getOpenXLSInExternalAction());
		saveInXLSAction = new SaveInXLSAction(getResourceLoader(), wydatkiTable.getSaveXLSAction());
		refreshWydatekAction = new RefreshWydatekAction(getResourceLoader());
		// Must be built after every action and the table, because its constructor adds those
		// instances and calls wydatkiTable.createMenu().
		wydatkiPopupMenu = new WydatkiPopupMenu();
		initTablePanel(
				getResourceLoader().getText("wydatkiTable.panel.title"),
				getResourceLoader().getIcon("wydatkiTable.panel.icon"),
				wydatkiTable,
				"wydatkiTable2");
		// All registrations pass the same flag, !isInsideFrame(); the table's option button is
		// added to the action panel between the save-to-XLS and refresh registrations.
		registerAction(addWydatekAction, !isInsideFrame());
		registerAction(addSimilarWydatekAction, !isInsideFrame());
		registerAction(removeWydatekAction, !isInsideFrame());
		registerAction(editWydatekAction, !isInsideFrame());
		registerAction(previewWydatekAction, !isInsideFrame());
		registerAction(openInXLSAction, !isInsideFrame());
		registerAction(saveInXLSAction, !isInsideFrame());
		wydatkiTable.addOptionButton(getActionPanel());
		registerAction(refreshWydatekAction, !isInsideFrame());
		// closeAction is inherited from the base panel.
		registerAction(closeAction, !isInsideFrame());
	}

	public WydatkiTable getWydatkiTable() {
		return wydatkiTable;
	}

	/**
	 * Reloads the table rows, then calls onSelectionChanged so that dependent state, such as a
	 * host dialog's temporary choice, follows the new data. Errors are printed and shown to the
	 * user but not rethrown, so callers always carry on after this call.
	 */
	public void initData() {
		try {
			wydatkiTable.initData();
			onSelectionChanged();
		} catch (Exception w) {
			w.printStackTrace();
			getAppMain().showException(this, w);
		}
	}

	public void clearData() {
		wydatkiTable.clearData();
	}

	/**
	 * The selected record is captured before initData replaces the rows. The lookup is queued with
	 * invokeLater so it runs after events that are already pending; with no earlier selection
	 * nothing is searched.
	 */
	public void initDataSaveSelection() {
		final IWydatek wydatek = wydatkiTable.getSelectedWydatek();
		initData();
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						if (wydatek != null) {
							wydatkiTable.findWydatek(wydatek);
						}
					}
				});
	}

	/**
	 * Unlike initData, exceptions from the table propagate to the caller here.
	 */
	public void initDataType(int type) throws Exception {
		wydatkiTable.initDataType(type);
	}

	public JSMenu getMenu() {
		// getPopupMenuFor ignores its argument, so passing null still yields the shared popup.
		if (menu == null) menu = JSMenu.createFromPopupMenu(wydatkiAction, getPopupMenuFor(null));

		return menu;
	}

	/**
	 * The same menu instance is returned whatever the item, including null or an empty area.
	 */
	protected JPopupMenu getPopupMenuFor(Object objectItem) {
		return wydatkiPopupMenu;
	}

	/**
	 * When the panel is hosted in a PreviewChooseDialog, every selection change is passed to that
	 * dialog as its tentative result.
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		if (getParentComponent() instanceof PreviewChooseDialog) {
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
			previewChooseDialog.setTempSelectedObject(getSelectedNode());
		}
	}

	/**
	 * Only the four actions that act on a selected record are toggled here; the add action is
	 * enabled in its constructor and stays that way.
	 */
	public void enableActions() {
		addSimilarWydatekAction.setEnabled(wydatkiTable.getSelectedWydatek() != null);
		removeWydatekAction.setEnabled(wydatkiTable.getSelectedWydatek() != null);
		editWydatekAction.setEnabled(wydatkiTable.getSelectedWydatek() != null);
		previewWydatekAction.setEnabled(wydatkiTable.getSelectedWydatek() != null);
	}

	protected void onDoubleClicked() {
		// A null event is passed because PreviewWydatekAction reads the selection from the table
		// and ignores the event.
		previewWydatekAction.actionPerformed(null);
	}


	/**
	 * The filter listeners share one pattern: objectChanged forwards to valueChanged, which
	 * ignores its argument and re-reads the filter panel, so both callbacks apply the panel's
	 * current state.
	 */
	private class RodzajDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setRodzaj(rodzajFilterPanel.getSelectedRodzaj());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	private class StatusDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setStatus(statusFilterPanel.getSelectedStatus());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	/**
	 * Unlike the other listeners it does not extend JSCommonAdapter; group and customer are always
	 * sent together in one model call.
	 */
	private class CustomerDelegate implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setCustomerGroupAndCustomer(customerFilterPanel.getSelectedCustomerGroup(), customerFilterPanel.getSelectedCustomer());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	private class ZnacznikDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setZnacznik(znacznikFilterPanel.getSelectedZnacznik());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	/**
	 * The title is rebuilt from titleLabel's base text, so only the suffix from the filter changed
	 * last is shown; a net or euro suffix set earlier is dropped. With a start date only, the
	 * result is the base title followed by " Od:" and the formatted date, with no " Do:" part.
	 */
	private class DateWydatkiDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setFromToDate(dateWydatkiFilterPanel.getFromDate(),
						dateWydatkiFilterPanel.getToDate());
				String title = titleLabel.getText();
				if (dateWydatkiFilterPanel.getFromDate() != null) {
					title += " Od:" + FormatUtil.getDateFormat().format(dateWydatkiFilterPanel.getFromDate());
				}
				if (dateWydatkiFilterPanel.getToDate() != null) {
					title += " Do:" + FormatUtil.getDateFormat().format(dateWydatkiFilterPanel.getToDate());
				}
				getWydatkiTable().setTableTitleFormat(new MessageFormat(title));
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	/**
	 * Same scheme for net amounts: with only a lower bound of 100, the title becomes the base text
	 * plus " Netto Od:" and the currency-formatted 100; a null bound adds no text.
	 */
	private class WydatkiNettoDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setFromToNetto(wydatkiNettoFilterPanel.getFromValue(),
						wydatkiNettoFilterPanel.getToValue());
				String title = titleLabel.getText();
				if (wydatkiNettoFilterPanel.getFromValue() != null) {
					title += " Netto Od:" + FormatUtil.getCurrencyFormat().format(wydatkiNettoFilterPanel.getFromValue());
				}
				if (wydatkiNettoFilterPanel.getToValue() != null) {
					title += " Do:" + FormatUtil.getCurrencyFormat().format(wydatkiNettoFilterPanel.getToValue());
				}
				getWydatkiTable().setTableTitleFormat(new MessageFormat(title));
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	/**
	 * Mirrors the net listener for euro amounts, and likewise replaces any date or net suffix in
	 * the title.
	 */
	private class WydatkiEuroDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(Object object) {
			try {
				getWydatkiTable().getWydatkiTableModel().setFromToEuro(wydatkiEuroFilterPanel.getFromValue(),
						wydatkiEuroFilterPanel.getToValue());
				String title = titleLabel.getText();
				if (wydatkiEuroFilterPanel.getFromValue() != null) {
					title += " Euro Od:" + FormatUtil.getCurrencyFormat().format(wydatkiEuroFilterPanel.getFromValue());
				}
				if (wydatkiEuroFilterPanel.getToValue() != null) {
					title += " Do:" + FormatUtil.getCurrencyFormat().format(wydatkiEuroFilterPanel.getToValue());
				}
				getWydatkiTable().setTableTitleFormat(new MessageFormat(title));
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent object) {
			valueChanged(object);
		}
	}

	private class WydatkiAction extends AbstractAppAction {
		public WydatkiAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "wydatkiTable.panel.wydatki.action");
		}

		public void actionPerformed(ActionEvent actionEvent) {
		}
	}

	/**
	 * Holds no logic of its own: adding always goes through the path for a new record without an
	 * order.
	 */
	class AddWydatekAction extends AbstractAddAction {
		final WydatkiTablePanel wydatkiTablePanel = WydatkiTablePanel.this;

		public AddWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "wydatkiTable.panel.addWydatek.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			addWydatekWithoutZamowienieAction.actionPerformed(actionEvent);
		}
	}

	/**
	 * Starts disabled; enableActions turns it on only while a record is selected.
	 */
	private class AddSimilarWydatekAction extends AbstractAddSimilarAction {
		public AddSimilarWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "wydatkiTable.panel.addSimilarWydatek.action");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			try {
				IWydatek wydatek = wydatkiTable.getSelectedWydatek();
				if (wydatek != null) {
					// The copy's id is cleared so the dialog treats it as a new record. If it
					// belongs to an order, that order is copied too, with its id cleared and
					// linked both ways, so the copy does not share the original order.
					IWydatek similarWydatek = (IWydatek) wydatek.createCopy();
					similarWydatek.setId(null);
					if (similarWydatek.isWydatekDoZamowienia()) {
						IZamowienie zamowienie = (IZamowienie) wydatek.getZamowienie().createCopy();
						zamowienie.setId(null);
						similarWydatek.setZamowienie(zamowienie);
						zamowienie.addWydatek(similarWydatek);
					}
					final IWydatek newWydatek = WydatekDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(similarWydatek);
					// A null result means the dialog was cancelled; then the table is only
					// reloaded with the old selection kept, otherwise it is reloaded and the new
					// record is selected once pending events have run.
					if (newWydatek != null) {
						initData();
						SwingUtilities.invokeLater(
								new Runnable() {
									public void run() {
										wydatkiTable.findWydatek(newWydatek);
									}
								});
					} else {
						initDataSaveSelection();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	private class AddWydatekWithoutZamowienieAction extends AbstractAddGroupAction {
		public AddWydatekWithoutZamowienieAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "wydatkiTable.panel.addWydatekWithoutZamowienie.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent actionEvent) {
			try {
				// Uses the same reload pattern as the copy action: on success the new record is
				// selected after the reload, on cancel the previous selection is kept.
				final IWydatek wydatek = WydatekDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNewWithoutZamowienie();
				if (wydatek != null) {
					initData();
					SwingUtilities.invokeLater(
							new Runnable() {
								public void run() {
									wydatkiTable.findWydatek(wydatek);
								}
							});
				} else {
					initDataSaveSelection();
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	private class RemoveWydatekAction extends AbstractRemoveAction {
		public RemoveWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "wydatkiTable.panel.remove.action");
		}

		/**
		 * Uses the record's toString as its display name in both the confirmation and the result
		 * message. Once confirmed, initData runs even if the DAO removal throws, so the table
		 * always shows the stored state; the selection is not restored because the record should
		 * be gone.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			IWydatek wydatek = wydatkiTable.getSelectedWydatek();
			if (wydatek != null) {
				String name = wydatek.toString();
				if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(WydatkiTablePanel.this.getResourceLoader().getText("wydatkiTable.panel.remove.wydatek.question"), name))) {
					try {
						IZamowieniaDAO dao = (IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class);
						dao.removeWydatek(wydatek);
						getAppMain().showMessage(getParentComponent(), MessageFormat.format(WydatkiTablePanel.this.getResourceLoader().getText("wydatkiTable.panel.remove.wydatek.ok"), name));
					} catch (Exception e) {
						e.printStackTrace();
						getAppMain().showException(getParentComponent(), e);
					}
					initData();
				}
			}
		}
	}

	private class EditWydatekAction extends AbstractEditAction {
		public EditWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "wydatkiTable.panel.edit.action");
		}

		public void actionPerformed(ActionEvent actionEvent) {
			try {
				IWydatek wydatek = wydatkiTable.getSelectedWydatek();
				if (wydatek != null) {
					// The dialog's result is ignored; the table is reloaded with the selection
					// kept whether the edit was saved or cancelled.
					WydatekDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(wydatek);
					initDataSaveSelection();
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	private class PreviewWydatekAction extends AbstractPreviewAction {
		public PreviewWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "wydatkiTable.panel.preview.action");
		}

		public void actionPerformed(ActionEvent actionEvent) {
			try {
				IWydatek wydatek = wydatkiTable.getSelectedWydatek();
				if (wydatek != null) {
					// Preview changes nothing, so no reload follows; focus is given back to the
					// panel after the dialog closes.
					WydatekDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(wydatek);
					requestFocus();
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	private class RefreshWydatekAction extends AbstractRefreshAction {
		public RefreshWydatekAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "wydatkiTable.panel.refresh.action");
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Refreshing keeps the current selection when that record is still found after the
			// reload.
			initDataSaveSelection();
		}
	}

	/**
	 * Holds the same action instances used on the action panel, so enabling or disabling them in
	 * enableActions also updates these menu items.
	 */
	private class WydatkiPopupMenu extends JPopupMenu {
		public WydatkiPopupMenu() throws Exception {
			add(addWydatekAction);
			add(addSimilarWydatekAction);
			add(removeWydatekAction);
			add(editWydatekAction);
			add(previewWydatekAction);
			addSeparator();
			add(openInXLSAction);
			add(saveInXLSAction);
			// Inserts the table's own submenu between the export items and refresh.
			add(wydatkiTable.createMenu());
			add(refreshWydatekAction);
			add(closeAction);
		}
	}
}
