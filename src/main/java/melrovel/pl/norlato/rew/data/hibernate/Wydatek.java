/*
 * Persistent implementation of IWydatek: a priced position that may link to a Zamowienie and a
 * Customer and carries its own number, date, type, marker, CPV code and exchange rate. The CPV
 * string and the rate are the stored values, while the ICPVData and ICurrencyData objects are
 * transient caches built from them on demand and dropped whenever setCpv or setRate changes them.
 * getEuro converts the netto quantity through that currency data whenever a rate exists. update
 * and the copy constructor let the superclass copy its own state first and then copy this class's
 * fields through copyParametersWydatek.
 */
package melrovel.pl.norlato.rew.data.hibernate;

import com.cylera.common.date.DateUtil;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.hibernate.currency.CurrencyData;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.facture.AbstractPricePosition;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.cpv.model.CPVUtil;
import pl.norlato.cpv.model.ICPVData;

public class Wydatek extends AbstractPricePosition implements  IWydatek
{
	protected Zamowienie zamowienieHib;
	protected Customer customerHib;
	protected String number;
	protected Date date;
	protected int type = IWydatek.TYPE_FAKTURA;
	protected	String znacznik;			/* dostawa, usluga, roboty budowlane, ...  */	
	protected	String cpv;			
	protected transient	ICPVData cpvData;
	/**
	 * rate and currencyData stay in step: whenever rate is non-null, getCurrencyData returns
	 * either the cached object or a newly built one, and setCurrencyData(null) also clears rate.
	 */
	protected Double rate = null;
	protected transient ICurrencyData currencyData = null;
	protected	String info1;
	
	/* Pola na przyszlosc */
	protected int reserved1 = 0;
	/**
	 * Unlike in Okres and Rodzaj, the reserved fields here are carried over by
	 * copyParametersWydatek.
	 */
	protected int reserved2 = 0;
	protected int reserved3 = 0;
		
	public static Wydatek createInstance()
	{
		Wydatek obj = new Wydatek();
		
		return obj;
	}
	
	/**
	 * Builds a position together with a fresh Zamowienie made from it.
	 */
	public static Wydatek createWithoutZamowienieInstance()
	{
		Wydatek obj = new Wydatek(true);
		
		return obj;
	}
		
	public static Wydatek createCopyInstance(Wydatek obj)
	{
		Wydatek copy = new Wydatek(obj);
		
		return copy;
	}
	
	public Object createCopy()
	{
		return createCopyInstance(this);
	}
	
	protected Wydatek()
	{
    // The date starts at the current moment passed through DateUtil.withoutTime, and the number
    // starts as an empty string rather than null.
    date = DateUtil.withoutTime(new Date());
		
    number = "";
	}
	
	protected Wydatek(boolean zamowienie)
	{
		this();
		
		// The new Zamowienie is constructed from this position, which is then added to it with
		// addWydatek.
		IZamowienie z = new Zamowienie(this);
		
		z.addWydatek(this);
	}
	
	protected Wydatek(Wydatek obj)
	{
		super(obj);	
		
		copyParametersWydatek(obj);
		
		// The order and the customer are shared with the source, not copied, once
		// copyParametersWydatek has carried over the other fields.
		zamowienieHib = obj.zamowienieHib;
		customerHib = obj.customerHib;
	}

	/**
	 * Goes through setCpv and setRate so that both transient caches are reset; info1 and the
	 * reserved fields are read through a cast, so the source must be a Wydatek or a
	 * ClassCastException is thrown.
	 */
	protected void copyParametersWydatek(IWydatek obj)
	{
		number = obj.getNumber();
		date = obj.getDate();
		type = obj.getType();
		znacznik = obj.getZnacznik();
		setCpv(obj.getCpv());
		setRate(obj.getRate());
		
		info1 = ((Wydatek)obj).info1;
		reserved1 = ((Wydatek)obj).reserved1;
		reserved2 = ((Wydatek)obj).reserved2;
		reserved3 = ((Wydatek)obj).reserved3;
	}
	
	public void update(IWydatek obj)
	{
		super.update(obj);		
		copyParametersWydatek(obj);
	}

	public boolean find(IWydatek wydatek) throws PatternSyntaxException
	{
		// Matches by identifier through findID, whereas Okres and Rodzaj use the superclass find.
		boolean match = super.findID(wydatek);
		
		return match;
	}
	
	public IPositionDocument getPositionDocument()
	{
		// The cast cannot fail because IZamowienie extends IPositionDocument; the result is null
		// when no order is linked.
		return (IPositionDocument)getZamowienie();
	}
	
	public IZamowienie getZamowienie()
	{
		return zamowienieHib;
	}
	
	public void setZamowienie(IZamowienie zamowienie)
	{
		// Only a Zamowienie passes the cast; null unlinks the position from its order.
		if (zamowienie != null)
			zamowienieHib = (Zamowienie)zamowienie;
		else
			zamowienieHib = null;
	}
	
	public boolean isWydatekDoZamowienia()
	{
		// True only when an order is linked and that order's isZamowienieDoWydatku also returns
		// true.
		return (getZamowienie() != null && getZamowienie().isZamowienieDoWydatku()); 
	}

	public String getNumber()
	{
		return number;
	}
	
	public void setNumber(String number)
	{
		this.number = number;
	}
	
	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public int getType()
	{
		return type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}

	public String getZnacznik()
	{
		return znacznik;
	}
	
	public void setZnacznik(String znacznik)
	{
		this.znacznik = znacznik;
	}

	public String getCpv()
	{
		return cpv;
	}
	
	public void setCpv(String cpv)
	{
		this.cpv = cpv;
		// Drops the parsed object, so the next getCPVData parses the new string.
		this.cpvData = null;
	}

	public ICPVData getCPVData()
	{
		if ((cpvData == null) && (cpv != null))
			cpvData = CPVUtil.convertToCPVData(cpv);
		
		return cpvData;
	}
	
	public void setCPVData(ICPVData cpvData)
	{
		// Unlike setCpv, this keeps the given object as the cache and writes the string straight
		// into cpv.
		this.cpvData = cpvData;
		
		if (cpvData != null)
			cpv = CPVUtil.convertToString(cpvData);
		else
			cpv = null;
	}

	public Double getRate()
	{
		return rate;
	}
	
	public void setRate(Double rate)
	{
		this.rate = rate;
		// Drops the cached currency data, so the next getCurrencyData builds one from the new
		// rate.
		this.currencyData = null;
	}

	public ICurrencyData getCurrencyData()
	{
		if ((currencyData == null) && (rate != null))
		{
			// Built on first use for a non-null rate, with symbol EUR, the stored rate and the id
			// -1L.
			currencyData = CurrencyData.createInstance();
			currencyData.setSymbol("EUR");
			currencyData.setRate(rate);
			currencyData.setId(-1L);
		}
		
		return currencyData;
	}
	
	public void setCurrencyData(ICurrencyData currencyData)
	{
		this.currencyData = currencyData;
		
		// Keeps rate aligned with the object given, so a later copy through setRate carries the
		// same number.
		if (currencyData != null)
			rate = currencyData.getRate();
		else
			rate = null;
	}
	
	public double getEuro()
	{
		// With no rate the netto quantity is returned unconverted; otherwise the currency data's
		// countTo converts it.
		if (getRate() != null)
			return getCurrencyData().countTo(getNettoQuantity());
		else
			return getNettoQuantity();
	}
	
	public ICustomer getCustomer()
	{
		return customerHib;
	}
	
	public void setCustomer(ICustomer customer)
	{
		// Only a Customer passes the cast; null clears the link.
		if (customer != null)
			customerHib = (Customer)customer;
		else
			customerHib = null;
	}

	/**
	 * Concrete-typed accessors over the same fields that getZamowienie and getCustomer expose.
	 */
	public Zamowienie getZamowienieHib()
	{
		return zamowienieHib;
	}

	public void setZamowienieHib(Zamowienie zamowienie)
	{
		zamowienieHib = zamowienie;
	}

	public Customer getCustomerHib()
	{
		return customerHib;
	}

	public void setCustomerHib(Customer customer)
	{
		customerHib = customer;
	}

	public String getInfo1()
	{
		return info1;
	}
	
	public void setInfo1(String info1)
	{
		this.info1 = info1;
	}
	
	/**
	 * Private accessors for the reserved fields; copyParametersWydatek reads the fields directly
	 * instead of calling them.
	 */
	private int getReserved1()
	{
		return reserved1;
	}

	private void setReserved1(int reserved)
	{
		reserved1 = reserved;
	}

	private int getReserved2()
	{
		return reserved2;
	}

	private void setReserved2(int reserved)
	{
		reserved2 = reserved;
	}

	private int getReserved3()
	{
		return reserved3;
	}

	private void setReserved3(int reserved)
	{
		reserved3 = reserved;
	}
}
