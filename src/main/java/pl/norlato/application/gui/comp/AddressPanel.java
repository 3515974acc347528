/*
 * Builds a Swing panel that edits one IAddress in place through twelve touch combo boxes. Seven of
 * them use flat, sorted auto-completion lists. Five use AddressComboBoxModels that form a chain:
 * country, province, poviat, city, district. setAddress, which each initFor* method calls, stores
 * the address and runs updateComponent. That method copies the address into the fields with
 * listeners detached, reattaches them, then walks the chain so each level picks up its parent.
 * From then on, each inner delegate writes a user's change back into that same address, trimmed,
 * and calls fireValueObjectChanged; chain delegates also hand a selected BaseParentData to the
 * next model.
 */
package pl.norlato.application.gui.comp;

import com.cylera.common.Settings;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import melrovel.pl.norlato.data.base.IAddress;

import pl.norlato.application.address.model.AddressComboBoxModel;
import pl.norlato.application.address.model.AddressFactory;
import pl.norlato.application.address.model.BaseParentData;
import pl.norlato.application.address.model.CountryData;
import pl.norlato.application.address.postCode.gui.PostCodeDialog;
import pl.norlato.application.address.postCode.model.IPostCodeAddressData;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * No item listener is attached until the first updateComponent, so no delegate can run before
 * setAddress has given the panel an address.
 */
public class AddressPanel extends PENFPanel
{
	/**
	 * One width group for the six row labels, exposed through getMaxWidthGroup.
	 */
	private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();

	// model
	private AddressComboBoxModel countryComboBoxModel = new AddressComboBoxModel();
	/**
	 * The country, province, poviat, city and district models form a chain: a delegate passes the
	 * selected BaseParentData of one level to the next model with setParentData. Commune and
	 * region are outside the chain and use flat lists.
	 */
	private AddressComboBoxModel provinceComboBoxModel = new AddressComboBoxModel();
	private AddressComboBoxModel poviatComboBoxModel = new AddressComboBoxModel();
	private AddressComboBoxModel cityComboBoxModel = new AddressComboBoxModel();
	private AddressComboBoxModel districtComboBoxModel = new AddressComboBoxModel();

	/**
	 * Each JSTouchComboBoxPanel wraps an AppAutoCompletionComboBox; listeners go on that inner
	 * combo, reached with getComboBox().
	 */
	private CafeLabel streetLabel;
	private JSTouchComboBoxPanel streetComboBox;
	private JSTouchComboBoxPanel number1ComboBox;
	private CafeLabel numberLabel;
	private JSTouchComboBoxPanel number2ComboBox;
	private CafeLabel cityLabel;
	private JSTouchComboBoxPanel cityComboBox;
	private CafeLabel postLabel;
	private JSTouchComboBoxPanel postCodeComboBox;
	private JSTouchComboBoxPanel postComboBox;

	private CafeLabel countryLabel;
	private JSTouchComboBoxPanel countryComboBox;
	private JSTouchComboBoxPanel provinceComboBox;
	private CafeLabel poviatLabel;
	private JSTouchComboBoxPanel poviatComboBox;
	private JSTouchComboBoxPanel communeComboBox;
	private CafeLabel districtLabel;
	private JSTouchComboBoxPanel districtComboBox;
	private JSTouchComboBoxPanel regionComboBox;

	private AddressAction addressAction;
	private JSSmallIconButton addressButton;

	// delegate

	private StreetDelegate streetDelegate = new StreetDelegate();
	/**
	 * Each delegate is a single instance kept in a field, so updateComponent can remove exactly
	 * the instance it added and repeated calls never stack duplicate listeners.
	 */
	private Number1Delegate number1Delegate = new Number1Delegate();
	private Number2Delegate number2Delegate = new Number2Delegate();
	private PostCodeDelegate postCodeDelegate = new PostCodeDelegate();
	private PostDelegate postDelegate = new PostDelegate();
	private CityDelegate cityDelegate = new CityDelegate();
	private CountryDelegate countryDelegate = new CountryDelegate();
	private ProvinceDelegate provinceDelegate = new ProvinceDelegate();
	private PoviatDelegate poviatDelegate = new PoviatDelegate();
	private CommuneDelegate communeDelegate = new CommuneDelegate();
	private DistrictDelegate districtDelegate = new DistrictDelegate();
	private RegionDelegate regionDelegate = new RegionDelegate();

	/**
	 * The address being edited. Delegates write into this object directly, so the caller's
	 * instance changes as the user edits.
	 */
	private IAddress address;

	/**
	 * Both flags are read only in the constructor to pick the layout; changing them later doesn't
	 * move components that are already placed.
	 */
	protected boolean simpleVersion;
	protected boolean superSimple;

	public AddressPanel(Component aParentComponent, AppMain aAppMain) throws Exception
	{
		// Full layout: neither the simple nor the super-simple flag is set.
		this(aParentComponent, aAppMain, false);
	}

	public AddressPanel(Component aParentComponent, AppMain aAppMain, boolean aSimpleVersion) throws Exception
	{
		// Simple layout chosen by the caller, super-simple off.
		this(aParentComponent, aAppMain, aSimpleVersion, false);
	}

	public AddressPanel(Component aParentComponent, AppMain aAppMain, boolean aSimpleVersion, boolean aSuperSimple) throws Exception
	{
		super(aParentComponent, aAppMain);
		simpleVersion = aSimpleVersion;
		superSimple = aSuperSimple;

		// The country model holds a single entry, the full CountryData from AddressFactory;
		// updateComponent relies on this when it selects index 0 as the default country.
		CountryData countryData = AddressFactory.sharedInstance().getFullCountryData();
		ArrayList countryList = new ArrayList();
		countryList.add(countryData);
		countryComboBoxModel.setDataList(countryList);

		// Street, the two numbers, post code, post, commune and region read sorted lists from the
		// auto-data DAO under their global keys; the post field reads the global.city list.
		streetComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.street").toSortedArray(), false), getResourceLoader());
		number1ComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.number1").toSortedArray(), false), getResourceLoader());
		number2ComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.number2").toSortedArray(), false), getResourceLoader());
		postCodeComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.postCode").toSortedArray(), false), getResourceLoader());
		postComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false), getResourceLoader());
		// City, country, province, poviat and district use the chained models instead, so their
		// choices depend on the level above.
		cityComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(cityComboBoxModel, false, true), getResourceLoader());
		countryComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(countryComboBoxModel, false, true), getResourceLoader());
		provinceComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(provinceComboBoxModel, false, true), getResourceLoader());
		poviatComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(poviatComboBoxModel, false, true), getResourceLoader());

		communeComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.commune").toSortedArray(), false), getResourceLoader());

		districtComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(districtComboBoxModel, false, true), getResourceLoader());
		regionComboBox = new JSTouchComboBoxPanel(new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.region").toSortedArray(), false), getResourceLoader());

		// Under this Settings flag the keyboard button of each of the twelve fields is hidden.
		if (Settings.isBlaszczak()){
			streetComboBox.getKeyboardButton().setVisible(false);
			number1ComboBox.getKeyboardButton().setVisible(false);
			number2ComboBox.getKeyboardButton().setVisible(false);
			postCodeComboBox.getKeyboardButton().setVisible(false);
			postComboBox.getKeyboardButton().setVisible(false);
			cityComboBox.getKeyboardButton().setVisible(false);
			countryComboBox.getKeyboardButton().setVisible(false);
			provinceComboBox.getKeyboardButton().setVisible(false);
			poviatComboBox.getKeyboardButton().setVisible(false);
			communeComboBox.getKeyboardButton().setVisible(false);
			districtComboBox.getKeyboardButton().setVisible(false);
			regionComboBox.getKeyboardButton().setVisible(false);
		}

		// Fixes preferred widths while keeping each field's own height, so the grid keeps the two
		// number fields at 70 and the post code at 100.
		streetComboBox.setPreferredSize(new Dimension(200, streetComboBox.getPreferredSize().height));
		number1ComboBox.setPreferredSize(new Dimension(70, number1ComboBox.getPreferredSize().height));
		number2ComboBox.setPreferredSize(new Dimension(70, number2ComboBox.getPreferredSize().height));
		postCodeComboBox.setPreferredSize(new Dimension(100, postCodeComboBox.getPreferredSize().height));
		postComboBox.setPreferredSize(new Dimension(200, postComboBox.getPreferredSize().height));

		streetLabel = new CafeLabel(getResourceLoader(), "address.panel.street.label", streetComboBox);
		numberLabel = new CafeLabel(getResourceLoader(), "address.panel.number.label", number2ComboBox);
		cityLabel = new CafeLabel(getResourceLoader(), "address.panel.city.label", cityComboBox);
		countryLabel = new CafeLabel(getResourceLoader(), "address.panel.country.label", countryComboBox);
		poviatLabel = new CafeLabel(getResourceLoader(), "address.panel.poviat.label", poviatComboBox);
		districtLabel = new CafeLabel(getResourceLoader(), "address.panel.district.label", districtComboBox);

		// In the simple layout the post label uses its own text key and is tied to the city field,
		// which later takes the post field's place.
		if (simpleVersion)
		{
			postLabel = new CafeLabel(getResourceLoader(), "address.panel.postSimple.label", cityComboBox);
		} else
		{
			postLabel = new CafeLabel(getResourceLoader(), "address.panel.post.label", postCodeComboBox);
		}

		// The button runs AddressAction, which fills the address from the post-code dialog.
		addressAction = new AddressAction(getResourceLoader());
		addressButton = new JSSmallIconButton(addressAction);

		// The six row labels join one group.
		maxWidthGroup.add(streetLabel).add(postLabel).add(cityLabel).add(countryLabel).add(poviatLabel).add(districtLabel);

		// Each pair panel puts two fields side by side in equal halves with a 10 pixel gap.
		JPanel countryPanel = new JPanel(new GridLayout(1, 2, 10, 0));
		JPanel poviatPanel = new JPanel(new GridLayout(1, 2, 10, 0));
		JPanel districtPanel = new JPanel(new GridLayout(1, 2, 10, 0));

		// superSimple skips the country, poviat, city and district rows, leaving only the street
		// and post rows. The skipped fields still exist and updateComponent still fills them.
		if (!superSimple)
		{
			addComponent(countryLabel, 1, 0, 0.0, 0.0);
			countryPanel.add(countryComboBox);
			countryPanel.add(provinceComboBox);
			addComponent(countryPanel, 1, 1, 1.0, 0.0, 7, 1);

			addComponent(poviatLabel, 2, 0, 0.0, 0.0);
			poviatPanel.add(poviatComboBox);
			poviatPanel.add(communeComboBox);
			addComponent(poviatPanel, 2, 1, 1.0, 0.0, 7, 1);

			addComponent(cityLabel, 3, 0, 0.0, 0.0);
			addComponent(cityComboBox, 3, 1, 0.0, 0.0, 5, 1);

		// The district and region row is shown only when the NorlaTo setting is off.
		if (!Settings.isNorlaTo())
		{
			addComponent(districtLabel, 4, 0, 0.0, 0.0);

			districtPanel.add(districtComboBox);
			districtPanel.add(regionComboBox);
			addComponent(districtPanel, 4, 1, 1.0, 0.0, 7, 1);
		}
		}

		addComponent(streetLabel, 6, 0, 0.0, 0.0);
		addComponent(streetComboBox, 6, 1, 1.0, 0.0, 4, 1);
		// addComponent reads one shared constraints object from getConstraints, so each insets
		// change stays in effect for every later add until it is reset. Here number1 gets no right
		// inset, the number label 3 and 2, and number2 no left inset, so the three sit together as
		// one group.
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(number1ComboBox, 6, 5, 0.0, 0.0);
		getConstraints().insets = new Insets(5, 3, 5, 2);
		addComponent(numberLabel, 6, 6, 0.0, 0.0);
		getConstraints().insets = new Insets(5, 0, 5, 5);
		addComponent(number2ComboBox, 6, 7, 0.0, 0.0);
		// Back to 5 on every side before the post row.
		getConstraints().insets = new Insets(5, 5, 5, 5);
		addComponent(postLabel, 7, 0, 0.0, 0.0);
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(postCodeComboBox, 7, 1, 0.0, 0.0, 2, 1);
		getConstraints().insets = new Insets(5, 0, 5, 5);
		// This fill is never reset in the constructor, so it also applies to the post field, the
		// button and, in the simple layout, the re-added city field.
		getConstraints().fill = GridBagConstraints.BOTH;
		// An empty label used as a spacer cell between post code and post.
		addComponent(new JLabel(), 7, 3, 0.0, 0.0);
		getConstraints().insets = new Insets(5, 5, 5, 5);
		addComponent(postComboBox, 7, 4, 1.0, 0.0, 4, 1);

		addComponent(addressButton, 7, 8, 0.0, 0.0);
		// The button is shown only under the same flag that hides the district row.
		addressButton.setVisible(Settings.isNorlaTo());

		setBorder(createTitledBorder(getResourceLoader().getText("address.panel.addressPanel.title")));

		// Hides parts the simple layout doesn't use; the district panel stays in the grid but is
		// not visible.
		if (simpleVersion)
		{
			districtLabel.setVisible(false);
			districtPanel.setVisible(false);
			cityLabel.setVisible(false);
			postComboBox.setVisible(false);

			// in the simple layout the city takes the place of the post field
			addComponent(cityComboBox, 7, 3, 1.0, 0.0, 4, 1);
		}
	}

	public void initForNew(IAddress aAddress)
	{
		// Fills the fields from the address before handing it on to PENFPanel's initialisation for
		// this mode; the edit, preview and find variants below follow the same order.
		setAddress(aAddress);
		super.initForNew(aAddress);
	}

	public void initForEdit(IAddress aAddress)
	{
		setAddress(aAddress);
		super.initForEdit(aAddress);
	}

	public void initForPreview(IAddress aAddress)
	{
		setAddress(aAddress);
		super.initForPreview(aAddress);
	}

	public void initForFind(IAddress aAddress)
	{
		setAddress(aAddress);
		super.initForFind(aAddress);
	}

	public IAddress getAddress()
	{
		return address;
	}

	public void setAddress(IAddress aAddress)
	{
		// Stores the reference and refreshes every field. aAddress must be non-null, since
		// updateComponent calls its getters without a check.
		address = aAddress;
		updateComponent();
	}

	public MaxWidthGroup getMaxWidthGroup()
	{
		return maxWidthGroup;
	}

	@Override
	public void setEnabled(boolean aEnabled)
	{
		// Toggles all twelve combo panels and the number label; the other labels and the address
		// button keep their state.
		super.setEnabled(aEnabled);
		streetComboBox.setEnabled(aEnabled);
		number1ComboBox.setEnabled(aEnabled);
		numberLabel.setEnabled(aEnabled);
		number2ComboBox.setEnabled(aEnabled);
		postCodeComboBox.setEnabled(aEnabled);
		postComboBox.setEnabled(aEnabled);
		cityComboBox.setEnabled(aEnabled);

		countryComboBox.setEnabled(aEnabled);
		provinceComboBox.setEnabled(aEnabled);
		poviatComboBox.setEnabled(aEnabled);
		communeComboBox.setEnabled(aEnabled);
		districtComboBox.setEnabled(aEnabled);
		regionComboBox.setEnabled(aEnabled);
	}

	public void updateComponent()
	{
		// Detaching every delegate first keeps the programmatic selections below from writing back
		// into the address or firing value-changed events.
		streetComboBox.getComboBox().removeItemListener(streetDelegate);
		number1ComboBox.getComboBox().removeItemListener(number1Delegate);
		number2ComboBox.getComboBox().removeItemListener(number2Delegate);
		postCodeComboBox.getComboBox().removeItemListener(postCodeDelegate);
		postComboBox.getComboBox().removeItemListener(postDelegate);
		cityComboBox.getComboBox().removeItemListener(cityDelegate);
		countryComboBox.getComboBox().removeItemListener(countryDelegate);
		provinceComboBox.getComboBox().removeItemListener(provinceDelegate);
		poviatComboBox.getComboBox().removeItemListener(poviatDelegate);
		communeComboBox.getComboBox().removeItemListener(communeDelegate);
		districtComboBox.getComboBox().removeItemListener(districtDelegate);
		regionComboBox.getComboBox().removeItemListener(regionDelegate);

		// The editor text is set too, so the visible text matches the stored value even when it
		// isn't one of the list items.
		streetComboBox.getComboBox().setSelectedItem(address.getStreet());
		streetComboBox.getComboBox().getEditor().setItem(address.getStreet());
		number1ComboBox.getComboBox().setSelectedItem(address.getNumber1());
		number1ComboBox.getComboBox().getEditor().setItem(address.getNumber1());
		number2ComboBox.getComboBox().setSelectedItem(address.getNumber2());
		number2ComboBox.getComboBox().getEditor().setItem(address.getNumber2());
		postCodeComboBox.getComboBox().setSelectedItem(address.getPostCode());
		postCodeComboBox.getComboBox().getEditor().setItem(address.getPostCode());
		postComboBox.getComboBox().setSelectedItem(address.getPost());
		postComboBox.getComboBox().getEditor().setItem(address.getPost());
		cityComboBox.getComboBox().setSelectedItem(address.getCity());
		cityComboBox.getComboBox().getEditor().setItem(address.getCity());
		countryComboBox.getComboBox().setSelectedItem(address.getCountry());
		countryComboBox.getComboBox().getEditor().setItem(address.getCountry());
		provinceComboBox.getComboBox().setSelectedItem(address.getProvince());
		provinceComboBox.getComboBox().getEditor().setItem(address.getProvince());
		poviatComboBox.getComboBox().setSelectedItem(address.getPoviat());
		poviatComboBox.getComboBox().getEditor().setItem(address.getPoviat());
		communeComboBox.getComboBox().setSelectedItem(address.getCommune());
		communeComboBox.getComboBox().getEditor().setItem(address.getCommune());
		districtComboBox.getComboBox().setSelectedItem(address.getDistrict());
		districtComboBox.getComboBox().getEditor().setItem(address.getDistrict());
		regionComboBox.getComboBox().setSelectedItem(address.getRegion());
		regionComboBox.getComboBox().getEditor().setItem(address.getRegion());

		// Listeners go back on before the cascade below, so the chained selections run their
		// delegates and load the next level.
		streetComboBox.getComboBox().addItemListener(streetDelegate);
		number1ComboBox.getComboBox().addItemListener(number1Delegate);
		number2ComboBox.getComboBox().addItemListener(number2Delegate);
		postCodeComboBox.getComboBox().addItemListener(postCodeDelegate);
		postComboBox.getComboBox().addItemListener(postDelegate);
		cityComboBox.getComboBox().addItemListener(cityDelegate);
		countryComboBox.getComboBox().addItemListener(countryDelegate);
		provinceComboBox.getComboBox().addItemListener(provinceDelegate);
		poviatComboBox.getComboBox().addItemListener(poviatDelegate);
		communeComboBox.getComboBox().addItemListener(communeDelegate);
		districtComboBox.getComboBox().addItemListener(districtDelegate);
		regionComboBox.getComboBox().addItemListener(regionDelegate);

		// The listeners are already attached here, so a successful selection in the country model
		// fires CountryDelegate, which loads the provinces for that country before the province is
		// matched below. The post field is detached during the cascade and restored afterwards,
		// so the stored post is kept.
		postComboBox.getComboBox().removeItemListener(postDelegate);
		// If the stored country isn't found and is empty, a default is chosen: index 0, the single
		// full CountryData entry, when AppMain reports the Polish locale code, otherwise the JVM
		// default locale's country name. With the country listener attached, a changed selection
		// runs CountryDelegate, which writes that default into the address. A non-empty unknown
		// country stays as the text set above.
		if (!countryComboBoxModel.setSelected(address.getCountry()))
		{
			if (StringUtil.isEmpty(address.getCountry()))
			{
				if (getAppMain().isPolishLocalCode())
				{
					System.out.println("Country set selectedIndex 0 ");
					countryComboBox.getComboBox().setSelectedIndex(0);
				} else
				{
					countryComboBox.getComboBox().setSelectedItem(Locale.getDefault().getDisplayCountry());
				}
			}
		}
		// Each level is matched only if the one above matched. For example, a stored province
		// missing from the list stops the walk, and poviat, city and district keep the plain text
		// set earlier.
		if (provinceComboBoxModel.setSelected(address.getProvince()))
		{
			if (poviatComboBoxModel.setSelected(address.getPoviat()))
			{
				if (cityComboBoxModel.setSelected(address.getCity()))
				{
					if (districtComboBoxModel.setSelected(address.getDistrict()))
					{

					}
				}
			}
		}
		// For example, with city Gdynia and post Rumia stored, matching Gdynia copies it into the
		// post field through CityDelegate, and these two lines put Rumia back before the post
		// listener returns.
		postComboBox.getComboBox().setSelectedItem(address.getPost());
		postComboBox.getComboBox().getEditor().setItem(address.getPost());
		postComboBox.getComboBox().addItemListener(postDelegate);

	}

	public void requestFocusCountryField()
	{
		// Focus goes to the JSTouchComboBoxPanel wrapper, not to the inner combo box; the helpers
		// below do the same.
		countryComboBox.requestFocus();
	}

	public void requestFocusProvinceField()
	{
		provinceComboBox.requestFocus();
	}

	public void requestFocusPoviatField()
	{
		poviatComboBox.requestFocus();
	}

	public void requestFocusCommuneField()
	{
		communeComboBox.requestFocus();
	}

	public void requestFocusDistrictField()
	{
		districtComboBox.requestFocus();
	}

	public void requestFocusRegionField()
	{
		regionComboBox.requestFocus();
	}

	public void requestFocusCityField()
	{
		cityComboBox.requestFocus();
	}

	public void requestFocusStreetField()
	{
		streetComboBox.requestFocus();
	}

	public CafeLabel getStreetLabel()
	{
		return streetLabel;
	}

	public AppAutoCompletionComboBox getStreetComboBox()
	{
		// Unwraps the touch panel. The cast holds because each panel here was built around an
		// AppAutoCompletionComboBox; the other combo getters follow the same pattern.
		return (AppAutoCompletionComboBox) streetComboBox.getComboBox();
	}

	public AppAutoCompletionComboBox getNumber1ComboBox()
	{
		return (AppAutoCompletionComboBox) this.number1ComboBox.getComboBox();
	}

	public CafeLabel getNumberLabel()
	{
		return numberLabel;
	}

	public AppAutoCompletionComboBox getNumber2ComboBox()
	{
		return (AppAutoCompletionComboBox) this.number2ComboBox.getComboBox();
	}

	public CafeLabel getCityLabel()
	{
		return cityLabel;
	}

	public AppAutoCompletionComboBox getCityComboBox()
	{
		return (AppAutoCompletionComboBox) cityComboBox.getComboBox();
	}

	public CafeLabel getPostLabel()
	{
		return postLabel;
	}

	public AppAutoCompletionComboBox getPostCodeComboBox()
	{
		return (AppAutoCompletionComboBox) this.postCodeComboBox.getComboBox();
	}

	public AppAutoCompletionComboBox getPostComboBox()
	{
		return (AppAutoCompletionComboBox) this.postComboBox.getComboBox();
	}

	public CafeLabel getCountryLabel()
	{
		return countryLabel;
	}

	public AppAutoCompletionComboBox getCountryComboBox()
	{
		return (AppAutoCompletionComboBox) this.countryComboBox.getComboBox();
	}

	public AppAutoCompletionComboBox getProvinceComboBox()
	{
		return (AppAutoCompletionComboBox) this.provinceComboBox.getComboBox();
	}

	public CafeLabel getPoviatLabel()
	{
		return poviatLabel;
	}

	public AppAutoCompletionComboBox getPoviatComboBox()
	{
		return (AppAutoCompletionComboBox) this.poviatComboBox.getComboBox();
	}

	public AppAutoCompletionComboBox getCommuneComboBox()
	{
		return (AppAutoCompletionComboBox) this.communeComboBox.getComboBox();
	}

	public CafeLabel getDistrictLabel()
	{
		return districtLabel;
	}

	public AppAutoCompletionComboBox getDistrictComboBox()
	{
		return (AppAutoCompletionComboBox) this.districtComboBox.getComboBox();
	}

	public AppAutoCompletionComboBox getRegionComboBox()
	{
		return (AppAutoCompletionComboBox) this.regionComboBox.getComboBox();
	}

	public AddressComboBoxModel getCountryComboBoxModel()
	{
		// The model getters let a caller select a level with setSelected and have the attached
		// delegates cascade it.
		return countryComboBoxModel;
	}

	public AddressComboBoxModel getProvinceComboBoxModel()
	{
		return provinceComboBoxModel;
	}

	public AddressComboBoxModel getPoviatComboBoxModel()
	{
		return poviatComboBoxModel;
	}

	public AddressComboBoxModel getCityComboBoxModel()
	{
		return cityComboBoxModel;
	}

	public AddressComboBoxModel getDistrictComboBoxModel()
	{
		return districtComboBoxModel;
	}

	/**
	 * Each flat-field delegate copies the trimmed selection into the address, stores null when
	 * nothing is selected, then fires fireValueObjectChanged.
	 */
	private class StreetDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (streetComboBox.getComboBox().getSelectedItem()!= null) {
				// The cast requires a String selection, which the auto-data list and typed text
				// supply.
				address.setStreet(((String)streetComboBox.getComboBox().getSelectedItem()).trim());
			} else {
				address.setStreet(null);				
			}
			fireValueObjectChanged();
		}
	}

	private class Number1Delegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (number1ComboBox.getComboBox().getSelectedItem() != null) {
				address.setNumber1(((String) number1ComboBox.getComboBox().getSelectedItem()).trim());
			} else {
				address.setNumber1(null);
			}
			fireValueObjectChanged();
		}
	}

	private class Number2Delegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (number2ComboBox.getComboBox().getSelectedItem() != null) {
				address.setNumber2(((String)number2ComboBox.getComboBox().getSelectedItem()).trim());				
			} else {
				address.setNumber2(null);
			}
			fireValueObjectChanged();
		}
	}

	private class PostCodeDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (postCodeComboBox.getComboBox().getSelectedItem() != null){
				address.setPostCode(((String)postCodeComboBox.getComboBox().getSelectedItem()).trim());
			} else {				
				address.setPostCode(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Uses toString rather than a String cast because CityDelegate can put a BaseParentData city
	 * object into the post field.
	 */
	private class PostDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (postComboBox.getComboBox().getSelectedItem() != null) {
				address.setPost(postComboBox.getComboBox().getSelectedItem().toString().trim());
			} else {
				address.setPost(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * A BaseParentData city becomes the parent of the district model; typed text leaves the
	 * district list as it was.
	 */
	private class CityDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			System.out.println("Selected City: " + cityComboBox.getComboBox().getSelectedItem());
			if (cityComboBox.getComboBox().getSelectedItem() instanceof BaseParentData)
			{
				districtComboBoxModel.setParentData((BaseParentData) cityComboBox.getComboBox().getSelectedItem());
			}
			if (cityComboBox.getComboBox().getSelectedItem() != null){
				address.setCity(cityComboBox.getComboBox().getSelectedItem().toString().trim());
			}
			else {
				address.setCity(null);
			}
			// Mirrors the city, object or text, into the post field. While the post listener is
			// attached this runs PostDelegate, so choosing a city also sets the post to the city's
			// toString text.
			postComboBox.getComboBox().setSelectedItem(cityComboBox.getComboBox().getSelectedItem());
			fireValueObjectChanged();
		}
	}

	/**
	 * A BaseParentData country becomes the province model's parent. Typed text that matches no
	 * entry leaves the provinces as they were but is still stored as the country.
	 */
	private class CountryDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			System.out.println("Selected Country: " + countryComboBox.getComboBox().getSelectedItem());
			if (countryComboBox.getComboBox().getSelectedItem() instanceof BaseParentData)
			{
				provinceComboBoxModel.setParentData((BaseParentData) countryComboBox.getComboBox().getSelectedItem());
			}

			if (countryComboBox.getComboBox().getSelectedItem()!= null) {
				address.setCountry(countryComboBox.getComboBox().getSelectedItem().toString().trim());
			}else {				
				address.setCountry(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Unlike the other delegates it extends JSCommonAdapter and handles valueChanged, yet it is
	 * registered with addItemListener like the rest.
	 */
	private class ProvinceDelegate extends JSCommonAdapter
	{
		@Override
		public void valueChanged(Object aEvent)
		{
			System.out.println("Selected Province: " + provinceComboBox.getComboBox().getSelectedItem());
			if (provinceComboBox.getComboBox().getSelectedItem() instanceof BaseParentData)
			{
				// A province object drives the poviat model.
				poviatComboBoxModel.setParentData((BaseParentData) provinceComboBox.getComboBox().getSelectedItem());
			} else if (provinceComboBox.getComboBox().getSelectedItem() != null)
			{
				System.out.println("Province dostalem String: " + provinceComboBox.getComboBox().getSelectedItem().toString());
				// typed text matching a known province reselects it; the listener then fires again
				if (provinceComboBoxModel.setSelected(provinceComboBox.getComboBox().getSelectedItem().toString()))
				{
					return;
				}
			}

			// Reached with a province object, with text that matched nothing, or with null;
			// unmatched text is stored as typed and the poviat list is not changed.
			if (provinceComboBox.getComboBox().getSelectedItem()!= null)
			{
				address.setProvince(provinceComboBox.getComboBox().getSelectedItem().toString().trim());
			} else
			{
				address.setProvince(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * A poviat object becomes the city model's parent, the step that fills the city list.
	 */
	private class PoviatDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			System.out.println("Selected Poviat: " + poviatComboBox.getComboBox().getSelectedItem());
			if (poviatComboBox.getComboBox().getSelectedItem() instanceof BaseParentData)
			{
				cityComboBoxModel.setParentData((BaseParentData) poviatComboBox.getComboBox().getSelectedItem());
			}
			if (poviatComboBox.getComboBox().getSelectedItem()!= null) {
				address.setPoviat(poviatComboBox.getComboBox().getSelectedItem().toString().trim());
			} else {
				address.setPoviat(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Commune is a flat auto-data field outside the chain, so its value never changes another
	 * list; its selection must be a String.
	 */
	private class CommuneDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			System.out.println("Commune changed: " + communeComboBox.getComboBox().getSelectedItem());

			if (communeComboBox.getComboBox().getSelectedItem()!= null) {
				address.setCommune(((String)communeComboBox.getComboBox().getSelectedItem()).trim());
			} else {
				address.setCommune(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * District is the last level of the chain, so it only stores its value; toString handles both
	 * a district object and typed text.
	 */
	private class DistrictDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			System.out.println("Selected District: " + districtComboBox.getComboBox().getSelectedItem());
			if (districtComboBox.getComboBox().getSelectedItem()!= null) {
				address.setDistrict(districtComboBox.getComboBox().getSelectedItem().toString().trim());
			} else {
				address.setDistrict(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Region is a flat field like commune; its selection must be a String.
	 */
	private class RegionDelegate implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (regionComboBox.getComboBox().getSelectedItem()!= null) {
				address.setRegion(((String)regionComboBox.getComboBox().getSelectedItem()).trim());
			} else {
				address.setRegion(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Opens the post-code dialog and copies its result into the address; a null result leaves
	 * everything unchanged.
	 */
	private class AddressAction extends AbstractAppAction
	{
		public AddressAction(ResourceLoader aResourceLoader) throws Exception
		{
			super(aResourceLoader, "customerChooser.change.action");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				IPostCodeAddressData resultPostCodeAddressData = PostCodeDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
				if (resultPostCodeAddressData != null)
				{
					// Only country, province, city and street are copied, so post code, post,
					// poviat and the other fields keep their values. The country is set to one
					// fixed name, and updateComponent then matches it against the country model
					// and walks the chain from province down.
					address.setCountry("Polska");
					address.setProvince(resultPostCodeAddressData.getProvince());
					address.setCity(resultPostCodeAddressData.getCity());
					address.setStreet(resultPostCodeAddressData.getStreet());
					updateComponent();
					// Fired explicitly because the address setters above don't go through the
					// delegates.
					fireValueObjectChanged();
				}
			} catch (Exception e1)
			{
				// Any exception from the dialog or the refresh is printed to standard error and
				// not rethrown.
				e1.printStackTrace();
			}
		}
	}

}
