/*
 * Lets the user choose whether a cashable customer's invoice uses other data, and whether
 * recipient data is printed or replaced by other recipient data. Three checkboxes write their
 * flags straight into the shared customer object. Two of them also turn the matching detail panel
 * on or off and, when unchecked, null out its detail fields. Every change, whether from a checkbox
 * or from one of the two detail panels, is passed on through fireValueObjectChanged. A customer
 * must be set through setCustomer or an initFor method before setEnabled or updateComponent runs,
 * because both read its flags.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.customer.ICashableCustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.customer.customer.check.FactureDataPanel;
import pl.norlato.application.gui.customer.customer.check.RecipientDataPanel;

public class CustomerFacturePanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private CafeCheckBox factureOtherDataCheckBox;
	private FactureDataPanel factureDataPanel;
	/**
	 * Listener objects are kept in fields so the very same instances can be removed and re-added
	 * in updateComponent.
	 */
	private FactureOtherDataDelegate factureOtherDataDelegate = new FactureOtherDataDelegate();
	private FactureDataPanelDelegate factureDataPanelDelegate = new FactureDataPanelDelegate();

	private CafeCheckBox printRecipientDataCheckBox;
	private CafeCheckBox recipientOtherDataCheckBox;
	private RecipientDataPanel recipientDataPanel;
	private PrintRecipientDataDelegate printRecipientDataDelegate = new PrintRecipientDataDelegate();
	private RecipientOtherDataDelegate recipientOtherDataDelegate = new RecipientOtherDataDelegate();
	private RecipientDataPanelDelegate recipientDataPanelDelegate = new RecipientDataPanelDelegate();

	/**
	 * Shared with both detail panels through setCustomer; the checkbox listeners change its flags
	 * and fields directly.
	 */
	private ICashableCustomer customer;

	public CustomerFacturePanel(Component parentComponent, AppMain appMain) throws Exception {

		super(parentComponent, appMain);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerFacture.panel.informationPanel.title")));
		informationPanel.setText(getResourceLoader().getText("customerFacture.panel.informationPanel.text"));

		factureOtherDataCheckBox = new CafeCheckBox(getResourceLoader(), "customerFacture.panel.data.checkBox", false);

		factureDataPanel = new FactureDataPanel(getParentComponent(), getAppMain());
		factureDataPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerFacture.panel.factureOtherPanel.title")));
		// The checkbox sits at the top of the detail panel it governs, spanning two cells.
		factureDataPanel.addComponent(factureOtherDataCheckBox, 0, 0, 0.0, 0.0, 2, 1);

		printRecipientDataCheckBox = new CafeCheckBox(getResourceLoader(),
				"customerRecipient.panel.printRecipient.checkBox", false);

		recipientOtherDataCheckBox = new CafeCheckBox(getResourceLoader(),
				"customerRecipient.panel.data.checkBox", false);

		recipientDataPanel = new RecipientDataPanel(getParentComponent(), getAppMain());
		recipientDataPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerRecipient.panel.recipientOtherPanel.title")));
		// Both recipient checkboxes sit above the recipient fields, one per row.
		recipientDataPanel.addComponent(printRecipientDataCheckBox, 0, 0, 0.0, 0.0, 2, 1);
		recipientDataPanel.addComponent(recipientOtherDataCheckBox, 1, 0, 0.0, 0.0, 2, 1);

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);

		// The three sections stack in rows 0 to 2 with full horizontal weight and no vertical
		// weight, so they keep their preferred height.
		addComponent(informationPanel, 0, 0, 1.0, 0.0);

		addComponent(factureDataPanel, 1, 0, 1.0, 0.0);
		addComponent(recipientDataPanel, 2, 0, 1.0, 0.0);

		// Only the three sections get the 5-pixel top gap; the filler below gets none.
		getConstraints().insets = new Insets(0, 0, 0, 0);

		// An empty label with vertical weight 1.0 takes all leftover height, which keeps the
		// sections at the top.
		addComponent(new JLabel(), 5, 0, 1.0, 1.0);

	}

	public void initForNew(ICashableCustomer customer) {
		// The customer is set first, so the checkboxes and detail panels already show it when the
		// base initialization runs.
		setCustomer(customer);
		super.initForNew(customer);
	}

	public void initForEdit(ICashableCustomer customer) {
		setCustomer(customer);
		super.initForEdit(customer);
	}

	public void initForPreview(ICashableCustomer customer) {
		setCustomer(customer);
		super.initForPreview(customer);
	}

	public void initForFind(ICashableCustomer customer) {
		setCustomer(customer);
		super.initForFind(customer);
	}

	public ICashableCustomer getCustomer() {
		return customer;
	}

	/**
	 * Hands the same customer to both detail panels, then refreshes every checkbox; it must not be
	 * null, since updateComponent reads its flags.
	 */
	public void setCustomer(ICashableCustomer customer) {
		this.customer = customer;
		factureDataPanel.setCustomer(customer);
		recipientDataPanel.setCustomer(customer);
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		factureOtherDataCheckBox.setEnabled(enabled);
		factureDataPanel.setEnabled(enabled);
		// The detail panel first gets the bare flag and is then narrowed by the invoice flag. For
		// example, enabled=true with isFactureOtherDataOK false leaves it disabled.
		updateFactureDataEnabled();
		printRecipientDataCheckBox.setEnabled(enabled);
		recipientOtherDataCheckBox.setEnabled(enabled);
		recipientDataPanel.setEnabled(enabled);
		updateRecipientDataEnabled();
	}

	/**
	 * Copies the customer's flags into the checkboxes while the listeners are detached. Otherwise
	 * setSelected could write the flags back, clear the other-data fields or fire a change event.
	 * The listeners are reattached afterwards.
	 */
	public void updateComponent() {

		factureOtherDataCheckBox.removeItemListener(factureOtherDataDelegate);
		factureDataPanel.removeValueObjectListener(factureDataPanelDelegate);
		factureOtherDataCheckBox.setSelected(customer.isFactureOtherDataOK());
		factureDataPanel.updateComponent();
		factureOtherDataCheckBox.addItemListener(factureOtherDataDelegate);
		factureDataPanel.addValueObjectListener(factureDataPanelDelegate);
		updateFactureDataEnabled();

		printRecipientDataCheckBox.removeItemListener(printRecipientDataDelegate);
		recipientOtherDataCheckBox.removeItemListener(recipientOtherDataDelegate);
		recipientDataPanel.removeValueObjectListener(recipientDataPanelDelegate);
		printRecipientDataCheckBox.setSelected(customer.isPrintRecipientDataOK());
		recipientOtherDataCheckBox.setSelected(customer.isRecipientOtherDataOK());
		recipientDataPanel.updateComponent();
		printRecipientDataCheckBox.addItemListener(printRecipientDataDelegate);
		recipientOtherDataCheckBox.addItemListener(recipientOtherDataDelegate);
		recipientDataPanel.addValueObjectListener(recipientDataPanelDelegate);
		updateRecipientDataEnabled();

	}

	/**
	 * The fields are editable only when the whole panel is enabled and the flag is set, while the
	 * label follows the flag alone. With the panel disabled and the flag true, the fields are
	 * locked but the label stays active.
	 */
	private void updateFactureDataEnabled() {
		factureDataPanel.setEnabled(isEnabled() && customer.isFactureOtherDataOK());
		factureDataPanel.setEnabledLabel(customer.isFactureOtherDataOK());
	}

	/**
	 * Runs each time the invoice checkbox changes while its listener is attached.
	 */
	private class FactureOtherDataDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			customer.setFactureOtherDataOK(factureOtherDataCheckBox.isSelected());
			updateFactureDataEnabled();
			// Unchecking discards all nine other invoice fields, so the customer keeps no other
			// invoice data once the flag is off.
			if (!customer.isFactureOtherDataOK()) {
				customer.setFactureOtherName(null);
				customer.setFactureOtherCode(null);
				customer.setFactureOtherNIP(null);
				customer.setFactureOtherCity(null);
				customer.setFactureOtherNumber1(null);
				customer.setFactureOtherNumber2(null);
				customer.setFactureOtherStreet(null);
				customer.setFactureOtherPostCode(null);
				customer.setFactureOtherAdditional(null);
			}
			// Fired after the customer is updated, so listeners see the new flag and the cleared
			// fields.
			fireValueObjectChanged();
		}
	}

	/**
	 * Forwards edits made in the invoice fields to this panel's own listeners.
	 */
	private class FactureDataPanelDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent event) {
			fireValueObjectChanged();
		}
	}

	private void updateRecipientDataEnabled() {
		recipientDataPanel.setEnabled(isEnabled() && customer.isRecipientOtherDataOK());
		recipientDataPanel.setEnabledLabel(customer.isRecipientOtherDataOK());
	}

	/**
	 * Only stores the print flag; it enables no panel and clears no data.
	 */
	private class PrintRecipientDataDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			customer.setPrintRecipientDataOK(printRecipientDataCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class RecipientOtherDataDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			customer.setRecipientOtherDataOK(recipientOtherDataCheckBox.isSelected());
			updateRecipientDataEnabled();
			// As with invoice data, unchecking nulls all nine other recipient fields.
			if (!customer.isRecipientOtherDataOK()) {
				customer.setRecipientOtherName(null);
				customer.setRecipientOtherCode(null);
				customer.setRecipientOtherNIP(null);
				customer.setRecipientOtherCity(null);
				customer.setRecipientOtherNumber1(null);
				customer.setRecipientOtherNumber2(null);
				customer.setRecipientOtherStreet(null);
				customer.setRecipientOtherPostCode(null);
				customer.setRecipientOtherAdditional(null);
			}
			fireValueObjectChanged();
		}
	}

	private class RecipientDataPanelDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent event) {
			fireValueObjectChanged();
		}
	}

}
