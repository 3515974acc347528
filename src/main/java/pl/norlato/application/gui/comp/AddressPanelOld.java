/*
 * Builds a Swing panel of auto-completing combo boxes for the parts of an address: country,
 * province, poviat, commune, city, district, region, street, two house numbers, post code and
 * post. It lays them out in labelled rows and keeps them in step with one shared IAddress object.
 * setAddress, or any initFor method, copies the address fields into the boxes through
 * updateComponent, with the item listeners detached during the copy. After that, each listener
 * writes the trimmed selection of its box back into the address and fires a value-object change. A
 * "*" button, made visible by initForNew and initForEdit, opens a selection dialog and copies five
 * of the returned fields back before refreshing the boxes.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import melrovel.pl.norlato.data.base.IAddress;

import pl.norlato.application.address.gui.AddressSelectionDialog;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * Panel z polami danych adresowych
 */
public class AddressPanelOld extends PENFPanel {
    // maxWidthGroup wyrownuje szerokosc przekazanych komponentow
    private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();

    // pola stylowe
    private CafeLabel streetLabel;
    private AppAutoCompletionComboBox streetComboBox;
    /**
     * number1ComboBox and number2ComboBox hold the two parts of the house number, and numberLabel
     * is placed between them on the street row.
     */
    private AppAutoCompletionComboBox number1ComboBox;
    private CafeLabel numberLabel;
    private AppAutoCompletionComboBox number2ComboBox;
    private CafeLabel cityLabel;
    private AppAutoCompletionComboBox cityComboBox;
    private CafeLabel postLabel;
    private AppAutoCompletionComboBox postCodeComboBox;
    /**
     * postComboBox offers the same "global.city" suggestions as cityComboBox, so post names are
     * picked from the city list.
     */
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

    // akcje
    private AddressAction addressAction;

    // buttons
    private JSButton addressButton;

    // delegaty
    private StreetDelegate streetDelegate = new StreetDelegate();
    /**
     * Each delegate is created once and kept in a field so that updateComponent can remove and
     * re-add the very same listener object; a new instance on each refresh could not be removed
     * and listeners would pile up on the boxes.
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

    // adres
    private IAddress address;

    /**
     * The address field stays null until setAddress or an initFor method runs, and the delegates
     * are first attached by updateComponent, so edits made in the boxes before then change no
     * address; any exception from the auto-data lookups reaches the caller.
     */
    public AddressPanelOld(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // inicjalizacja pól stylowych
        streetComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.street").toSortedArray(), false);
        // Every box gets its suggestions from the auto-data DAO under a "global." key, sorted
        // before being handed to the combo box.
        number1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.number1").toSortedArray(), false);
        number2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.number2").toSortedArray(), false);
        postCodeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.postCode").toSortedArray(), false);
        postComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false);
        cityComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false);
        countryComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.country").toSortedArray(), false);
        provinceComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.province").toSortedArray(), false);
        poviatComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.poviat").toSortedArray(), false);
        communeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.commune").toSortedArray(), false);
        districtComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.district").toSortedArray(), false);
        regionComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.region").toSortedArray(), false);

        // Only these five boxes get a fixed preferred width (200, 50, 50, 60 and 200 pixels) while
        // keeping their own preferred height; the remaining boxes take the size the layout gives
        // them.
        streetComboBox.setPreferredSize(new Dimension(200, streetComboBox.getPreferredSize().height));
        number1ComboBox.setPreferredSize(new Dimension(50, number1ComboBox.getPreferredSize().height));
        number2ComboBox.setPreferredSize(new Dimension(50, number2ComboBox.getPreferredSize().height));
        postCodeComboBox.setPreferredSize(new Dimension(60, postCodeComboBox.getPreferredSize().height));
        postComboBox.setPreferredSize(new Dimension(200, postComboBox.getPreferredSize().height));

        // Each CafeLabel receives a resource key for its text and the box it stands for; the
        // number label is tied to number2ComboBox, the box placed after it.
        streetLabel = new CafeLabel(getResourceLoader(), "address.panel.street.label", streetComboBox);
        numberLabel = new CafeLabel(getResourceLoader(), "address.panel.number.label", number2ComboBox);
        postLabel = new CafeLabel(getResourceLoader(), "address.panel.post.label", postCodeComboBox);
        cityLabel = new CafeLabel(getResourceLoader(), "address.panel.city.label", cityComboBox);
        countryLabel = new CafeLabel(getResourceLoader(), "address.panel.country.label", countryComboBox);
        poviatLabel = new CafeLabel(getResourceLoader(), "address.panel.poviat.label", poviatComboBox);
        districtLabel = new CafeLabel(getResourceLoader(), "address.panel.district.label", districtComboBox);

        // The action supplies both the "*" text and the click handler for the button.
        addressAction = new AddressAction();
        addressButton = new JSButton(addressAction);

        // do maxWidthGroup zostaja przekazane etykiety
        maxWidthGroup.add(streetLabel).add(postLabel).add(cityLabel).add(countryLabel).add(poviatLabel).add(districtLabel);

        addComponent(countryLabel, 1, 0, 0.0, 0.0);
        // GridLayout(1, 2, 10, 0) makes one row of two equal-width cells with a 10-pixel
        // horizontal gap, so country and province share the span evenly; the poviat and district
        // rows use the same pairing.
        JPanel countryPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        countryPanel.add(countryComboBox);
        countryPanel.add(provinceComboBox);
        addComponent(countryPanel, 1, 1, 1.0, 0.0, 6, 1);

        addComponent(poviatLabel, 2, 0, 0.0, 0.0);
        JPanel poviatPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        poviatPanel.add(poviatComboBox);
        poviatPanel.add(communeComboBox);
        addComponent(poviatPanel, 2, 1, 1.0, 0.0, 6, 1);

        addComponent(cityLabel, 3, 0, 0.0, 0.0);
        addComponent(cityComboBox, 3, 1, 0.0, 0.0, 4, 1);
        addComponent(districtLabel, 4, 0, 0.0, 0.0);

        JPanel districtPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        districtPanel.add(districtComboBox);
        districtPanel.add(regionComboBox);
        addComponent(districtPanel, 4, 1, 1.0, 0.0, 6, 1);

        addComponent(streetLabel, 6, 0, 0.0, 0.0);
        addComponent(streetComboBox, 6, 1, 1.0, 0.0, 3, 1);
        // Insets set on the shared constraints stay in force for the following addComponent calls.
        // The three steps below remove the right gap after number1, shrink the gaps around the
        // number label and remove the left gap before number2, so the house number reads as one
        // group. The insets are then reset to 5 on every side, so the post row keeps normal
        // spacing.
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
        // The button is added to the layout but hidden here, so it appears only once initForNew or
        // initForEdit shows it.
        addComponent(addressButton, 8, 6, 0.0, 0.0);
        addressButton.setVisible(false);

        // The border title comes from the resource loader, like the label texts.
        setBorder(createTitledBorder(getResourceLoader().getText("address.panel.addressPanel.title")));
    }

    // metody inicjujace panel dla poszczegolnych trybow
    public void initForNew(final IAddress address) {
        // setAddress runs first, so the boxes already show the address and the delegates are
        // attached before the base-class initialisation runs.
        this.setAddress(address);
        addressButton.setVisible(true);
        super.initForNew(address);
    }

    public void initForEdit(final IAddress address) {
        this.setAddress(address);
        addressButton.setVisible(true);
        super.initForEdit(address);
    }

    /**
     * Preview and find modes do not touch the button, so it keeps whatever visibility an earlier
     * initForNew or initForEdit call gave it, and stays hidden only if neither has run.
     */
    public void initForPreview(final IAddress address) {
        this.setAddress(address);
        super.initForPreview(address);
    }

    public void initForFind(final IAddress address) {
        this.setAddress(address);
        super.initForFind(address);
    }

    // akcesory obiektu - adresu
    public IAddress getAddress() {
        return address;
    }

    public void setAddress(final IAddress address) {
        // The reference itself is kept, and the delegates and the dialog action write straight
        // into this object, so the caller sees every edit on the instance it passed in; passing
        // null makes updateComponent throw a NullPointerException on the first getter.
        this.address = address;
        updateComponent();
    }

    // akcesor maxWidthGroup
    public MaxWidthGroup getMaxWidthGroup() {
        // The group holds the six row labels (street, post, city, country, poviat and district)
        // but not numberLabel, so outside code can align its own labels with this panel.
        return maxWidthGroup;
    }

    // metoda sterujaca stanem Components i stylowych
    public void setEnabled(final boolean enabled) {
        // All twelve boxes and numberLabel follow the flag; the other labels and the "*" button
        // are left as they are.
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

    public void updateComponent() {
        // Listeners come off first because setSelectedItem below can raise item events. With the
        // delegates attached, a plain refresh would write every value back into the address and
        // fire fireValueObjectChanged once per box.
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

        // A null field in the address becomes a null selection in its box.
        streetComboBox.setSelectedItem(address.getStreet());
        number1ComboBox.setSelectedItem(address.getNumber1());
        number2ComboBox.setSelectedItem(address.getNumber2());
        postCodeComboBox.setSelectedItem(address.getPostCode());
        postComboBox.setSelectedItem(address.getPost());
        cityComboBox.setSelectedItem(address.getCity());
        countryComboBox.setSelectedItem(address.getCountry());
        provinceComboBox.setSelectedItem(address.getProvince());
        poviatComboBox.setSelectedItem(address.getPoviat());
        communeComboBox.setSelectedItem(address.getCommune());
        districtComboBox.setSelectedItem(address.getDistrict());
        regionComboBox.setSelectedItem(address.getRegion());

        // On the very first call the removals above find nothing to remove; after this block each
        // box carries exactly one delegate, however many times the panel is refreshed.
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

    // metody inicjujace ustawienie focusow w polach stylowych
    public void requestFocusCountryField() {
        // Focus helpers exist only for the country, province, poviat, commune, district, region
        // and city boxes; street, the numbers, post code and post have none.
        countryComboBox.requestFocus();
    }

    public void requestFocusProvinceField() {
        provinceComboBox.requestFocus();
    }

    public void requestFocusPoviatField() {
        poviatComboBox.requestFocus();
    }

    public void requestFocusCommuneField() {
        communeComboBox.requestFocus();
    }

    public void requestFocusDistrictField() {
        districtComboBox.requestFocus();
    }

    public void requestFocusRegionField() {
        regionComboBox.requestFocus();
    }

    public void requestFocusCityField() {
        cityComboBox.requestFocus();
    }

    // klasy wewnetrzne implementujace delegatow
    private class StreetDelegate implements ItemListener {
        /**
         * The event type is not checked, so any item event writes the current selection. For
         * example, "  Main St " is stored as "Main St", whitespace-only text becomes an empty
         * string rather than null, and an item that is not a String would fail on the cast.
         */
        public void itemStateChanged(final ItemEvent e) {
            if ((streetComboBox.getSelectedItem()) != null) {
                address.setStreet(((String) streetComboBox.getSelectedItem()).trim());
            } else {
                address.setStreet(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Same rule for the first house-number box: the trimmed selection goes to setNumber1, or null
     * when nothing is selected.
     */
    private class Number1Delegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((number1ComboBox.getSelectedItem()) != null) {
                address.setNumber1(((String) number1ComboBox.getSelectedItem()).trim());
            } else {
                address.setNumber1(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The second house-number box feeds setNumber2 the same way.
     */
    private class Number2Delegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((number2ComboBox.getSelectedItem()) != null) {
                address.setNumber2(((String) number2ComboBox.getSelectedItem()).trim());
            } else {
                address.setNumber2(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The post-code box writes setPostCode; trimming keeps stray spaces typed around a code out of
     * the address.
     */
    private class PostCodeDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((postCodeComboBox.getSelectedItem()) != null) {
                address.setPostCode(((String) postCodeComboBox.getSelectedItem()).trim());
            } else {
                address.setPostCode(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The post box writes setPost, although its suggestions come from the city list.
     */
    private class PostDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((postComboBox.getSelectedItem()) != null) {
                address.setPost(((String) postComboBox.getSelectedItem()).trim());
            } else {
                address.setPost(null);
            }
            fireValueObjectChanged();
        }
    }

    private class CityDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((cityComboBox.getSelectedItem()) != null) {
                address.setCity(((String) cityComboBox.getSelectedItem()).trim());
            } else {
                address.setCity(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Each change in any box calls fireValueObjectChanged right after writing, so listeners on the
     * panel hear about every single field edit.
     */
    private class CountryDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((countryComboBox.getSelectedItem()) != null) {
                address.setCountry(((String) countryComboBox.getSelectedItem()).trim());
            } else {
                address.setCountry(null);
            }
            fireValueObjectChanged();
        }
    }

    private class ProvinceDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((provinceComboBox.getSelectedItem()) != null) {
                address.setProvince(((String) provinceComboBox.getSelectedItem()).trim());
            } else {
                address.setProvince(null);
            }
            fireValueObjectChanged();
        }
    }

    private class PoviatDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((poviatComboBox.getSelectedItem()) != null) {
                address.setPoviat(((String) poviatComboBox.getSelectedItem()).trim());
            } else {
                address.setPoviat(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The commune box writes setCommune; commune is not among the fields the dialog action copies
     * back.
     */
    private class CommuneDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((communeComboBox.getSelectedItem()) != null) {
                address.setCommune(((String) communeComboBox.getSelectedItem()).trim());
            } else {
                address.setCommune(null);
            }
            fireValueObjectChanged();
        }
    }

    private class DistrictDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((districtComboBox.getSelectedItem()) != null) {
                address.setDistrict(((String) districtComboBox.getSelectedItem()).trim());
            } else {
                address.setDistrict(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * The region box writes setRegion the same way; region is also left untouched by the dialog
     * action.
     */
    private class RegionDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if ((regionComboBox.getSelectedItem()) != null) {
                address.setRegion(((String) regionComboBox.getSelectedItem()).trim());
            } else {
                address.setRegion(null);
            }
            fireValueObjectChanged();
        }
    }

    // klasy wewnetrzne korzystajace z akcji
    private class AddressAction extends AbstractAction {
        public AddressAction() {
            // "*" becomes the visible button text.
            super("*");
        }

        public void actionPerformed(final ActionEvent e) {
            try {
                // The current address is handed to the dialog; a null result leaves both the
                // address and the boxes unchanged.
                IAddress resultAddress = AddressSelectionDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(address);
                if (resultAddress != null) {
                    // Only five fields are copied back: country, province, poviat, city and
                    // district. Street, both numbers, post code, post, commune and region keep
                    // their current values.
                    address.setCountry(resultAddress.getCountry());
                    address.setProvince(resultAddress.getProvince());
                    address.setPoviat(resultAddress.getPoviat());
                    address.setCity(resultAddress.getCity());
                    address.setDistrict(resultAddress.getDistrict());

                    // updateComponent pushes the copied values into the boxes with the delegates
                    // detached, so this single fireValueObjectChanged announces the whole change
                    // instead of one event per field.
                    updateComponent();
                    fireValueObjectChanged();
                }
            } catch (Exception e1) {
                // Any exception from creating or showing the dialog, or from copying its result,
                // is only printed to standard error and the action returns normally.
                e1.printStackTrace();
            }
        }
    }
}
