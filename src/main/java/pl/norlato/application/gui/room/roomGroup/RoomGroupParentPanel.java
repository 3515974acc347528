/*
 * Lets the user choose the room group that a room group points to through getRoomGroup and
 * setRoomGroup, using a RoomGroupChooser. Binding a group shows that reference in the chooser
 * while the listener is detached. After that, each chooser change is written into the bound group
 * and announced with fireValueObjectChanged. Each of the three init methods sets a mode heading,
 * binds the group and then calls the superclass init.
 */
package pl.norlato.application.gui.room.roomGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.room.comp.RoomGroupChooser;

public class RoomGroupParentPanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private RoomGroupChooser roomGroupChooser;

	private ParentRoomGroupDelegate parentRoomGroupDelegate = new ParentRoomGroupDelegate();

	private IRoomGroup roomGroup;

	public RoomGroupParentPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The chooser is created in the constructor, after super has stored the parent component
		// it reads.
		roomGroupChooser = new RoomGroupChooser(getParentComponent(), getAppMain());

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomGroupParent.panel.informationPanel.title")));
		roomGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("roomGroupParent.panel.roomGroupChooserPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(roomGroupChooser, 1, 0, 1, 0);
		addComponent(new JLabel(), 2, 0, 1, 1);
	}

	public void initForNew(IRoomGroup roomGroup) {
		informationPanel.setText(getResourceLoader().getText("roomGroupParent.panel.informationPanel.new.text"));
		setRoomGroup(roomGroup);
		super.initForNew(roomGroup);
	}

	public void initForEdit(IRoomGroup roomGroup) {
		informationPanel.setText(getResourceLoader().getText("roomGroupParent.panel.informationPanel.edit.text"));
		setRoomGroup(roomGroup);
		super.initForEdit(roomGroup);
	}

	public void initForPreview(IRoomGroup roomGroup) {
		informationPanel.setText(getResourceLoader().getText("roomGroupParent.panel.informationPanel.preview.text"));
		setRoomGroup(roomGroup);
		super.initForPreview(roomGroup);
	}

	public IRoomGroup getRoomGroup() {
		return roomGroup;
	}

	/**
	 * The group must not be null, because updateComponent reads its reference at once.
	 */
	public void setRoomGroup(IRoomGroup roomGroup) {
		this.roomGroup = roomGroup;
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		roomGroupChooser.setEnabled(enabled);
	}

	public void updateComponent() {
		// The listener is detached so that loading the chooser's value does not write it back into
		// the group or fire a change event.
		roomGroupChooser.removeValueObjectListener(parentRoomGroupDelegate);

		roomGroupChooser.setRoomGroup(roomGroup.getRoomGroup());

		roomGroupChooser.addValueObjectListener(parentRoomGroupDelegate);
	}

	private class ParentRoomGroupDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			// The chooser's selection is written directly into the bound group, the same instance
			// the dialog later stores.
			roomGroup.setRoomGroup(roomGroupChooser.getSelectedRoomGroup());
			fireValueObjectChanged();
		}
	}
}
