package pl.norlato.application.dock.dnd;

import java.awt.datatransfer.Transferable;

import javax.swing.TransferHandler;

import melrovel.pl.norlato.data.base.IEntity;

/**
 * Drop target for entities dragged from the application's tables and trees: the dropped entity
 * goes to canImport(IEntity) and importData(IEntity).
 */
public abstract class AbstractEntityTransferHandler extends TransferHandler {

	public abstract boolean canImport(IEntity entity);

	public abstract boolean importData(IEntity entity);

	/**
	 * Check made before the dropped data is read; the target accepts drops by default.
	 */
	public boolean canImportSimple(TransferHandler.TransferSupport support) {
		return true;
	}

	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		// The cheap check comes first, so the transfer data is not read for a drop that is already
		// refused.
		if (!canImportSimple(support)) {
			return false;
		}
		IEntity entity = getEntity(support.getTransferable());
		return entity != null && canImport(entity);
	}

	@Override
	public boolean importData(TransferHandler.TransferSupport support) {
		// The full check runs again here, so canImport(IEntity) is asked once more just before the
		// drop.
		if (!canImport(support)) {
			return false;
		}
		return importData(getEntity(support.getTransferable()));
	}

	protected IEntity getEntity(Transferable transferable) {
		if (!transferable.isDataFlavorSupported(EntityTransferable.FLAVOR)) {
			return null;
		}
		try {
			return (IEntity) transferable.getTransferData(EntityTransferable.FLAVOR);
		} catch (Exception e) {
			// A failed read counts as no entity, so the drop is refused rather than thrown.
			e.printStackTrace();
			return null;
		}
	}
}
