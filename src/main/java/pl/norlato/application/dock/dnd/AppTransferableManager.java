/*
 * Turns a dragged object into a Transferable through one shared instance. A tree or tree-table
 * node is first replaced by its user object. That object becomes an abstract-object transfer, an
 * entity transfer or a plain string, and the two public flavor constants give drop targets the
 * matching DataFlavors.
 */
package pl.norlato.application.dock.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.DefaultMutableTreeNode;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IEntity;

import org.jdesktop.swingx.treetable.TreeTableNode;

public class AppTransferableManager {
	private static AppTransferableManager sharedInstance = new AppTransferableManager();

	public static AppTransferableManager sharedInstance() {
		return sharedInstance;
	}

	public static DataFlavor FLAVOR_ENTITY = EntityTransferable.FLAVOR;

	public static DataFlavor FLAVOR_ABSTRACTOBJECT = AbstractObjectTransferable.FLAVOR;

	private AppTransferableManager() {

	}

	public Transferable createTransferable(Object aObject) {
		if (aObject == null) return null;
		Object userObject = aObject;
		if (userObject instanceof TreeTableNode) userObject = ((TreeTableNode) userObject).getUserObject();
		else if (userObject instanceof DefaultMutableTreeNode) userObject = ((DefaultMutableTreeNode) userObject).getUserObject();
		// IAbstractObject is tested before IEntity, so an object implementing both gets the
		// abstract-object flavor.
		if (userObject instanceof IAbstractObject) return new AbstractObjectTransferable((IAbstractObject) userObject);
		if (userObject instanceof IEntity) return new EntityTransferable((IEntity) userObject);
		return new StringSelection(userObject.toString());
	}

}
