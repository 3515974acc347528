/*
 * Edits the global permissions of one role: each checkbox mirrors one boolean permission of the
 * held IRole, and each percent spinner mirrors one numeric limit. setRole, which each init method
 * calls, stores the role and runs updateComponent. updateComponent copies the role's values into
 * the controls while their listeners are detached. After that, each listener writes user changes
 * straight back into the same role and calls fireValueObjectChanged. The price-list and shop
 * checkboxes exist only when Module reports those modules, and each spinner row is enabled only
 * while the panel is enabled and its discount checkbox is ticked.
 */
package pl.norlato.application.gui.user.role.permision;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JPercentSpinner;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;

public class RolePermisionGlobalPanel extends PENPanel {

	/**
	 * Shows a mode-specific text that initForNew, initForEdit or initForPreview sets.
	 */
	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeCheckBox globalAllowPaymentCardCheckBox;
	private CafeCheckBox globalAllowPaymentTransferCheckBox;
	private CafeCheckBox globalAllowPaymentOtherCheckBox;
	private CafeCheckBox globalAllowDisablePrepaidCheckBox;
	/**
	 * Null unless Module.isPriceList() is true, and every access below repeats that same check.
	 */
	private CafeCheckBox globalAllowUsePriceListCheckBox;
	/**
	 * This and the next checkbox stay null unless Module.isShopModule() is true, and every access
	 * below repeats that check.
	 */
	private CafeCheckBox globalAllowSaleWithoutCashCheckBox;
	private CafeCheckBox globalAllowViewPurchasePricesCheckBox;
	private CafeCheckBox globalAllowDocumentViewChangeDateCheckBox;
	private CafeCheckBox globalAllowUseDiscountSaleCheckBox;
	private CafeCheckBox globalAllowChangeCustomerDiscountCheckBox;

	private CafeLabel globalAllowUseDiscountSaleMaxLabel;
	/**
	 * Constructed with the values 0 and 100. It holds the permission key
	 * global.allowChangeUseDiscountSaleMax and is editable only while
	 * globalAllowUseDiscountSaleCheckBox is ticked.
	 */
	private JPercentSpinner globalAllowUseDiscountSaleMaxPercentSpinner = new JPercentSpinner(new Double(0d), new Double(100d));
	private JLabel globalAllowUseDiscountSaleMaxPercentLabel = new JLabel("%");

	private CafeLabel globalAllowChangeCustomerDiscountMaxLabel;
	/**
	 * Same pattern as the sale-discount spinner, but for the key
	 * global.allowChangeCustomerDiscountMax and globalAllowChangeCustomerDiscountCheckBox.
	 */
	private JPercentSpinner globalAllowChangeCustomerDiscountMaxPercentSpinner = new JPercentSpinner(new Double(0d), new Double(100d));
	private JLabel globalAllowChangeCustomerDiscountMaxPercentLabel = new JLabel("%");

	/**
	 * The object every delegate writes into. It is null until setRole runs, and updateComponent
	 * and all delegates dereference it, so a role must be set before the controls are loaded or
	 * used.
	 */
	private IRole role;

	/**
	 * Each control has one listener instance kept in a field, so updateComponent can remove the
	 * exact object it added earlier. A fresh instance per call would not match on removal, and
	 * listeners would pile up, each writing the role and firing again.
	 */
	private GlobalAllowPaymentCardDelegate globalAllowPaymentCardDelegate = new GlobalAllowPaymentCardDelegate();
	private GlobalAllowPaymentTransferDelegate globalAllowPaymentTransferDelegate = new GlobalAllowPaymentTransferDelegate();
	private GlobalAllowPaymentOtherDelegate globalAllowPaymentOtherDelegate = new GlobalAllowPaymentOtherDelegate();
	private GlobalAllowDisablePrepaidDelegate globalAllowDisablePrepaidDelegate = new GlobalAllowDisablePrepaidDelegate();
	private GlobalAllowUsePriceListDelegate globalAllowUsePriceListDelegate = new GlobalAllowUsePriceListDelegate();	
	private GlobalAllowSaleWithoutCashDelegate globalAllowSaleWithoutCashDelegate = new GlobalAllowSaleWithoutCashDelegate();
	private GlobalAllowViewPurchasePricesDelegate globalAllowViewPurchasePricesDelegate = new GlobalAllowViewPurchasePricesDelegate();
	private GlobalAllowDocumentViewChangeDateDelegate globalAllowDocumentViewChangeDateDelegate = new GlobalAllowDocumentViewChangeDateDelegate();
	private GlobalAllowUseDiscountSaleDelegate globalAllowUseDiscountSaleDelegate = new GlobalAllowUseDiscountSaleDelegate();
	private GlobalAllowChangeCustomerDiscountDelegate globalAllowChangeCustomerDiscountDelegate = new GlobalAllowChangeCustomerDiscountDelegate();
	private GlobalAllowUseDiscountSaleMaxDelegate globalAllowUseDiscountSaleMaxDelegate = new GlobalAllowUseDiscountSaleMaxDelegate();
	private GlobalAllowChangeCustomerDiscountMaxDelegate globalAllowChangeCustomerDiscountMaxDelegate = new GlobalAllowChangeCustomerDiscountMaxDelegate();

	public RolePermisionGlobalPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		globalAllowPaymentCardCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowPaymentCard.checkBox");
		globalAllowPaymentTransferCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowPaymentTransfer.checkBox");
		globalAllowPaymentOtherCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowPaymentOther.checkBox");
		globalAllowDisablePrepaidCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowDisablePrepaid.checkBox");

		// Optional checkboxes are created only for active modules, so the field stays null
		// otherwise.
		if (Module.isPriceList()) {
			globalAllowUsePriceListCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowUsePriceList.checkBox");
		}

		if (Module.isShopModule()) {
			globalAllowSaleWithoutCashCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowSaleWithoutCash.checkBox");
		}

		if (Module.isShopModule()) {
			globalAllowViewPurchasePricesCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowViewPurchasePrices.checkBox");
		}

		globalAllowDocumentViewChangeDateCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowDocumentViewChangeDate.checkBox");

		globalAllowUseDiscountSaleCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowUseDiscountSale.checkBox");
		globalAllowChangeCustomerDiscountCheckBox = new CafeCheckBox(getResourceLoader(), "rolePermisionGlobal.panel.allowChangeCustomerDiscount.checkBox");

		globalAllowUseDiscountSaleMaxLabel = new CafeLabel(getResourceLoader(), "rolePermisionGlobal.panel.allowChangeUseDiscountSaleMax.label", globalAllowUseDiscountSaleMaxPercentLabel);
		globalAllowChangeCustomerDiscountMaxLabel = new CafeLabel(getResourceLoader(), "rolePermisionGlobal.panel.allowChangeCustomerDiscountMax.label", globalAllowChangeCustomerDiscountMaxPercentSpinner);

		// Set before any addComponent call, giving 5 pixels left and right between the columns of
		// the permission grid.
		centerPanel.getConstraints().insets = new Insets(0, 5, 0, 5);

		// Row indices skip numbers (0, 1, 2, 6, 10 to 13, 15, 16). Only their order affects
		// placement, because GridBagLayout gives rows with no components no height.
		centerPanel.addComponent(globalAllowPaymentCardCheckBox, 0, 0, 1, 0);
		centerPanel.addComponent(globalAllowPaymentTransferCheckBox, 1, 0, 1, 0);
		centerPanel.addComponent(globalAllowPaymentOtherCheckBox, 2, 0, 1, 0);

		centerPanel.addComponent(globalAllowDisablePrepaidCheckBox, 6, 0, 1, 0);

		if (Module.isPriceList()) {
			centerPanel.addComponent(globalAllowUsePriceListCheckBox, 10, 0, 1, 0);
		}

		if (Module.isShopModule()) {
			centerPanel.addComponent(globalAllowSaleWithoutCashCheckBox, 11, 0, 1, 0);
		}

		if (Module.isShopModule()) {
			centerPanel.addComponent(globalAllowViewPurchasePricesCheckBox, 12, 0, 1, 0);
		}

		centerPanel.addComponent(globalAllowDocumentViewChangeDateCheckBox, 13, 0, 1, 0);

		// The two discount rows use four columns: the checkbox, its max label, the spinner, and a
		// percent sign.
		centerPanel.addComponent(globalAllowUseDiscountSaleCheckBox, 15, 0, 1, 0);
		centerPanel.addComponent(globalAllowUseDiscountSaleMaxLabel, 15, 1, 0, 0);
		centerPanel.addComponent(globalAllowUseDiscountSaleMaxPercentSpinner, 15, 2, 0, 0);
		centerPanel.addComponent(globalAllowUseDiscountSaleMaxPercentLabel, 15, 3, 0, 0);

		centerPanel.addComponent(globalAllowChangeCustomerDiscountCheckBox, 16, 0, 1, 0);
		centerPanel.addComponent(globalAllowChangeCustomerDiscountMaxLabel, 16, 1, 0, 0);
		centerPanel.addComponent(globalAllowChangeCustomerDiscountMaxPercentSpinner, 16, 2, 0, 0);
		centerPanel.addComponent(globalAllowChangeCustomerDiscountMaxPercentLabel, 16, 3, 0, 0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rolePermisionGlobal.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("rolePermisionGlobal.panel.centerPanel.title")));

		// Fill and a 5 pixel top gap are set on the outer panel before the two bordered panels are
		// added.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);

		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		// A blank label in the row after the two panels. It is the only component added with a
		// final argument of 1.
		addComponent(new JLabel(), 2, 0, 1, 1);
	}

	/**
	 * The info text is set first, then setRole fills the controls from the role, then the
	 * superclass runs its own new-mode setup. The edit and preview variants follow the same order
	 * and differ only in the text key and superclass call.
	 */
	public void initForNew(IRole role) {
		informationPanel.setText(getResourceLoader().getText("rolePermisionGlobal.panel.informationPanel.new.text"));
		setRole(role);
		super.initForNew(role);
	}

	public void initForEdit(IRole role) {
		informationPanel.setText(getResourceLoader().getText("rolePermisionGlobal.panel.informationPanel.edit.text"));
		setRole(role);
		super.initForEdit(role);
	}

	public void initForPreview(IRole role) {
		informationPanel.setText(getResourceLoader().getText("rolePermisionGlobal.panel.informationPanel.preview.text"));
		setRole(role);
		super.initForPreview(role);
	}

	public IRole getRole() {
		return role;
	}

	/**
	 * Replaces the role and reloads every control from it. The role must not be null, because
	 * updateComponent calls methods on it directly.
	 */
	public void setRole(IRole role) {
		this.role = role;
		updateComponent();
	}

	/**
	 * Every control is switched, including both spinners unconditionally, and then the two update
	 * calls disable again the spinner rows whose checkbox is clear. For example, with the panel
	 * enabled and sale discount unticked, the sale spinner is enabled by the first loop and then
	 * disabled again. Without those final calls it would stay editable while its permission is
	 * off.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		globalAllowPaymentCardCheckBox.setEnabled(enabled);
		globalAllowPaymentTransferCheckBox.setEnabled(enabled);
		globalAllowPaymentOtherCheckBox.setEnabled(enabled);
		globalAllowDisablePrepaidCheckBox.setEnabled(enabled);
		if (Module.isPriceList()) {
			globalAllowUsePriceListCheckBox.setEnabled(enabled);
		}
		if (Module.isShopModule()) {
			globalAllowSaleWithoutCashCheckBox.setEnabled(enabled);
		}
		if (Module.isShopModule()) {
			globalAllowViewPurchasePricesCheckBox.setEnabled(enabled);
		}
		globalAllowDocumentViewChangeDateCheckBox.setEnabled(enabled);
		globalAllowUseDiscountSaleCheckBox.setEnabled(enabled);
		globalAllowChangeCustomerDiscountCheckBox.setEnabled(enabled);
		globalAllowUseDiscountSaleMaxPercentSpinner.setEnabled(enabled);
		globalAllowChangeCustomerDiscountMaxPercentSpinner.setEnabled(enabled);
		updateAllowUseDiscountSaleMaxEnabled();
		updateAllowChangeCustomerDiscountMaxEnabled();
	}

	/**
	 * Listeners are removed first so that the setSelected and setPercentValue calls below do not
	 * run the delegates. Otherwise loading would write the same values back into the role and call
	 * fireValueObjectChanged, reporting a change that the user never made.
	 */
	public void updateComponent() {
		globalAllowPaymentCardCheckBox.removeItemListener(globalAllowPaymentCardDelegate);
		globalAllowPaymentTransferCheckBox.removeItemListener(globalAllowPaymentTransferDelegate);
		globalAllowPaymentOtherCheckBox.removeItemListener(globalAllowPaymentOtherDelegate);
		globalAllowDisablePrepaidCheckBox.removeItemListener(globalAllowDisablePrepaidDelegate);
		if (Module.isPriceList()) {
			globalAllowUsePriceListCheckBox.removeItemListener(globalAllowUsePriceListDelegate);
		}
		if (Module.isShopModule()) {
			globalAllowSaleWithoutCashCheckBox.removeItemListener(globalAllowSaleWithoutCashDelegate);
		}
		if (Module.isShopModule()) {
			globalAllowViewPurchasePricesCheckBox.removeItemListener(globalAllowViewPurchasePricesDelegate);
		}
		globalAllowDocumentViewChangeDateCheckBox.removeItemListener(globalAllowDocumentViewChangeDateDelegate);
		globalAllowUseDiscountSaleCheckBox.removeItemListener(globalAllowUseDiscountSaleDelegate);
		globalAllowChangeCustomerDiscountCheckBox.removeItemListener(globalAllowChangeCustomerDiscountDelegate);
		globalAllowUseDiscountSaleMaxPercentSpinner.removeChangeListener(globalAllowUseDiscountSaleMaxDelegate);
		globalAllowChangeCustomerDiscountMaxPercentSpinner.removeChangeListener(globalAllowChangeCustomerDiscountMaxDelegate);

		// Each boolean is read by the same key its delegate writes. Keep the keys in step when
		// adding a permission.
		globalAllowPaymentCardCheckBox.setSelected(role.isPermision("global.allowPaymentCard"));
		globalAllowPaymentTransferCheckBox.setSelected(role.isPermision("global.allowPaymentTransfer"));
		globalAllowPaymentOtherCheckBox.setSelected(role.isPermision("global.allowPaymentOther"));
		globalAllowDisablePrepaidCheckBox.setSelected(role.isPermision("global.allowDisablePrepaid"));
		if (Module.isPriceList()) {
			globalAllowUsePriceListCheckBox.setSelected(role.isPermision("global.allowUsePriceList"));
		}
		if (Module.isShopModule()) {
			globalAllowSaleWithoutCashCheckBox.setSelected(role.isPermision("global.allowSaleWithoutCash"));
		}
		if (Module.isShopModule()) {
			globalAllowViewPurchasePricesCheckBox.setSelected(role.isPermision("global.allowViewPurchasePrices"));
		}
		globalAllowDocumentViewChangeDateCheckBox.setSelected(role.isPermision("global.allowDocumentViewChangeDate"));
		globalAllowUseDiscountSaleCheckBox.setSelected(role.isPermision("global.allowUseDiscountSale"));
		globalAllowChangeCustomerDiscountCheckBox.setSelected(role.isPermision("global.allowChangeCustomerDiscount"));
		// A missing numeric permission loads as 0. The sale spinner uses the key
		// global.allowChangeUseDiscountSaleMax, which is also what its delegate writes.
		globalAllowUseDiscountSaleMaxPercentSpinner.setPercentValue(role.getPermisionDouble("global.allowChangeUseDiscountSaleMax", 0d));
		globalAllowChangeCustomerDiscountMaxPercentSpinner.setPercentValue(role.getPermisionDouble("global.allowChangeCustomerDiscountMax", 0d));

		// Listeners are reattached only after all values are set, so user edits from here on flow
		// into the role.
		globalAllowPaymentCardCheckBox.addItemListener(globalAllowPaymentCardDelegate);
		globalAllowPaymentTransferCheckBox.addItemListener(globalAllowPaymentTransferDelegate);
		globalAllowPaymentOtherCheckBox.addItemListener(globalAllowPaymentOtherDelegate);
		globalAllowDisablePrepaidCheckBox.addItemListener(globalAllowDisablePrepaidDelegate);
		if (Module.isPriceList()) {
			globalAllowUsePriceListCheckBox.addItemListener(globalAllowUsePriceListDelegate);
		}
		if (Module.isShopModule()) {
			globalAllowSaleWithoutCashCheckBox.addItemListener(globalAllowSaleWithoutCashDelegate);
		}
		if (Module.isShopModule()) {
			globalAllowViewPurchasePricesCheckBox.addItemListener(globalAllowViewPurchasePricesDelegate);
		}
		globalAllowDocumentViewChangeDateCheckBox.addItemListener(globalAllowDocumentViewChangeDateDelegate);
		globalAllowUseDiscountSaleCheckBox.addItemListener(globalAllowUseDiscountSaleDelegate);
		globalAllowChangeCustomerDiscountCheckBox.addItemListener(globalAllowChangeCustomerDiscountDelegate);
		globalAllowUseDiscountSaleMaxPercentSpinner.addChangeListener(globalAllowUseDiscountSaleMaxDelegate);
		globalAllowChangeCustomerDiscountMaxPercentSpinner.addChangeListener(globalAllowChangeCustomerDiscountMaxDelegate);
		// Enablement is recomputed after the checkboxes hold the role's values. It uses the
		// variant without data reset, so loading a role never overwrites a stored maximum with 0.
		updateAllowUseDiscountSaleMaxEnabled();
		updateAllowChangeCustomerDiscountMaxEnabled();
	}

	/**
	 * The label, spinner and percent sign are enabled only when both the panel and the checkbox
	 * are enabled or ticked. For example, panel enabled and box ticked gives all three enabled,
	 * while either false disables all three.
	 */
	private void updateAllowUseDiscountSaleMaxEnabled() {
		boolean enabled = isEnabled() && globalAllowUseDiscountSaleCheckBox.isSelected();
		globalAllowUseDiscountSaleMaxLabel.setEnabled(enabled);
		globalAllowUseDiscountSaleMaxPercentSpinner.setEnabled(enabled);
		globalAllowUseDiscountSaleMaxPercentLabel.setEnabled(enabled);
	}

	/**
	 * Called only from the sale-discount checkbox listener. Beyond enablement, it resets the
	 * spinner to 0 when the row is off. Its listener is attached at that point, so if
	 * setPercentValue notifies change listeners, the max delegate runs with the box clear and
	 * stores null.
	 */
	private void updateAllowUseDiscountSaleMaxEnabledData() {
		updateAllowUseDiscountSaleMaxEnabled();
		boolean enabled = isEnabled() && globalAllowUseDiscountSaleCheckBox.isSelected();
		if (!enabled) {
			globalAllowUseDiscountSaleMaxPercentSpinner.setPercentValue(0d);
		}
	}

	/**
	 * Same rule as the sale-discount row, applied to the customer-discount label, spinner and
	 * percent sign.
	 */
	private void updateAllowChangeCustomerDiscountMaxEnabled() {
		boolean enabled = isEnabled() && globalAllowChangeCustomerDiscountCheckBox.isSelected();
		globalAllowChangeCustomerDiscountMaxLabel.setEnabled(enabled);
		globalAllowChangeCustomerDiscountMaxPercentSpinner.setEnabled(enabled);
		globalAllowChangeCustomerDiscountMaxPercentLabel.setEnabled(enabled);
	}

	/**
	 * Customer-discount counterpart of updateAllowUseDiscountSaleMaxEnabledData, called only from
	 * its checkbox listener, with the same reset to 0 when the row is off.
	 */
	private void updateAllowChangeCustomerDiscountMaxEnabledData() {
		updateAllowChangeCustomerDiscountMaxEnabled();
		boolean enabled = isEnabled() && globalAllowChangeCustomerDiscountCheckBox.isSelected();
		if (!enabled) {
			globalAllowChangeCustomerDiscountMaxPercentSpinner.setPercentValue(0d);
		}
	}

	/**
	 * Each checkbox delegate reads isSelected() rather than the event's state and writes it under
	 * the matching key, then notifies. It runs only while attached, between updateComponent's add
	 * and its next remove.
	 */
	private class GlobalAllowPaymentCardDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowPaymentCard", globalAllowPaymentCardCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class GlobalAllowPaymentTransferDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowPaymentTransfer", globalAllowPaymentTransferCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class GlobalAllowPaymentOtherDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowPaymentOther", globalAllowPaymentOtherCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class GlobalAllowDisablePrepaidDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowDisablePrepaid", globalAllowDisablePrepaidCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	/**
	 * Registered only when the price-list module is active, because the checkbox it reads exists
	 * only then.
	 */
	private class GlobalAllowUsePriceListDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowUsePriceList", globalAllowUsePriceListCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	/**
	 * This and the purchase-prices delegate are registered only when the shop module is active.
	 */
	private class GlobalAllowSaleWithoutCashDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowSaleWithoutCash", globalAllowSaleWithoutCashCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class GlobalAllowViewPurchasePricesDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowViewPurchasePrices", globalAllowViewPurchasePricesCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class GlobalAllowDocumentViewChangeDateDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowDocumentViewChangeDate", globalAllowDocumentViewChangeDateCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	/**
	 * The order matters here. First the permission is stored, then the spinner row is enabled or
	 * disabled and may be reset to 0, and finally a single change notification is sent after both
	 * updates.
	 */
	private class GlobalAllowUseDiscountSaleDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowUseDiscountSale", globalAllowUseDiscountSaleCheckBox.isSelected());
			updateAllowUseDiscountSaleMaxEnabledData();
			fireValueObjectChanged();
		}
	}

	/**
	 * Mirrors the sale-discount delegate for the customer-discount permission and its spinner row.
	 */
	private class GlobalAllowChangeCustomerDiscountDelegate implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			role.setPermision("global.allowChangeCustomerDiscount", globalAllowChangeCustomerDiscountCheckBox.isSelected());
			updateAllowChangeCustomerDiscountMaxEnabledData();
			fireValueObjectChanged();
		}
	}

	/**
	 * Stores the spinner's percent while the sale-discount box is ticked, and null otherwise. For
	 * example, unticking the box resets the spinner to 0; if that reaches this delegate, the
	 * stored maximum becomes null, not 0.
	 */
	private class GlobalAllowUseDiscountSaleMaxDelegate extends JSCommonAdapter {
		@Override
		public void valueChanged(Object event) {
			if (globalAllowUseDiscountSaleCheckBox.isSelected()) {
				role.setPermision("global.allowChangeUseDiscountSaleMax", globalAllowUseDiscountSaleMaxPercentSpinner.getPercentValue());
			} else {
				// The cast selects the Double overload of setPermision, which a bare null literal
				// would not pick out.
				role.setPermision("global.allowChangeUseDiscountSaleMax", (Double) null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same logic as the sale-discount max delegate, keyed to global.allowChangeCustomerDiscountMax
	 * and the customer-discount checkbox.
	 */
	private class GlobalAllowChangeCustomerDiscountMaxDelegate extends JSCommonAdapter {
		@Override
		public void valueChanged(Object event) {
			if (globalAllowChangeCustomerDiscountCheckBox.isSelected()) {
				role.setPermision("global.allowChangeCustomerDiscountMax", globalAllowChangeCustomerDiscountMaxPercentSpinner.getPercentValue());
			} else {
				role.setPermision("global.allowChangeCustomerDiscountMax", (Double) null);
			}
			fireValueObjectChanged();
		}
	}
}
