package pl.norlato.application.dock.dnd;

import java.awt.datatransfer.DataFlavor;

import melrovel.pl.norlato.data.base.IAbstractObject;

/**
 * Carries an abstract object (product, service, group...); it is also offered as an entity, so
 * every entity drop target takes it.
 */
public class AbstractObjectTransferable extends EntityTransferable {

	public static final DataFlavor FLAVOR = new DataFlavor(IAbstractObject.class, "AbstractObject");

	public AbstractObjectTransferable(IAbstractObject abstractObject) {
		super(abstractObject);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		// FLAVOR comes first for targets that want an abstract object; EntityTransferable.FLAVOR
		// keeps entity targets working, and text comes last.
		return new DataFlavor[] { FLAVOR, EntityTransferable.FLAVOR, DataFlavor.stringFlavor };
	}
}
