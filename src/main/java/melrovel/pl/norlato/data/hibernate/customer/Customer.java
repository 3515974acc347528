package melrovel.pl.norlato.data.hibernate.customer;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.hibernate.base.Person;

/**
 * Klasa z nowo dołączonymi właściwościami.
 */
public class Customer extends Person implements ICustomer {

    /**
     * Each Hib field backs both an interface accessor and a private Hib accessor pair, so the same
     * value is reachable under two property names.
     */
    protected CustomerGroup customerGroupHib;  // pole grupy potrzebne do Hibernate
    protected Double customerDiscountHib;
    protected Double customerRentDiscountHib;
    protected Double customerRegenerationDiscountHib;
    protected Double customerSchoolDiscountHib;
    protected Double customerRoomDiscountHib;
    protected Double customerSaleDiscountHib;

    /**
     * @return nowa instancja klienta
     */
    public static Customer createInstance(CustomerGroup customerGroup) {
        // Only the group is set here; every discount stays null, which the isCustomer...Discount
        // checks read as no discount.
        return new Customer(customerGroup);
    }

    /**
     * Statyczny fabryczny konstruktor tworzacy kopie obiektu i zwracajacy ja.
     * 
     * @param customer obiekt danych ktory ma zostac skopiowany
     * @return nowa instancja obiektu wraz z kopia atrybutow
     */
    public static Customer createCopyInstance(Customer customer) {
        return new Customer(customer);
    }

    /**
     * Statyczny fabryczny konstruktor tworzacy kopie obiektu bez plikow
     * danych.
     * 
     * @param customer obiekt danych ktory ma zostac skopiowany
     * @return nowa instancja obiektu wraz z kopia atrybutow
     */
    public static Customer createCopyNewInstance(Customer customer) {
        // The copy constructor already brings over the data files, so they are dropped afterwards
        // to give a copy with an empty file table.
        Customer newCustomer = new Customer(customer);        
        // zerowanie tabeli plikow danych
        newCustomer.dataFileCount = 0;
        // A null table together with a zero count, so code that reads the count never walks a
        // stale array.
        newCustomer.dataFiles = null;
        return newCustomer;
    }
    
    /**
     * Tworzy kopie obiektu i zwraca ja.
     * 
     * @return nowa instancja obiektu wraz z kopia atrybutow
     */
    @Override
    public Object createCopy() {
        // Delegates to the static factory, so a subclass must override createCopy or it will get
        // back a plain Customer.
        return createCopyInstance(this);
    }
    
    /**
     * Konstruktor domyslny.
     */
    protected Customer() {
    }
    
    /**
     * Konstruktor, ktory ma przypisana grupe w ktorej znajdzie sie klient.
     * 
     * @param customerGroup grupa klientow do ktorej dodany zostanie klient
     */
    protected Customer(CustomerGroup customerGroup) {
    	customerGroupHib = customerGroup;
    }
    
    /**
     * Konstruktor tworzacy kopie klienta.
     * 
     * @param customer obiekt klienta ktory ma zostac skopiowany
     */
    protected Customer(Customer customer) {
    	// The group reference and discount values are shared with the source rather than deep
    	// copied, so both customers point at one group object.
    	super(customer);
    	customerDiscountHib = customer.customerDiscountHib;
    	customerRentDiscountHib = customer.customerRentDiscountHib;
    	customerRegenerationDiscountHib = customer.customerRegenerationDiscountHib;
    	customerSchoolDiscountHib = customer.customerSchoolDiscountHib;
    	customerRoomDiscountHib = customer.customerRoomDiscountHib;
    	customerSaleDiscountHib = customer.customerSaleDiscountHib;
    	customerGroupHib = customer.customerGroupHib;
    }
    
    /**
     * Copies only the six discounts on top of the base update; the group is left unchanged here
     * and has to be set through setCustomerGroup.
     */
    @Override
    public void update(ICustomer customer) {
        super.update(customer);
       	customerDiscountHib = customer.getCustomerDiscount();
       	customerRentDiscountHib = customer.getCustomerRentDiscount();
       	customerRegenerationDiscountHib = customer.getCustomerRegenerationDiscount();
       	customerSchoolDiscountHib = customer.getCustomerSchoolDiscount();
       	customerRoomDiscountHib = customer.getCustomerRoomDiscount();
       	customerSaleDiscountHib = customer.getCustomerSaleDiscount();
    }
    
    /**
     * Metoda porownujaca z obiektem specyfikator i sprawdzajaca czy obiekt jest
     * zgodny ze specyfikatorem.
     * 
     * @param customer specyfikator obiektu
     * @return true jesli zgodny ze specyfikatorem, w innym wypadku false
     * @throws PatternSyntaxException bledy w sprawdzaniu wynikiem
     * wyrazen regularnych
     */
    @Override
    public boolean find(ICustomer customer) throws
    PatternSyntaxException {
        // Matching order: a matching ID returns true at once, then the base Person criteria must
        // match, then group membership.
        boolean find = false;
        find = findID(customer);
        if (find) {
            return find;
        } else {
            // When the ID does not match, a failed base match ends the search before the group is
            // examined.
            find = super.find(customer);
            if (!find) {
                return find;
            }
        }
        // sprawdzamy grupy ich skladowych grup jesli nie sa to nie znajdzie sie
        if (customer.getCustomerGroup() != null) {
            find = customer.getCustomerGroup().containsCustomerRecursive(this);
            if (!find) {
                return find;
            }
        }
        // Reached only when the base criteria matched and the group check either passed or was
        // skipped.
        return true;
    }
    
    @Override
    public ICustomerGroup getCustomerGroup() {
        return customerGroupHib;
    }

    @Override
    public void setCustomerGroup(ICustomerGroup customerGroup) {
    	// The cast requires the hibernate CustomerGroup; any other ICustomerGroup implementation
    	// fails with ClassCastException.
    	if (customerGroup != null) {
        	customerGroupHib = (CustomerGroup) customerGroup;
    	} else {
    		customerGroupHib = null;
    	}
    }
    
    // Getter-Setter
	@Override
	public boolean isCustomerDiscount() {
		// A discount counts as set only when its magnitude exceeds 0.0005, so null, 0.0 and tiny
		// values such as 0.0004 or -0.0003 all report false.
		return ( getCustomerDiscount() != null &&
				 Math.abs((getCustomerDiscount()).doubleValue()) > 0.0005 );
	}

	@Override
	public Double getCustomerDiscount() {
		return customerDiscountHib;
	}

	@Override
	public void setCustomerDiscount(Double customerDiscount) {
		this.customerDiscountHib = customerDiscount;
	}
	
	@Override
	public boolean isCustomerRentDiscount() {
		return ( getCustomerRentDiscount() != null &&
				 Math.abs((getCustomerRentDiscount()).doubleValue()) > 0.0005 );
	}
	
	@Override
	public Double getCustomerRentDiscount() {
		return customerRentDiscountHib;
	}

	@Override
	public void setCustomerRentDiscount(Double customerRentDiscount) {
		this.customerRentDiscountHib = customerRentDiscount;
	}
	
	@Override
	public boolean isCustomerRegenerationDiscount() {
		return ( getCustomerRegenerationDiscount() != null &&
				 Math.abs((getCustomerRegenerationDiscount()).doubleValue()) > 0.0005 );
	}
	
	@Override
	public Double getCustomerRegenerationDiscount() {
		return customerRegenerationDiscountHib;
	}

	@Override
	public void setCustomerRegenerationDiscount(Double customerRegenerationDiscount) {
		this.customerRegenerationDiscountHib = customerRegenerationDiscount;
	}
	
	@Override
	public boolean isCustomerSchoolDiscount() {
		return ( getCustomerSchoolDiscount() != null &&
				 Math.abs((getCustomerSchoolDiscount()).doubleValue()) > 0.0005 );
	}
	
	@Override
	public Double getCustomerSchoolDiscount() {
		return customerSchoolDiscountHib;
	}

	@Override
	public void setCustomerSchoolDiscount(Double customerSchoolDiscount) {
		this.customerSchoolDiscountHib = customerSchoolDiscount;
	}
	
	@Override
	public boolean isCustomerRoomDiscount() {
		return ( getCustomerRoomDiscount() != null &&
				 Math.abs((getCustomerRoomDiscount()).doubleValue()) > 0.0005 );
	}
	
	@Override
	public Double getCustomerRoomDiscount() {
		return customerRoomDiscountHib;
	}

	@Override
	public void setCustomerRoomDiscount(Double customerRoomDiscount) {
		this.customerRoomDiscountHib = customerRoomDiscount;
	}
	
	@Override
	public boolean isCustomerSaleDiscount() {
		return ( getCustomerSaleDiscount() != null &&
				 Math.abs((getCustomerSaleDiscount()).doubleValue()) > 0.0005 );
	}
	
	@Override
	public Double getCustomerSaleDiscount() {
		return customerSaleDiscountHib;
	}

	@Override
	public void setCustomerSaleDiscount(Double customerSaleDiscount) {
		this.customerSaleDiscountHib = customerSaleDiscount;
	}
	
    /**
     * The private Hib accessors return the raw fields and apply none of the casts or null handling
     * done by the public setters.
     */
    private CustomerGroup getCustomerGroupHib() {
		return customerGroupHib;
	}

	private void setCustomerGroupHib(CustomerGroup customerGroupHib) {
		this.customerGroupHib = customerGroupHib;
	}
	
	private Double getCustomerDiscountHib() {
		return customerDiscountHib;
	}

	private void setCustomerDiscountHib(Double customerDiscountHib) {
		this.customerDiscountHib = customerDiscountHib;
	}
	
	private Double getCustomerRentDiscountHib() {
		return customerRentDiscountHib;
	}

	private void setCustomerRentDiscountHib(Double customerRentDiscountHib) {
		this.customerRentDiscountHib = customerRentDiscountHib;
	}
	
	private Double getCustomerRegenerationDiscountHib() {
		return customerRegenerationDiscountHib;
	}

	private void setCustomerRegenerationDiscountHib(
			Double customerRegenerationDiscountHib) {
		this.customerRegenerationDiscountHib = customerRegenerationDiscountHib;
	}

	private Double getCustomerSchoolDiscountHib() {
		return customerSchoolDiscountHib;
	}

	private void setCustomerSchoolDiscountHib(Double customerSchoolDiscountHib) {
		this.customerSchoolDiscountHib = customerSchoolDiscountHib;
	}

	private Double getCustomerRoomDiscountHib() {
		return customerRoomDiscountHib;
	}

	private void setCustomerRoomDiscountHib(Double customerRoomDiscountHib) {
		this.customerRoomDiscountHib = customerRoomDiscountHib;
	}

	private Double getCustomerSaleDiscountHib() {
		return customerSaleDiscountHib;
	}

	private void setCustomerSaleDiscountHib(Double customerSaleDiscountHib) {
		this.customerSaleDiscountHib = customerSaleDiscountHib;
	}

}
