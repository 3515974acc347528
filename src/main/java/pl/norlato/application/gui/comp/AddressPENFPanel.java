/*
 * Wraps an AddressPanel under an information banner whose text depends on the mode: each initFor
 * method sets the mode-specific message, runs the base class setup, then passes the address on to
 * the inner panel. Reading and setting the address, enabling, updating and focus requests are all
 * forwarded to the inner panel, which holds the address itself.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IAddress;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;

/**
 * <p>Tytuł: AddressPENFPanel</p>
 * <p>Opis: Panel do edycji adresu.</p>
 */
public class AddressPENFPanel extends PENFPanel {
	private InformationPanel informationPanel = new InformationPanel();
	private AddressPanel addressPanel;

	/**
	 * The inner panel gets the same parent component and application object. Both sections are
	 * added with a top inset of five, then insets are reset to zero for the filler label, whose
	 * vertical weight of 1.0 keeps them at the top.
	 */
	public AddressPENFPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);
		addressPanel = new AddressPanel(parentComponent, appMain);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("address.panel.informationPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(addressPanel, 2, 0, 1.0, 0.0);
		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(new JLabel(), 5, 0, 1.0, 1.0);
	}

	public void initForNew(IAddress address) {
		informationPanel.setText(getResourceLoader().getText("address.panel.informationPanel.new.text"));
		super.initForNew(address);
		addressPanel.initForNew(address);
	}

	public void initForEdit(IAddress address) {
		informationPanel.setText(getResourceLoader().getText("address.panel.informationPanel.edit.text"));
		super.initForEdit(address);
		addressPanel.initForEdit(address);
	}

	public void initForPreview(IAddress address) {
		informationPanel.setText(getResourceLoader().getText("address.panel.informationPanel.preview.text"));
		super.initForPreview(address);
		addressPanel.initForPreview(address);
	}

	public void initForFind(IAddress address) {
		informationPanel.setText(getResourceLoader().getText("address.panel.informationPanel.find.text"));
		super.initForFind(address);
		addressPanel.initForFind(address);
	}

	public IAddress getAddress() {
		return addressPanel.getAddress();
	}

	/**
	 * Hands the address to the inner panel and then refreshes it, so the shown fields match the
	 * new address.
	 */
	public void setAddress(IAddress address) {
		addressPanel.setAddress(address);
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		addressPanel.setEnabled(enabled);
	}

	public void updateComponent() {
		addressPanel.updateComponent();
	}

	public AddressPanel getAddressPanel() {
		return addressPanel;
	}

	/**
	 * These requestFocus methods pass straight through to the matching field of the inner panel,
	 * letting callers point the user at one address field.
	 */
	public void requestFocusCountryField() {
		addressPanel.requestFocusCountryField();
	}

	public void requestFocusProvinceField() {
		addressPanel.requestFocusProvinceField();
	}

	public void requestFocusPoviatField() {
		addressPanel.requestFocusPoviatField();
	}

	public void requestFocusCommuneField() {
		addressPanel.requestFocusCommuneField();
	}

	public void requestFocusDistrictField() {
		addressPanel.requestFocusDistrictField();
	}

	public void requestFocusRegionField() {
		addressPanel.requestFocusRegionField();
	}

	public void requestFocusCityField() {
		addressPanel.requestFocusCityField();
	}

	public void requestFocusStreetField() {
		addressPanel.requestFocusStreetField();
	}

}
