/*
 * Flat table view of rooms that reads the RoomTreeTable's model through a RoomTableAdapterModel
 * and registers itself with that tree table. It keeps the tree table's API for selection, loading,
 * mode setup and find, so both views can be driven the same way. find first unwraps tree nodes to
 * rooms or groups and then selects the matching row.
 */
package pl.norlato.application.gui.room;

import javax.swing.ListSelectionModel;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.room.renderers.RoomTableRenderer;
import pl.norlato.application.gui.room.renderers.RoomTreeTableColorer;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomTableAdapterModel;
import pl.norlato.application.model.room.RoomTreeTableModel;
import pl.norlato.application.model.room.RoomTreeTableNode;

public class RoomTable extends AppTable {
	private RoomTreeTable roomTreeTable;

	public RoomTable(RoomTreeTable roomTreeTable, AppMain appMain) {
		super(new RoomTableAdapterModel(roomTreeTable.getRoomTreeTableModel()), appMain);

		this.roomTreeTable = roomTreeTable;
		// The tree table keeps a reference to this flat view, so each of the two views can reach
		// the other.
		roomTreeTable.setAppTable(this);

		this.getColumnModel().getColumn(0).setCellRenderer(new RoomTableRenderer(getResourceLoader()));
		// The colorer is built from this table, so it colors rows of this view, not of the tree.
		RoomTreeTableColorer roomTableColorer = new RoomTreeTableColorer(this);
		this.setTableColorer(roomTableColorer);

		// Several ranges of rows can be selected at once; the getters below still return a single
		// selected node.
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);		
	}

	public RoomTableAdapterModel getRoomTableAdapterModel() {
		return (RoomTableAdapterModel) this.getModel();
	}

	public Object getSelectedUserObject() {
		return getSelectedRoom();
	}

	public IRoomGroup getSelectedRoomRoot() {
		return null;
	}

	/**
	 * A room's own group is returned, so the group lookup goes through the selected room row.
	 */
	public IRoomGroup getSelectedRoomGroup() {
		Object nodeObj = getSelectedNode();
		if (nodeObj instanceof RoomTreeTableNode) {
			return ((RoomTreeTableNode) nodeObj).getRoom().getRoomGroup();
		} else {
			return null;
		}
	}

	public IRoom getSelectedRoom() {
		Object nodeObj = getSelectedNode();
		if (nodeObj instanceof RoomTreeTableNode) {
			return ((RoomTreeTableNode) nodeObj).getRoom();
		} else {
			return null;
		}
	}

	public void initData() throws Exception {
		getRoomTableAdapterModel().initData();
		clearSelection();
	}

	public void clearData() {
		getRoomTableAdapterModel().clearData();
	}

	/**
	 * Drag and drop is set up only in TYPE_CONFIG mode; after loading, the first row is selected
	 * when the table has rows.
	 */
	public void initDataType(int type) throws Exception {
		if (type == RoomTreeTableModel.TYPE_CONFIG) {
			initDragAndDrop();
		}
		initData();
		if (getRowCount() > 0) {
			getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	public IRoomGroup getRoomRoot() {
		return roomTreeTable.getRoomRoot();
	}

	/**
	 * The checks run in order: raw rooms and groups first, then tree nodes, which are unwrapped to
	 * their room or group; any other object returns false.
	 */
	public boolean find(Object object) {
		if (object instanceof IRoom) {
			return findRoom((IRoom) object);
		}
		if (object instanceof IRoomGroup) {
			return findRoomGroup((IRoomGroup) object);
		}
		if (object instanceof RoomTreeTableNode) {
			return findRoom(((RoomTreeTableNode) object).getRoom());
		}
		if (object instanceof RoomGroupTreeTableNode) {
			return findRoomGroup(((RoomGroupTreeTableNode) object).getRoomGroup());
		}
		return false;
	}

	public boolean findRoom(IRoom room) {
		// The model returns a model row, which is converted to a view row; a negative result means
		// no row was found, and the selection is left unchanged.
		int row = convertFoundRowToView(getRoomTableAdapterModel().findRoom(room));
		if (row >= 0) {
			getSelectionModel().setSelectionInterval(row, row);
			return true;
		}
		return false;
	}

	public boolean findRoomGroup(IRoomGroup roomGroup) {
		return false;
	}

}
