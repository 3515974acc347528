/*
 * Combo box model that lists room groups. Its default filter hides rooms. initData, reinit and
 * setAcceptFilter rebuild the tree from the stored root, as in RoomComboBoxModel.
 */
package pl.norlato.application.model.room;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.room.IRoomGroup;

public class RoomGroupComboBoxModel extends JTreeComboBoxModel {
	private AcceptFilter acceptFilter = new RoomAcceptFilter();

	// root group, kept so that reinit can rebuild the tree
	private IRoomGroup root = null;

	/**
	 * Only the default constructor hides rooms; a filter passed to the other constructor is used
	 * as given.
	 */
	public RoomGroupComboBoxModel() {
		((RoomAcceptFilter) acceptFilter).setShowRooms(false);
	}

	public RoomGroupComboBoxModel(AcceptFilter acceptFilter) {
		this.acceptFilter = acceptFilter;
	}

	protected void reinit() throws Exception {
		initData(root);
	}

	public void initData(IRoomGroup rootGroup) throws Exception {
		super.removeAllElements();

		this.root = rootGroup;

		if (root != null) {
			RoomGroupTreeTableNode rootComboNode = RoomGroupTreeTableNode.createInstanceWithChildrean(rootGroup, getAcceptFilter());
			addRootNode(rootComboNode);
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

	public IRoomGroup setSelectedRenGroupById(long id) {
		// Negative ids return null; otherwise the elements are scanned in order and the first
		// group node with a matching id is selected.
		if (id >= 0) {
			int code = getSize();
			for (int i = 0; i < code; i++) {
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

	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		this.acceptFilter = acceptFilter;
		reinit();
	}
}
