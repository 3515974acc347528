/*
 * Holds the two sub-panels for a room group as keyed list entries: standard fields and the
 * room-group choice. Each initFor method runs the superclass step, passes the same object to both
 * sub-panels, and then records it as the current group. getRoomGroup therefore returns the very
 * instance both sub-panels change in place.
 */
package pl.norlato.application.gui.room.roomGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

public class RoomGroupPanel extends ListPanel {

	/**
	 * Both sub-panels are built in field initializers, so they exist before the constructor
	 * registers them as key nodes.
	 */
	private RoomGroupStdPanel roomGroupStdPanel = new RoomGroupStdPanel(getParentComponent(), getAppMain());

	private RoomGroupParentPanel roomGroupParentPanel = new RoomGroupParentPanel(getParentComponent(), getAppMain());

	private IRoomGroup roomGroup;

	public RoomGroupPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, null);

		addKeyNode(new KeyNode(getResourceLoader().getText("roomGroupStd.panel.keyNode.title"), roomGroupStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("roomGroupParent.panel.keyNode.title"), roomGroupParentPanel));
	}

	public IRoomGroup getRoomGroup() {
		return roomGroup;
	}

	public void setRoomGroup(IRoomGroup roomGroup) {
		this.roomGroup = roomGroup;
	}

	/**
	 * The object must be an IRoomGroup; any other type makes the casts throw ClassCastException.
	 */
	protected void initForPreview(Object object) {
		super.initForPreview(object);
		roomGroupStdPanel.initForPreview((IRoomGroup) object);
		roomGroupParentPanel.initForPreview((IRoomGroup) object);
		setRoomGroup((IRoomGroup) object);
	}

	protected void initForEdit(Object object) {
		super.initForEdit(object);
		roomGroupStdPanel.initForEdit((IRoomGroup) object);
		roomGroupParentPanel.initForEdit((IRoomGroup) object);
		setRoomGroup((IRoomGroup) object);
	}

	protected void initForNew(Object object) {
		super.initForNew(object);
		roomGroupStdPanel.initForNew((IRoomGroup) object);
		roomGroupParentPanel.initForNew((IRoomGroup) object);
		setRoomGroup((IRoomGroup) object);
	}
}
