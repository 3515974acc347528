/*
 * Builds a Swing form panel that edits one ISimpleAddress through auto-completion combo boxes for
 * street, house numbers, post code, post and city, plus a country, province, poviat, city and
 * district chain backed by AddressComboBoxModel instances. setSimpleAddress stores the address and
 * calls updateComponent, which detaches every item listener, copies the address fields into the
 * boxes and then reattaches the listeners. Because listeners are attached only there, no delegate
 * runs before an address has been set. Each delegate reads the current selection, may write it
 * into the shared address object and may narrow the next model in the chain, then calls
 * fireValueObjectChanged. The small button opens a post-code dialog and copies the chosen city and
 * street back into the address.
 */
package pl.norlato.application.gui.comp;

import com.cylera.common.Settings;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import melrovel.pl.norlato.data.base.ISimpleAddress;

import pl.norlato.application.address.model.AddressComboBoxModel;
import pl.norlato.application.address.model.AddressFactory;
import pl.norlato.application.address.model.BaseParentData;
import pl.norlato.application.address.model.CountryData;
import pl.norlato.application.address.postCode.gui.PostCodeDialog;
import pl.norlato.application.address.postCode.model.IPostCodeAddressData;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;

public class SimpleAddressPanel extends BaseValueObjectGridPanel
{
    /**
     * Every field label is added to this group in the constructor, and the group is exposed
     * through getMaxWidthGroup, so callers can reach the same label collection.
     */
    private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
    /**
     * Holds the single full country entry loaded in the constructor; countryComboBox shows this
     * model.
     */
    private AddressComboBoxModel countryComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel provinceComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel poviatComboBoxModel = new AddressComboBoxModel();
    /**
     * Not attached to any visible combo box; PoviatDelegate fills it from the chosen poviat, and
     * CityDelegate searches it by name to find a city that is parent data.
     */
    private AddressComboBoxModel cityComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel districtComboBoxModel = new AddressComboBoxModel();
    private CafeLabel streetLabel;
    private AppAutoCompletionComboBox streetComboBox;
    private AppAutoCompletionComboBox number1ComboBox;
    private CafeLabel numberLabel;
    private AppAutoCompletionComboBox number2ComboBox;
    private CafeLabel cityLabel;
    private AppAutoCompletionComboBox cityComboBox;
    private CafeLabel postLabel;
    private AppAutoCompletionComboBox postCodeComboBox;
    private AppAutoCompletionComboBox postComboBox;
    private CafeLabel countryLabel;
    private AppAutoCompletionComboBox countryComboBox;
    private AppAutoCompletionComboBox provinceComboBox;
    private CafeLabel poviatLabel;
    private AppAutoCompletionComboBox poviatComboBox;
    private AppAutoCompletionComboBox communeComboBox;
    private CafeLabel districtLabel;
    private AppAutoCompletionComboBox districtComboBox;
    private AppAutoCompletionComboBox regionComboBox;

    private AddressAction addressAction;
    private JSSmallIconButton addressButton;


    /**
     * Delegates are kept as fields so updateComponent can remove and re-add the very same
     * instances; a new instance per call would leave earlier listeners registered.
     */
    private StreetDelegate streetDelegate = new StreetDelegate();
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
     * The object being edited in place; delegates and the post-code action write straight into it.
     */
    private ISimpleAddress address;
    protected boolean simpleVersion;
    protected boolean superSimple;

    /**
     * Defaults both flags to true, so the country, poviat, city and district rows are not laid
     * out, and the city box takes the post box's cell.
     */
    public SimpleAddressPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        this(parentComponent, appMain, true, true);
    }

    public SimpleAddressPanel(Component parentComponent, AppMain appMain, boolean simpleVersion, boolean superSimple) throws Exception
    {
        super(parentComponent, appMain);
        this.simpleVersion = simpleVersion;
        this.superSimple = superSimple;

        // The country model gets a list with exactly one entry, the full country data, so the
        // country box offers that single choice.
        final CountryData countryData = AddressFactory.sharedInstance().getFullCountryData();
        ArrayList countryList = new ArrayList();
        countryList.add(countryData);
        countryComboBoxModel.setDataList(countryList);

        // The free-text boxes are preloaded with sorted suggestion lists read by key; the post box
        // and the city box both read the "global.city" list.
        streetComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.street").toSortedArray(), false);
        number1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.number1").toSortedArray(), false);
        number2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.number2").toSortedArray(), false);
        postCodeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.postCode").toSortedArray(), false);
        postComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false);
        cityComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false);
        //adresy powiatowe
        countryComboBox = new AppAutoCompletionComboBox(countryComboBoxModel, false, true);
        // Province, poviat and district use models that start empty here and are filled only when
        // the level above is picked, through the delegates' setParentData calls.
        provinceComboBox = new AppAutoCompletionComboBox(provinceComboBoxModel, false, true);
        poviatComboBox = new AppAutoCompletionComboBox(poviatComboBoxModel, false, true);
        communeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.commune").toSortedArray(), false);
        districtComboBox = new AppAutoCompletionComboBox(districtComboBoxModel, false, true);
        regionComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.region").toSortedArray(), false);

        // Only the width is fixed; each box keeps its own preferred height, so row heights still
        // follow the look and feel.
        streetComboBox.setPreferredSize(new Dimension(200, streetComboBox.getPreferredSize().height));
        number1ComboBox.setPreferredSize(new Dimension(50, number1ComboBox.getPreferredSize().height));
        number2ComboBox.setPreferredSize(new Dimension(50, number2ComboBox.getPreferredSize().height));
        postCodeComboBox.setPreferredSize(new Dimension(60, postCodeComboBox.getPreferredSize().height));
        postComboBox.setPreferredSize(new Dimension(200, postComboBox.getPreferredSize().height));

        streetLabel = new CafeLabel((getResourceLoader()), "address.panel.street.label", streetComboBox);
        numberLabel = new CafeLabel((getResourceLoader()), "address.panel.number.label", number2ComboBox);
        cityLabel = new CafeLabel((getResourceLoader()), "address.panel.city.label", cityComboBox);
        countryLabel = new CafeLabel((getResourceLoader()), "address.panel.country.label", countryComboBox);
        poviatLabel = new CafeLabel((getResourceLoader()), "address.panel.poviat.label", poviatComboBox);
        districtLabel = new CafeLabel((getResourceLoader()), "address.panel.district.label", districtComboBox);
        // In the simple form the city box later takes the post box's cell, so the post label is
        // tied to cityComboBox and uses its own text key; otherwise it is tied to the post-code
        // box.
        if (simpleVersion)
            postLabel = new CafeLabel((getResourceLoader()), "address.panel.postSimple.label", cityComboBox);
        else
            postLabel = new CafeLabel((getResourceLoader()), "address.panel.post.label", postCodeComboBox);

        addressAction = new AddressAction(getResourceLoader());
        addressButton = new JSSmallIconButton(addressAction);

        // All label widths are gathered here, including labels that stay hidden or are never added
        // to the layout.
        maxWidthGroup.add(streetLabel).add(postLabel).add(cityLabel).add(countryLabel).add(poviatLabel).add(districtLabel);


        // Each helper panel splits one grid cell into two equal columns with a 10 pixel horizontal
        // gap, pairing country with province, poviat with commune and district with region.
        final JPanel countryPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        final JPanel poviatPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        final JPanel districtPanel = new JPanel(new GridLayout(1, 2, 10, 0));

        // The country, poviat, city and district rows are laid out only in the full form; in the
        // super-simple form those boxes exist and get listeners but are never shown.
        if (!superSimple)
        {
            addComponent(countryLabel, 1, 0, 0.0, 0.0);
            countryPanel.add(countryComboBox);
            countryPanel.add(provinceComboBox);
            addComponent(countryPanel, 1, 1, 1.0, 0.0, 6, 1);
            addComponent(poviatLabel, 2, 0, 0.0, 0.0);
            poviatPanel.add(poviatComboBox);
            poviatPanel.add(communeComboBox);
            addComponent(poviatPanel, 2, 1, 1.0, 0.0, 6, 1);
            addComponent(cityLabel, 3, 0, 0.0, 0.0);
            addComponent(cityComboBox, 3, 1, 0.0, 0.0, 4, 1);

            // The district and region row is left out whenever Settings.isNorlaTo() is true, even
            // in the full form.
            if (!Settings.isNorlaTo())
            {
                addComponent(districtLabel, 4, 0, 0.0, 0.0);
                districtPanel.add(districtComboBox);
                districtPanel.add(regionComboBox);
                addComponent(districtPanel, 4, 1, 1.0, 0.0, 6, 1);
            }
        }

        // The street row and the post row are laid out in every form.
        addComponent(streetLabel, 6, 0, 0.0, 0.0);
        addComponent(streetComboBox, 6, 1, 1.0, 0.0, 3, 1);
        // The insets are narrowed around the two number boxes and the number label so they sit
        // close together; the last assignment restores the 5 pixel insets for the components added
        // after them.
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(number1ComboBox, 6, 4, 0.0, 0.0);
        getConstraints().insets = new Insets(5, 3, 5, 2);
        addComponent(numberLabel, 6, 5, 0.0, 0.0);
        getConstraints().insets = new Insets(5, 0, 5, 5);
        addComponent(number2ComboBox, 6, 6, 0.0, 0.0);
        getConstraints().insets = new Insets(5, 5, 5, 5);

        addComponent(postLabel, 7, 0, 0.0, 0.0);
        addComponent(postCodeComboBox, 7, 1, 0.0, 0.0, 2, 1);
        addComponent(postComboBox, 7, 3, 1.0, 0.0, 4, 1);

        // The lookup button sits at the end of the post row next to the post box.
        addComponent(addressButton, 7, 7, 0.0, 0.0);
        // The post-code lookup button is shown only when Settings.isNorlaTo() is true.
        addressButton.setVisible(Settings.isNorlaTo());

        setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("address.panel.addressPanel.title")));

        // In the simple form the district row and the city label are hidden and the city box is
        // moved into the post box's cell. Adding a component that is already in the container
        // moves it, so with the full layout cityComboBox leaves its own row; the post box is
        // hidden but stays in place.
        if (simpleVersion)
        {
            districtLabel.setVisible(false);
            districtPanel.setVisible(false);
            cityLabel.setVisible(false);

            postComboBox.setVisible(false);
            addComponent(cityComboBox, 7, 3, 1.0, 0.0, 4, 1);
        }
    }


    /**
     * Returns the object being edited, which already holds every change the delegates have
     * written.
     */
    public ISimpleAddress getSimpleAddress()
    {
        return address;
    }

    /**
     * The address must not be null, because updateComponent reads its getters at once.
     */
    public void setSimpleAddress(ISimpleAddress address)
    {
        this.address = address;
        updateComponent();
    }

    public MaxWidthGroup getMaxWidthGroup()
    {
        return maxWidthGroup;
    }

    /**
     * Enables or disables every combo box and the number label; the other labels are switched only
     * by setEnabledLabel, and the lookup button is not changed here.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        streetComboBox.setEnabled(enabled);
        number1ComboBox.setEnabled(enabled);
        numberLabel.setEnabled(enabled);
        number2ComboBox.setEnabled(enabled);
        postCodeComboBox.setEnabled(enabled);
        postComboBox.setEnabled(enabled);
        cityComboBox.setEnabled(enabled);

        countryComboBox.setEnabled(enabled);
        provinceComboBox.setEnabled(enabled);
        poviatComboBox.setEnabled(enabled);
        communeComboBox.setEnabled(enabled);
        districtComboBox.setEnabled(enabled);
        regionComboBox.setEnabled(enabled);

    }

    /**
     * Labels are handled apart from the boxes, so a caller can grey out the captions without
     * locking the inputs, or the reverse.
     */
    public void setEnabledLabel(boolean enabled)
    {
        streetLabel.setEnabled(enabled);
        numberLabel.setEnabled(enabled);
        postLabel.setEnabled(enabled);
        cityLabel.setEnabled(enabled);
        countryLabel.setEnabled(enabled);
        poviatLabel.setEnabled(enabled);
        districtLabel.setEnabled(enabled);
    }

    /**
     * Copies the address into the boxes without writing back. Removing the listeners first stops
     * the setSelectedItem calls from running the delegates, which would write the values into the
     * address again and fire change events. Removing a listener that is not registered does
     * nothing in Swing, so the first call is harmless, and the remove-then-add order keeps each
     * delegate registered once however often this runs.
     */
    public void updateComponent()
    {
        streetComboBox.removeItemListener(streetDelegate);
        number1ComboBox.removeItemListener(number1Delegate);
        number2ComboBox.removeItemListener(number2Delegate);
        postCodeComboBox.removeItemListener(postCodeDelegate);
        postComboBox.removeItemListener(postDelegate);
        cityComboBox.removeItemListener(cityDelegate);

        countryComboBox.removeItemListener(countryDelegate);
        provinceComboBox.removeItemListener(provinceDelegate);
        poviatComboBox.removeItemListener(poviatDelegate);
        communeComboBox.removeItemListener(communeDelegate);
        districtComboBox.removeItemListener(districtDelegate);
        regionComboBox.removeItemListener(regionDelegate);

        // Both the selected item and the editor text are set, so the box shows the value even when
        // it is not in the suggestion list. Only street, numbers, post code and city are loaded;
        // the post box and the country-to-region boxes are not filled from the address.
        streetComboBox.setSelectedItem(address.getStreet());
        streetComboBox.getEditor().setItem(address.getStreet());
        number1ComboBox.setSelectedItem(address.getNumber1());
        number1ComboBox.getEditor().setItem(address.getNumber1());
        number2ComboBox.setSelectedItem(address.getNumber2());
        number2ComboBox.getEditor().setItem(address.getNumber2());
        postCodeComboBox.setSelectedItem(address.getPostCode());
        postCodeComboBox.getEditor().setItem(address.getPostCode());
        cityComboBox.setSelectedItem(address.getCity());
        cityComboBox.getEditor().setItem(address.getCity());

        // Listeners are reattached only after all values are in place, so later user edits reach
        // the address again.
        streetComboBox.addItemListener(streetDelegate);
        number1ComboBox.addItemListener(number1Delegate);
        number2ComboBox.addItemListener(number2Delegate);
        postCodeComboBox.addItemListener(postCodeDelegate);
        postComboBox.addItemListener(postDelegate);
        cityComboBox.addItemListener(cityDelegate);

        countryComboBox.addItemListener(countryDelegate);
        provinceComboBox.addItemListener(provinceDelegate);
        poviatComboBox.addItemListener(poviatDelegate);
        communeComboBox.addItemListener(communeDelegate);
        districtComboBox.addItemListener(districtDelegate);
        regionComboBox.addItemListener(regionDelegate);

    }

    public void requestFocusCountryField()
    {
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
        return streetComboBox;
    }

    public AppAutoCompletionComboBox getNumber1ComboBox()
    {
        return number1ComboBox;
    }

    public CafeLabel getNumberLabel()
    {
        return numberLabel;
    }

    public AppAutoCompletionComboBox getNumber2ComboBox()
    {
        return number2ComboBox;
    }

    public CafeLabel getCityLabel()
    {
        return cityLabel;
    }

    public AppAutoCompletionComboBox getCityComboBox()
    {
        return cityComboBox;
    }

    public CafeLabel getPostLabel()
    {
        return postLabel;
    }

    public AppAutoCompletionComboBox getPostCodeComboBox()
    {
        return postCodeComboBox;
    }

    public AppAutoCompletionComboBox getPostComboBox()
    {
        return postComboBox;
    }

    public CafeLabel getCountryLabel()
    {
        return countryLabel;
    }

    public AppAutoCompletionComboBox getCountryComboBox()
    {
        return countryComboBox;
    }

    public AppAutoCompletionComboBox getProvinceComboBox()
    {
        return provinceComboBox;
    }

    public CafeLabel getPoviatLabel()
    {
        return poviatLabel;
    }

    public AppAutoCompletionComboBox getPoviatComboBox()
    {
        return poviatComboBox;
    }

    public AppAutoCompletionComboBox getCommuneComboBox()
    {
        return communeComboBox;
    }

    public CafeLabel getDistrictLabel()
    {
        return districtLabel;
    }

    public AppAutoCompletionComboBox getDistrictComboBox()
    {
        return districtComboBox;
    }

    public AppAutoCompletionComboBox getRegionComboBox()
    {
        return regionComboBox;
    }

    /**
     * A JComboBox sends item events for both the deselected and the newly selected item, and this
     * delegate ignores the event state. It reads the current selection each time, so the value
     * stored last is the new one. Text is trimmed, for example " Main St " is stored as "Main St";
     * an empty selection stores null.
     */
    private class StreetDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            if (streetComboBox.getSelectedItem() != null)
                address.setStreet(((String) streetComboBox.getSelectedItem()).trim());
            else
                address.setStreet(null);
            fireValueObjectChanged();
        }
    }

    /**
     * Same rule as the street delegate: a selection such as " 12a " is stored as "12a", and no
     * selection stores null.
     */
    private class Number1Delegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            if (number1ComboBox.getSelectedItem() != null)
                address.setNumber1(((String) number1ComboBox.getSelectedItem()).trim());
            else
                address.setNumber1(null);
            fireValueObjectChanged();
        }
    }

    /**
     * Keeps the second number in step with its box, trimming the text and storing null when
     * nothing is selected.
     */
    private class Number2Delegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            if (number2ComboBox.getSelectedItem() != null)
                address.setNumber2(((String) number2ComboBox.getSelectedItem()).trim());
            else
                address.setNumber2(null);
            fireValueObjectChanged();
        }
    }

    /**
     * Stores the trimmed post code, for example " 00-950 " becomes "00-950", or null when the box
     * is empty.
     */
    private class PostCodeDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            if (postCodeComboBox.getSelectedItem() != null)
                address.setPostCode(((String) postCodeComboBox.getSelectedItem()).trim());
            else
                address.setPostCode(null);
            fireValueObjectChanged();
        }
    }

    /**
     * The post box's value is never stored in the address; this delegate only announces a change.
     * It also runs when CityDelegate copies the city into the post box.
     */
    private class PostDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            fireValueObjectChanged();
        }
    }

    private class CityDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            System.out.println("Selected City: " + cityComboBox.getSelectedItem());
            // Selecting a city that is parent data narrows the district list to that city; a city
            // name from the auto-completion list is looked up among the cities of the chosen
            // poviat, and a name not found there leaves the district list unchanged.
            if (cityComboBox.getSelectedItem() instanceof BaseParentData)
                districtComboBoxModel.setParentData((BaseParentData) cityComboBox.getSelectedItem());
            else if (cityComboBox.getSelectedItem() != null && cityComboBoxModel.setSelected(cityComboBox.getSelectedItem().toString()))
                districtComboBoxModel.setParentData((BaseParentData) cityComboBoxModel.getSelectedItem());

            // The stored city is the trimmed text form of the selection, whether it was parent
            // data or a typed name.
            if (cityComboBox.getSelectedItem() != null)
                address.setCity(cityComboBox.getSelectedItem().toString().trim());
            else
            {
                System.out.println("Ustawiam City: null");
                address.setCity(null);
            }
            // Mirrors the city into the post box, which runs PostDelegate, so a single city change
            // can send more than one change notification.
            postComboBox.setSelectedItem(cityComboBox.getSelectedItem());
            fireValueObjectChanged();
        }
    }


    /**
     * Only a selection that is parent data narrows the province list; typed text leaves the
     * province model unchanged. The country is not stored in the address.
     */
    private class CountryDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            System.out.println("Selected Country: " + countryComboBox.getSelectedItem());
            if (countryComboBox.getSelectedItem() instanceof BaseParentData)
                provinceComboBoxModel.setParentData((BaseParentData) countryComboBox.getSelectedItem());
            fireValueObjectChanged();
        }
    }

    /**
     * When the selection is text that the province model can select by name, the method returns
     * early and sends no change notification. A province that is parent data fills the poviat
     * model instead. The province is not written into the address.
     */
    private class ProvinceDelegate extends JSCommonAdapter
    {
        public void valueChanged(Object o)
        {
            System.out.println("Selected Province: " + provinceComboBox.getSelectedItem());
            if (provinceComboBox.getSelectedItem() instanceof BaseParentData)
                poviatComboBoxModel.setParentData((BaseParentData) provinceComboBox.getSelectedItem());
            else if (provinceComboBox.getSelectedItem() != null)
            {
                System.out.println("Province dostalem String: " + provinceComboBox.getSelectedItem().toString());
                if (provinceComboBoxModel.setSelected(provinceComboBox.getSelectedItem().toString()))
                {
                    return;
                }
            }

            if (provinceComboBox.getSelectedItem() != null)
            {
            }
            fireValueObjectChanged();
        }
    }

    private class PoviatDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            System.out.println("Selected Poviat: " + poviatComboBox.getSelectedItem());
            // A poviat selection that is parent data loads cityComboBoxModel, which is not the
            // model used by the city combo box shown here; CityDelegate looks the picked city up in it.
            if (poviatComboBox.getSelectedItem() instanceof BaseParentData)
                cityComboBoxModel.setParentData((BaseParentData) poviatComboBox.getSelectedItem());


            if (poviatComboBox.getSelectedItem() != null)
            {
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The commune is not written into the address; this delegate only logs the selection and
     * announces a change.
     */
    private class CommuneDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            System.out.println("Commune changed: " + communeComboBox.getSelectedItem());
            if (communeComboBox.getSelectedItem() != null)
            {
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The district value stays in the box and is not stored in the address; only a change
     * notification is sent.
     */
    private class DistrictDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            System.out.println("Selected District: " + districtComboBox.getSelectedItem());
            if (districtComboBox.getSelectedItem() != null)
            {
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Like the district delegate, this only announces a change; the region is not stored in the
     * address.
     */
    private class RegionDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (regionComboBox.getSelectedItem() != null)
            {
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Action behind the small lookup button; its text resources are read under the
     * "customerChooser.change.action" key.
     */
    private class AddressAction extends AbstractAppAction
    {

        public AddressAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "customerChooser.change.action");
        }

        public void actionPerformed(ActionEvent e)
        {

            try
            {
                // The dialog result is used only when it is not null; a null result leaves the
                // address and the boxes unchanged.
                IPostCodeAddressData resultPostCodeAddressData = PostCodeDialog.createInstance(SimpleAddressPanel.this.getParentComponent(), SimpleAddressPanel.this.getAppMain()).showDialogForNew();
                if (resultPostCodeAddressData != null)
                {
                    // Only city and street are taken from the dialog result. updateComponent then
                    // shows them with listeners detached, so the single explicit
                    // fireValueObjectChanged after it is the only notification.
                    address.setCity(resultPostCodeAddressData.getCity());
                    address.setStreet(resultPostCodeAddressData.getStreet());
                    updateComponent();
                    fireValueObjectChanged();
                }
            } catch (Exception e1)
            {
                // Any failure while opening or reading the dialog is printed and not passed on, so
                // the panel stays as it was after the last successful write.
                e1.printStackTrace();
            }


        }
    }


}
