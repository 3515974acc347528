/*
 * Modal-style dialog for previewing, creating, editing and searching rooms, built on the list
 * dialog with one RoomPanel. Each show method loads or creates a room through the room DAO, hands
 * it to the matching superclass mode, and returns resultRoom, which okAction fills. In find mode
 * okAction simply returns the panel's room. Otherwise it checks for duplicate code and name with
 * confirmations, stores the room, and then saves changed images under the stored room's id. Reset
 * rebuilds the form from a fresh find instance or a new copy of room.
 */
package pl.norlato.application.gui.room.room;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomDialog extends PENFListDialog {
    /**
     * The room the dialog was opened for; edit and reset make copies of it so its state is kept
     * for resetting.
     */
    private IRoom room;
    /**
     * Filled by okAction; the show methods return it.
     */
    private IRoom resultRoom;
    /**
     * Field initializers run after the superclass constructor returns, so getAppMain is available
     * here and roomPanel exists before each constructor calls initPENFListDialog.
     */
    private RoomPanel roomPanel = new RoomPanel(this, getAppMain());

    /**
     * Picks the owner type from the parent: a Dialog or Frame parent becomes the owner, anything
     * else gives an ownerless dialog.
     */
    public static RoomDialog createInstance(Component parentComponent,
                                                    AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new RoomDialog((Dialog)parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new RoomDialog((Frame)parentComponent, appMain);
        } else {
            return new RoomDialog(appMain);
        }
    }

    protected RoomDialog(AppMain appMain) throws Exception {
        super(appMain, "room.dialog");
        initPENFListDialog(roomPanel);
    }

    protected RoomDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "room.dialog");
        initPENFListDialog(roomPanel);
    }

    protected RoomDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "room.dialog");
        initPENFListDialog(roomPanel);
    }

    public void showDialogForPreview(IRoom room) throws Exception {
        // Reloads the room by id so the preview shows stored data rather than the caller's
        // instance.
        super.showDialogForPreview(((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomByID(room.getId()));
    }

    public IRoom showDialogForNew() throws Exception {
        // With no group given, a new room is placed under the room root.
        IRoomGroup roomGroup = ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomRoot();
        return showDialogForNew(roomGroup);
    }

    public IRoom showDialogForNew(IRoom room) {
        this.room = room;
        // The new instance itself is shown, not a copy.
        super.showDialogForNew(this.room);
        return resultRoom;
    }

    public IRoom showDialogForNew(IRoomGroup roomGroup) throws Exception {
        return showDialogForNew(((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomInstance(roomGroup));
    }

    public IRoom showDialogForEdit(IRoom room) throws Exception {
        this.room = ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomByID(room.getId());
        // The freshly loaded room is kept in this.room while the form edits a copy, so cancelling
        // or resetting leaves the loaded object unchanged.
        super.showDialogForEdit(this.room.createCopy());
        return resultRoom;
    }
    
    public IRoom showDialogForFind() throws Exception {
        // Find starts from a blank room with a null group that acts as the search template.
        room = ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomInstance(null);
        super.showDialogForFind(room);
        return resultRoom;
    }

    public RoomPanel getRoomPanel() {
        return roomPanel;
    }

    public IRoom getRoom() {
        return roomPanel.getRoom();
    }

    protected void valueObjectChanged() {
        // Any change to the form enables the OK action.
        okAction.setEnabled(true);
    }


    protected void okAction() throws Exception {
        // Find mode returns the form's room as the search template without storing anything.
        if (isForFind) {
            resultRoom = getRoom();
        } else {
            // A disabled panel skips storing and only closes the dialog.
            if (roomPanel.isEnabled()) {
                IRoomDAO roomDAO =
                    (IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class);

                IRoom room = getRoom();

                if (room.getCode() != null) {
                    Collection collection = roomDAO.getAbstractObjectsByCode(room.getCode());
                    // Prompts only when another object with the same code exists; a match that is
                    // this room's own id does not count. Declining returns and leaves the dialog
                    // open.
                    if (collection != null && collection.size() > 0 &&
                        !roomDAO.containsAbstractObject(collection, room.getId()) &&
                        !getAppMain().showConfirm(this,
                                                         getResourceLoader().getText("code.unique.question"))) {
                        return;
                    }
                }

                Collection collection =
                    roomDAO.getAbstractEntityCMByName(room.getName());
                    
                // Same rule for the name: a duplicate owned by another id needs confirmation.
                if (collection != null && collection.size() > 0 && !roomDAO.containsAbstractEntityCM(collection, room.getId()) &&
                    !getAppMain().showConfirm(this,
                                                     getResourceLoader().getText("name.unique.question"))) {
                    return;
                }

                // Images are saved after this call because they are keyed by the id of the
                // returned stored room.
                resultRoom = roomDAO.storeRoom(room);
                
                if(roomPanel.getRoomImagesPanel().isDataFileChanged())
                    DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultRoom.getId(),
                                                        roomPanel.getRoomImagesPanel().getImagesDataSer());
            }
        }
        // Reached after a find, a disabled panel or a successful store, but not after a declined
        // confirmation.
        dispose();
    }


    protected void resetAction() throws Exception {
        // Find resets to a new blank template; other modes reload the form with a fresh copy of
        // room.
        if(isForFind)
            super.showDialogForFind(((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomInstance(null));
        else
            super.showDialogForEdit(room.createCopy());
    }
}
