/*
 * Exposes a customer's alternate invoice address fields as an ISimpleAddress. Every getter and
 * setter forwards to the matching FactureOther accessor on the wrapped customer, so nothing is
 * stored here and writes land directly on that customer.
 */
package melrovel.pl.norlato.data.util;

import melrovel.pl.norlato.data.base.ISimpleAddress;
import melrovel.pl.norlato.data.customer.ICashableCustomer;

public class FactureOtherSimpleAddressAdapter implements ISimpleAddress
{
    /**
     * Not checked for null; with a null customer every call throws NullPointerException.
     */
    private ICashableCustomer customer;

    public FactureOtherSimpleAddressAdapter(ICashableCustomer customer)
    {
        this.customer = customer;
    }

    public String getCity()
    {
        return customer.getFactureOtherCity();
    }

    public String getNumber1()
    {
        return customer.getFactureOtherNumber1();
    }

    public String getNumber2()
    {
        return customer.getFactureOtherNumber2();
    }

    public String getPostCode()
    {
        return customer.getFactureOtherPostCode();
    }

    public String getStreet()
    {
        return customer.getFactureOtherStreet();
    }

    public void setCity(String city)
    {
        customer.setFactureOtherCity(city);
    }

    public void setNumber1(String number1)
    {
        customer.setFactureOtherNumber1(number1);
    }

    public void setNumber2(String number2)
    {
        customer.setFactureOtherNumber2(number2);
    }

    public void setPostCode(String postCode)
    {
        customer.setFactureOtherPostCode(postCode);
    }

    public void setStreet(String street)
    {
        customer.setFactureOtherStreet(street);
    }
}
