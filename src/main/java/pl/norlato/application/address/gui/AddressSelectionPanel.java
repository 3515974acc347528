/*
 * Shows five cascading combo boxes, from country down to quarter, over the region tree loaded by
 * AddressFactory, and edits an IAddress through them. The country box holds the single root node.
 * Choosing an item at one level makes the next level's model list that node's children, writes the
 * item's text into the matching IAddress field and reports the change with fireValueObjectChanged.
 * updateComponent selects the address's stored names top-down, and each selection runs a delegate
 * that refills the lower model before it is searched. Listeners are attached only in
 * updateComponent, after address is set.
 */
package pl.norlato.application.address.gui;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

import melrovel.pl.norlato.data.base.IAddress;

import pl.norlato.application.address.model.AddressComboBoxModel;
import pl.norlato.application.address.model.AddressFactory;
import pl.norlato.application.address.model.BaseParentData;
import pl.norlato.application.address.model.CountryData;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;

public class AddressSelectionPanel extends PENPanel {
    private GridBagPanel addressPanel = new GridBagPanel();
    
    private CafeLabel countryLabel;
    private CafeLabel provinceLabel;
    private CafeLabel districtLabel;
    private CafeLabel cityLabel;
    private CafeLabel quartersLabel;
    
    private AddressComboBoxModel countryComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel provinceComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel districtComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel cityComboBoxModel = new AddressComboBoxModel();
    private AddressComboBoxModel quartersComboBoxModel = new AddressComboBoxModel();

    private JComboBox countryComboBox = new JComboBox(countryComboBoxModel);
    private JComboBox provinceComboBox = new JComboBox(provinceComboBoxModel);
    private JComboBox districtComboBox = new JComboBox(districtComboBoxModel);
    private JComboBox cityComboBox = new JComboBox(cityComboBoxModel);
    private JComboBox quartersComboBox = new JComboBox(quartersComboBoxModel);

    private IAddress address;

    private CountryDelegate countryDelegate = new CountryDelegate();
    private ProvinceDelegate provinceDelegate = new ProvinceDelegate();
    private DistrictDelegate districtDelegate = new DistrictDelegate();
    private CityDelegate cityDelegate = new CityDelegate();
    private QuartersDelegate quartersDelegate = new QuartersDelegate();
    
    /**
     * The country model gets a one-element list holding the full tree root; the lower models start
     * with no list and stay empty until a selection above them sets their parent data.
     */
    public AddressSelectionPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
     
        countryLabel = new CafeLabel("Kraj:");
        provinceLabel = new CafeLabel("Wojew\u00f3dztwo:");
        districtLabel = new CafeLabel("Powiat:");
        cityLabel = new CafeLabel("Miasto:");
        quartersLabel = new CafeLabel("Dzielnica:");

        CountryData countryData = AddressFactory.sharedInstance().getFullCountryData();
        ArrayList countryList = new ArrayList();
        countryList.add(countryData);        
        countryComboBoxModel.setDataList(countryList);

        addressPanel.addComponent(countryLabel, 0, 0, 0, 0);
        addressPanel.addComponent(countryComboBox, 0, 1, 1, 0);
        addressPanel.addComponent(provinceLabel, 1, 0, 0, 0);
        addressPanel.addComponent(provinceComboBox, 1, 1, 1, 0);
        addressPanel.addComponent(districtLabel, 2, 0, 0, 0);
        addressPanel.addComponent(districtComboBox, 2, 1, 1, 0);
        addressPanel.addComponent(cityLabel, 3, 0, 0, 0);
        addressPanel.addComponent(cityComboBox, 3, 1, 1, 0);
        addressPanel.addComponent(quartersLabel, 4, 0, 0, 0);
        addressPanel.addComponent(quartersComboBox, 4, 1, 1, 0);


        addressPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Adres"));

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(addressPanel, 1, 0, 1, 0);
    }

    /**
     * valueObject must be a non-null IAddress: setAddress calls updateComponent, which reads its
     * fields at once.
     */
    public void initForEdit(Object valueObject) {
        setAddress((IAddress) valueObject);

        super.initForEdit(valueObject);
    }

    public IAddress getAddress() {
        return address;
    }

    public void setAddress(IAddress address) {
        this.address = address;
        
        updateComponent();
    }

    /**
     * Removing each listener before adding it keeps one registration per combo box however often
     * this runs; the listeners are in place before the selections below, so those selections
     * cascade.
     */
    public void updateComponent() {
        countryComboBox.removeItemListener(countryDelegate);
        provinceComboBox.removeItemListener(provinceDelegate);
        districtComboBox.removeItemListener(districtDelegate);
        cityComboBox.removeItemListener(cityDelegate);
        quartersComboBox.removeItemListener(quartersDelegate);
        
        countryComboBox.addItemListener(countryDelegate);
        provinceComboBox.addItemListener(provinceDelegate);
        districtComboBox.addItemListener(districtDelegate);
        cityComboBox.addItemListener(cityDelegate);
        quartersComboBox.addItemListener(quartersDelegate);

        // A missing or empty country name falls back to index 0, the only root in the country
        // list, which still fires CountryDelegate and fills the province model.
        if (! countryComboBoxModel.setSelected(address.getCountry())) {
            countryComboBox.setSelectedIndex(0);
        }

        // The && chain stops at the first level whose name is empty or not found. Each successful
        // setSelected fires contentsChanged, JComboBox reports the new selection to that level's
        // delegate, and the delegate loads the next model before its own setSelected is called.
        // Example: province found but district not found means the city and quarter setSelected
        // calls never run.
        if (
            provinceComboBoxModel.setSelected(address.getProvince()) &&
            districtComboBoxModel.setSelected(address.getPoviat()) &&
            cityComboBoxModel.setSelected(address.getCity()) &&
            quartersComboBoxModel.setSelected(address.getDistrict())
        ) {
        }
    }

    /**
     * Runs for both the deselect and the select event of a change, since it never checks the
     * state; each run reads the current selection, so both give the same result.
     */
    private class CountryDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
System.out.println("Selected: " + countryComboBox.getSelectedItem());

            // A null selection passes null, which empties the province list; the cast needs every
            // country item to be a BaseParentData.
            provinceComboBoxModel.setParentData((BaseParentData)countryComboBox.getSelectedItem());
            if (countryComboBox.getSelectedItem() != null) {
                address.setCountry(countryComboBox.getSelectedItem().toString());
            }
            else {
                address.setCountry(null);
            }
            fireValueObjectChanged();
        }
    }

    private class ProvinceDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
System.out.println("Selected: " + provinceComboBox.getSelectedItem());

            // Selecting a province reloads the district list from it; the province name itself
            // goes to setProvince.
            districtComboBoxModel.setParentData((BaseParentData)provinceComboBox.getSelectedItem());
            if (provinceComboBox.getSelectedItem() != null) {
                address.setProvince(provinceComboBox.getSelectedItem().toString());
            }
            else {
                address.setProvince(null);
            }
            fireValueObjectChanged();
        }
    }

    private class DistrictDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
System.out.println("Selected: " + districtComboBox.getSelectedItem());

            // The district level is stored with setPoviat, and its node's children fill the city
            // list.
            cityComboBoxModel.setParentData((BaseParentData)districtComboBox.getSelectedItem());
            if (districtComboBox.getSelectedItem() != null) {
                address.setPoviat(districtComboBox.getSelectedItem().toString());
            }
            else {
                address.setPoviat(null);
            }
            fireValueObjectChanged();
        }
    }

    private class CityDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
System.out.println("Selected: " + cityComboBox.getSelectedItem());

            // The city node's children fill the quarter list; quarter names are later stored with
            // setDistrict.
            quartersComboBoxModel.setParentData((BaseParentData)cityComboBox.getSelectedItem());
            if (cityComboBox.getSelectedItem() != null) {
                address.setCity(cityComboBox.getSelectedItem().toString());
            }
            else {
                address.setCity(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Last level: there is no model below it to refill, so it only writes the address and reports
     * the change.
     */
    private class QuartersDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
System.out.println("Selected: " + quartersComboBox.getSelectedItem());

            if (quartersComboBox.getSelectedItem() != null) {
                address.setDistrict(quartersComboBox.getSelectedItem().toString());
            }
            else {
                address.setDistrict(null);
            }
            fireValueObjectChanged();
        }
    }
}
