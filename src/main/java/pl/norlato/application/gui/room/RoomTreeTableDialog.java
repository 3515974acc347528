/*
 * Dialog that wraps a RoomTreeTablePanel in one of three modes: preview with TYPE_CONFIG, choosing
 * a room, or choosing a room group. createInstance picks the constructor from the type of the
 * parent component. The choose methods store an initial item, which afterFirstShown selects once
 * the dialog is on screen. They return the chosen object only when it has the expected type.
 */
package pl.norlato.application.gui.room;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.room.RoomTreeTableModel;

public class RoomTreeTableDialog extends PreviewBigDialog {
	private RoomTreeTablePanel roomTreeTablePanel;

	private IRoom initialSelectedRoom = null;

	private IRoomGroup initialSelectedRoomGroup = null;

	/**
	 * Dialog is tested before Frame; any other parent, null included, gives a dialog with no
	 * owner.
	 */
	public static RoomTreeTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new RoomTreeTableDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new RoomTreeTableDialog((Frame) parentComponent, appMain);
		} else {
			return new RoomTreeTableDialog(appMain);
		}
	}

	protected RoomTreeTableDialog(AppMain appMain) throws Exception {
		super(appMain, "roomTreeTable.dialog");
		roomTreeTablePanel = new RoomTreeTablePanel(this, appMain);
	}

	protected RoomTreeTableDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "roomTreeTable.dialog");
		roomTreeTablePanel = new RoomTreeTablePanel(this, appMain);
	}

	protected RoomTreeTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "roomTreeTable.dialog");
		roomTreeTablePanel = new RoomTreeTablePanel(this, appMain);
	}

	/**
	 * The initial room or group is selected through invokeLater, after the first showing, once the
	 * panel's data has been loaded by the show method.
	 */
	protected synchronized void afterFirstShown() {
		super.afterFirstShown();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (initialSelectedRoom != null) {
					roomTreeTablePanel.getRoomTreeTable().findRoom(initialSelectedRoom);
				}
				if (initialSelectedRoomGroup != null) {
					roomTreeTablePanel.getRoomTreeTable().findRoomGroup(initialSelectedRoomGroup);
				}
			}
		});
	}

	/**
	 * The panel is set up and loaded in TYPE_CONFIG mode before the base class shows the dialog.
	 */
	public void showPreviewDialog() throws Exception {
		initPreviewDialog(roomTreeTablePanel);
		// preview mode
		roomTreeTablePanel.initDataType(RoomTreeTableModel.TYPE_CONFIG);
		super.showPreviewDialog();
	}

	/**
	 * The room is stored before showing so afterFirstShown can select it; any result that is not
	 * an IRoom, null included, gives null.
	 */
	public IRoom showChooseRoomDialog(IRoom room) throws Exception {
		this.initialSelectedRoom = room;
		initChooseDialog(roomTreeTablePanel);
		// choose-room mode
		roomTreeTablePanel.initDataType(RoomTreeTableModel.TYPE_CHOOSE_ROOM);
		Object obj = super.showChooseDialog();
		if (obj instanceof IRoom) {
			return (IRoom) obj;
		} else {
			return null;
		}
	}

	/**
	 * Works like showChooseRoomDialog but uses group mode, and any result that is not an
	 * IRoomGroup gives null.
	 */
	public IRoomGroup showChooseRoomGroupDialog(IRoomGroup roomGroup) throws Exception {
		this.initialSelectedRoomGroup = roomGroup;
		initChooseDialog(roomTreeTablePanel);
		// choose-room-group mode
		roomTreeTablePanel.initDataType(RoomTreeTableModel.TYPE_CHOOSE_ROOM_GROUP);
		Object obj = super.showChooseDialog();
		if (obj instanceof IRoomGroup) {
			return (IRoomGroup) obj;
		} else {
			return null;
		}
	}
}
