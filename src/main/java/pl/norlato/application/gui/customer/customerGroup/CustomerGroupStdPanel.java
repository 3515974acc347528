/*
 * Edits the name, the active flag and the description of a customer group. The name combo box
 * offers auto-completion from sorted stored data under the key "customerGroup.name". For each
 * widget, a delegate writes its value straight into the held group and then fires a value object
 * change. updateComponent loads the group's values into the widgets with those delegates detached.
 * Each init method sets the mode text, sets the group and then calls the superclass init. For a
 * root group, the name combo is disabled.
 */
package pl.norlato.application.gui.customer.customerGroup;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing2.app.DescriptionPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

/**
 * Standard panel for customerGroup
 *
 */
public class CustomerGroupStdPanel extends PENPanel {
	/**
	 * information panel
	 */
	private InformationPanel informationPanel = new InformationPanel();

	/**
	 * center panel
	 */
	private GridBagPanel centerPanel = new GridBagPanel();

	/**
	 * name label
	 */
	private CafeLabel nameLabel;

	/**
	 * name combobox
	 */
	private AppAutoCompletionComboBox nameComboBox;

	/**
	 * active checkBox
	 */
	private CafeCheckBox activeCheckBox;

	/**
	 * descriptionPanel
	 */
	private DescriptionPanel descriptionPanel;

	/**
	 * nameListener
	 */
	private NameDelegate nameDelegate = new NameDelegate();

	/**
	 * activeListener
	 */
	private ActiveDelegate activeDelegate = new ActiveDelegate();

	/**
	 * descriptionListener
	 */
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	/**
	 * edited customerGroup
	 */
	private ICustomerGroup customerGroup;

	/**
	 * Constructor
	 * @param parentComponent parent component
	 * @param appMain app main
	 * @throws Exception 
	 */
	public CustomerGroupStdPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The name suggestions are read from the DAO once, when the panel is built, and sorted;
		// later changes to the stored data do not reach an existing panel.
		nameComboBox = new AppAutoCompletionComboBox(DAOManager
			.sharedInstance(getAppMain())
			.getAutoDataDAO()
			.getAutoData("customerGroup.name")
			.toSortedArray(),
			false);
		nameLabel = new CafeLabel(getResourceLoader(), "customerGroupStd.panel.name.label", nameComboBox, true);

		activeCheckBox = new CafeCheckBox(getResourceLoader(), "customerGroupStd.panel.active.checkBox");

		// The label goes in row 0, column 0. The combo goes beside it and takes all the horizontal
		// weight. The check box sits in row 1 under the combo, so it lines up with the input
		// column.
		centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0);
		centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);

		descriptionPanel = new DescriptionPanel(getResourceLoader());

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupStd.panel.centerPanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupStd.panel.descriptionPanel.title")));

		// The description panel is the only row with vertical weight 1.0, so it takes any extra
		// height of the panel.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
	}

	/**
	 * initializes panel for new customer group
	 */
	public void initForNew(ICustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupStd.panel.informationPanel.new.text"));
		setCustomerGroup(customerGroup);
		super.initForNew(customerGroup);
	}

	/**
	 * initializes panel for edit
	 */
	public void initForEdit(ICustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupStd.panel.informationPanel.edit.text"));
		setCustomerGroup(customerGroup);
		super.initForEdit(customerGroup);
	}

	/**
	 * initializes panel for preview
	 */
	public void initForPreview(ICustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupStd.panel.informationPanel.preview.text"));
		setCustomerGroup(customerGroup);
		super.initForPreview(customerGroup);
	}

	/**
	 * @return Returns the customerGroup.
	 */
	public ICustomerGroup getCustomerGroup() {
		return customerGroup;
	}
	/**
	 * @param customerGroup The customerGroup to set.
	 */
	public void setCustomerGroup(ICustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
		updateComponent();
		// The root check runs after updateComponent and only ever disables the name combo; for a
		// group that is not root, nothing is re-enabled here. A later setEnabled call sets the
		// combo's state again, as it does for every widget.
		if (customerGroup.isRoot()) {
			nameComboBox.setEnabled(false);
		}
	}

	/**
	 * @param enabled
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		nameComboBox.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	/**
	 * updates component from object data
	 */
	public void updateComponent() {
		// All three delegates are detached while the widgets are filled from the group, so loading
		// does not write back into the group or fire a change. They are attached again at the end
		// so that user edits do.
		nameComboBox.removeItemListener(nameDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		nameComboBox.setSelectedItem(customerGroup.getName());
		activeCheckBox.setSelected(customerGroup.isActive());
		descriptionPanel.setText(customerGroup.getDescription());

		nameComboBox.addItemListener(nameDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	/**
	 * Listener for nameComboBox
	 *
	 */
	private class NameDelegate implements ItemListener {
		/**
		 * fires valueObjectChanged method
		 * @param e event
		 */
		public void itemStateChanged(ItemEvent e) {
			// The handler does not look at the event's state change, so it runs on both the
			// deselect and the select event a combo box can send, and each time it reads the
			// current selection. The selection is cast to String and trimmed, so "  Retail " is
			// stored as "Retail"; no selection clears the name to null.
			if (nameComboBox.getSelectedItem() != null) {
				customerGroup.setName(((String) nameComboBox.getSelectedItem()).trim());
			} else {
				customerGroup.setName(null);	
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Listener for activeCheckBox
	 *
	 */
	private class ActiveDelegate implements ItemListener {
		/**
		 * fires valueObjectChanged method
		 * @param e event
		 */
		public void itemStateChanged(ItemEvent e) {
			// Copies the check box's current selected state into the group's active flag.
			customerGroup.setActive(activeCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}


	/**
	 * Listener for descriptionPanel
	 *
	 */
	private class DescriptionDelegate extends AbstractDocumentListener {
		/**
		 * fires valueObjectChanged method
		 * @param e event
		 */
		public void changed(DocumentEvent e) {
			// Runs on every document change; the trimmed text is stored, so "abc " becomes "abc"
			// in the group while the panel still shows the trailing space.
			customerGroup.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
}
