/*
 * Tree table of room groups and rooms backed by a RoomTreeTableModel, with typed selection getters
 * and find methods that select a node's tree path. Reloading keeps the user's open nodes.
 * Drag-and-drop moves are saved through IRoomDAO, after which the tree is reloaded and the moved
 * item is selected again on a later event-queue pass.
 */
package pl.norlato.application.gui.room;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.gui.room.renderers.GlobalRoomTreeRenderer;
import pl.norlato.application.gui.room.renderers.RoomTreeTableColorer;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomTreeTableModel;
import pl.norlato.application.model.room.RoomTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomTreeTable extends AppTreeTable {
	private RoomTreeTableModel roomTreeTableModel;

	public RoomTreeTable(AppMain appMain) {
		// Convenience constructor that creates a fresh model for this tree table.
		this(new RoomTreeTableModel(appMain), appMain);
	}

	public RoomTreeTable(RoomTreeTableModel roomTreeTableModel, AppMain appMain) {
		super(roomTreeTableModel, appMain);

		this.roomTreeTableModel = roomTreeTableModel;
		
		// One colorer instance is shared by the tree cell renderer and the table, so the tree
		// column and the other columns are colored by the same rules.
		RoomTreeTableColorer roomTreeTableColorer = new RoomTreeTableColorer(this);
		GlobalRoomTreeRenderer roomTreeCellRenderer = new GlobalRoomTreeRenderer(getResourceLoader());
		roomTreeCellRenderer.setTreeTableColorer(roomTreeTableColorer);
		this.setTreeCellRenderer(roomTreeCellRenderer);
				
		this.setTreeTableColorer(roomTreeTableColorer);
	}

	public RoomTreeTableModel getRoomTreeTableModel() {
		return roomTreeTableModel;
	}

	/**
	 * Returns the selected group only when it is a root group, so a plain group, a room or no
	 * selection gives null.
	 */
	public IRoomGroup getSelectedRoomRoot() {
		IRoomGroup roomGroup = getSelectedRoomGroup();
		if (roomGroup != null && roomGroup.isRoot()) {
			return roomGroup;
		}
		return null;
	}

	public IRoomGroup getSelectedRoomGroup() {
		Object obj = getSelectedUserObject();
		if (obj instanceof IRoomGroup) {
			return (IRoomGroup) obj;
		}
		return null;
	}

	public IRoom getSelectedRoom() {
		Object obj = getSelectedUserObject();
		if (obj instanceof IRoom) {
			return (IRoom) obj;
		}
		return null;
	}

	/**
	 * Expansion state is saved before the model is rebuilt and restored last, so expandAll and
	 * clearSelection cannot overwrite it.
	 */
	public void initData() throws Exception {
		// Store open nodes
		saveExpandedState();

		// Refresh
		getRoomTreeTableModel().initData();
		// The root is shown only while expandAll runs and is hidden again right after.
		setRootVisible(true);
		expandAll();
		setRootVisible(false);
		clearSelection();
		
		// Reopen open nodes
		returnExpandedState();
	}

	public void clearData() {
		getRoomTreeTableModel().clearData();
	}

	public void initDataType(int type) throws Exception {
		// initDragAndDrop receives true for every mode except TYPE_CONFIG; the type is set before
		// initData so the reload uses the new mode.
		initDragAndDrop(type != RoomTreeTableModel.TYPE_CONFIG);
		getRoomTreeTableModel().setType(type);
		initData();
		if (getRowCount() > 0) {
			getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	/**
	 * The first child of the global node is cast to a group node; a row count above zero is the
	 * only check made before that cast.
	 */
	public IRoomGroup getRoomRoot() {
		if (getRowCount() > 0) {
			RoomGroupTreeTableNode node = (RoomGroupTreeTableNode) getRoomTreeTableModel().getRoomGlobalTreeTableNode().getChildAt(0);
			return node.getRoomGroup();
		}
		return null;
	}

	/**
	 * Rooms and groups are matched directly; tree nodes are unwrapped to their room or group; any
	 * other object returns false.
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
		RoomTreeTableNode node = getRoomTreeTableModel().findRoom(room);
		if (node != null) {
			setSelectedTreePath(node);
			return true;
		}
		return false;
	}

	public boolean findRoomGroup(IRoomGroup roomGroup) {
		RoomGroupTreeTableNode node = getRoomTreeTableModel().findRoomGroup(roomGroup);
		if (node != null) {
			setSelectedTreePath(node);
			return true;
		}
		return false;
	}

	@Override
	protected IAbstractObject move(IAbstractObject object, IChildableGroup toGroup) throws Exception {
		// The moved room comes from the DAO, so it is that returned object, not the dragged one,
		// that is selected and returned.
		final IRoom room = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).moveRoom((IRoom) object, (IRoomGroup) toGroup);
		initData();
		// The selection is deferred with invokeLater, so find runs after the events raised by
		// initData have been handled; a null result skips the selection but is still returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (room != null) {
					find(room);
				}
			}
		});
		return room;
	}

	@Override
	protected IAbstractGroup move(IAbstractGroup group, IChildableGroup toGroup) throws Exception {
		// The group move follows the same order: save, reload, then a deferred find on the group
		// returned by the DAO.
		final IRoomGroup roomGroup = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).moveRoomGroup((IRoomGroup) group, (IRoomGroup) toGroup);
		initData();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (roomGroup != null) {
					find(roomGroup);
				}
			}
		});
		return roomGroup;
	}

	/**
	 * A room reports its room group as its parent; every other object uses the base lookup.
	 */
	@Override
	protected IChildableGroup getParentGroup(IAbstractObject object) {
		if (object instanceof IRoom) {
			return ((IRoom) object).getRoomGroup();
		}
		return super.getParentGroup(object);
	}

}
