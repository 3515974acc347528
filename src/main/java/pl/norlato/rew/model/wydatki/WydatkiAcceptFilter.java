/*
 * Decides whether an IWydatek passes a set of optional criteria: status, znacznik, rodzaj,
 * customer group, customer, date, netto and euro ranges, and a reference IWydatek. A null
 * criterion, or an empty znacznik, is skipped; each one that is set must hold. The first failing
 * check returns false. Objects that are not IWydatek pass.
 */
package pl.norlato.rew.model.wydatki;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.util.AcceptFilter;

import java.util.Date;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;

public class WydatkiAcceptFilter
	implements AcceptFilter
{

    /**
     * Every criterion field starts null, so a filter built by the no-argument constructor accepts
     * every IWydatek.
     */
    protected IWydatek wydatek;
	protected IRodzaj rodzaj;
	protected ICustomerGroup customerGroup;
	protected ICustomer customer;
	protected Integer status;
	protected String znacznik;
	protected Date fromDate;
	protected Date toDate;
    protected Double fromNetto;
    protected Double toNetto;
    protected Double fromEuro;
    protected Double toEuro;
	
	public static Object createCopyInstance(WydatkiAcceptFilter object)
	{
		return new WydatkiAcceptFilter(object);
	}

	public WydatkiAcceptFilter()
	{
		
	}
	
	/**
	 * Copies each criterion reference, so the new filter can be changed on its own while the
	 * criterion objects are shared with the source.
	 */
	public WydatkiAcceptFilter(WydatkiAcceptFilter object)
	{
        this.wydatek = object.wydatek;
		this.rodzaj = object.rodzaj;
		this.customerGroup = object.customerGroup;
		this.customer = object.customer;
		this.status = object.status;
		this.znacznik = object.znacznik;
		this.fromDate = object.fromDate;
		this.toDate = object.toDate;
		this.fromNetto = object.fromNetto;
		this.toNetto = object.toNetto;
        this.fromEuro = object.fromEuro;
		this.toEuro = object.toEuro;
	}
	
    public WydatkiAcceptFilter(IWydatek wydatek)
    {
        this.wydatek = wydatek;
    }
    
    public IWydatek getWydatek()
    {
        return wydatek;
    }

    public void setWydatek(IWydatek wydatek)
    {
        this.wydatek = wydatek;
    }
    
    public IRodzaj getRodzaj()
    {
        return rodzaj;
    }

    public void setRodzaj(IRodzaj rodzaj)
    {
        this.rodzaj = rodzaj;
    }
	
    public ICustomerGroup getCustomerGroup()
    {	
        return customerGroup;
    }

    public void setCustomerGroup(ICustomerGroup customerGroup)
    {
        this.customerGroup = customerGroup;
    }

    public ICustomer getCustomer()
    {
        return customer;
    }

    public void setCustomer(ICustomer customer)
    {
		this.customer = customer;
	}

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public String getZnacznik()
    {
        return znacznik;
    }

    public void setZnacznik(String znacznik)
    {
        this.znacznik = znacznik;
    }
    
    public Date getFromDate()
    {
		return fromDate;
	}

	public void setFromDate(Date fromDate)
    {
		this.fromDate = fromDate;
	}

	public Date getToDate()
    {
		return toDate;
	}

	public void setToDate(Date toDate)
    {
		this.toDate = toDate;
	}

	public Double getFromNetto()
    {
		return fromNetto;
	}

	public void setFromNetto(Double fromNetto)
    {
		this.fromNetto = fromNetto;
	}

	public Double getToNetto()
    {
		return toNetto;
	}

	public void setToNetto(Double toNetto)
    {
		this.toNetto = toNetto;
	}

	public Double getFromEuro()
    {
		return fromEuro;
	}

	public void setFromEuro(Double fromEuro)
    {
		this.fromEuro = fromEuro;
	}

	public Double getToEuro()
    {
		return toEuro;
	}

	public void setToEuro(Double toEuro)
    {
		this.toEuro = toEuro;
	}

	public boolean accept(Object object)
	{
		if (object instanceof IWydatek)
		{
			return accept((IWydatek)object);
		}
		return true;
	}

    public boolean accept(IWydatek object)
	{
        // Status and rodzaj are compared with the order returned by getZamowienie, not with the
        // IWydatek itself, so getZamowienie must be non-null when either is set.
        if(getStatus() != null
            && getStatus().intValue() != object.getZamowienie().getStatus())
            return false;
        
        // znacznik matches ignoring case; for example, a filter value "abc" accepts "ABC".
        if(!StringUtil.isEmpty(getZnacznik()) 
            && !getZnacznik().equalsIgnoreCase(object.getZnacznik()))
            return false;
        
        if(getRodzaj() != null
            && getRodzaj().getId().longValue() !=
            object.getZamowienie().getRodzaj().getId().longValue())
            return false;
        
		// With a group set, an IWydatek with no customer is rejected; otherwise the group's
		// recursive containment check decides.
		if (this.getCustomerGroup() != null)
		{
			if (object.getCustomer() == null)
				return false;
			if (!this.getCustomerGroup().containsCustomerRecursive(object.getCustomer()))
				return false;
		}
        
		if (this.getCustomer() != null)
		{
			if (object.getCustomer() == null)
				return false;
			// Customers match by id value, not by object identity.
			if ((this.getCustomer().getId().longValue() != 
					object.getCustomer().getId().longValue()))
				return false;
		}
		
		// Both date bounds are inclusive: a date equal to fromDate or toDate passes, since only
		// strictly earlier or later times are rejected.
		if (this.getFromDate() != null
			&& object.getDate().getTime() < this.getFromDate().getTime())
			return false;
		if (this.getToDate() != null
			&& object.getDate().getTime() > this.getToDate().getTime())
			return false;
			
		// Amount bounds are inclusive as well; for example, with fromNetto 100 and toNetto 200,
		// netto values of 100 and 200 pass and 99.99 fails.
		if (this.getFromNetto() != null
			&& object.getNetto() < this.getFromNetto())
			return false;
		if (this.getToNetto() != null
			&& object.getNetto() > this.getToNetto())
			return false;
			
		if (this.getFromEuro() != null
			&& object.getEuro() < this.getFromEuro())
			return false;
		if (this.getToEuro() != null
			&& object.getEuro() > this.getToEuro())
			return false;

        // The reference IWydatek is checked last, so its find result matters only after every
        // other criterion has passed.
        if(this.getWydatek() != null)
            return object.find(this.getWydatek());
		
		return true;
	}
}
