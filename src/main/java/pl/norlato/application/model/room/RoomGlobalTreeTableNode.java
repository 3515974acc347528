/*
 * Placeholder root node labelled "Root"; createInstance is the public way to build one, and every
 * column reads as null.
 */
package pl.norlato.application.model.room;

import com.cylera.swing2.treetable.JSXTreeTableNode;

public class RoomGlobalTreeTableNode extends JSXTreeTableNode {
	public static RoomGlobalTreeTableNode createInstance() {
		return new RoomGlobalTreeTableNode();
	}

	protected RoomGlobalTreeTableNode() {
		super("Root");
	}
	
	public Object getValueAtTable(int column) {
		return null;
	}
}
