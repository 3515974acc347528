/*
 * Shows the room's parent group in a chooser and writes the user's choice back to the room. Each
 * init method sets a mode-specific information text, stores the room, and lets the superclass
 * apply the mode. setRoom refreshes the chooser with the room's group, detaching the listener
 * while doing so. The listener copies the selected group into the room and fires a value-object
 * change.
 */
package pl.norlato.application.gui.room.room;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.room.IRoom;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.room.comp.RoomGroupChooser;

public class RoomParentPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private RoomGroupChooser roomGroupChooser;
    /**
     * Listens to the chooser; it is attached only after the first updateComponent call, so setup
     * changes are never written back.
     */
    private ParentRoomGroupDelegate parentRoomGroupDelegate = new ParentRoomGroupDelegate();
    /**
     * Must be non-null before setRoom or updateComponent runs, as the refresh reads its group.
     */
    private IRoom room;

    public RoomParentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // Created in the constructor body because it needs the parent component and application
        // set by the superclass.
        roomGroupChooser = new RoomGroupChooser(getParentComponent(), getAppMain());

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomParent.panel.informationPanel.title")));
        roomGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("roomParent.panel.roomGroupChooserPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(roomGroupChooser, 1, 0, 1.0, 0.0);
        // The empty label is the only component added with 1.0 as the last argument, serving as
        // filler below the two panels.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    public void initForNew(IRoom room) {
        informationPanel.setText(getResourceLoader().getText("roomParent.panel.informationPanel.new.text"));
        // The room is stored and the chooser refreshed before the superclass applies the mode.
        setRoom(room);
        super.initForNew(room);
    }

    public void initForEdit(IRoom room) {
        informationPanel.setText(getResourceLoader().getText("roomParent.panel.informationPanel.edit.text"));
        setRoom(room);
        super.initForEdit(room);
    }

    public void initForPreview(IRoom room) {
        informationPanel.setText(getResourceLoader().getText("roomParent.panel.informationPanel.preview.text"));
        setRoom(room);
        super.initForPreview(room);
    }
    
    public void initForFind(IRoom room) {
        informationPanel.setText(getResourceLoader().getText("roomParent.panel.informationPanel.find.text"));
        setRoom(room);
        super.initForFind(room);
    }

    public IRoom getRoom() {
        return room;
    }

    public void setRoom(IRoom room) {
        this.room = room;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The chooser is enabled and disabled along with the panel.
        roomGroupChooser.setEnabled(enabled);
    }

    public void updateComponent() {
        // Detaching the listener first stops the programmatic selection from being copied back
        // into the room or firing a change.
        roomGroupChooser.removeValueObjectListener(parentRoomGroupDelegate);
        roomGroupChooser.setRoomGroup(room.getRoomGroup());
        roomGroupChooser.addValueObjectListener(parentRoomGroupDelegate);
    }

    private class ParentRoomGroupDelegate implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            // Only a user choice reaches here, so the fired change marks a real edit.
            room.setRoomGroup(roomGroupChooser.getSelectedRoomGroup());
            fireValueObjectChanged();
        }
    }
}
