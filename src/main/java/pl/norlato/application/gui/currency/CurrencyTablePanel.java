/*
 * Shows all currencies in a table panel and lets the user add, remove, edit, preview and refresh
 * them. The panel's action bar, its popup menu and a menu built from that popup all share the same
 * action objects, so enabling or disabling an action changes every place it appears. The
 * constructor has to create the actions before the popup menu, because the menu adds them as it is
 * built. After each change the data is reloaded, and a reselection is queued with
 * SwingUtilities.invokeLater. When the panel is hosted in a PreviewChooseDialog, each selection
 * change is also pushed to that dialog.
 */
package pl.norlato.application.gui.currency;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.dao.DAOManager;

public class CurrencyTablePanel extends BaseTablePanel
{

	private CurrencyAction currencyAction;

	private AddCurrencyAction addCurrencyAction;

	private RemoveCurrencyAction removeCurrencyAction;

	private EditCurrencyAction editCurrencyAction;

	private PreviewCurrencyAction previewCurrencyAction;

	private RefreshCurrencyAction refreshCurrencyAction;

	private JSMenu menu;

	private CurrencyPopupMenu currencyPopupMenu;

	/**
	 * This field initializer runs after the superclass constructor returns and before the rest of
	 * this constructor's body, so the table exists when initTablePanel receives it.
	 */
	private CurrencyTable currencyTable = new CurrencyTable(getAppMain());

	public CurrencyTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		currencyAction = new CurrencyAction(getResourceLoader());
		addCurrencyAction = new AddCurrencyAction(getResourceLoader());
		removeCurrencyAction = new RemoveCurrencyAction(getResourceLoader());
		editCurrencyAction = new EditCurrencyAction(getResourceLoader());
		previewCurrencyAction = new PreviewCurrencyAction(getResourceLoader());
		refreshCurrencyAction = new RefreshCurrencyAction(getResourceLoader());
		// This must follow the six action assignments because the CurrencyPopupMenu constructor
		// adds those fields, and earlier they would still be null.
		currencyPopupMenu = new CurrencyPopupMenu();
		initTablePanel(getResourceLoader().getText("currencyTable.panel.title"),
				getResourceLoader().getIcon("currencyTable.panel.icon"), currencyTable,
				"currencyTable");
		registerAction(addCurrencyAction, !isInsideFrame());
		registerAction(removeCurrencyAction, !isInsideFrame());
		registerAction(editCurrencyAction, !isInsideFrame());
		registerAction(previewCurrencyAction, !isInsideFrame());
		currencyTable.addOptionButton(getActionPanel());
		registerAction(refreshCurrencyAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());
	}

	public CurrencyTable getCurrencyTable()
	{
		return currencyTable;
	}

	public void initData()
	{
		try
		{
			currencyTable.initData();
			onSelectionChanged();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	public void clearData()
	{
		currencyTable.clearData();
	}

	public void initDataSaveSelection()
	{
		// The selection is read before initData reloads the table; the local is final so the
		// Runnable can use it.
		final ICurrencyData currencyData = currencyTable.getSelectedCurrencyData();
		initData();
		// The search is queued behind any events already pending from the reload. If nothing was
		// selected before, there is nothing to restore.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (currencyData != null)
					currencyTable.findCurrencyData(currencyData);
			}
		});
	}

	public void initDataType(int type) throws Exception
	{
		currencyTable.initDataType(type);
	}

	public JSMenu getMenu()
	{
		if (menu == null)
			menu = JSMenu.createFromPopupMenu(currencyAction, getPopupMenuFor(null));
		return menu;
	}

	protected JPopupMenu getPopupMenuFor(Object object)
	{
		// Every object, including null, gets the same single popup menu instance.
		return currencyPopupMenu;
	}

	protected void onSelectionChanged()
	{
		super.onSelectionChanged();
		// This hands the currently selected node to the hosting chooser dialog as its provisional
		// choice.
		if (getParentComponent() instanceof PreviewChooseDialog)
		{
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
			previewChooseDialog.setTempSelectedObject(getSelectedNode());
		}
	}

	public void enableActions()
	{
		// Remove, edit and preview need a selected currency. Add was enabled in its constructor,
		// and refresh is never touched here.
		removeCurrencyAction.setEnabled(currencyTable.getSelectedCurrencyData() != null);
		editCurrencyAction.setEnabled(currencyTable.getSelectedCurrencyData() != null);
		previewCurrencyAction.setEnabled(currencyTable.getSelectedCurrencyData() != null);
	}

	protected void onDoubleClicked()
	{
		// A double-click runs the preview action directly; the null event is harmless because its
		// actionPerformed does not read it.
		previewCurrencyAction.actionPerformed(null);
	}

	private class CurrencyAction extends AbstractAppAction
	{
		public CurrencyAction(ResourceLoader resourceLoader) throws Exception
		{
			// The menu returned by getMenu uses this action; its resource key supplies the menu's
			// texts.
			super(resourceLoader, "currencyTable.panel.currency.action");
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

	private class AddCurrencyAction extends AbstractAddAction
	{
		public AddCurrencyAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "currencyTable.panel.addCurrency.action");
			// Add needs no selection, so it starts enabled, unlike the three actions that
			// enableActions toggles.
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				final ICurrencyData currencyData = CurrencyDialog
						.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
				// When the dialog returns a currency, the table is reloaded and that currency is
				// selected once queued events have run. A null result reloads the table while
				// keeping the prior selection.
				if (currencyData != null)
				{
					initData();
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							currencyTable.findCurrencyData(currencyData);
						}
					});
				}
				else
					initDataSaveSelection();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RemoveCurrencyAction extends AbstractRemoveAction
	{
		public RemoveCurrencyAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "currencyTable.panel.remove.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			ICurrencyData currencyData = currencyTable.getSelectedCurrencyData();
			if (currencyData != null)
			{
				// The name is captured before removal and used as the {0} argument of the
				// question, success and warning texts.
				String name = currencyData.toString();
				if (getAppMain().showConfirm(
						getParentComponent(),
						MessageFormat.format(
								CurrencyTablePanel.this.getResourceLoader().getText(
										"currencyTable.panel.remove.currency.question"), name)))
				{
					try
					{
						DAOManager.sharedInstance(getAppMain()).getCurrencyDAO()
								.removeCurrencyData(currencyData);
						getAppMain().showMessage(
								getParentComponent(),
								MessageFormat.format(
										CurrencyTablePanel.this.getResourceLoader().getText(
												"currencyTable.panel.remove.currency.ok"), name));
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
						getAppMain().showWarning(
								getParentComponent(),
								MessageFormat.format(
										CurrencyTablePanel.this.getResourceLoader().getText(
												"currencyTable.panel.remove.currency.warning"),
										name));
					}
					// Once confirmed, the table reloads whether removal succeeded or failed. If
					// the user declines, the table is left as is.
					initData();
				}
			}
		}
	}

	private class EditCurrencyAction extends AbstractEditAction
	{
		public EditCurrencyAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "currencyTable.panel.edit.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				ICurrencyData currencyData = currencyTable.getSelectedCurrencyData();
				if (currencyData != null)
				{
					CurrencyDialog.createInstance(getParentComponent(), getAppMain())
							.showDialogForEdit(currencyData);
					// The reload runs whatever the dialog returns, and it keeps the currently
					// selected row.
					initDataSaveSelection();
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class PreviewCurrencyAction extends AbstractPreviewAction
	{
		public PreviewCurrencyAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "currencyTable.panel.preview.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				ICurrencyData currencyData = currencyTable.getSelectedCurrencyData();
				if (currencyData != null)
				{
					CurrencyDialog.createInstance(getParentComponent(), getAppMain())
							.showDialogForPreview(currencyData);
					// Focus comes back to the panel after the preview dialog closes.
					requestFocus();
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class RefreshCurrencyAction extends AbstractRefreshAction
	{
		public RefreshCurrencyAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "currencyTable.panel.refresh.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			initDataSaveSelection();
		}
	}

	/**
	 * The items appear in this order: the four item actions, a separator, the table's own menu,
	 * then refresh and close.
	 */
	private class CurrencyPopupMenu extends JPopupMenu
	{
		public CurrencyPopupMenu() throws Exception
		{
			add(addCurrencyAction);
			add(removeCurrencyAction);
			add(editCurrencyAction);
			add(previewCurrencyAction);
			addSeparator();
			add(currencyTable.createMenu());
			add(refreshCurrencyAction);
			add(closeAction);
		}
	}
}
