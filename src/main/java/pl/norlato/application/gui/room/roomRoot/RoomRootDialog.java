/*
 * Dialog for editing or previewing a room group, built around RoomRootPanel. Both show methods
 * first reload the group from IRoomDAO by its id. In edit mode the dialog keeps the loaded group
 * and lets the panel work on a copy. okAction stores that copy when the panel is enabled and
 * records the stored result. resetAction restores the form from a new copy of the kept group.
 */
package pl.norlato.application.gui.room.roomRoot;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomRootDialog extends PENFListDialog {

    private IRoomGroup roomGroup;
    private IRoomGroup resultRoomGroup;


    /**
     * Initialized before either constructor body runs, so initPENFListDialog always receives this
     * panel.
     */
    private RoomRootPanel roomRootPanel = new RoomRootPanel(this, getAppMain());

    /**
     * A Dialog parent becomes the owner. Any other parent, including null, gives a dialog built
     * without an owner.
     */
    public static RoomRootDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new RoomRootDialog((Dialog) parentComponent, appMain);
        } else {
            return new RoomRootDialog(appMain);
        }
    }

    protected RoomRootDialog(AppMain appMain) throws Exception {
        super(appMain, "roomGroup.dialog");
        initPENFListDialog(roomRootPanel);
    }

    protected RoomRootDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "roomGroup.dialog");
        initPENFListDialog(roomRootPanel);
    }


    /**
     * Shows the dialog in preview mode.
     */
    public void showDialogForPreview(IRoomGroup roomGroup) throws Exception {
        super.showDialogForPreview(((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomGroupByID(roomGroup.getId()));
    }

    /**
     * Shows the dialog for editing the given room group.
     */

    public IRoomGroup showDialogForEdit(IRoomGroup roomGroup) throws Exception {
        // The fresh stored copy is kept for resetAction, and the form edits a copy of it, so
        // cancelling leaves the caller's object untouched.
        this.roomGroup = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomGroupByID(roomGroup.getId());
        super.showDialogForEdit(this.roomGroup.createCopy());
        return resultRoomGroup;
    }


    /**
     * Returns the copy the panel is editing, not the group loaded in showDialogForEdit.
     */
    public IRoomGroup getRoomGroup() {
        return roomRootPanel.getRoomGroup();
    }


    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // When the panel is disabled, nothing is stored and resultRoomGroup stays as it was. The
        // dialog closes either way.
        if (roomRootPanel.isEnabled()) {
            IRoomDAO roomDAO = (IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class);
            IRoomGroup roomGroup = getRoomGroup();

            this.resultRoomGroup = roomDAO.storeRoomGroup(roomGroup);
        }
        dispose();
    }

    /**
     * Relies on the group kept by showDialogForEdit. If called before that method, roomGroup is
     * null and this throws.
     */
    protected void resetAction() throws Exception {
        super.showDialogForEdit(roomGroup.createCopy());
    }

}
