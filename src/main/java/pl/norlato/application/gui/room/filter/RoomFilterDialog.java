package pl.norlato.application.gui.room.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.model.room.RoomAcceptFilter;

/**
 * Implementation of "RoomFilter" dialog.
 * 
 */
public class RoomFilterDialog extends PENFListDialog {
	// value object
	private RoomAcceptFilter roomAcceptFilter;
	/**
	 * Stays null unless ok is pressed with the panel enabled, so a cancelled dialog returns null.
	 */
	private RoomAcceptFilter resultRoomAcceptFilter;
	// panel
	private RoomFilterPanel roomFilterPanel = new RoomFilterPanel(this, getAppMain());
	
	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain application instance.
	 * @throws Exception an exception.
	 */
	public static RoomFilterDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		// Dialog is checked before Frame to choose the matching owner constructor; any other
		// parent gives an ownerless dialog.
		if (parentComponent instanceof Dialog) {
			return new RoomFilterDialog((Dialog)parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new RoomFilterDialog((Frame)parentComponent, appMain);
		}
		return new RoomFilterDialog(appMain);	
	}

	/**
	 * Creates a new instance.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	protected RoomFilterDialog(AppMain appMain) throws Exception {
		super(appMain, "roomFilter.dialog");
		initPENFListDialog(roomFilterPanel);
	}
	
	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	protected RoomFilterDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "roomFilter.dialog");
		initPENFListDialog(roomFilterPanel);
	}

	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	protected RoomFilterDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "roomFilter.dialog");
		initPENFListDialog(roomFilterPanel);
	}

	/**
	 * Shows dialog (modal state).
	 * @param roomAcceptFilter the room accept filter.
	 * @return result room accept filter.
	 */
	public RoomAcceptFilter showDialogForEdit(RoomAcceptFilter roomAcceptFilter) {
		this.roomAcceptFilter = roomAcceptFilter;
		// Edits run on a copy so the caller's filter is untouched if the dialog is cancelled.
		super.showDialogForEdit(RoomAcceptFilter.createCopyInstance(roomAcceptFilter));
		// Returned after the modal dialog closes; holds the edited copy, or null if ok was not
		// taken.
		return resultRoomAcceptFilter;
	}
	
	/**
	 * Returns the room accept filter.
	 * @return the room accept filter.
	 */
	public RoomAcceptFilter getRoomAcceptFilter() {
		// Returns the panel's current filter, which after reset is the fresh instance rather than
		// the copy.
		return roomFilterPanel.getRoomAcceptFilter();
	}
	
	/**
	 * Invoked after some change in the value object.
	 */
	@Override
	protected void valueObjectChanged() {
		// Ok stays disabled until an inner panel reports a change.
		okAction.setEnabled(true);
	}

	/**
	 * Implements the "ok" action.
	 * @throws Exception an exception.
	 */
	@Override
	protected void okAction() throws Exception {
		// Result is taken only when the panel is enabled; otherwise the dialog closes returning
		// null.
		if (roomFilterPanel.isEnabled()) {
			this.resultRoomAcceptFilter = getRoomAcceptFilter();
		}
		dispose();
	}
	
	/**
	 * Implements the "reset" action.
	 * @throws Exception an exception.
	 */
	@Override
	protected void resetAction() throws Exception {
		// Reset reloads the panel with a default filter; the caller's filter and copy are left
		// unchanged.
		super.showDialogForEdit(new RoomAcceptFilter());
	}
}
