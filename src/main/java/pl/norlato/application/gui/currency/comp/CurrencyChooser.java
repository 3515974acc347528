/*
 * Builds a form row for picking a currency: a label, a combo box filled with every currency from
 * the DAO, and edit, add and change buttons. Each item event from the combo box is forwarded as a
 * value-object change through one shared listener. setCurrencyData detaches that listener while it
 * sets a value, so those programmatic selections are not reported. Each button action opens a
 * dialog, reloads the whole list and sets isApproved. It then reselects by id, using the dialog's
 * result or, failing that, the previous selection. isApproved stays true until clearApproved is
 * called.
 */
package pl.norlato.application.gui.currency.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.currency.CurrencyDialog;
import pl.norlato.application.gui.currency.CurrencyTableDialog;
import pl.norlato.dao.DAOManager;

/**
 * Panel do wyboru waluty
 */
public class CurrencyChooser extends BaseValueObjectGridPanel
{

	private CafeLabel currencyLabel;

	private JSTouchComboBoxPanel currencyComboBoxPanel;

	private CurrencyEditAction currencyEditAction;

	private JSSmallIconButton currencyEditButton;

	private CurrencyAddAction currencyAddAction;

	private JSSmallIconButton currencyAddButton;

	private CurrencyChangeAction currencyChangeAction;

	private JSSmallIconButton currencyChangeButton;

	/**
	 * A single instance is kept so that setCurrencyData can remove and re-add the same listener
	 * object.
	 */
	private CurrencyDelegate currencyDelegate = new CurrencyDelegate();

	/**
	 * Each of the three button actions sets this to true once its dialog returns, even when the
	 * dialog returns null. Only clearApproved resets it.
	 */
	private boolean isApproved = false;

	/**
	 * Tworzy CurrencyChooser
	 * 
	 * @param parentComponent
	 *            rodzic - panel na, ktorym pojawia sie dialogi
	 * @param appMain
	 *            AppMain
	 */
	public CurrencyChooser(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		currencyComboBoxPanel = new JSTouchComboBoxPanel(new CurrencyComboBox(getResourceLoader()),
				getResourceLoader());
		// The combo width is fixed at 150 pixels while its preferred height is kept.
		currencyComboBoxPanel.getComboBox().setPreferredSize(
				new Dimension(150, (int) currencyComboBoxPanel.getComboBox().getPreferredSize()
						.getHeight()));
		currencyEditAction = new CurrencyEditAction(getResourceLoader());
		currencyEditButton = new JSSmallIconButton(currencyEditAction);
		currencyAddAction = new CurrencyAddAction(getResourceLoader());
		currencyAddButton = new JSSmallIconButton(currencyAddAction);
		currencyChangeAction = new CurrencyChangeAction(getResourceLoader());
		currencyChangeButton = new JSSmallIconButton(currencyChangeAction);
		currencyLabel = new CafeLabel(getResourceLoader(), "currencyChooser.currency.label",
				currencyChangeButton);

		getConstraints().fill = GridBagConstraints.BOTH;
		// The insets give the label and combo a 5-pixel left gap and give the buttons no side gap,
		// so the buttons sit flush. The last button gets a 5-pixel right gap, and the final line
		// resets the insets to 5 on every side.
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(currencyLabel, 0, 3, 0, 0);
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(currencyComboBoxPanel, 0, 4, 1, 0);
		getConstraints().insets = new Insets(5, 0, 5, 0);
		addComponent(currencyEditButton, 0, 5, 0, 1);
		addComponent(currencyAddButton, 0, 6, 0, 1);
		getConstraints().insets = new Insets(5, 0, 5, 5);
		addComponent(currencyChangeButton, 0, 7, 0, 1);
		getConstraints().insets = new Insets(5, 5, 5, 5);

		// The list is filled before the listener is attached, so the initial load sends no change
		// notification.
		initData();
		currencyComboBoxPanel.getComboBox().addItemListener(currencyDelegate);
	}

	/**
	 * Zwraca drzewkowy combobox walut
	 * 
	 * @return drzewkowy combobox walut
	 */
	public CurrencyComboBox getCurrencyComboBox()
	{
		return (CurrencyComboBox) currencyComboBoxPanel.getComboBox();
	}

	/**
	 * Zwraca etykiete
	 * 
	 * @return etykieta
	 */
	public CafeLabel getCurrencyLabel()
	{
		return currencyLabel;
	}

	/**
	 * Zwraca panel z combo
	 * 
	 * @return panel z combo
	 */
	public JSTouchComboBoxPanel getCurrencyComboBoxPanel()
	{
		return currencyComboBoxPanel;
	}

	/**
	 * Zwraca guzik edycyjny
	 * 
	 * @return guzik edycyjny
	 */
	public JSSmallIconButton getCurrencyEditButton()
	{
		return currencyEditButton;
	}

	/**
	 * Zwraca guzik dodawania
	 * 
	 * @return guzik dodawania
	 */
	public JSSmallIconButton getCurrencyAddButton()
	{
		return currencyAddButton;
	}

	/**
	 * Zwraca guzik zmiany
	 * 
	 * @return guzik zmiany
	 */
	public JSSmallIconButton getCurrencyChangeButton()
	{
		return currencyChangeButton;
	}

	/**
	 * Inicjacja danych
	 */
	public void initData()
	{
		try
		{
			// All currencies are fetched again on every call. If the fetch fails, the exception is
			// shown to the user and the combo's model is not reinitialised.
			Collection currencyDataCollection = DAOManager.sharedInstance(getAppMain())
					.getCurrencyDAO().getAllCurrencyData();
			getCurrencyComboBox().initData(currencyDataCollection);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	/**
	 * Pobiera zaznaczona walute
	 * 
	 * @return zaznaczona waluta
	 */
	public ICurrencyData getSelectedCurrencyData()
	{
		return getCurrencyComboBox().getSelectedCurrencyData();
	}

	/**
	 * Ustawia dana walute bez powiadamiania sluchaczy
	 * 
	 * @param currencyData
	 *            waluta lub null (czysci)
	 */
	public void setCurrencyData(ICurrencyData currencyData)
	{
		getCurrencyComboBox().removeItemListener(currencyDelegate);
		// Null goes to setSelectedItem(null) because CurrencyComboBox.setSelectedCurrencyData
		// reads getId() from its argument.
		if (currencyData != null)
			getCurrencyComboBox().setSelectedCurrencyData(currencyData);
		else
			getCurrencyComboBox().setSelectedItem(null);
		getCurrencyComboBox().addItemListener(currencyDelegate);
	}

	/**
	 * Ustawia dana walute
	 * 
	 * @param id
	 *            identyfikator waluty do zaznaczenia
	 */
	public void setCurrencyDataById(long id)
	{
		// Unlike setCurrencyData, this keeps the listener attached, so any item event the model
		// raises here is forwarded as a change.
		getCurrencyComboBox().setSelectedCurrencyDataById(id);
	}

	/**
	 * Wlancza wybor
	 * 
	 * @param enabled
	 *            wartosc
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		currencyComboBoxPanel.setEnabled(enabled);
		// Disabling the actions also disables the buttons built from them.
		currencyEditAction.setEnabled(enabled);
		currencyAddAction.setEnabled(enabled);
		currencyChangeAction.setEnabled(enabled);
	}

	/**
	 * Sprawdza czy zostalo zaakceptowane
	 * 
	 * @return zaakceptowane lub nie
	 */
	public boolean isApproved()
	{
		return isApproved;
	}

	public synchronized void clearApproved()
	{
		isApproved = false;
	}

	//
	// KLASY WEWNETRZNE
	//

	private class CurrencyDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// The event's state change is not checked, so both deselect and select events trigger
			// a notification.
			fireValueObjectChanged();
		}
	}

	private class CurrencyEditAction extends AbstractAppAction
	{
		/**
		 * Tworzy akcje CurrencyEditAction
		 * 
		 * @param resourceLoader
		 *            ResourceLoader
		 * @throws Exception
		 *             wyjatek
		 */
		public CurrencyEditAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "currencyChooser.edit.action");
		}

		/**
		 * Wywolywane gdy uzytkownik wybral opcje edycji
		 * 
		 * @param e
		 *            ActionEvent
		 */
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Editing requires the "action.config.currency" permission; without it the action
				// returns silently.
				if (!checkPermision(getAppMain(), getParentComponent(), "action.config.currency"))
					return;
				// The selection is read before the dialog because initData afterwards rebuilds the
				// list.
				ICurrencyData currencyData = getSelectedCurrencyData();
				if (currencyData != null)
				{
					ICurrencyData newCurrencyData = CurrencyDialog
							.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(
									currencyData);
					// After the reload, the returned currency's id is reselected if the dialog
					// gave one, otherwise the edited one's. For example, after editing id 7 with a
					// null result, id 7 is selected again.
					initData();
					isApproved = true;
					if (newCurrencyData != null)
						setCurrencyDataById(newCurrencyData.getId());
					else if (currencyData != null)
						setCurrencyDataById(currencyData.getId());
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}

	private class CurrencyAddAction extends AbstractAppAction
	{
		/**
		 * Tworzy akcje CurrencyAddAction
		 * 
		 * @param resourceLoader
		 *            ResourceLoader
		 * @throws Exception
		 *             wyjatek
		 */
		public CurrencyAddAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "currencyChooser.add.action");
		}

		/**
		 * Wywolywane gdy uzytkownik wybral opcje dodania
		 * 
		 * @param e
		 *            ActionEvent
		 */
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Adding needs the same permission as editing.
				if (!checkPermision(getAppMain(), getParentComponent(), "action.config.currency"))
					return;
				// This may be null. If the dialog then returns null too, no reselection is made
				// after the reload.
				ICurrencyData currencyData = getSelectedCurrencyData();
				ICurrencyData newCurrencyData = CurrencyDialog
						.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
				initData();
				isApproved = true;
				if (newCurrencyData != null)
					setCurrencyDataById(newCurrencyData.getId());
				else if (currencyData != null)
					setCurrencyDataById(currencyData.getId());
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}

	private class CurrencyChangeAction extends AbstractAppAction
	{
		/**
		 * Tworzy akcje CurrencyChangeAction
		 * 
		 * @param resourceLoader
		 *            ResourceLoader
		 * @throws Exception
		 *             wyjatek
		 */
		public CurrencyChangeAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "currencyChooser.change.action");
		}

		/**
		 * Wywolywane gdy uzytkownik wybral opcje zmiany
		 * 
		 * @param e
		 *            ActionEvent
		 */
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				ICurrencyData currencyData = getSelectedCurrencyData();
				// The chooser dialog receives the current currency, which may be null. Unlike edit
				// and add, this action has no permission check.
				ICurrencyData newCurrencyData = CurrencyTableDialog.createInstance(
						getParentComponent(), getAppMain()).showChooseCurrencyDataDialog(
						currencyData);
				initData();
				isApproved = true;
				// The chosen currency wins; if the chooser returns null, the earlier selection is
				// restored by id.
				if (newCurrencyData != null)
					setCurrencyDataById(newCurrencyData.getId());
				else if (currencyData != null)
					setCurrencyDataById(currencyData.getId());
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}
}
