/*
 * Edits one room group's name, active flag and description in a form, and writes each edit
 * straight back into the bound group object. Each mode method (new, edit or preview) sets the
 * banner text, binds the group through setRoomGroup, and then hands the group to the base panel.
 * Binding copies the group's values into the widgets while the three listeners are detached. Once
 * the listeners are reattached, each one updates the group from its widget and calls
 * fireValueObjectChanged, so the owner learns the object changed. The root group's name cannot be
 * edited.
 */
package pl.norlato.application.gui.room.roomGroup;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

public class RoomGroupStdPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel nameLabel;
    private AppAutoCompletionComboBox nameComboBox;
    private CafeCheckBox activeCheckBox;

    private DescriptionPanel descriptionPanel = new DescriptionPanel();

    private NameDelegate nameDelegate = new NameDelegate();
    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

    private IRoomGroup roomGroup;

    public RoomGroupStdPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // The name choices are the sorted auto-completion values stored under the key
        // roomGroup.name.
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("roomGroup.name").toSortedArray(), false);

        nameLabel = new CafeLabel(getResourceLoader(), "roomGroupStd.panel.name.label", nameComboBox, true);
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "roomGroupStd.panel.active.checkBox");

        // The label and combo box share the first row, and only the combo gets horizontal weight,
        // so it takes the spare width. The check box sits in the next row, under the combo.
        centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
        centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0);
        centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomGroupStd.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomGroupStd.panel.centerPanel.title")));
        descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("roomGroupStd.panel.descriptionPanel.title")));

        // Fill and top inset are set on the shared constraints before the three sections are
        // added, so each section stretches to its cell and sits 5 pixels below the one above. Only
        // the description section gets vertical weight, so it takes any leftover height.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
    }

    public void initForNew(IRoomGroup roomGroup) {
        informationPanel.setText(getResourceLoader().getText("roomGroupStd.panel.informationPanel.new.text"));
        setRoomGroup(roomGroup);
        super.initForNew(roomGroup);
    }

    public void initForEdit(IRoomGroup roomGroup) {
        informationPanel.setText(getResourceLoader().getText("roomGroupStd.panel.informationPanel.edit.text"));
        setRoomGroup(roomGroup);
        super.initForEdit(roomGroup);
    }

    public void initForPreview(IRoomGroup roomGroup) {
        informationPanel.setText(getResourceLoader().getText("roomGroupStd.panel.informationPanel.preview.text"));
        setRoomGroup(roomGroup);
        super.initForPreview(roomGroup);
    }

    public IRoomGroup getRoomGroup() {
        return roomGroup;
    }

    /**
     * The group must not be null, because updateComponent reads it at once. For a root group the
     * name box is disabled after the values are loaded. Nothing here re-enables it for a non-root
     * group; only setEnabled does that.
     */
    public void setRoomGroup(IRoomGroup roomGroup) {
        this.roomGroup = roomGroup;
        updateComponent();
        if (roomGroup.isRoot()) {
            nameComboBox.setEnabled(false);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        nameComboBox.setEnabled(enabled);
        activeCheckBox.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    /**
     * The listeners are removed while values are pushed in. Otherwise setting the widgets would
     * fire them, write the same values back, and report a change the user never made.
     */
    public void updateComponent() {
        nameComboBox.removeItemListener(nameDelegate);
        activeCheckBox.removeItemListener(activeDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);
        nameComboBox.setSelectedItem(roomGroup.getName());
        activeCheckBox.setSelected(roomGroup.isActive());
        descriptionPanel.setText(roomGroup.getDescription());
        nameComboBox.addItemListener(nameDelegate);
        activeCheckBox.addItemListener(activeDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
    }

    /**
     * A combo box selection change usually raises both a deselect and a select event, so this can
     * run twice for one change. It always reads the current selection, so the outcome is the same
     * either way. The name is trimmed, and an empty selection stores null.
     */
    private class NameDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (nameComboBox.getSelectedItem() != null) {
                roomGroup.setName(((String) nameComboBox.getSelectedItem()).trim());
            } else {
                roomGroup.setName(null);
            }
            fireValueObjectChanged();
        }
    }

    private class ActiveDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            roomGroup.setActive(activeCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    /**
     * Runs on every document edit and stores the trimmed text. The group therefore never keeps
     * leading or trailing spaces, even while the field still shows them.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {
        public void changed(DocumentEvent e) {
            roomGroup.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }
}
