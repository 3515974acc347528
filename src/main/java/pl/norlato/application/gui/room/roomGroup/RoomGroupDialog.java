/*
 * Dialog for previewing, editing or creating a room group, built around a RoomGroupPanel. Each
 * show method first gets the group through the room DAO and then calls the PENFListDialog method
 * of the same name. The edit and new variants return resultRoomGroup, which only okAction sets, to
 * the stored group. Before storing, okAction looks for other entities with the same name and asks
 * the user to confirm. resetAction restarts editing from a fresh copy of the group kept when the
 * dialog was opened.
 */
package pl.norlato.application.gui.room.roomGroup;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collection;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomGroupDialog extends PENFListDialog {

	private IRoomGroup roomGroup;

	private IRoomGroup resultRoomGroup;

	private RoomGroupPanel roomGroupPanel = new RoomGroupPanel(this, getAppMain());

	/**
	 * Only a Dialog parent becomes the owner; any other component, including null, gives a dialog
	 * created from appMain alone.
	 */
	public static RoomGroupDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog)
			return new RoomGroupDialog((Dialog) parentComponent, appMain);
		else
			return new RoomGroupDialog(appMain);
	}

	protected RoomGroupDialog(AppMain appMain) throws Exception {
		super(appMain, "roomGroup.dialog");
		initPENFListDialog(roomGroupPanel);
	}

	protected RoomGroupDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "roomGroup.dialog");
		initPENFListDialog(roomGroupPanel);
	}

	public void showDialogForPreview(IRoomGroup roomGroup) throws Exception {
		// Preview shows the group as reloaded by id, not the instance the caller passed.
		super.showDialogForPreview(((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomGroupByID(roomGroup.getId()));
	}

	/**
	 * Keeps a freshly loaded group for reset, and edits a copy of it so cancelling
	 * leaves the caller's instance untouched.
	 */
	public IRoomGroup showDialogForEdit(IRoomGroup roomGroup) throws Exception {
		this.roomGroup = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomGroupByID(roomGroup.getId());
		super.showDialogForEdit(this.roomGroup.createCopy());
		return resultRoomGroup;
	}

	public IRoomGroup showDialogForNew(IRoomGroup parentRoomGroup) throws Exception {
		// The DAO builds the new instance from the given parent group; it is kept in roomGroup and
		// passed to the panel without a copy.
		this.roomGroup = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomGroupInstance(parentRoomGroup);
		super.showDialogForNew(roomGroup);
		return resultRoomGroup;
	}

	/**
	 * Returns the panel's current group, which is the instance being edited, not the one kept for
	 * reset.
	 */
	public IRoomGroup getRoomGroup() {
		return roomGroupPanel.getRoomGroup();
	}

	protected void valueObjectChanged() {
		// Any change reported by the panel enables OK.
		okAction.setEnabled(true);
	}

	protected void okAction() throws Exception {
		// When the panel is disabled, OK only closes the dialog and stores nothing.
		if (roomGroupPanel.isEnabled())

		{
			IRoomDAO roomDAO = (IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class);

			IRoomGroup roomGroup = getRoomGroup();

			// If entities with this name exist and none of them has this group's id, the user is
			// asked to confirm. A match only on the group's own id, or no match at all, stores
			// without asking. For example, renaming group 3 to a name used by entity 7 prompts.
			Collection collection = roomDAO.getAbstractEntityCMByName(roomGroup.getName());
			if (collection != null) {
				if (collection.size() > 0) {
					if (!roomDAO.containsAbstractEntityCM(collection, roomGroup.getId())) {
						if (!getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
							// Declining leaves the dialog open with nothing stored.
							return;
						}
					}
				}
			}

			resultRoomGroup = roomDAO.storeRoomGroup(roomGroup);
		}
		dispose();
	}

	protected void resetAction() throws Exception {
		// Starts again from the group loaded when the dialog opened, so unsaved edits in the panel
		// are dropped.
		super.showDialogForEdit(roomGroup.createCopy());
	}
}
