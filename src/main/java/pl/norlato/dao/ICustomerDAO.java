/*
 * Declares the customer DAO. It inherits the code and name lookups of IAbstractObjectDAO and adds
 * ICustomer records held in ICustomerGroup objects, where each new group takes a parent group.
 * Customers and groups can be created, fetched by id, code, name or identity document numbers,
 * stored, moved to another group and removed. Several getters return the root ICustomerGroup, each
 * named for a different use: tables, combos, groups only or with customers.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

/**
 * Lists IBaseDAO again although IAbstractObjectDAO already extends it; Java allows the repeat, and
 * it adds nothing.
 */
public interface ICustomerDAO extends IAbstractObjectDAO, IBaseDAO {

    /**
     * Takes no group, unlike createCustomerInstance below, which needs the ICustomerGroup the
     * customer is created under.
     */
    public ICustomer createTestCustomerInstance() throws Exception;

    public ICustomerGroup createCustomerGroupInstance(ICustomerGroup parent) throws Exception;

    public ICustomer createCustomerInstance(ICustomerGroup group) throws Exception;

    /**
     * Takes an existing ICustomer and returns a new ICustomer instance.
     */
    public ICustomer createCustomerNewCopyInstance(ICustomer oryginalCustomer) throws Exception;

    public ICustomerGroup getCustomerRoot() throws Exception;

    public ICustomerGroup getCustomerRootWithCustomers() throws Exception;

    public ICustomerGroup getCustomerRootForTables() throws Exception;

    public ICustomerGroup getCustomerRootForCombos() throws Exception;

    public ICustomerGroup getCustomerRootWithGroupsOnly() throws Exception;

    public ICustomer getCustomerByID(long customerID) throws Exception;

    public ICustomer getCustomerByCode(String code) throws Exception;

    public ICustomer getCustomerByName(String name) throws Exception;

    /**
     * The lookups by ID card number and by driving licence number both take a String and return a
     * single ICustomer.
     */
    public ICustomer getCustomerByIdCardNumber(String idCardNumber) throws Exception;

    public ICustomer getCustomerByDrivingLicenseNumber(String drivingLicenceNumber) throws Exception;

    public ICustomerGroup getCustomerGroupByID(long customerGroupID) throws Exception;

    public ICustomer storeCustomer(ICustomer customer) throws Exception;

    public ICustomerGroup storeCustomerGroup(ICustomerGroup customerGroup) throws Exception;

    /**
     * Returns a boolean that a caller can check before calling removeCustomerData below, which
     * returns nothing.
     */
    public boolean allowRemoveCustomerData(ICustomer customer) throws Exception;

    public void removeCustomer(ICustomer customer) throws Exception;

    public void removeCustomerData(ICustomer customer) throws Exception;

    public void removeCustomerGroup(ICustomerGroup customerGroup) throws Exception;

    public ICustomer moveCustomer(ICustomer customer, ICustomerGroup customerGroup) throws Exception;

    /**
     * Both parameters have the same type, so a call with the two groups swapped still compiles.
     */
    public ICustomerGroup moveCustomerGroup(ICustomerGroup customerGroup1, ICustomerGroup customerGroup2) throws Exception;
}
