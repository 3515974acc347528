/*
 * Shows school reservations in a dockable table panel, with toolbar, menu and popup actions to
 * add, execute, cancel, remove, edit, preview and refresh them. The constructor builds the table
 * and every action first, then the popup menu that holds those actions, then the panel, then
 * registers the actions. In report mode only preview, refresh and close are registered or put in
 * the popup. Actions that change data reload the table through initData, or through
 * initDataSaveSelection, which selects the earlier reservation again once the queued model update
 * has run. enableActions turns actions on or off from the current row and its closed status.
 */
package pl.norlato.application.gui.school.session.table;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.gui.school.session.SchoolReservationInfoDialog;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;
import pl.norlato.dao.DAOManager;

public class ReservationTablePanel extends BaseTablePanel {
	/**
	 * Action whose handler does nothing; getMenu uses it only as the source of the top-level menu,
	 * with resources under locationPrefix + ".action".
	 */
	private ReservationAction reservationAction;

	private AddReservationAction addReservationAction;

	private ExecuteReservationAction executeReservationAction;

	private CancelReservationAction cancelReservationAction;

	private RemoveOrganizerAction removeOrganizerAction;

	private EditOrganizerAction editOrganizerAction;

	private PreviewOrganizerAction previewOrganizerAction;

	private FindOrganizerAction findOrganizerAction;

	private FilterOrganizerAction filterOrganizerAction;

	private RefreshOrganizerAction refreshOrganizerAction;

	private AbstractAppAction[] toolBarActions;

	private JSMenu menu;

	private OrganizerPopupMenu organizerPopupMenu;

	private ReservationTable reservationTable;

	/**
	 * Resource key prefix for the panel title, the panel icon and the top-level menu action.
	 */
	private String locationPrefix;

	/**
	 * When true, the panel is read-only: add, execute, cancel, remove and edit are neither
	 * registered nor put in the popup.
	 */
	private boolean isReport;

	public ReservationTablePanel(Component parentComponent, AppMain main, String locationPrefix, boolean isReport)
	        throws Exception {
		super(parentComponent, main);
		this.locationPrefix = locationPrefix;
		this.isReport = isReport;

		// The table must exist before OrganizerPopupMenu is built, because that menu adds
		// reservationTable.createMenu().
		this.reservationTable = new ReservationTable(getAppMain());

		this.reservationAction = new ReservationAction(getResourceLoader());
		this.addReservationAction = new AddReservationAction(getResourceLoader());
		executeReservationAction = new ExecuteReservationAction(getResourceLoader());
		cancelReservationAction = new CancelReservationAction(getResourceLoader());
		this.removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
		this.editOrganizerAction = new EditOrganizerAction(getResourceLoader());
		this.previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());
		this.findOrganizerAction = new FindOrganizerAction(getResourceLoader());
		this.filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());
		this.refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());

		// Built only after every action field is set, since the popup constructor adds those
		// fields and reads isReport.
		organizerPopupMenu = new OrganizerPopupMenu();

		// Title and icon keys come from the prefix, so a prefix "p" reads "p.panel.title" and
		// "p.panel.icon".
		initTablePanel(getResourceLoader().getText(locationPrefix + ".panel.title"),
		        getResourceLoader().getIcon(locationPrefix + ".panel.icon"), reservationTable, locationPrefix);

		if (!isReport) {
			registerAction(addReservationAction, !isInsideFrame());
			registerAction(executeReservationAction, !isInsideFrame());
			registerAction(cancelReservationAction, !isInsideFrame());
			registerAction(removeOrganizerAction, !isInsideFrame());
			registerAction(editOrganizerAction, !isInsideFrame());
		}
		registerAction(previewOrganizerAction, !isInsideFrame());
		// The table's option button is added between the preview and refresh registrations.
		reservationTable.addOptionButton(getActionPanel());
		registerAction(refreshOrganizerAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());
	}

	public ReservationTable getReservationTable() {
		return reservationTable;
	}

	public void initData() {
		try {
			reservationTable.initData();
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	public void clearData() {
		reservationTable.clearData();
	}

	/**
	 * The selection is read before initData reloads the table; with nothing selected, only the
	 * reload happens.
	 */
	public void initDataSaveSelection() {
		final ISchoolReservationInfo reservationInfo = reservationTable.getSelectedReservationInfo();
		initData();

		// We need to invokeLater to wait now for the table model
		// to get updated. Even though invokeLater is executed in
		// GUI thread, it will be executed after calls inside
		// initData
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (reservationInfo != null) {
					reservationTable.findReservationInfo(reservationInfo);
				}
			}
		});
	}

	public void initDataType(int type) throws Exception {
		reservationTable.initDataType(type);
	}

	@Override
	public JSMenu getMenu() {
		if (menu == null) {
			// Built once, on first use, from the same shared popup that getPopupMenuFor returns,
			// so both menus list the same actions.
			menu = JSMenu.createFromPopupMenu(reservationAction, getPopupMenuFor(null));
		}
		return menu;
	}

	@Override
	/**
	 * Returns the popup menu; the same menu is used whatever object is given.
	 */
	protected JPopupMenu getPopupMenuFor(Object o) {
		return organizerPopupMenu;
	}

	@Override
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		// When the panel sits inside a PreviewChooseDialog, each selection change is passed on to
		// it as its temporary choice.
		if (getParentComponent() instanceof PreviewChooseDialog) {
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
			previewChooseDialog.setTempSelectedObject(getSelectedNode());
		}
	}

	@Override
	public void enableActions() {

		// This is null when no row is selected; the && checks below stop it from being read in
		// that case.
		ISchoolReservationInfo reservationInfo = reservationTable.getSelectedReservationInfo();

		// Closed reservations leave only preview enabled; the add action is never touched here and
		// keeps the enabled state set in its constructor.
		executeReservationAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
		cancelReservationAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
		removeOrganizerAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
		editOrganizerAction.setEnabled(!isSelectionEmpty() && !reservationInfo.isStatusClosed());
		previewOrganizerAction.setEnabled(!isSelectionEmpty());
	}

	private class ReservationAction extends AbstractAppAction {
		public ReservationAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, locationPrefix + ".action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class AddReservationAction extends AbstractAddAction {
		public AddReservationAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "addReservationItem.action");
			setEnabled(true);

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {

				// showDialogForNew returns the new reservation, or null when the dialog produced
				// none.
				final ISchoolReservationInfo reservationInfo = SchoolReservationInfoDialog.createInstance(
				        getParentComponent(), getAppMain()).showDialogForNew();

				// A new reservation is selected after the reload; otherwise the earlier selection
				// is restored.
				if (reservationInfo != null) {
					initData();

					// We need to invokeLater to wait now for the table model
					// to get updated. Even though invokeLater is executed in
					// GUI thread, it will be executed after calls inside
					// initData
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							reservationTable.findReservationInfo(reservationInfo);
						}
					});
				} else {
					initDataSaveSelection();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class ExecuteReservationAction extends AbstractAppAction {
		public ExecuteReservationAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "executeReservationItem.action");
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {

				final ISchoolReservationInfo reservationInfo = reservationTable.getSelectedReservationInfo();

				// Only an active reservation opens the session dialog, prefilled from it; any
				// other status just refreshes the table.
				if ((reservationInfo != null) && (reservationInfo.isStatusActive())) {
					SchoolSessionInfoDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(
					        reservationInfo);
					// Refreshes after the dialog so that changes made by creating the session
					// appear, with the same reservation still selected.
					initDataSaveSelection();
				} else {
					initDataSaveSelection();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class CancelReservationAction extends AbstractAppAction {
		public CancelReservationAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "cancelReservationItem.action");
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				ISchoolReservationInfo reservationInfo = reservationTable.getSelectedReservationInfo();
				if (reservationInfo != null) {
					String name = reservationInfo.toString();
					// The reservation's toString fills the {0} placeholder of the question text,
					// and the DAO is called only if the user confirms.
					if (getAppMain().showConfirm(
					        getParentComponent(),
					        MessageFormat.format(getResourceLoader().getText(
					                "organizerTable.panel.remove.organizer.question2"), name))) {
						// Try to cancel
						try {
							DAOManager.sharedInstance(getAppMain()).getDocumentDAO().cancelSchoolReservationInfo(
							        reservationInfo);
							getAppMain()
							        .showMessage(
							                getParentComponent(),
							                MessageFormat.format(getResourceLoader().getText(
							                        "organizerTable.panel.remove.organizer.ok2"), name));
						} catch (Exception e1) {
							e1.printStackTrace();
							getAppMain().showException(getParentComponent(), e1);
						}
						// Runs after a confirmed attempt whether cancelling succeeded or failed;
						// the selection is not kept.
						initData();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RemoveOrganizerAction extends AbstractRemoveAction {
		public RemoveOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.remove.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// This method has no outer try block, so an exception from the confirmation or text
			// lookup goes to the caller.
			ISchoolReservationInfo reservationInfo = reservationTable.getSelectedReservationInfo();
			if (reservationInfo != null) {
				String name = reservationInfo.toString();
				if (getAppMain().showConfirm(
				        getParentComponent(),
				        MessageFormat.format(getResourceLoader().getText(
				                "organizerTable.panel.remove.organizer.question"), name))) {
					// Try to remove
					try {

						DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeSchoolReservationInfo(
						        reservationInfo);

						getAppMain()
						        .showMessage(
						                getParentComponent(),
						                MessageFormat.format(getResourceLoader().getText(
						                        "organizerTable.panel.remove.organizer.ok"), name));
					} catch (Exception e1) {
						e1.printStackTrace();
						getAppMain().showException(getParentComponent(), e1);
					}
					// Reloads after a confirmed attempt whether removal succeeded or failed; the
					// selection is not kept.
					initData();
				}
			}
		}
	}

	private class EditOrganizerAction extends AbstractEditAction {
		public EditOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.edit.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Assigning the selection to IOrganizerData relies on ISchoolReservationInfo being
				// assignable to it, so the shared organizer edit producer can handle it.
				IOrganizerData organizerData = reservationTable.getSelectedReservationInfo();
				if (organizerData != null) {
					IOrganizerData newOrganizerData = OrganizerContext.organizerActionProducer.editAction(
					        getParentComponent(), getAppMain(), organizerData);
					// Only a non-null result from the producer triggers a refresh; a null result
					// leaves the table as it is.
					if (newOrganizerData != null) {
						initDataSaveSelection();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class PreviewOrganizerAction extends AbstractPreviewAction {
		public PreviewOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.preview.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				ISchoolReservationInfo organizerData = reservationTable.getSelectedReservationInfo();
				if (organizerData != null) {
					SchoolReservationInfoDialog.createInstance(getParentComponent(), getAppMain())
					        .showDialogForPreview(organizerData);

					// Take the focus back after the preview dialog
					requestFocus();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class FindOrganizerAction extends AbstractFindAction {
		public FindOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.find.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class FilterOrganizerAction extends AbstractFindAction {
		public FilterOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.filter.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class RefreshOrganizerAction extends AbstractRefreshAction {
		public RefreshOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.refresh.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Reloads the table and selects the same reservation again.
			initDataSaveSelection();
		}
	}

	/**
	 * Holds the same actions that the constructor registers, in the same order, followed by the
	 * table's own menu after a separator.
	 */
	private class OrganizerPopupMenu extends JPopupMenu {
		public OrganizerPopupMenu() throws Exception {
			if (!isReport) {
				add(addReservationAction);
				add(executeReservationAction);
				add(cancelReservationAction);
				add(removeOrganizerAction);
				add(editOrganizerAction);
			}
			add(previewOrganizerAction);

			addSeparator();
			add(reservationTable.createMenu());

			add(refreshOrganizerAction);

			add(closeAction);
		}
	}

}
