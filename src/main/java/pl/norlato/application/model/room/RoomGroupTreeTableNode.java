/*
 * Tree table node that wraps a room group, with a factory that builds the whole subtree
 * recursively. Under each parent, child groups come first, sorted by name, and then rooms, sorted
 * by name; each is kept only if the filter accepts it. A group's quantity is the sum of its child
 * groups' quantities plus one per room node, rounded with NumberUtil.round3. It is computed on
 * first request and then cached.
 */
package pl.norlato.application.model.room;

import com.cylera.common.collection.CollectionUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class RoomGroupTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode {
	private IRoomGroup roomGroup;

	/**
	 * The root group passed in is not filtered itself; the filter must also implement
	 * EmptyGroupAcceptFilter, or the cast below throws ClassCastException.
	 */
	public static RoomGroupTreeTableNode createInstanceWithChildrean(IRoomGroup roomGroup, AcceptFilter acceptFilter) {
		RoomGroupTreeTableNode roomGroupTreeTableNode = createInstance(roomGroup);

		// get all the children
		Iterator i;

		List groups = CollectionUtil.list(roomGroup.roomGroupsIterator());
		Collections.sort(groups, new RoomGroupComparator());

		i = groups.iterator();
		while (i.hasNext()) {
			IRoomGroup childRoomGroup = (IRoomGroup) i.next();

			if (acceptFilter.accept(childRoomGroup)) {
				RoomGroupTreeTableNode childGroupTreeTableNode = RoomGroupTreeTableNode.createInstanceWithChildrean(childRoomGroup, acceptFilter);

				// The child subtree is built first so that an empty group can be dropped when
				// showEmptyGroups is false. Pruning cascades: if group A holds only group B, and B
				// has no accepted rooms, B is dropped, leaving A with 0 children, so A is dropped
				// too.
				if (((EmptyGroupAcceptFilter) acceptFilter).isShowEmptyGroups() || (childGroupTreeTableNode.getChildCount() > 0)) {
					roomGroupTreeTableNode.addFast(childGroupTreeTableNode);
				}
			}
		}

		List rooms = CollectionUtil.list(roomGroup.roomsIterator());
		Collections.sort(rooms, new RoomComparator());

		i = rooms.iterator();
		while (i.hasNext()) {
			IRoom childRoom = (IRoom) i.next();

			if (acceptFilter.accept(childRoom)) {
				roomGroupTreeTableNode.addFast(RoomTreeTableNode.createInstance(childRoom));
			}
		}

		return roomGroupTreeTableNode;
	}

	public static RoomGroupTreeTableNode createInstance(IRoomGroup roomGroup) {
		RoomGroupTreeTableNode customerGroupTreeComboNode;
		// Root groups get the RoomRootTreeTableNode subclass, so the root node can be told apart
		// by type.
		if (roomGroup.isRoot()) {
			customerGroupTreeComboNode = new RoomRootTreeTableNode(roomGroup);
		} else {
			customerGroupTreeComboNode = new RoomGroupTreeTableNode(roomGroup);
		}

		return customerGroupTreeComboNode;
	}

	private Double quantity = null;

	protected RoomGroupTreeTableNode(IRoomGroup roomGroup) {
		super(roomGroup);
		this.roomGroup = roomGroup;
	}

	public IRoomGroup getRoomGroup() {
		return roomGroup;
	}

	public String toString() {
		return getRoomGroup().getName() + " [" + getLeafCount() + "]";
	}

	/**
	 * Group nodes never report themselves as leaves, even with no children.
	 */
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Example: two rooms plus one subgroup holding three rooms give 2 + 3 = 5. The cached value
	 * does not follow later changes to the children until recountQuantity is called again.
	 */
	public synchronized void recountQuantity() {
		quantity = new Double(0);
		for (int i = 0; i < this.getChildCount(); i++) {
			TreeNode node = this.getChildAt(i);
			if (node instanceof RoomGroupTreeTableNode) {
				RoomGroupTreeTableNode groupTreeTableNode = (RoomGroupTreeTableNode) node;
				quantity = new Double(quantity.doubleValue() + groupTreeTableNode.getQuantity());
			} else if (node instanceof RoomTreeTableNode) {
				RoomTreeTableNode treeTableNode = (RoomTreeTableNode) node;
				// every room counts as a quantity of 1
				quantity = new Double(quantity.doubleValue() + 1);
			}
		}

		quantity = new Double(NumberUtil.round3(quantity.doubleValue()));
	}

	public double getQuantity() {
		if (quantity == null) {
			recountQuantity();
		}
		return quantity.doubleValue();
	}

	public Object getValueAtTable(int column) {
		// Only column 2 has a value, the group's quantity.
		if (column == 2) {
			return new Double(getQuantity());
		}

		return null;
	}
}
