/*
 * Shows school sessions in a SessionTable inside a dockable panel and wires the add, cash, edit,
 * remove, preview, refresh and close actions to both the action bar and a popup menu. Every
 * data-changing action reloads the table through initData or initDataSaveSelection, which also
 * refreshes what depends on the selection. enableActions gates cash, edit and remove on the
 * selected session not being closed. In report mode (isReport) only preview, refresh and close are
 * offered. When the parent is a PreviewChooseDialog, each selection change is passed to it as the
 * tentative choice.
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
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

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
import pl.norlato.application.gui.document.factureDocument.BillFactureDialog;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.gui.school.session.SchoolSessionInfoCashDialog;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;
import pl.norlato.dao.DAOManager;

public class NotCashSessionTablePanel extends BaseTablePanel {

	private OrganizerAction organizerAction;

	private AddOrganizerAction addOrganizerAction;
	private CashOrganizerAction cashOrganizerAction;
	private RemoveOrganizerAction removeOrganizerAction;
	private EditOrganizerAction editOrganizerAction;

	private PreviewOrganizerAction previewOrganizerAction;

	private FindOrganizerAction findOrganizerAction;
	private FilterOrganizerAction filterOrganizerAction;
	private RefreshOrganizerAction refreshOrganizerAction;

	private AbstractAppAction[] toolBarActions;

	private JSMenu menu;

	private OrganizerPopupMenu organizerPopupMenu;

	private SessionTable sessionTable;

	private String locationPrefix;

	/**
	 * When true, the add, cash, remove and edit actions are left out of both the action bar and
	 * the popup menu.
	 */
	private boolean isReport;

	public NotCashSessionTablePanel(Component parentComponent, AppMain main,
			String locationPrefix, boolean isReport) throws Exception {
		super(parentComponent, main);

		// locationPrefix and isReport must be set before the actions and popup menu are built,
		// because OrganizerAction reads locationPrefix and OrganizerPopupMenu reads isReport in
		// their constructors.
		this.locationPrefix = locationPrefix;
		this.isReport = isReport;

		sessionTable = new SessionTable(getAppMain());

		organizerAction = new OrganizerAction(getResourceLoader());

		addOrganizerAction = new AddOrganizerAction(getResourceLoader());
		cashOrganizerAction = new CashOrganizerAction(getResourceLoader());
		removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
		editOrganizerAction = new EditOrganizerAction(getResourceLoader());

		previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());

		findOrganizerAction = new FindOrganizerAction(getResourceLoader());
		filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());

		refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());

		// Built after every action field and sessionTable are assigned, since its constructor adds
		// those actions and sessionTable.createMenu() to itself.
		organizerPopupMenu = new OrganizerPopupMenu();

		initTablePanel(
				getResourceLoader().getText(locationPrefix + ".panel.title"),
				getResourceLoader().getIcon(locationPrefix + ".panel.icon"),
				sessionTable, locationPrefix);

		if (!isReport) {
			registerAction(addOrganizerAction, !isInsideFrame());
			registerAction(cashOrganizerAction, !isInsideFrame());
			registerAction(removeOrganizerAction, !isInsideFrame());
			registerAction(editOrganizerAction, !isInsideFrame());
		}
		registerAction(previewOrganizerAction, !isInsideFrame());

		// The table's option button is placed between preview and refresh, matching the
		// separator-then-table-menu position in the popup.
		this.sessionTable.addOptionButton(getActionPanel());

		registerAction(refreshOrganizerAction, !isInsideFrame());

		registerAction(closeAction, !isInsideFrame());
	}

	public SessionTable getSessionTable() {
		return sessionTable;
	}

	/**
	 * Reload errors are printed and shown to the user rather than thrown, so callers continue
	 * after a failed load.
	 */
	public void initData() {

		try {
			sessionTable.initData();

			// Called after the reload so selection-dependent state, such as the
			// PreviewChooseDialog's tentative object, reflects the new rows.
			onSelectionChanged();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}

	}

	public void clearData() {
		sessionTable.clearData();
	}

	public void initDataSaveSelection() {
		// The selection is captured before reloading because initData replaces the rows; with
		// nothing selected, no reselection is attempted.
		final ISchoolSessionInfo sessionInfo = sessionTable
				.getSelectedSessionInfo();
		initData();
		// Deferred so the lookup runs after events already queued by the reload have been
		// processed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (sessionInfo != null) {
					sessionTable.findSessionInfo(sessionInfo);
				}
			}
		});
	}

	public void initDataType(int type) throws Exception {
		sessionTable.initDataType(type);
	}

	public JSMenu getMenu() {
		// Built lazily on first request and then reused, with organizerAction supplying the menu's
		// own label and icon.
		if (menu == null)
			menu = JSMenu.createFromPopupMenu(organizerAction,
					getPopupMenuFor(null));
		return menu;
	}

	/**
	 * The same popup instance is returned for every object, including the null passed by getMenu.
	 */
	protected JPopupMenu getPopupMenuFor(Object object) {
		return organizerPopupMenu;
	}

	protected void onSelectionChanged() {
		super.onSelectionChanged();

		if (getParentComponent() instanceof PreviewChooseDialog) {
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
			previewChooseDialog.setTempSelectedObject(getSelectedNode());

		}
	}

	/**
	 * The && short-circuits, so isStatusClosed is called only when the selection is non-empty.
	 * Preview is allowed for closed sessions, while cash, remove and edit are not.
	 */
	public void enableActions() {
		ISchoolSessionInfo sessionInfo = sessionTable.getSelectedSessionInfo();

		cashOrganizerAction.setEnabled(!isSelectionEmpty()
				&& !sessionInfo.isStatusClosed());
		removeOrganizerAction.setEnabled(!isSelectionEmpty()
				&& !sessionInfo.isStatusClosed());
		editOrganizerAction.setEnabled(!isSelectionEmpty()
				&& !sessionInfo.isStatusClosed());
		previewOrganizerAction.setEnabled(!isSelectionEmpty());
	}

	/**
	 * Does nothing when invoked; it exists to give getMenu a label and icon read from
	 * locationPrefix + ".action".
	 */
	private class OrganizerAction extends AbstractAppAction {
		public OrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, locationPrefix + ".action");
		}

		public void actionPerformed(ActionEvent e) {

		}
	}

	private class AddOrganizerAction extends AbstractAddAction {
		public AddOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "addSessionItem.action");

			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {

			try {
				final ISchoolSessionInfo sessionInfo = SchoolSessionInfoDialog
						.createInstance(getParentComponent(), getAppMain())
						.showDialogForNew();
				// A returned session is selected after the reload; otherwise the table is reloaded
				// keeping the previous selection.
				if (sessionInfo != null) {
					initData();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							sessionTable.findSessionInfo(sessionInfo);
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
	
	
	private class CashOrganizerAction extends AbstractAppAction {
		public CashOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "cashSession.action");
			// Starts disabled until enableActions sees a selected session that is not closed.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				final ISchoolSessionInfo sessionInfo = sessionTable.getSelectedSessionInfo();
				if(sessionInfo==null)
					return;

				final ISchoolSessionInfo cashSessionInfo = SchoolSessionInfoCashDialog
						.createInstance(getParentComponent(), getAppMain())
						.showDialogForNew(sessionInfo);
				if (cashSessionInfo != null) {
					final ISchoolSessionInfo resultSessionInfo = cashSessionInfo;

					// initDataSaveSelection posts its own reselection runnable; the nested
					// invokeLater below runs after it and after anything that runnable queues. As
					// a result, the bill dialog opens once the table has been reloaded and the
					// session reselected.
					initDataSaveSelection();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									try {
										BillFactureDialog.createInstance(null,
												getAppMain())
												.showDialogForBillFacture(
														resultSessionInfo);
									} catch (Exception e) {
										e.printStackTrace();
										getAppMain().showException(null, e);
									}
								}
							});
						}
					});
					
				} else {
					repaint();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RemoveOrganizerAction extends AbstractRemoveAction {
		public RemoveOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"organizerTable.panel.remove.action");
		}

		/**
		 * Deletion requires confirmation. The table is reloaded after the confirmed attempt
		 * whether or not the DAO call threw, and initData (not initDataSaveSelection) is used, so
		 * no row is reselected.
		 */
		public void actionPerformed(ActionEvent e) {
			ISchoolSessionInfo sessionInfo = sessionTable
					.getSelectedSessionInfo();
			if (sessionInfo != null) {
				String name = sessionInfo.toString();
				if (getAppMain().showConfirm(
						getParentComponent(),
						MessageFormat.format(
								getResourceLoader().getText(
										"organizerTable.panel.remove.organizer.question"),
								name))) {
					try {
						DAOManager.sharedInstance(getAppMain())
								.getDocumentDAO().removeSchoolSessionInfo(
										sessionInfo);

						getAppMain()
								.showMessage(
										getParentComponent(),
										MessageFormat.format(
												getResourceLoader()
														.getText(
																"organizerTable.panel.remove.organizer.ok"),
												name));

					} catch (Exception e1) {
						e1.printStackTrace();
						getAppMain().showException(getParentComponent(), e1);
					}

					initData();
				}
			}
		}
	}

	private class EditOrganizerAction extends AbstractEditAction {
		public EditOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.edit.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {

				IOrganizerData organizerData = sessionTable
						.getSelectedSessionInfo();
				// Editing is delegated to the shared organizerActionProducer; the table is
				// reloaded, keeping the selection, only when it returns a non-null result.
				if (organizerData != null) {
					IOrganizerData newOrganizerData = OrganizerContext.organizerActionProducer
							.editAction(getParentComponent(), getAppMain(),
									organizerData);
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
		public PreviewOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"organizerTable.panel.preview.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				ISchoolSessionInfo organizerData = sessionTable
						.getSelectedSessionInfo();
				if (organizerData != null) {
					SchoolSessionInfoDialog.createInstance(
							getParentComponent(), getAppMain())
							.showDialogForPreview(organizerData);

					// Returns keyboard focus to the panel after the preview dialog returns.
					requestFocus();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}

		}
	}

	private class FindOrganizerAction extends AbstractFindAction {
		public FindOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "organizerTable.panel.find.action");
		}

		public void actionPerformed(ActionEvent e) {

		}
	}

	private class FilterOrganizerAction extends AbstractFindAction {
		public FilterOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"organizerTable.panel.filter.action");
		}

		public void actionPerformed(ActionEvent e) {

		}

	}

	private class RefreshOrganizerAction extends AbstractRefreshAction {
		public RefreshOrganizerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader,
					"organizerTable.panel.refresh.action");
		}

		/**
		 * Reloads while keeping the current selection when it can be found again.
		 */
		public void actionPerformed(ActionEvent e) {
			initDataSaveSelection();
		}
	}

	private class OrganizerPopupMenu extends JPopupMenu {
		public OrganizerPopupMenu() throws Exception {

			// Built in the same order as the action bar, so report mode also drops the
			// data-changing entries here.
			if (!isReport) {
				add(addOrganizerAction);
				add(cashOrganizerAction);
				add(removeOrganizerAction);
				add(editOrganizerAction);
			}
			add(previewOrganizerAction);

			addSeparator();
			add(sessionTable.createMenu());

			add(refreshOrganizerAction);

			add(closeAction);

		}
	}
}
