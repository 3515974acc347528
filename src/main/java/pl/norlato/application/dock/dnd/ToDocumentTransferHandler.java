/*
 * Routes generic entity drops to two narrower kinds: canImport and importData send an IEntity to
 * the customer overload or the abstract-object overload, test ICustomer first, and reject anything
 * else. Subclasses must implement both import methods and canImport(IAbstractObject), while
 * customer drops are refused unless canImport(ICustomer) is overridden.
 */
package pl.norlato.application.dock.dnd;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.customer.ICustomer;

public abstract class ToDocumentTransferHandler extends AbstractEntityTransferHandler {

	public boolean canImport(ICustomer customer) {
		return false;
	}

	public abstract boolean canImport(IAbstractObject abstractObject);

	public abstract boolean importData(ICustomer customer);

	public abstract boolean importData(IAbstractObject abstractObject);

	@Override
	public boolean canImport(IEntity entity) {
		if (entity instanceof ICustomer) return canImport((ICustomer) entity);
		if (entity instanceof IAbstractObject) return canImport((IAbstractObject) entity);
		return false;
	}

	@Override
	public boolean importData(IEntity entity) {
		if (entity instanceof ICustomer) return importData((ICustomer) entity);
		if (entity instanceof IAbstractObject) return importData((IAbstractObject) entity);
		return false;
	}

}
