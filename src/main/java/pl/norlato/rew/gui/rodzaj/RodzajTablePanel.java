/*
 * Shows "rodzaj" records in a RodzajTable, with a CPV tree below it that follows the selected
 * record, and offers add, remove, edit, preview, refresh and close actions on the action panel and
 * in a popup menu. Every change of selection goes through onSelectionChanged, which hands the
 * selected record to the CPV tree and, when the parent is a PreviewChooseDialog, to that dialog as
 * its temporary choice. Reloads go through initData, which refills the table and then reruns the
 * selection handler so the tree matches the new table state. The table and action fields must
 * exist before the popup menu is built, because its constructor adds them by reference.
 */
package pl.norlato.rew.gui.rodzaj;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.cpv.gui.cpv.CPVTree;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IRodzajDAO;
import pl.norlato.rew.gui.report.RodzajZamowieniaTablePanel;

/**
 * Panel tabeli rodzajow
 */
public class RodzajTablePanel extends BaseTablePanel {

	/**
	 * Only supplies the text and icon for the menu built in getMenu; its actionPerformed does
	 * nothing.
	 */
	private RodzajAction rodzajAction;
	private AddRodzajAction addRodzajAction;
	private RemoveRodzajAction removeRodzajAction;
	private EditRodzajAction editRodzajAction;
	private PreviewRodzajAction previewRodzajAction;
	private RefreshRodzajAction refreshRodzajAction;

	private JSMenu menu;
	private RodzajPopupMenu rodzajPopupMenu;

	private RodzajTable rodzajTable;
	// CPV Tree
	private JSPanel cpvPanel = new JSPanel(new BorderLayout());
	private CPVTree cpvTree;
	private JSScrollPane cpvTreeScrollPane;
	
	/**
	 * Order matters here: the table and all actions are created before RodzajPopupMenu, whose
	 * constructor reads those fields and would otherwise add nulls.
	 */
	public RodzajTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		rodzajTable = new RodzajTable(getAppMain());
		// CPV
		cpvTree = new CPVTree(getAppMain());				
		cpvTreeScrollPane = new JSScrollPane(cpvTree);

		rodzajAction = new RodzajAction(getResourceLoader());
		addRodzajAction = new AddRodzajAction(getResourceLoader());
		removeRodzajAction = new RemoveRodzajAction(getResourceLoader());
		editRodzajAction = new EditRodzajAction(getResourceLoader());
		previewRodzajAction = new PreviewRodzajAction(getResourceLoader());
		refreshRodzajAction = new RefreshRodzajAction(getResourceLoader());

		rodzajPopupMenu = new RodzajPopupMenu();

		initTablePanel(getResourceLoader().getText("rodzajTable.panel.title"), getResourceLoader().getIcon("rodzajTable.panel.icon"), rodzajTable, "rodzajTable");

		registerAction(addRodzajAction, !isInsideFrame());
		registerAction(removeRodzajAction, !isInsideFrame());
		registerAction(editRodzajAction, !isInsideFrame());
		registerAction(previewRodzajAction, !isInsideFrame());
		// The table's option button is added after the four record actions and before refresh and
		// close are registered.
		rodzajTable.addOptionButton(getActionPanel());

		registerAction(refreshRodzajAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());

		// CPV 
		cpvTreeScrollPane.setPreferredSize(new Dimension(150,150));
		cpvPanel.add(cpvTreeScrollPane, BorderLayout.CENTER);
		cpvPanel.setBorder(BorderFactory.createEmptyBorder(3,0,0,0));
		containerPanel.add(cpvPanel, BorderLayout.SOUTH);
	}

	public RodzajTable getRodzajTable() {
		return rodzajTable;
	}

	/**
	 * Calls onSelectionChanged after the reload so the CPV tree shows whatever is selected now, or
	 * gets null if the selection is gone; errors are shown to the user instead of thrown.
	 */
	public void initData() {
		try {
			rodzajTable.initData();
			// CPV Load Rodzaj
			onSelectionChanged();
			
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	public void clearData() throws Exception
	{
		rodzajTable.clearData();
	}

	/**
	 * The selection is read before the reload and restored later through invokeLater, so the
	 * search runs after the events queued by the reload; nothing is restored when no record was
	 * selected.
	 */
	public void initDataSaveSelection() {
		final IRodzaj rodzaj = rodzajTable.getSelectedRodzaj();
		initData();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (rodzaj != null)
					rodzajTable.findRodzaj(rodzaj);
			}
		});
	}

	public void initDataType(int type) throws Exception {
		rodzajTable.initDataType(type);
	}
	
	/**
	 * Built on the first call from the shared popup menu and reused on every later call.
	 */
	public JSMenu getMenu() {
		if (menu == null) {
			menu = JSMenu.createFromPopupMenu(rodzajAction, getPopupMenuFor(null));
		}
		return menu;
	}

	/**
	 * Returns the same popup for every selected object, null included.
	 */
	protected JPopupMenu getPopupMenuFor(Object selectedObject) {
		return rodzajPopupMenu;
	}

	protected void onSelectionChanged() {
		super.onSelectionChanged();

		if (getParentComponent() instanceof PreviewChooseDialog) {
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
			previewChooseDialog.setTempSelectedObject(getSelectedNode());
		}
		// CPV LoadRodzaj
		try
		{
			IRodzaj rodzaj = rodzajTable.getSelectedRodzaj();
			cpvTree.setRodzaj(rodzaj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getAppMain().showException(this, e);
		}

	}

	/**
	 * Remove, edit and preview need a selected record; add stays enabled from its constructor on.
	 */
	public void enableActions() {
		removeRodzajAction.setEnabled(rodzajTable.getSelectedRodzaj() != null);
		editRodzajAction.setEnabled(rodzajTable.getSelectedRodzaj() != null);
		previewRodzajAction.setEnabled(rodzajTable.getSelectedRodzaj() != null);
	}

	/**
	 * Passing a null event is fine because the preview action never reads it.
	 */
	protected void onDoubleClicked() {
		previewRodzajAction.actionPerformed(null);
	}


	private class RodzajAction extends AbstractAppAction {
		public RodzajAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "rodzajTable.panel.rodzaj.action");
		}

		public void actionPerformed(ActionEvent e) {
		}
	}

	private class AddRodzajAction extends AbstractAddAction {
		public AddRodzajAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "rodzajTable.panel.addRodzaj.action");
			setEnabled(true);
		}

		/**
		 * A record returned by the dialog is selected after the reload; a null result, such as a
		 * cancelled dialog, reloads and keeps the earlier selection.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				final IRodzaj rodzaj = RodzajDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();

				if (rodzaj != null) {
					initData();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							rodzajTable.findRodzaj(rodzaj);
						}
					});
				}
				else
					initDataSaveSelection();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RemoveRodzajAction extends AbstractRemoveAction {
		public RemoveRodzajAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "rodzajTable.panel.remove.action");
		}

		/**
		 * The record's toString is put into the confirmation text. A null result from removeRodzaj
		 * is reported as a successful removal. A non-null result leads to a second question, and
		 * if the user agrees, a RodzajZamowieniaTablePanel filtered to this record is opened in
		 * the application panel.
		 */
		public void actionPerformed(ActionEvent e) {
			IRodzaj rodzaj = rodzajTable.getSelectedRodzaj();

			if ( rodzaj != null )
			{
				String name = rodzaj.toString();

				if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("rodzajTable.panel.remove.rodzaj.question"), name))) {
					try {
						Collection zamowienia = ((IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class)).removeRodzaj(rodzaj);

						if ( zamowienia == null )
							getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("rodzajTable.panel.remove.rodzaj.ok"), name));
						else {
							if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rodzaj.remove.rodzaj.zamowienia.confirm")))
							{
								RodzajZamowieniaTablePanel rodzajZamowieniaTablePanel = new RodzajZamowieniaTablePanel(getAppMain().getFrame(), getAppMain());
								rodzajZamowieniaTablePanel.getRodzajFilterPanel().setSelectedRodzaj(rodzaj);
								rodzajZamowieniaTablePanel.initDataSaveSelection();
								getAppMain().getAppCenterPanel().getAppPanel().addPanel(rodzajZamowieniaTablePanel);
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						getAppMain().showException(getParentComponent(), e1);
					}

					// Runs after every confirmed removal, including one whose DAO call threw, so
					// the table always shows the current stored state.
					initData();
				}
			}
		}
	}

	private class EditRodzajAction extends AbstractEditAction {
		public EditRodzajAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "rodzajTable.panel.edit.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IRodzaj rodzaj = rodzajTable.getSelectedRodzaj();

				if ( rodzaj != null )
				{
					// The table is reloaded after the dialog closes whether or not anything was
					// changed, keeping the current selection.
					RodzajDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(rodzaj);
					initDataSaveSelection();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class PreviewRodzajAction extends AbstractPreviewAction {
		public PreviewRodzajAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "rodzajTable.panel.preview.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IRodzaj rodzaj = rodzajTable.getSelectedRodzaj();

				if ( rodzaj != null )
				{
					RodzajDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(rodzaj);
					// Focus goes back to this panel once the dialog closes.
					requestFocus();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RefreshRodzajAction extends AbstractRefreshAction {
		public RefreshRodzajAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "rodzajTable.panel.refresh.action");
		}

		public void actionPerformed(ActionEvent e) {
			initDataSaveSelection();
		}
	}

	/**
	 * Holds the record actions, a separator, the table's own submenu, then refresh and close.
	 */
	private class RodzajPopupMenu extends JPopupMenu {
		public RodzajPopupMenu() throws Exception {

			add(addRodzajAction);
			add(removeRodzajAction);
			add(editRodzajAction);
			add(previewRodzajAction);
			addSeparator();
			add(rodzajTable.createMenu());
			add(refreshRodzajAction);
			add(closeAction);
		}
	}

}
