/*
 * Filter that decides which orders pass: every criterion field left null is ignored and every one
 * that is set must match. The copy constructor and createCopyInstance copy the field references,
 * so copies share the criterion objects. accept(Object) lets anything that is not an order through
 * and sends orders to accept(IZamowienie). That method rejects expense-linked orders first and
 * then checks status, type, a specific order, customer group, customer and the netto and euro
 * ranges, in that order.
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IZamowienie;

/**
 * Model filtr dla Zamowien
 * 
 */
public class ZamowieniaAcceptFilter implements AcceptFilter {

	/**
	 * When set, the check ends with zamowienie.find on this order, and the customer and amount
	 * criteria after it are not applied.
	 */
	protected IZamowienie zamowienie;
	
	protected IRodzaj rodzaj;

	protected ICustomerGroup customerGroup;
	
	protected ICustomer customer;
	
	/**
	 * Integer so that null can mean "any status".
	 */
	protected Integer status;
	
	/**
	 * Range bounds are inclusive: an amount equal to a bound passes.
	 */
	protected Double fromNettoSzacunkowa;
	
	protected Double toNettoSzacunkowa;	
	
	protected Double fromEuroSzacunkowa;
	
	protected Double toEuroSzacunkowa;
	
	

	/**
	 * Returns Object and a shallow copy made by the copy constructor.
	 */
	public static Object createCopyInstance(ZamowieniaAcceptFilter zamowieniaAcceptFilter) {
		return new ZamowieniaAcceptFilter(zamowieniaAcceptFilter);
	}

	public ZamowieniaAcceptFilter() {
		super();
	}

	/**
	 * Copies references only; changing a shared criterion object affects both filters.
	 */
	public ZamowieniaAcceptFilter(ZamowieniaAcceptFilter zamowieniaAcceptFilter) {
		this();
		this.zamowienie = zamowieniaAcceptFilter.zamowienie;
		this.rodzaj = zamowieniaAcceptFilter.rodzaj;
		this.customerGroup = zamowieniaAcceptFilter.customerGroup;
		this.customer = zamowieniaAcceptFilter.customer;
		this.status = zamowieniaAcceptFilter.status;
		this.fromNettoSzacunkowa = zamowieniaAcceptFilter.fromNettoSzacunkowa;
		this.toNettoSzacunkowa = zamowieniaAcceptFilter.toNettoSzacunkowa;
		this.fromEuroSzacunkowa = zamowieniaAcceptFilter.fromEuroSzacunkowa;
		this.toEuroSzacunkowa = zamowieniaAcceptFilter.toEuroSzacunkowa;
	}

	public ZamowieniaAcceptFilter(IZamowienie zamowienie) {
		this();		
		this.zamowienie = zamowienie;
	}
	
	

	/**
	 * @return Returns the zamowienie.
	 */
	public IZamowienie getZamowienie() {
		return zamowienie;
	}

	/**
	 * @param zamowienie The zamowienie to set.
	 */
	public void setZamowienie(IZamowienie zamowienie) {
		this.zamowienie = zamowienie;
	}

	
	/**
	 * @return Returns the rodzaj.
	 */
	public IRodzaj getRodzaj() {
		return rodzaj;
	}

	/**
	 * @param rodzaj The rodzaj to set.
	 */
	public void setRodzaj(IRodzaj rodzaj) {
		this.rodzaj = rodzaj;
	}

	
	
	/**
	 * @return Returns the customerGroup.
	 */
	public ICustomerGroup getCustomerGroup() {
		return customerGroup;
	}

	/**
	 * @param customerGroup The customerGroup to set.
	 */
	public void setCustomerGroup(ICustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
	}

	
	
	/**
	 * @return Returns the customer.
	 */
	public ICustomer getCustomer() {
		return customer;
	}

	/**
	 * @param customer The customer to set.
	 */
	public void setCustomer(ICustomer customer) {
		this.customer = customer;
	}

	
	
	/**
	 * @return Returns the status.
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status The status to set.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	

	
	public Double getFromNettoSzacunkowa() {
		return fromNettoSzacunkowa;
	}

	public void setFromNettoSzacunkowa(Double fromNettoSzacunkowa) {
		this.fromNettoSzacunkowa = fromNettoSzacunkowa;
	}

	public Double getToNettoSzacunkowa() {
		return toNettoSzacunkowa;
	}

	public void setToNettoSzacunkowa(Double toNettoSzacunkowa) {
		this.toNettoSzacunkowa = toNettoSzacunkowa;
	}

	public Double getFromEuroSzacunkowa() {
		return fromEuroSzacunkowa;
	}

	public void setFromEuroSzacunkowa(Double fromEuroSzacunkowa) {
		this.fromEuroSzacunkowa = fromEuroSzacunkowa;
	}

	public Double getToEuroSzacunkowa() {
		return toEuroSzacunkowa;
	}

	public void setToEuroSzacunkowa(Double toEuroSzacunkowa) {
		this.toEuroSzacunkowa = toEuroSzacunkowa;
	}

	@Override
	public boolean accept(Object o) {
	    if (o instanceof IZamowienie) {
	        return this.accept((IZamowienie) o);
	    }
	    // Objects that are not orders are always accepted.
	    return true;
	}
	
	public boolean accept(IZamowienie zamowienie) {

		// Orders flagged as linked to an expense are rejected even when no criterion is set.
		if (zamowienie.isZamowienieDoWydatku()) {
			return false;
		}
		
		if (getStatus() != null) {
			if (getStatus().intValue() != zamowienie.getStatus()) return false;
		}		
		

		if (getRodzaj() != null) {
			// an order without a type never matches a type filter
			if (zamowienie.getRodzaj() == null) return false;
			// Types are matched by id value, not by object identity.
			if (getRodzaj().getId().longValue() != zamowienie.getRodzaj().getId().longValue()) return false;
		}		
		
		if (getZamowienie() != null) {
       		// Returns here whatever the later criteria would say.
       		return zamowienie.find(getZamowienie());
		}
		
		if (getCustomerGroup() != null) {
			boolean result = false;
		    ICustomer customer = zamowienie.getCustomer();
		    // Group membership is checked recursively; an order with no customer fails a group
		    // filter.
		    if ((customer != null) && getCustomerGroup().containsCustomerRecursive(customer)) {
		             result = true;
		    }
		   
		    if (!result) return false;
		}
		    
		if (getCustomer() != null) {
			boolean result = false;
		    ICustomer customer = zamowienie.getCustomer();
		    // Customers are matched by id value; an order with no customer fails.
		    if ((customer != null) && (getCustomer().getId().longValue() == customer.getId().longValue())) {
		             result = true;
		    }
		    
		    if (!result) return false;
		}
 
		
		if (getFromNettoSzacunkowa() != null) {
		    // E.g. with from 1000 and to 5000, amounts 1000 and 5000 pass while 999.99 fails here.
		    if (zamowienie.getNettoSzacunkowa() < getFromNettoSzacunkowa().doubleValue()) return false;
		}
		
		if (getToNettoSzacunkowa() != null) {
		    if (zamowienie.getNettoSzacunkowa() > getToNettoSzacunkowa().doubleValue()) return false;
		}
		
		// The euro range works like the netto range, with each bound checked on its own.
		if (getFromEuroSzacunkowa() != null) {
		    if (zamowienie.getEuroSzacunkowa() < getFromEuroSzacunkowa().doubleValue()) return false;
		}
		
		if (getToEuroSzacunkowa() != null) {
		    if (zamowienie.getEuroSzacunkowa() > getToEuroSzacunkowa().doubleValue()) return false;
		}
		
		return true;		
	}
}
