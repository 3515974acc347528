/*
 * Supplies the rater-specific objects for the inherited customer DAO logic: the root group, child
 * groups and cashable customers are all built by the Raterable classes, and a parent group is
 * passed on only when it is itself a RaterableCustomerGroup.
 */
package pl.norlato.dao.hibernate;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.hibernate.customer.RaterableCashableCustomer;
import melrovel.pl.norlato.data.hibernate.customer.RaterableCustomerGroup;

import pl.norlato.application.connect.CMain;

public class RaterableCustomerDAO extends CustomerDAO {

	public RaterableCustomerDAO(CMain main) {
		super(main);
	}

	@Override
	public ICustomerGroup createCustomerRootInstance() throws Exception {
		return RaterableCustomerGroup.createRootInstance();
	}

	@Override
	public ICustomerGroup createCustomerGroupInstance(ICustomerGroup group) throws Exception {
		// Any other group type, and null, is not passed on, so the new object gets a null parent
		// instead.
		if (group instanceof RaterableCustomerGroup) {
			return RaterableCustomerGroup.createInstance((RaterableCustomerGroup) group);
		} else {
			return RaterableCustomerGroup.createInstance(null);
		}
	}

	@Override
	public ICustomer createCustomerInstance(ICustomerGroup group) throws Exception {
		if (group instanceof RaterableCustomerGroup) {
			return RaterableCashableCustomer.createInstance((RaterableCustomerGroup) group);
		} else {
			return RaterableCashableCustomer.createInstance(null);
		}
	}
}
