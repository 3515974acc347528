/*
 * Gathers six sub-panels under titled key nodes of a list panel and feeds them one shared room
 * filter. initForEdit stores the filter, gives it a room if it has none, then passes the same
 * filter object to the three radio-button filter panels and its room to the three room panels.
 * Because these panels edit the shared object in place, getRoomAcceptFilter afterwards returns the
 * edited filter.
 */
package pl.norlato.application.gui.room.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.room.IRoom;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.BaseParameterPanel;
import pl.norlato.application.gui.room.room.RoomParentPanel;
import pl.norlato.application.gui.room.room.RoomStdPanel;
import pl.norlato.application.model.room.RoomAcceptFilter;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

/**
 * Implementation of "RoomFilter" panel.
 * 
 */
public class RoomFilterPanel extends ListPanel {
	// panels
	private RoomActiveFilterPanel roomActiveFilterPanel = new RoomActiveFilterPanel(getParentComponent(), getAppMain());
	/**
	 * These field initializers run after the superclass constructor returns and before the
	 * addKeyNode calls below.
	 */
	private RoomGroupActiveFilterPanel roomGroupActiveFilterPanel = new RoomGroupActiveFilterPanel(getParentComponent(), getAppMain());
	private RoomGroupEmptyFilterPanel roomGroupEmptyFilterPanel = new RoomGroupEmptyFilterPanel(getParentComponent(), getAppMain());
	private RoomStdPanel roomStdPanel = new RoomStdPanel(getParentComponent(), getAppMain());
	private RoomParentPanel roomParentPanel = new RoomParentPanel(getParentComponent(), getAppMain());
	private BaseParameterPanel parameterPanel = new BaseParameterPanel(getParentComponent(), getAppMain(), "room");
	// value object
	private RoomAcceptFilter roomAcceptFilter;
	
	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	public RoomFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, null);
		addKeyNode(new KeyNode(getResourceLoader().getText("roomActiveFilter.panel.keyNode.title"), roomActiveFilterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("roomGroupActiveFilter.panel.keyNode.title"), roomGroupActiveFilterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("roomGroupEmptyFilter.panel.keyNode.title"), roomGroupEmptyFilterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("roomStd.panel.keyNode.title"), roomStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("roomParent.panel.keyNode.title"), roomParentPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
	}
	
	/**
	 * Returns the room accept filter.
	 * @return the room accept filter.
	 */
	public RoomAcceptFilter getRoomAcceptFilter() {
		// Returns the stored reference itself, so edits made by the sub-panels show through it.
		return roomAcceptFilter;
	}
	
	/**
	 * Sets the room accept filter.
	 * @param roomAcceptFilter the room accept filter.
	 */
	public void setRoomAcceptFilter(RoomAcceptFilter roomAcceptFilter) {
		// Only stores the reference; unlike the filter sub-panels' setters, it does not refresh
		// any control.
		this.roomAcceptFilter = roomAcceptFilter;
	}
	
	/**
	 * Initializes panel (edit mode).
	 * @param baseObject the base object.
	 */
	protected void initForEdit(Object baseObject) {
		super.initForEdit(baseObject);
		setRoomAcceptFilter((RoomAcceptFilter)baseObject);
		// The cast throws ClassCastException if baseObject is not a RoomAcceptFilter.
		IRoom room = getRoomAcceptFilter().getRoom();
		// replace null room with new instance
		if (room == null) {
			try {
				room = ((IRoomDAO)DAOManager.sharedInstance(getAppMain())
					.getDAO(IRoomDAO.class)).createRoomInstance(null);
			} catch (Exception e) {
				// If the DAO call fails, room stays null and null is set on the filter below.
				e.printStackTrace();
			}
			getRoomAcceptFilter().setRoom(room);
		}
		roomActiveFilterPanel.initForEdit(getRoomAcceptFilter());
		roomGroupActiveFilterPanel.initForEdit(getRoomAcceptFilter());
		roomGroupEmptyFilterPanel.initForEdit(getRoomAcceptFilter());
		// The room is read again here so the find panels get the instance created above.
		roomStdPanel.initForFind(getRoomAcceptFilter().getRoom());
		roomParentPanel.initForFind(getRoomAcceptFilter().getRoom());
		parameterPanel.initForFind(getRoomAcceptFilter().getRoom());
	}
}
