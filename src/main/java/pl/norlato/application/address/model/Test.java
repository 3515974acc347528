/*
 * Builds a Swing test window with five chained combo boxes (country, province, district, city,
 * quarters) and a tree, all over one country's data from AddressFactory. Only the country model
 * gets a fixed list. Each of the first four combos has an item listener that passes its selected
 * item to the next level's model through setParentData, so a selection flows down the chain one
 * level at a time. The quarters combo has no listener and ends the chain. The tree is built over
 * the same country data object.
 */
package pl.norlato.application.address.model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;

public class Test {

	/**
	 * One model per level; apart from the country model, each is filled through setParentData from
	 * the level above.
	 */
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
	/**
	 * Five rows of label plus combo, with 10-pixel gaps in both directions.
	 */
	private JPanel panel = new JPanel(new GridLayout(5, 2, 10, 10));

	public Test() throws Exception {
		CountryData countryData = AddressFactory.sharedInstance().getFullCountryData();
		// A one-element list, so the country combo offers just this country.
		ArrayList countryList = new ArrayList();
		countryList.add(countryData);

		countryComboBoxModel.setDataList(countryList);

		panel.add(new JLabel("Country:"));
		panel.add(countryComboBox);

		panel.add(new JLabel("Province:"));
		panel.add(provinceComboBox);

		panel.add(new JLabel("District:"));
		panel.add(districtComboBox);

		panel.add(new JLabel("City:"));
		panel.add(cityComboBox);

		panel.add(new JLabel("Quarters:"));
		panel.add(quartersComboBox);

		panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 10, 0));

		// Listeners are attached before setSelectedIndex(0) below, so any item event from that
		// first selection already reaches CountryDelegate.
		countryComboBox.addItemListener(new CountryDelegate());
		provinceComboBox.addItemListener(new ProvinceDelegate());
		districtComboBox.addItemListener(new DistrictDelegate());
		cityComboBox.addItemListener(new CityDelegate());

		JFrame frame = new JFrame("Test adresowania");
		((JPanel)frame.getContentPane()).setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		frame.getContentPane().add(panel, BorderLayout.NORTH);
		// If this raises an item event, the cascade fills the province model, and possibly lower
		// levels, before the window is shown.
		countryComboBox.setSelectedIndex(0);

		JTree tree = new JTree(countryData);

		JScrollPane scrollPane = new JScrollPane(tree);
		frame.getContentPane().add(scrollPane);

		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(800, 400));
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * JComboBox sends a DESELECTED and a SELECTED event for each change, so this runs twice per
	 * change. Both runs read the current selection and pass the same parent, which the cast
	 * requires to be a BaseParentData or null.
	 */
	private class CountryDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			System.out.println("Selected: " + countryComboBox.getSelectedItem());
			provinceComboBoxModel.setParentData((BaseParentData)countryComboBox.getSelectedItem());
		}
	}

	private class ProvinceDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			System.out.println("Selected: " + provinceComboBox.getSelectedItem());
			districtComboBoxModel.setParentData((BaseParentData)provinceComboBox.getSelectedItem());
		}
	}

	private class DistrictDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			System.out.println("Selected: " + districtComboBox.getSelectedItem());
			cityComboBoxModel.setParentData((BaseParentData)districtComboBox.getSelectedItem());
		}
	}

	private class CityDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			System.out.println("Selected: " + cityComboBox.getSelectedItem());
			quartersComboBoxModel.setParentData((BaseParentData)cityComboBox.getSelectedItem());
		}
	}

	public static void main(String[] args) throws Exception {
		new Test();
	}
}
