/*
 * Exposes the recipient-other address fields of an ICashableCustomer through the ISimpleAddress
 * interface. Each getter and setter forwards straight to the matching recipient-other accessor, so
 * reads and writes act on the wrapped customer and no address data is held here.
 */
package melrovel.pl.norlato.data.util;

import melrovel.pl.norlato.data.base.ISimpleAddress;
import melrovel.pl.norlato.data.customer.ICashableCustomer;

public class RecipientOtherSimpleAddressAdapter implements ISimpleAddress {

	/**
	 * Every call goes through this reference, and a null customer makes each method throw
	 * NullPointerException.
	 */
	private ICashableCustomer customer;

	public RecipientOtherSimpleAddressAdapter(ICashableCustomer customer) {
		this.customer = customer;
	}

	public String getCity() {
		return customer.getRecipientOtherCity();
	}

	public String getNumber1() {
		return customer.getRecipientOtherNumber1();
	}

	public String getNumber2() {
		return customer.getRecipientOtherNumber2();
	}

	public String getPostCode() {
		return customer.getRecipientOtherPostCode();
	}

	public String getStreet() {
		return customer.getRecipientOtherStreet();
	}

	public void setCity(String city) {
		customer.setRecipientOtherCity(city);
	}

	public void setNumber1(String number1) {
		customer.setRecipientOtherNumber1(number1);
	}

	public void setNumber2(String number2) {
		customer.setRecipientOtherNumber2(number2);
	}

	public void setPostCode(String postCode) {
		customer.setRecipientOtherPostCode(postCode);
	}

	public void setStreet(String street) {
		customer.setRecipientOtherStreet(street);
	}

}
