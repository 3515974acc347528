package pl.norlato.application.dock.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import melrovel.pl.norlato.data.base.IEntity;

/**
 * Carries one entity in a drag and drop inside the application; as text it gives the entity's
 * string form.
 */
public class EntityTransferable implements Transferable {

	public static final DataFlavor FLAVOR = new DataFlavor(IEntity.class, "Entity");

	protected IEntity entity;

	public EntityTransferable(IEntity entity) {
		this.entity = entity;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FLAVOR, DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Goes through getTransferDataFlavors(), so a subclass that adds flavors is covered
		// without overriding this.
		for (DataFlavor supported : getTransferDataFlavors()) {
			if (supported.equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Text is checked first; a null entity gives "null" as text.
		if (DataFlavor.stringFlavor.equals(flavor)) {
			return String.valueOf(entity);
		}
		if (isDataFlavorSupported(flavor)) {
			// Every object flavor returns the same entity, whatever type the flavor names.
			return entity;
		}
		throw new UnsupportedFlavorException(flavor);
	}
}
