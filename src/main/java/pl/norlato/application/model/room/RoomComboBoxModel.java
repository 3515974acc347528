/*
 * Combo box model that shows a room-group tree filtered by an AcceptFilter. initData clears the
 * elements, stores the root and adds the node tree built by RoomGroupTreeTableNode.
 * setAcceptFilter swaps the filter and rebuilds from the stored root through reinit. The selection
 * helpers scan the elements by index and select the first node that matches a code or an id.
 */
package pl.norlato.application.model.room;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

public class RoomComboBoxModel extends JTreeComboBoxModel {
	/**
	 * Default filter keeps only active groups and rooms, and shows both rooms and empty groups.
	 */
	private AcceptFilter acceptFilter = new RoomAcceptFilter();

	// root group, kept so that reinit can rebuild the tree
	private IRoomGroup root = null;

	public RoomComboBoxModel() {
	}

	public RoomComboBoxModel(AcceptFilter acceptFilter) {
		this.acceptFilter = acceptFilter;
	}


	/**
	 * Rebuilds from the last root; if initData was never called, root is null and the model is
	 * only emptied.
	 */
	protected void reinit() throws Exception {
		initData(root);
	}

	public void initData(IRoomGroup roomGroup) throws Exception {
		super.removeAllElements();
		root = roomGroup;
		if (root != null) {
			RoomGroupTreeTableNode rootComboNode = RoomGroupTreeTableNode.createInstanceWithChildrean(roomGroup, getAcceptFilter());
			addRootNode(rootComboNode);

		}
	}

	/**
	 * The selected item may be a raw IRoom or a node wrapping one; anything else gives null.
	 */
	public IRoom getSelectedRoom() {
		if (getSelectedItem() instanceof IRoom) {
			return (IRoom) getSelectedItem();
		} else if (getSelectedItem() instanceof RoomTreeTableNode) {
			RoomTreeTableNode node = (RoomTreeTableNode) getSelectedItem();
			return node.getRoom();
		} else {
			return null;
		}
	}

	public IRoomGroup getSelectedRoomGroup() {
		if (getSelectedItem() instanceof IRoomGroup) {
			return (IRoomGroup) getSelectedItem();
		} else if (getSelectedItem() instanceof RoomGroupTreeTableNode) {
			RoomGroupTreeTableNode node = (RoomGroupTreeTableNode) getSelectedItem();
			return node.getRoomGroup();
		} else {
			return null;
		}
	}

	/**
	 * A null or empty code skips the search; otherwise the first room whose acceptByCode accepts
	 * the code is selected, or null is returned with the selection unchanged.
	 */
	public IRoom setSelectedRoomByCode(String code) {
		if (code != null && code.length() > 0) {
			int count = getSize();
			for (int i = 0; i < count; i++) {
				if (getElementAt(i) instanceof RoomTreeTableNode) {
					RoomTreeTableNode node = (RoomTreeTableNode) getElementAt(i);
					IRoom room = node.getRoom();
					if (room.acceptByCode(code)) {
						setSelectedItem(node);
						return room;
					}
				}
			}
		}
		return null;
	}

	public IRoom setSelectedRoomById(long id) {
		// Negative ids return null without searching; each room node's id must be non-null, since
		// it is read with longValue.
		if (id >= 0L) {
			int code = getSize();
			for (int i = 0; i < code; i++) {
				if (getElementAt(i) instanceof RoomTreeTableNode) {
					RoomTreeTableNode node = (RoomTreeTableNode) getElementAt(i);
					IRoom room = node.getRoom();
					if (id == room.getId().longValue()) {
						setSelectedItem(node);
						return room;
					}
				}
			}
		}
		return null;
	}

	public IRoomGroup setSelectedRoomGroupById(long id) {
		if (id >= 0L) {
			int size = getSize();
			for (int i = 0; i < size; i++) {
				if (getElementAt(i) instanceof RoomGroupTreeTableNode) {
					RoomGroupTreeTableNode node = (RoomGroupTreeTableNode) getElementAt(i);
					IRoomGroup roomGroup = node.getRoomGroup();
					if (id == roomGroup.getId().longValue()) {
						setSelectedItem(node);
						return roomGroup;
					}
				}
			}
		}
		return null;
	}

	public AcceptFilter getAcceptFilter() {
		return acceptFilter;
	}

	/**
	 * The rebuild runs at once, so the caller must handle its Exception; the new filter must also
	 * implement EmptyGroupAcceptFilter, because the tree builder casts it to that type.
	 */
	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		this.acceptFilter = acceptFilter;
		reinit();
	}
}
