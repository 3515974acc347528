/*
 * Marker subclass chosen by CustomerGroupTreeTableNode.createInstance for a root group; adds no
 * behaviour.
 */
package pl.norlato.application.model.customer;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

public class CustomerRootTreeTableNode extends CustomerGroupTreeTableNode {
    protected CustomerRootTreeTableNode(ICustomerGroup customerGroup) {
        super(customerGroup);
    }
}
