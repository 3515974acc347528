package pl.norlato.application.gui.currency.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.tree.JTreeComboBox;
import com.cylera.swing.util.AcceptFilter;

import java.util.Collection;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.gui.currency.renderers.CurrencyListRenderer;
import pl.norlato.application.model.currency.CurrencyComboBoxModel;

/**
 * CurrencyComboBox
 */
public class CurrencyComboBox extends JTreeComboBox
{

	/**
	 * model rozwijanej listy
	 */
	private CurrencyComboBoxModel currencyComboBoxModel;

	/**
	 * ResourceLoader
	 */
	private ResourceLoader resourceLoader;

	public CurrencyComboBox(ResourceLoader resourceLoader)
	{
		this(new CurrencyComboBoxModel(), resourceLoader);
	}

	public CurrencyComboBox(AcceptFilter acceptFilter, ResourceLoader resourceLoader)
	{
		this(new CurrencyComboBoxModel(acceptFilter), resourceLoader);
	}

	public CurrencyComboBox(CurrencyComboBoxModel currencyComboBoxModel,
			ResourceLoader resourceLoader)
	{
		super(currencyComboBoxModel);
		this.currencyComboBoxModel = currencyComboBoxModel;
		this.resourceLoader = resourceLoader;
		getTreeComboBoxRenderer().setListCellRenderer(
				new CurrencyListRenderer(resourceLoader, true));
	}

	/**
	 * Zwraca model combo walut
	 * 
	 * @return model combo walut
	 */
	public CurrencyComboBoxModel getCurrencyComboBoxModel()
	{
		return currencyComboBoxModel;
	}

	/**
	 * Zwraca ResourceLoader
	 * 
	 * @return ResourceLoader
	 */
	public ResourceLoader getResourceLoader()
	{
		return resourceLoader;
	}

	/**
	 * Inicjacja danych
	 * 
	 * @param currencyDataCollection
	 *            kolekcja obiektow: CurrencyData
	 * @throws Exception
	 *             wyjatek
	 */
	public void initData(Collection currencyDataCollection) throws Exception
	{
		getCurrencyComboBoxModel().initData(currencyDataCollection);
	}

	/**
	 * Pobiera zaznaczona walute
	 * 
	 * @return zaznaczona waluta
	 */
	public ICurrencyData getSelectedCurrencyData()
	{
		return getCurrencyComboBoxModel().getSelectedCurrencyData();
	}

	/**
	 * Ustawia dana walute - po identyfikatorze, a gdy go brak (ujemny) po kursie
	 * 
	 * @param currencyData
	 *            waluta
	 */
	public void setSelectedCurrencyData(ICurrencyData currencyData)
	{
		// A negative id means the currency has no stored identity, so it is matched by rate
		// instead.
		if (currencyData.getId() >= 0)
			getCurrencyComboBoxModel().setSelectedCurrencyDataById(currencyData.getId());
		else
			getCurrencyComboBoxModel().setSelectedCurrencyDataByRate(currencyData.getRate());
		// Tells the combo that its model selection changed, so the displayed item and its
		// listeners are updated.
		selectedItemChanged();
		repaint();
		validate();
		revalidate();
		invalidate();
		System.out.println(getSelectedItem());
	}

	/**
	 * Ustawia dana walute
	 * 
	 * @param id
	 *            identyfikator waluty
	 * @return zaznaczona waluta
	 */
	public ICurrencyData setSelectedCurrencyDataById(long id)
	{
		return getCurrencyComboBoxModel().setSelectedCurrencyDataById(id);
	}
}
