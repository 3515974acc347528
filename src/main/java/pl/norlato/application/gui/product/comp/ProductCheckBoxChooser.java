/*
 * Lets the user choose between no restriction, a single product or a childable group, using an
 * "all" check box above a ProductChooser. The abstractProduct and childableGroup fields hold the
 * selection; every setter stores values and calls updateComponent, which pushes them to the
 * widgets with both listeners detached, so changes made in code fire no events. User actions reach
 * the two delegate listeners, which copy the selection back from the chooser, or clear it when
 * "all" is ticked, and then fire fireValueObjectChanged.
 */
package pl.norlato.application.gui.product.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.product.ProductContext;

public class ProductCheckBoxChooser extends BaseValueObjectGridPanel {
	private CafeCheckBox allCheckBox;
	private ProductChooser productChooser;

	private AllDelegate allDelegate = new AllDelegate();
	private ProductDelegate productDelegate = new ProductDelegate();
	private IAbstractProduct abstractProduct;
	private IChildableGroup childableGroup;

	public ProductCheckBoxChooser(Component parentComponent, AppMain appMain,
			String allCheckBoxLocation, boolean article, boolean rent,
			boolean service) throws Exception {
		super(parentComponent, appMain);

		// A null location falls back to the default resource key for the check box text.
		if (allCheckBoxLocation == null)
			allCheckBoxLocation = "productChooser.panel.productNotSelected.radioButton";

		allCheckBox = new CafeCheckBox(getResourceLoader(), allCheckBoxLocation,
				true);
		// prevent set too much space, rest is for checkBox
		productChooser = ProductContext.productGUIProducer
				.createProductChooser(getParentComponent(), getAppMain(), article,
						rent, service, false);
		// Width is fixed at 500 pixels while the chooser keeps its own preferred height.
		productChooser.setPreferredSize(new Dimension(500, productChooser
				.getPreferredSize().height));

		addComponent(allCheckBox, 0, 0, 1.0, 0.0);

		// add margin to make more place around productChooser
		getConstraints().insets = new Insets(0, 5, 5, 0);
		addComponent(productChooser, 2, 0, 1.0, 0.0);
		// With both fields still null this first update ticks the check box and disables the
		// chooser.
		updateComponent();
	}

	public ProductChooser getProductChooser() {
		return productChooser;
	}

	public boolean isAllSelected() {
		return allCheckBox.isSelected();
	}

	public IAbstractProduct getProduct() {
		return abstractProduct;
	}

	public IChildableGroup getProductGroup() {
		// A stored group is hidden while the check box is ticked.
		return !isAllSelected() ? childableGroup : null;
	}

	public void setProduct(IAbstractProduct product) {
		this.abstractProduct = product;

		updateComponent();
	}

	public void setProductGroup(IChildableGroup productGroup) {
		this.childableGroup = productGroup;

		updateComponent();
	}

	public void setProductAndChildableGroup(IAbstractProduct abstractProduct,
			IChildableGroup childableGroup) {
		this.abstractProduct = abstractProduct;
		this.childableGroup = childableGroup;

		updateComponent();
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);

		allCheckBox.setEnabled(b);
		// The chooser is usable only while the panel is enabled and the check box is unticked.
		productChooser.setEnabled(b && !allCheckBox.isSelected());
	}

	// for update not call object,group listeners of productChooser
	public void updateComponent() {
		// Listeners are detached before the widgets change and reattached at the end; otherwise
		// setSelected and the chooser setters would call the delegates, overwrite the fields and
		// fire events.
		allCheckBox.removeItemListener(allDelegate);
		productChooser.removeValueObjectListener(productDelegate);

		// Ticked exactly when both fields are null; a product wins over a group when both are set,
		// and with neither the chooser is cleared.
		allCheckBox
				.setSelected(abstractProduct == null && childableGroup == null);
		productChooser.setEnabled(!allCheckBox.isSelected() && isEnabled());
		if (abstractProduct != null)
			productChooser.setProduct(abstractProduct);
		else if (childableGroup != null)
			productChooser.setGroup(childableGroup);
		else
			productChooser.setProduct(null);

		productChooser.addValueObjectListener(productDelegate);
		allCheckBox.addItemListener(allDelegate);
	}

	private class AllDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			productChooser.setEnabled(!allCheckBox.isSelected());

			// Unticking adopts whatever the chooser currently shows, so a product or group picked
			// before ticking returns.
			if (!allCheckBox.isSelected()) {
				abstractProduct = productChooser.getSelectedProduct();
				childableGroup = productChooser.getSelectedGroup();
			} else {
				abstractProduct = null;
				childableGroup = null;
			}

			fireValueObjectChanged();
		}
	}

	private class ProductDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			// Both fields are always read back together, so a change in the chooser replaces the
			// previous product or group.
			abstractProduct = productChooser.getSelectedProduct();
			childableGroup = productChooser.getSelectedGroup();

			fireValueObjectChanged();
		}
	}
}
