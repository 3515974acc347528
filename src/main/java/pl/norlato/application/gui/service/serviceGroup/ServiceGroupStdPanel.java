/*
 * Edits the name, active flag and description of one service group. The name combo box offers
 * completions, sorted, from the "serviceGroup.name" auto data. Each init method sets an
 * information text for its mode, loads the group through setServiceGroup and then calls the base
 * init. updateComponent copies the group into the controls while their listeners are detached. The
 * three delegates write user changes straight back onto the same group object, and each fires a
 * value change.
 */
package pl.norlato.application.gui.service.serviceGroup;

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

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

public class ServiceGroupStdPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel nameLabel;
    private AppAutoCompletionComboBox nameComboBox;
    private CafeCheckBox activeCheckBox;
    private DescriptionPanel descriptionPanel = new DescriptionPanel();
    private NameDelegate nameDelegate = new NameDelegate();
    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
    private IServiceGroup serviceGroup;

    public ServiceGroupStdPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // The completion list is fetched once, in the constructor.
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
                .getAutoData("serviceGroup.name").toSortedArray(), false);
        nameLabel = new CafeLabel(getResourceLoader(), "serviceGroupStd.panel.name.label", nameComboBox, true);
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "serviceGroupStd.panel.active.checkBox");
        // The name label and combo box share row 0, and the check box sits in row 1 under the
        // combo box.
        centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
        centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0);
        centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupStd.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("serviceGroupStd.panel.centerPanel.title")));
        descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupStd.panel.descriptionPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        // Only the description panel has 1.0 as its last weight, so it takes the spare height.
        addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
    }

    public void initForNew(IServiceGroup object) {
        informationPanel.setText(getResourceLoader().getText("serviceGroupStd.panel.informationPanel.new.text"));
        setServiceGroup(object);
        super.initForNew(object);
    }

    public void initForEdit(IServiceGroup object) {
        informationPanel.setText(getResourceLoader().getText("serviceGroupStd.panel.informationPanel.edit.text"));
        setServiceGroup(object);
        super.initForEdit(object);
    }

    public void initForPreview(IServiceGroup object) {
        informationPanel.setText(getResourceLoader().getText("serviceGroupStd.panel.informationPanel.preview.text"));
        setServiceGroup(object);
        super.initForPreview(object);
    }

    public IServiceGroup getServiceGroup() {
        return serviceGroup;
    }

    public void setServiceGroup(IServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
        updateComponent();
        // The name of a root group cannot be edited here, because the combo box is disabled after
        // every load. A later setEnabled(true) call enables it again.
        if (serviceGroup.isRoot()) { 
            nameComboBox.setEnabled(false);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        nameComboBox.setEnabled(enabled);
        activeCheckBox.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    public void updateComponent() {
        // Listeners are removed while the model is copied into the controls, so loading fires no
        // value change and does not write a trimmed name or description back. They are reattached
        // at the end. The group must not be null.
        nameComboBox.removeItemListener(nameDelegate);
        activeCheckBox.removeItemListener(activeDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);
        nameComboBox.setSelectedItem(serviceGroup.getName());
        activeCheckBox.setSelected(serviceGroup.isActive());
        descriptionPanel.setText(serviceGroup.getDescription());
        nameComboBox.addItemListener(nameDelegate);
        activeCheckBox.addItemListener(activeDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
    }

    private class NameDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent itemEvent) {
            // A null selection clears the name. Otherwise the item is cast to String and trimmed,
            // so " Repairs " is stored as "Repairs". JComboBox reports a deselection and a
            // selection for each change, so this may run twice for one pick, and both runs write
            // the current selection.
            if (nameComboBox.getSelectedItem() != null) {
                serviceGroup.setName(((String) nameComboBox.getSelectedItem()).trim());
            }
            else {
                serviceGroup.setName(null);
            }
            fireValueObjectChanged();
        }
    }

    private class ActiveDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent itemEvent) {
            serviceGroup.setActive(activeCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    private class DescriptionDelegate extends AbstractDocumentListener {

        public void changed(DocumentEvent documentEvent) {
            // Runs on every document change. The group holds the trimmed text while the field
            // keeps what was typed, so typing "Note " stores "Note".
            serviceGroup.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }

}
