/*
 * Accepts customers and products dropped onto a document panel. canImportSimple admits drops only
 * while the panel is enabled. The canImport overloads defer to the accept filter of the matching
 * chooser's combo-box model. The importData overloads select the dropped object in that chooser,
 * then notify the customer delegate or run the product action. A null chooser makes that kind of
 * object unimportable.
 */
package pl.norlato.application.gui.document.dnd;

import com.cylera.swing.event.ValueObjectListener;

import java.awt.event.ActionListener;

import javax.swing.TransferHandler;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.dock.dnd.ToDocumentTransferHandler;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.BaseDocumentPanel;
import pl.norlato.application.gui.product.comp.ProductChooser;

public class ToBaseDocumentTransferHandler extends ToDocumentTransferHandler {
	private BaseDocumentPanel documentPanel;
	private CustomerChooser customerChooser;
	private ValueObjectListener customerDelegate;
	private ProductChooser productChooser;
	private ActionListener productAction;

	public ToBaseDocumentTransferHandler(BaseDocumentPanel documentPanel, CustomerChooser customerChooser,
			ValueObjectListener customerDelegate, ProductChooser productChooser, ActionListener productAction) {
		this.documentPanel = documentPanel;
		this.customerChooser = customerChooser;
		this.customerDelegate = customerDelegate;

		this.productChooser = productChooser;
		this.productAction = productAction;
	}

	public boolean canImportSimple(TransferHandler.TransferSupport support) {
		return this.documentPanel.isEnabled();
	}

	public boolean canImport(ICustomer customer) {
		boolean canImport = false;
		if (this.customerChooser == null)
			return false;

		canImport = this.customerChooser.getCustomerComboBox().getCustomerComboBoxModel().getAcceptFilter().accept(
				customer);

		return canImport;
	}

	public boolean canImport(IAbstractObject abstractObject) {
		boolean canImport = false;
		if (this.productChooser == null)
			return false;

		// Only IAbstractProduct instances are checked against the filter; every other object is
		// refused.
		if (abstractObject instanceof IAbstractProduct) {
			canImport = this.productChooser.getProductComboBox().getProductComboBoxModel().getAcceptFilter().accept(
					abstractObject);
		} else {
			canImport = false;
		}
		return canImport;

	}

	public boolean importData(ICustomer customer) {
		boolean importData = true;
		if (this.customerChooser != null) {
			System.out.println("[DnD] - przyjmuje customer : " + customer);
			this.customerChooser.setCustomer(customer);
			// The delegate receives null and is expected to read the new customer from the
			// chooser.
			this.customerDelegate.objectChanged(null);
		} else {
			importData = false;
		}

		return importData;
	}

	public boolean importData(IAbstractObject abstractObject) {
		boolean importData = true;
		if (this.productChooser != null) {
			System.out.println("[DnD] - przyjmuje obiekt : " + abstractObject);
			// The cast happens before the try, so a non-product would throw ClassCastException
			// rather than return false.
			IAbstractProduct product = (IAbstractProduct) abstractObject;
			try {
				// Passing the runtime class together with the id lets the chooser look up the
				// product by its concrete kind as well as its id.
				this.productChooser.setProductById(product.getClass(), product.getId());
				// The action runs only after the selection succeeded. Any exception from either
				// step makes the drop return false.
				this.productAction.actionPerformed(null);
			} catch (Exception e) {
				importData = false;
				e.printStackTrace();
			}
		} else {
			importData = false;
		}

		return importData;
	}

}
