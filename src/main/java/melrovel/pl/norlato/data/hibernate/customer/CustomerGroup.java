/*
 * Models one node in a tree of customer groups: each group holds its parent group, a set of child
 * groups and a set of customers, and the IChildableGroup methods near the end map "groups" and
 * "nodes" onto these. Add and remove keep both sides in step by setting or clearing the member's
 * parent link before changing this group's set. Both sets are created lazily, so a new or copied
 * group reports zero members. The recursive contains checks walk upward from the argument through
 * its parents, which is how Customer.find tests whether a customer lies within a group's subtree.
 */
package melrovel.pl.norlato.data.hibernate.customer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.hibernate.base.AbstractChildableGroup;

import pl.norlato.application.gui.customer.CustomerContext;

public class CustomerGroup extends AbstractChildableGroup implements ICustomerGroup {
	
	/**
	 * Parent group; null when the group was created without a parent or was removed from one.
	 */
	private CustomerGroup customerGroupHib;
	/**
	 * Raw HashSet-backed sets: membership depends on the elements' equals and hashCode, and the
	 * fields stay null until getInnerCustomerGroupSet or getInnerCustomerSet first runs.
	 */
	private Set customerGroups;
	private Set customers;

	/**
	 * @return nowa instancja klasy z wypelnionymi informacjami
	 */
	public static CustomerGroup createRootInstance() {
		CustomerGroup customerGroup = new CustomerGroup();
        customerGroup.setName(CustomerContext.allCustomerText);
        return customerGroup;
	}
	
	/**
	 * @param parentCustomerGroup grupa-ojciec
	 * @return nowa instancja klasy z wypelnionymi informacjami
	 */
	public static CustomerGroup createInstance(CustomerGroup parentCustomerGroup) {
		CustomerGroup customerGroup = new CustomerGroup();
        // Only the child's parent link is set; the parent's child set is unchanged until
        // addCustomerGroup is called on it.
        customerGroup.setCustomerGroup(parentCustomerGroup);
        return customerGroup;
	}

	/**
	 * Statyczny fabryczny konstruktor tworzacy kopie obiektu i zwracajacy ja.
	 * 
	 * @param customerGroup obiekt danych ktory ma zostac skopiowany
	 * @return nowa instancja obiektu wraz z kopia atrybutow
	 */
	public static CustomerGroup createCopyInstance(CustomerGroup customerGroup) {
		return new CustomerGroup(customerGroup);
	}
    
    /**
     * Tworzy kopie obiektu i zwraca ja.
     * 
     * @return nowa instancja obiektu wraz z kopia atrybutow
     */
    @Override
    public Object createCopy() {
        return createCopyInstance(this);
    }
    
    /**
     * Konstruktor domyslny
     */
	protected CustomerGroup() {
	}
	
    /**
     * Konstruktor tworzacy kopie grupy klientow.
     * 
     * @param customerGroup obiekt danych ktory ma zostac skopiowany
     */
    protected CustomerGroup(CustomerGroup customerGroup) {
    	super(customerGroup);
    	// Only the parent link is copied; the child and customer sets are private to this class
    	// and stay null, so the copy starts with no members.
    	customerGroupHib = customerGroup.customerGroupHib;
    }

	/**
	 * Metoda uaktualniajaca parametry grupy.
	 * 
	 * @param customerGroup grupa danych ktora ma zostac przepisana do aktualnej
	 */
	@Override
	public void update(ICustomerGroup customerGroup) {
		super.update(customerGroup);
	}

	/**
	 * Metoda porownuje z grupa grupe specyfikator i sprawdza czy grupa jest
	 * zgodna ze specyfikatorem.
	 * 
	 * @param customerGroup specyfikator grupy
	 * @return true jesli zgodny ze specyfikatorem, w innym wypadku false
	 * @throws PatternSyntaxException bledy w sprawdzaniu wynikiem
	 * wyrazen regularnych
	 */
	@Override
	public boolean find(ICustomerGroup customerGroup) throws
	PatternSyntaxException {
		return super.find(customerGroup);
	}
	
	// Getter-Setter
	private CustomerGroup getCustomerGroupHib() {
		return customerGroupHib;
	}

	private void setCustomerGroupHib(CustomerGroup customerGroupHib) {
		this.customerGroupHib = customerGroupHib;
	}

	
	/**
	 * These raw accessors return the fields as stored, which can be null, unlike the lazy getInner
	 * methods used by all other members.
	 */
	private Set getCustomerGroups() {
		return customerGroups;
	}

	private void setCustomerGroups(Set customerGroups) {
		this.customerGroups = customerGroups;
	}

	
	private Set getCustomers() {
		return customers;
	}

	private void setCustomers(Set customers) {
		this.customers = customers;
	}

	@Override
	public ICustomerGroup getCustomerGroup() {
		return customerGroupHib;
	}

	@Override
	public void setCustomerGroup(ICustomerGroup customerGroup) {
    	if (customerGroup != null) {
    		customerGroupHib = (CustomerGroup) customerGroup;
    	} else {
    		customerGroupHib = null;
    	}
	}

	/**
	 * Creates the set on first access so iteration, size and contains never see null.
	 */
	protected Set getInnerCustomerGroupSet() {
		if (customerGroups == null) {
			customerGroups = new HashSet();
		}
		return customerGroups;
	}

	@Override
	public Iterator customerGroupsIterator() {
		return getInnerCustomerGroupSet().iterator();
	}
	
	@Override
	public int getCustomerGroupsSize() {
		return getInnerCustomerGroupSet().size();
	}

	@Override
	public boolean containsCustomerGroup(ICustomerGroup customerGroup) {
		return getInnerCustomerGroupSet().contains(customerGroup);
	}

	@Override
	public synchronized boolean addCustomerGroup(ICustomerGroup customerGroup) {
		// The parent link is set even when add returns false for a duplicate, and the group is not
		// taken out of any earlier parent's set.
		customerGroup.setCustomerGroup(this);
		return getInnerCustomerGroupSet().add(customerGroup);
	}

	@Override
	public synchronized boolean removeCustomerGroup(ICustomerGroup customerGroup) {
		// The parent link is cleared even if the group was not in this set, in which case remove
		// returns false.
		customerGroup.setCustomerGroup(null);
		return getInnerCustomerGroupSet().remove(customerGroup);
	}

	@Override
	public synchronized void removeAllCustomerGroups() {
		// CustomerGroup.setCustomerGroup only reassigns a field, so clearing links inside the loop
		// does not change the set being iterated; the set is cleared afterwards.
		Iterator i = customerGroupsIterator();
		while (i.hasNext()) {
			ICustomerGroup customerGroup = (ICustomerGroup) i.next();
			customerGroup.setCustomerGroup(null);
		}
		getInnerCustomerGroupSet().clear();
	}

	@Override
	public boolean containsCustomerGroupRecursive(ICustomerGroup customerGroup) {
		// Besides a null argument, this also ends the upward walk once a group with no parent has
		// been passed.
		if (customerGroup == null) {
			return false;
		}
		// Compares by identity or by ID; a group without an ID matches only itself.
		if (customerGroup == this || findID(customerGroup)) {
			return true;
		}
		// Example: root R has child A, which has child B. R.containsCustomerGroupRecursive(B)
		// checks B, then A, then reaches R and returns true; A.containsCustomerGroupRecursive(R)
		// checks R, then R's null parent, and returns false.
		return containsCustomerGroupRecursive(customerGroup.getCustomerGroup());
	}
	
	
	protected Set getInnerCustomerSet() {
		if (customers == null) {
			customers = new HashSet();
		}
		return customers;
	}

	@Override
	public Iterator customersIterator() {
		return getInnerCustomerSet().iterator();
	}
	
	@Override
	public int getCustomersSize() {
		return getInnerCustomerSet().size();
	}

	@Override
	public boolean containsCustomer(ICustomer customer) {
		return getInnerCustomerSet().contains(customer);
	}

	@Override
	public synchronized boolean addCustomer(ICustomer customer) {
		customer.setCustomerGroup(this);
		return getInnerCustomerSet().add(customer);
	}

	@Override
	public synchronized boolean removeCustomer(ICustomer customer) {
		customer.setCustomerGroup(null);
		return getInnerCustomerSet().remove(customer);
	}

	@Override
	public synchronized void removeAllCustomers() {
		Iterator i = customersIterator();
		while (i.hasNext()) {
			ICustomer customer = (ICustomer) i.next();
			customer.setCustomerGroup(null);
		}
		getInnerCustomerSet().clear();
	}

	@Override
	public boolean containsCustomerRecursive(ICustomer customer) {
		if (customer == null) {
			return false;
		}
		// A customer with no group passes null to the group check, which returns false.
		return containsCustomerGroupRecursive(customer.getCustomerGroup());
	}

	
	// IChildableGroup Implementation
	
	@Override
	public IChildableGroup getParentGroup() {
		return getCustomerGroup();
	}

	@Override
	public void setParentGroup(IChildableGroup group) {
    	if (group != null) {
    		setCustomerGroup((ICustomerGroup) group);
    	} else {
    		setCustomerGroup(null);
    	}
	}

	@Override
	public Iterator groupsIterator() {
		return customerGroupsIterator();
	}
	
	@Override
	public int getGroupsSize() {
		return getCustomerGroupsSize();
	}

	@Override
	public boolean containsGroup(IChildableGroup group) {
		// Objects of another type are reported as absent here, while addGroup and removeGroup cast
		// without a check and throw ClassCastException for them.
		if (group instanceof ICustomerGroup) {
			return containsCustomerGroup((ICustomerGroup) group);
		}
		return false;
	}

	@Override
	public boolean addGroup(IChildableGroup group) {
		return addCustomerGroup((ICustomerGroup) group);
	}

	@Override
	public boolean removeGroup(IChildableGroup group) {
		return removeCustomerGroup((ICustomerGroup) group);
	}
	
	@Override
	public void removeAllGroups() {
		removeAllCustomerGroups();
	}

	@Override
	public boolean containsGroupRecursive(IChildableGroup group) {
		if (group instanceof ICustomerGroup) {
			return containsCustomerGroupRecursive((ICustomerGroup) group);
		}
		return false;
	}
	
	@Override
	public Iterator nodesIterator() {
		return customersIterator();
	}

	@Override
	public int getNodesSize() {
		return getCustomersSize();
	}
	
	@Override
	public boolean containsNode(IAbstractObject node) {
		if (node instanceof ICustomer) {
			return containsCustomer((ICustomer) node);
		}
		return false;
	}

	@Override
	public boolean addNode(IAbstractObject node) {
		// Same pattern for nodes: the contains methods return false for non-customers, but add and
		// remove cast directly.
		return addCustomer((ICustomer) node);
	}

	@Override
	public boolean removeNode(IAbstractObject node) {
		return removeCustomer((ICustomer) node);
	}
	
	@Override
	public void removeAllNodes() {
		removeAllCustomers();
	}

	@Override
	public boolean containsNodeRecursive(IAbstractObject node) {
		if (node instanceof ICustomer) {
			return containsCustomerRecursive((ICustomer) node);
		}
		return false;
	}
	
	@Override
	public String getName() {
		// Every root group shows the shared all-customers text, whatever name it stores.
		if (isRoot()) {
			return CustomerContext.allCustomerText;
		}
		return super.getName();
	}

}
