/*
 * A labelled room-group picker that combines a touch combo box of room groups with a button that
 * opens a room tree dialog. The constructor lays out the label, the combo and the button in one
 * row and loads the groups from the room DAO. Only after that does it attach an item listener,
 * which turns each item change in the combo into a fireValueObjectChanged notification.
 * setRoomGroup detaches that listener around a programmatic selection, while setRoomGroupById
 * leaves it attached. The button's action sets an approved flag, which callers read with
 * isApproved and reset with clearApproved.
 */
package pl.norlato.application.gui.room.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.room.RoomTreeTableDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomGroupChooser extends BaseValueObjectGridPanel {

	private CafeLabel roomGroupLabel;
	private JSTouchComboBoxPanel roomGroupComboBoxPanel;
	private RoomGroupChangeAction roomGroupChangeAction;
	private JSSmallIconButton roomGroupChangeButton;

	private RoomGroupDelegate roomGroupDelegate = new RoomGroupDelegate();
	/**
	 * Set to true only by the change action, once its dialog closes, whatever the dialog returned;
	 * cleared only by clearApproved.
	 */
	private boolean isApproved = false;

	public RoomGroupChooser(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		roomGroupComboBoxPanel = new JSTouchComboBoxPanel(new RoomGroupComboBox(getResourceLoader()),getResourceLoader());
		// Fixes the combo width at 150 pixels but keeps its own preferred height, so long group
		// names do not change the row's preferred width.
		roomGroupComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150,roomGroupComboBoxPanel.getComboBox().getPreferredSize().height));
		roomGroupChangeAction = new RoomGroupChangeAction(getResourceLoader());
		roomGroupChangeButton = new JSSmallIconButton(roomGroupChangeAction);
		roomGroupLabel = new CafeLabel(getResourceLoader(), "roomGroupChooser.combo.label", roomGroupComboBoxPanel.getComboBox());
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 5, 5, 0);
		// The label and the combo get a left inset of 5 and a right inset of 0, and the button
		// gets a left inset of 0, so the combo and the button sit flush together.
		addComponent(roomGroupLabel, 0, 3, 0.0, 0.0);
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(roomGroupComboBoxPanel, 0, 4, 1.0, 0.0);
		getConstraints().insets = new Insets(5, 0, 5, 5);
		addComponent(roomGroupChangeButton, 0, 5, 0.0, 1.0);
		// Resets the insets to 5 on every side for any component added to this panel later.
		getConstraints().insets = new Insets(5, 5, 5, 5);
		initData();
		// listener is attached after initial data load so loading does not fire a change
		roomGroupComboBoxPanel.getComboBox().addItemListener(roomGroupDelegate);
	}

	public RoomGroupComboBox getRoomGroupComboBox() {
		return (RoomGroupComboBox) roomGroupComboBoxPanel.getComboBox();
	}

	public CafeLabel getRoomGroupLabel() {
		return roomGroupLabel;
	}

	public JSTouchComboBoxPanel getRoomGroupComboBoxPanel() {
		return roomGroupComboBoxPanel;
	}

	public JSSmallIconButton getRoomGroupChangeButton() {
		return roomGroupChangeButton;
	}

	/**
	 * Fetches the root room group, holding groups only, through the shared DAO manager and passes
	 * it to the combo's model. Failures are printed and shown to the user but not rethrown, so the
	 * constructor and the change action carry on after a failed load.
	 */
	public void initData() {
		try {
			IRoomGroup roomRoot = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class))
			      .getRoomRootWithGroupsOnly();
			getRoomGroupComboBox().initData(roomRoot);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IRoomGroup getSelectedRoomGroup() {
		return getRoomGroupComboBox().getSelectedRoomGroup();
	}

	/**
	 * Removing the delegate before the selection and adding it back afterwards keeps a
	 * programmatic selection from calling fireValueObjectChanged. A null group clears the
	 * selection through setSelectedItem(null).
	 */
	public void setRoomGroup(IRoomGroup roomGroup) {
		getRoomGroupComboBox().removeItemListener(roomGroupDelegate);
		if (roomGroup != null) {
			getRoomGroupComboBox().setSelectedRoomGroup(roomGroup);
		} else {
			getRoomGroupComboBox().setSelectedItem(null);
		}
		getRoomGroupComboBox().addItemListener(roomGroupDelegate);
	}

	/**
	 * Unlike setRoomGroup, this leaves the item listener attached during the selection.
	 */
	public void setRoomGroupById(long id) {
		getRoomGroupComboBox().setSelectedRoomGroupById(id);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		roomGroupLabel.setEnabled(enabled);
		roomGroupComboBoxPanel.setEnabled(enabled);
		// The button is disabled through its action, whose enabled state the button follows.
		roomGroupChangeAction.setEnabled(enabled);
	}

	public boolean isApproved() {
		return isApproved;
	}

	public synchronized void clearApproved() {
		isApproved = false;
	}

	private class RoomGroupDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			fireValueObjectChanged();
		}
	}

	private class RoomGroupChangeAction extends AbstractAppAction {
		public RoomGroupChangeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "roomGroupChooser.change.action");
		}

		/**
		 * Remembers the current selection and opens the room tree dialog preselected on it. It
		 * then reloads the group list and restores a selection by id rather than by object, so the
		 * id matches an entry in the reloaded data. For example, if group 7 was selected and the
		 * dialog returns null, group 7 is selected again after the reload.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IRoomGroup selectedRoomGroup = RoomGroupChooser.this.getSelectedRoomGroup();
				IRoomGroup roomGroup = RoomTreeTableDialog.createInstance(RoomGroupChooser.this.getParentComponent(), RoomGroupChooser.this.getAppMain())
				      .showChooseRoomGroupDialog(selectedRoomGroup);
				RoomGroupChooser.this.initData();
				// The flag is set even when the dialog returns no group.
				RoomGroupChooser.this.isApproved = true;
				if (roomGroup != null) {
					RoomGroupChooser.this.setRoomGroupById(roomGroup.getId());
				} else if (selectedRoomGroup != null) {
					RoomGroupChooser.this.setRoomGroupById(selectedRoomGroup.getId());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
