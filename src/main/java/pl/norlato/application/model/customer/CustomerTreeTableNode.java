/*
 * Wraps one ICustomer as a row of the customer tree table and supplies its cell values by column.
 * toString gives the customer's name. getValueAtTable maps column indices to customer fields in
 * one of two layouts picked by Settings.isBlaszczak(), matching the column lists of
 * CustomerTreeTableModel.
 */
package pl.norlato.application.model.customer;

import com.cylera.common.Settings;
import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing.util.PersonUtil;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.customer.ICustomer;

public class CustomerTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode {

	private ICustomer customer;

	/**
	 * Ignores acceptFilter and returns the same node as createInstance.
	 */
	public static CustomerTreeTableNode createInstanceWithChildrean(ICustomer customer, AcceptFilter acceptFilter) {
		return createInstance(customer);
	}

	public static CustomerTreeTableNode createInstance(ICustomer customer) {
		return new CustomerTreeTableNode(customer);
	}

	protected CustomerTreeTableNode(ICustomer customer) {
		// Also kept in a typed field for getCustomer.
		super(customer);
		this.customer = customer;
	}

	public ICustomer getCustomer() {
		return customer;
	}

	public String toString() {
		return getCustomer().getName();
	}

	/**
	 * Column 0 has no case in either layout and returns null, as does any index past the layout.
	 * In the first layout column 1 returns the customer object itself for the flags renderer; for
	 * example, column 3 in the first layout and column 2 in the second both join street, number1
	 * and number2 through PersonUtil.getAddress.
	 */
	public Object getValueAtTable(int column) {
		if (!Settings.isBlaszczak())
			switch (column) {
			case 1:
				return customer;
			case 2:
				return customer.getCode();
			case 3:
				return PersonUtil.getAddress(customer.getStreet(), customer
						.getNumber1(), customer.getNumber2());
			case 4:
				return customer.getPostCode();
			case 5:
				return customer.getCity();
			case 6:
				return customer.getPhone1();
			case 7:
				return customer.getPhone2();
			case 8:
				return customer.getMail();
			case 9:
				return customer.getPesel();
			case 10:
				return customer.getNIP();
			case 11:
				return customer.getIdCardNumber();
			case 12:
				return customer.getOtherDocumentNumber();
			}
		else
			switch (column) {
			case 1:
				return customer.getCode();
			case 2:
				return PersonUtil.getAddress(customer.getStreet(), customer
						.getNumber1(), customer.getNumber2());
			case 3:
				return customer.getPostCode();
			case 4:
				return customer.getCity();
			case 5:
				return customer.getCountry();
			case 6:
				return customer.getPhone1();
			case 7:
				return customer.getPhone2();
			case 8:
				return customer.getMail();
			case 9:
				return customer.getNIP();
			}
		return null;
	}

}
