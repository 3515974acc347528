/*
 * List panel with one key node, whose page is a RoomGroupStdPanel. Each mode method first runs the
 * base panel's handling, then forwards the group to the standard panel for the matching mode.
 * Finally it records the group, so getRoomGroup returns the object being edited.
 */
package pl.norlato.application.gui.room.roomRoot;

import java.awt.Component;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.room.roomGroup.RoomGroupStdPanel;

public class RoomRootPanel extends ListPanel{

    private RoomGroupStdPanel roomGroupStdPanel=new RoomGroupStdPanel(getParentComponent(), getAppMain());
    private IRoomGroup roomGroup;

    public RoomRootPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        addKeyNode(new KeyNode(getResourceLoader().getText("roomGroupStd.panel.keyNode.title"), roomGroupStdPanel));
    }
    
    public IRoomGroup getRoomGroup(){
        return roomGroup;
    }
    
    public void setRoomGroup(IRoomGroup roomGroup){
        this.roomGroup=roomGroup;
    }

    /**
     * The cast throws ClassCastException for anything that is not an IRoomGroup. Null passes the
     * cast, but the standard panel's setRoomGroup then fails on it.
     */
    protected void initForPreview(Object roomGroup) {
        super.initForPreview(roomGroup);
        roomGroupStdPanel.initForPreview((IRoomGroup)roomGroup);
        setRoomGroup((IRoomGroup)roomGroup);
    }

    protected void initForEdit(Object roomGroup) {
        super.initForEdit(roomGroup);
        roomGroupStdPanel.initForEdit((IRoomGroup)roomGroup);
        setRoomGroup((IRoomGroup)roomGroup);
    }

    protected void initForNew(Object roomGroup) {
        super.initForNew(roomGroup);
        roomGroupStdPanel.initForNew((IRoomGroup)roomGroup);
        setRoomGroup((IRoomGroup)roomGroup);
    }
}
