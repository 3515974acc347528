/*
 * A tree combo box of room groups that keeps a typed reference to its RoomGroupComboBoxModel and
 * passes data loading and id-based selection to that model. Items are drawn by RoomListRenderer,
 * and auto-completion is enabled on the box.
 */
package pl.norlato.application.gui.room.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.gui.room.renderers.RoomListRenderer;
import pl.norlato.application.model.room.RoomGroupComboBoxModel;

public class RoomGroupComboBox extends JTreeComboBox {

	private RoomGroupComboBoxModel roomGroupComboBoxModel;
	private ResourceLoader resourceLoader;

	public RoomGroupComboBox(ResourceLoader resourceLoader) {
		this(new RoomGroupComboBoxModel(), resourceLoader);
	}

	public RoomGroupComboBox(RoomGroupComboBoxModel model, ResourceLoader resourceLoader) {
		super(model);
		// The model is kept in a typed field, so the group-specific methods reach it without
		// casting getModel().
		this.roomGroupComboBoxModel = model;
		this.resourceLoader = resourceLoader;
		getTreeComboBoxRenderer().setListCellRenderer(new RoomListRenderer(resourceLoader));
		AutoCompletion.enable(this, true);
	}

	public RoomGroupComboBoxModel getRoomGroupComboBoxModel() {
		return roomGroupComboBoxModel;
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	public void initData(IRoomGroup roomRoot) throws Exception {
		getRoomGroupComboBoxModel().initData(roomRoot);
	}

	public IRoomGroup getSelectedRoomGroup() {
		return getRoomGroupComboBoxModel().getSelectedRoomGroup();
	}

	/**
	 * Selects by object through the combo's own setSelectedItem, whereas setSelectedRoomGroupById
	 * goes through the model and returns whatever the model returns.
	 */
	public void setSelectedRoomGroup(IRoomGroup selectedRoomGroup) {
		setSelectedItem(selectedRoomGroup);
	}

	public IRoomGroup setSelectedRoomGroupById(long id) {
		return getRoomGroupComboBoxModel().setSelectedRenGroupById(id);
	}
}
