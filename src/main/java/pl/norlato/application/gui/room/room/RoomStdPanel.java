/*
 * Edits the basic fields of a room: a name chosen from an auto-completing combo box filled with
 * stored "room.name" values, a code, an active flag and a description. Each of the four initFor
 * methods sets a mode-specific heading, binds the room and then calls the matching superclass
 * method. Binding writes the room's values into the widgets while their listeners are detached,
 * then reattaches them. After that, each widget change is written straight into the same room
 * object by a small delegate and announced through fireValueObjectChanged, so the panel changes
 * the room it was given, not a copy.
 */
package pl.norlato.application.gui.room.room;

import com.cylera.common.Settings;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.room.IRoom;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class RoomStdPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeLabel nameLabel;

	private AppAutoCompletionComboBox nameComboBox;

	private CafeLabel codeLabel;

	private CafeTextField codeTextField = new CafeTextField(15);

	private CafeCheckBox activeCheckBox;

	private DescriptionPanel descriptionPanel = new DescriptionPanel();

	private NameDelegate nameDelegate = new NameDelegate();

	private CodeDelegate codeDelegate = new CodeDelegate();

	private ActiveDelegate activeDelegate = new ActiveDelegate();

	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	private IRoom room;

	public RoomStdPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The suggestion list is read from the auto-data DAO and sorted once, here at
		// construction.
		nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("room.name").toSortedArray(), false);
		nameLabel = new CafeLabel(getResourceLoader(), "roomStd.panel.name.label", nameComboBox, true);
		codeLabel = new CafeLabel(getResourceLoader(), "roomStd.panel.code.label", codeTextField);
		activeCheckBox = new CafeCheckBox(getResourceLoader(), "roomStd.panel.active.checkBox");

		centerPanel.addComponent(nameLabel, 1, 0, 0, 0);
		centerPanel.addComponent(nameComboBox, 1, 1, 1, 0, 2, 1);
		centerPanel.addComponent(codeLabel, 2, 0, 0, 0);
		centerPanel.addComponent(codeTextField, 2, 1, 0, 0);
		centerPanel.addComponent(activeCheckBox, 5, 1, 0, 0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomStd.panel.centerPanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomStd.panel.descriptionPanel.title")));

		// These fill and inset settings are set before the three addComponent calls below, so
		// those calls use them.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		addComponent(descriptionPanel, 2, 0, 1, 1);
	}

	/**
	 * The init methods differ only in the heading text key and the superclass method they call;
	 * find mode also hides the active check box.
	 */
	public void initForNew(IRoom room) {
		informationPanel.setText(getResourceLoader().getText("roomStd.panel.informationPanel.new.text"));
		setRoom(room);
		super.initForNew(room);
	}

	public void initForEdit(IRoom room) {
		informationPanel.setText(getResourceLoader().getText("roomStd.panel.informationPanel.edit.text"));
		setRoom(room);
		super.initForEdit(room);
	}

	public void initForPreview(IRoom room) {
		informationPanel.setText(getResourceLoader().getText("roomStd.panel.informationPanel.preview.text"));
		setRoom(room);
		super.initForPreview(room);
	}

	public void initForFind(IRoom room) {
		informationPanel.setText(getResourceLoader().getText("roomStd.panel.informationPanel.find.text"));
		setRoom(room);
		super.initForFind(room);

		// Find mode hides the active flag, and this happens after the superclass initForFind call.
		activeCheckBox.setVisible(false);
	}

	public IRoom getRoom() {
		return room;
	}

	/**
	 * The room must not be null, because updateComponent reads its fields at once.
	 */
	public void setRoom(IRoom room) {
		this.room = room;
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		nameComboBox.setEnabled(enabled);
		codeTextField.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	public void updateComponent() {
		// Listeners are detached while values are loaded. Otherwise each setter below would fire a
		// delegate, which would write the value back into the room and raise a change event as if
		// the user had edited it.
		nameComboBox.removeItemListener(nameDelegate);
		codeTextField.getDocument().removeDocumentListener(codeDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		nameComboBox.setSelectedItem(room.getName());
		codeTextField.setText(room.getCode());
		activeCheckBox.setSelected(room.isActive());
		descriptionPanel.setText(room.getDescription());

		// When Settings.isInetServis() is true, the code field is disabled on every refresh; a
		// later setEnabled(true) turns it on again.
		if (Settings.isInetServis()) {
			codeTextField.setEnabled(false);
		}

		nameComboBox.addItemListener(nameDelegate);
		codeTextField.getDocument().addDocumentListener(codeDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	private class NameDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// A null selection clears the name; otherwise the string is stored trimmed, so "  Hall
			// A " becomes "Hall A". The cast expects the combo to hold strings.
			if (nameComboBox.getSelectedItem() != null) {
				room.setName(((String) nameComboBox.getSelectedItem()).trim());
			} else {
				room.setName(null);
			}
			fireValueObjectChanged();
		}
	}

	private class CodeDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			// Blank text is stored as null rather than as an empty string: "   " gives null and "
			// B12 " gives "B12".
			if (!StringUtil.isEmpty(codeTextField.getText().trim())) {
				room.setCode(codeTextField.getText().trim());
			} else {
				room.setCode(null);
			}
			fireValueObjectChanged();
		}
	}

	private class ActiveDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The flag is read from the check box itself, not from the event, so the stored value
			// always matches what is shown.
			room.setActive(activeCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			// Unlike the code, an empty description is stored as an empty string, not as null.
			room.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
}
