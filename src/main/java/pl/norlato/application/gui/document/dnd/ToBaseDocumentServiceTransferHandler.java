/*
 * Accepts customers and services dropped onto a document panel. canImportSimple admits drops only
 * while the panel is enabled. The canImport overloads defer to the accept filter of the matching
 * chooser's combo-box model. The importData overloads put the object into that chooser and then
 * notify the customer delegate or the action. A handler built without a chooser refuses that kind
 * of object.
 */
package pl.norlato.application.gui.document.dnd;

import com.cylera.swing.event.ValueObjectListener;

import java.awt.event.ActionListener;

import javax.swing.TransferHandler;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.dock.dnd.ToDocumentTransferHandler;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.BaseDocumentPanel;
import pl.norlato.application.gui.service.comp.ServiceChooser;

public class ToBaseDocumentServiceTransferHandler extends ToDocumentTransferHandler {
	private BaseDocumentPanel documentPanel;
	private CustomerChooser customerChooser;
	private ValueObjectListener customerDelegate;
	private ServiceChooser serviceChooser;
	private ActionListener productAction;

	public ToBaseDocumentServiceTransferHandler(BaseDocumentPanel documentPanel, CustomerChooser customerChooser,
			ValueObjectListener customerDelegate, ServiceChooser serviceChooser, ActionListener productAction) {
		this.documentPanel = documentPanel;
		this.customerChooser = customerChooser;
		this.customerDelegate = customerDelegate;

		this.serviceChooser = serviceChooser;
		this.productAction = productAction;
	}

	public boolean canImportSimple(TransferHandler.TransferSupport support) {
		return this.documentPanel.isEnabled();
	}

	public boolean canImport(ICustomer customer) {
		boolean canImport = false;
		if (this.customerChooser == null)
			return false;

		// Acceptance is decided entirely by the chooser's filter, so a customer the combo would
		// reject cannot be dropped.
		canImport = this.customerChooser.getCustomerComboBox().getCustomerComboBoxModel().getAcceptFilter().accept(
				customer);

		return canImport;
	}

	public boolean canImport(IAbstractObject abstractObject) {
		boolean canImport = false;
		if (this.serviceChooser == null)
			return false;

		// Any other abstract object, such as a product, is refused.
		if (abstractObject instanceof IService) {
			canImport = this.serviceChooser.getServiceComboBox().getServiceComboBoxModel().getAcceptFilter().accept(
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
			// The delegate is told of the change with a null argument after the chooser already
			// holds the new customer.
			this.customerDelegate.objectChanged(null);
		} else {
			importData = false;
		}

		return importData;
	}

	public boolean importData(IAbstractObject abstractObject) {
		boolean importData = true;
		if (this.serviceChooser != null) {
			System.out.println("[DnD] - przyjmuje usluge : " + abstractObject);
			// The cast sits outside the try, so a non-service object would throw
			// ClassCastException to the caller instead of returning false.
			IService service = (IService) abstractObject;
			try {
				// Selection goes by id. If it throws, the action is skipped and the drop reports
				// failure.
				this.serviceChooser.setServiceById(service.getId());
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
