/*
 * Holds the room form as a key tree of sections: standard fields, parent group, parameters and
 * images. Each init method passes the same room to every section in its mode and then records it,
 * and updateComponent refreshes all four. Find mode rebuilds the key tree with only the first
 * three sections and selects the first row. RoomDialog reads the room and the images panel back
 * from here when OK is pressed.
 */
package pl.norlato.application.gui.room.room;

import java.awt.Component;

import melrovel.pl.norlato.data.room.IRoom;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.BaseParameterPanel;

public class RoomPanel extends ListPanel {
    /**
     * The room the sections were last initialised with; set after the sections in every init
     * method.
     */
    private IRoom room;
    /**
     * These initializers run after the superclass constructor, so getParentComponent and
     * getAppMain already hold the values passed to it.
     */
    private RoomStdPanel roomStdPanel = new RoomStdPanel(getParentComponent(),
                                                                 getAppMain());
    private RoomParentPanel roomParentPanel =
        new RoomParentPanel(getParentComponent(), getAppMain());
    private BaseParameterPanel parameterPanel = new BaseParameterPanel(getParentComponent(),
                                                                               getAppMain(),
                                                                               "room");
    private RoomImagesPanel roomImagesPanel =
        new RoomImagesPanel(getParentComponent(), getAppMain());

    public RoomPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // Nodes are added in the order they appear in the key tree.
        addKeyNode(new KeyNode(getResourceLoader().getText("roomStd.panel.keyNode.title"), roomStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("roomParent.panel.keyNode.title"), roomParentPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("roomImage1.panel.keyNode.title"), roomImagesPanel));
    }

    public RoomStdPanel getRoomStdPanel() {
        return roomStdPanel;
    }

    public RoomParentPanel getRoomParentPanel() {
        return roomParentPanel;
    }

    public BaseParameterPanel getParameterPanel() {
        return parameterPanel;
    }

    public RoomImagesPanel getRoomImagesPanel() {
        return roomImagesPanel;
    }

    public IRoom getRoom() {
        return room;
    }

    public void setRoom(IRoom room) {
        this.room = room;
    }

    /**
     * Refreshes the sections in the same order the nodes were added.
     */
    public void updateComponent() {
        roomStdPanel.updateComponent();
        roomParentPanel.updateComponent();
        parameterPanel.updateComponent();
        roomImagesPanel.updateComponent();
    }

    protected void initForPreview(Object o) {
        super.initForPreview(o);
        // Sections receive the object cast to IRoom, so any non-room object fails here with a
        // ClassCastException; the parameter panel takes it uncast.
        roomStdPanel.initForPreview((IRoom)o);
        roomParentPanel.initForPreview((IRoom)o);
        parameterPanel.initForPreview(o);
        roomImagesPanel.initForPreview((IRoom)o);
        setRoom((IRoom)o);
    }

    protected void initForEdit(Object o) {
        super.initForEdit(o);
        roomStdPanel.initForEdit((IRoom)o);
        roomParentPanel.initForEdit((IRoom)o);
        parameterPanel.initForEdit(o);
        roomImagesPanel.initForEdit((IRoom)o);
        setRoom((IRoom)o);
    }


    protected void initForNew(Object o) {
        super.initForNew(o);
        roomStdPanel.initForNew((IRoom)o);
        roomParentPanel.initForNew((IRoom)o);
        parameterPanel.initForNew(o);
        roomImagesPanel.initForNew((IRoom)o);
        setRoom((IRoom)o);
    }
    
    /**
     * The images section is still initialised but is left out of the rebuilt tree, so searches
     * cannot use it.
     */
    public void initForFind(Object o) {
        super.initForFind(o);
        roomStdPanel.initForFind((IRoom)o);
        roomParentPanel.initForFind((IRoom)o);   
        parameterPanel.initForFind(o);
        roomImagesPanel.initForFind((IRoom)o);  
        // Replacing the model drops the nodes added in the constructor before the three search
        // nodes are added again.
        keyTreeModel = new KeyTreeModel();
        keyTree.setModel(keyTreeModel);
        addKeyNode(new KeyNode(getResourceLoader().getText("roomStd.panel.keyNode.title"), roomStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("roomParent.panel.keyNode.title"), roomParentPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
        setRoom((IRoom)o);
        keyTree.clearSelection();
        // Selects the first section so the standard fields show when the search opens.
        keyTree.setSelectionRow(0);
    }

}
