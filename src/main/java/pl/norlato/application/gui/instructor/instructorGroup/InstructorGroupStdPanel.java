/*
 * Edits the name, active flag and description of one IInstructorGroup in a three-section form: an
 * information banner, a name combo box with an active checkbox, and a description area. The
 * initForNew, initForEdit and initForPreview methods set the banner text, then bind the group
 * through setInstructorGroup, which copies its values into the controls. Three listener delegates
 * write each user edit straight back into the bound group and call fireValueObjectChanged.
 * updateComponent detaches those delegates while it loads values, so loading never counts as an
 * edit.
 */
package pl.norlato.application.gui.instructor.instructorGroup;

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

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

public class InstructorGroupStdPanel extends PENPanel
{
	// =============================================================================================
	// properties
	// =============================================================================================
	// ---------------------------------------------------------------------------------------------
	// preview components
	// ---------------------------------------------------------------------------------------------
	/** informationPanel */
	private InformationPanel informationPanel;
	// ---------------------------------------------------------------------------------------------
	// center components
	// ---------------------------------------------------------------------------------------------
	/** centerPanel */
	private GridBagPanel centerPanel;
	// ---------------------------------------------------------------------------------------------
	// name components
	// ---------------------------------------------------------------------------------------------
	/** nameLabel */
	private CafeLabel nameLabel;
	/** nameComboBox */
	private AppAutoCompletionComboBox nameComboBox;
	// ---------------------------------------------------------------------------------------------
	// active components
	// ---------------------------------------------------------------------------------------------
	/** activeCheckBox */
	private CafeCheckBox activeCheckBox;
	// ---------------------------------------------------------------------------------------------
	// description components
	// ---------------------------------------------------------------------------------------------
	/** descriptionPanel */
	private DescriptionPanel descriptionPanel;
	// ---------------------------------------------------------------------------------------------
	// references
	// ---------------------------------------------------------------------------------------------
	/** nameDelegate */
	private NameDelegate nameDelegate;
	/** activeDelegate */
	private ActiveDelegate activeDelegate;
	/** descriptionDelegate */
	private DescriptionDelegate descriptionDelegate;
	// ---------------------------------------------------------------------------------------------
	/** instructorGroup */
	private IInstructorGroup instructorGroup;

	// =============================================================================================
	// constructors
	// =============================================================================================
	/**
	 * Constructs an instance of <code>InstructorGroupStdPanel</code> for the specified parent component
	 * and application main.
	 *
	 * @param parentComponent the parent component.
	 * @param appMain the application main.
	 *
	 * @throws Exception if an exception occurs.
	 */
	public InstructorGroupStdPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		// The superclass must be constructed first, because getAppMain and getResourceLoader below
		// read state it sets up.
		super(parentComponent, appMain);
		informationPanel = new InformationPanel();
		centerPanel = new GridBagPanel();
		// The combo's choices are the stored auto-data values under the "instructorGroup.name"
		// key, sorted, so earlier names can be picked again.
		nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().

				getAutoData("instructorGroup.name").toSortedArray(), false);
		nameLabel = new CafeLabel(getResourceLoader(), "instructorGroupStd.panel.name.label", nameComboBox, true);
		activeCheckBox =new CafeCheckBox(getResourceLoader(), "instructorGroupStd.panel.active.checkBox");
		descriptionPanel = new DescriptionPanel();

		// Each delegate is kept in a field so that updateComponent can remove and re-add the same
		// listener instance.
		nameDelegate = new NameDelegate();
		activeDelegate = new ActiveDelegate();
		descriptionDelegate = new DescriptionDelegate();

		centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0);
		// Within centerPanel the checkbox sits in the second row under the combo box, with the
		// label alone in the first column.
		centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().
			getText("instructorGroupStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().
			getText("instructorGroupStd.panel.centerPanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader().
			getText("instructorGroupStd.panel.descriptionPanel.title")));

		// These constraints are shared and apply to the three sections added below, stretching
		// each to fill its cell with 5 pixels above it.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		// The description section is the only one given a nonzero last weight, so it takes all
		// extra vertical space.
		addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
	}

	// =============================================================================================
	// methods
	// =============================================================================================
	/**
	 * This method initializes the panel for a new instructor group.
	 *
	 * @param instructorGroup the instructor group.
	 */
	public void initForNew(IInstructorGroup instructorGroup)
	{
		informationPanel.setText(getResourceLoader().getText("instructorGroupStd.panel.informationPanel.new.text"));
		// The group is bound and shown before the superclass init runs, so the controls already
		// hold its values by then.
		setInstructorGroup(instructorGroup);
		super.initForNew(instructorGroup);
	}

	/**
	 * This method initializes the panel for editing an instructor group.
	 *
	 * @param instructorGroup the instructor group.
	 */
	public void initForEdit(IInstructorGroup instructorGroup)
	{
		informationPanel.setText(getResourceLoader().getText("instructorGroupStd.panel.informationPanel.edit.text"));
		setInstructorGroup(instructorGroup);
		super.initForEdit(instructorGroup);
	}

	/**
	 * This method initializes the panel for previewing an instructor group.
	 *
	 * @param instructorGroup the instructor group.
	 */
	public void initForPreview(IInstructorGroup instructorGroup)
	{
		informationPanel.setText(getResourceLoader().getText("instructorGroupStd.panel.informationPanel.preview.text"));
		setInstructorGroup(instructorGroup);
		super.initForPreview(instructorGroup);
	}

	/**
	 * Returns the instructor group of the panel.
	 *
	 * @return the instructor group of the panel.
	 */
	public IInstructorGroup getInstructorGroup()
	{
		return instructorGroup;
	}

	/**
	 * Sets the instructor group of the panel.
	 *
	 * @param instructorGroup the instructor group of the panel.
	 */
	public void setInstructorGroup(IInstructorGroup instructorGroup)
	{
		// The group must not be null, because updateComponent and isRoot both read it right away.
		this.instructorGroup = instructorGroup;
		updateComponent();
		// A root group's name is locked. No branch here re-enables the combo for other groups;
		// only setEnabled does that.
		if (instructorGroup.isRoot())
		{
			nameComboBox.setEnabled(false);
		}
	}

	/**
	 * Enables or disables all the components of the panel.
	 *
	 * @param enabled the state.
	 */
	public void setEnabled(boolean enabled)
	{
		// The superclass call alone would leave the child controls unchanged, so each one is
		// toggled explicitly.
		super.setEnabled(enabled);
		nameComboBox.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	/**
	 * Updates the display of the component.
	 */
	public void updateComponent()
	{
		// Without removing the delegates, setting values below would trigger them, which writes
		// back into the group and reports a change that the user never made.
		nameComboBox.removeItemListener(nameDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		// A null name or description is passed through to the controls as is.
		nameComboBox.setSelectedItem(instructorGroup.getName());
		activeCheckBox.setSelected(instructorGroup.isActive());
		descriptionPanel.setText(instructorGroup.getDescription());

		// Since the delegates were removed first, re-adding them never registers the same listener
		// twice.
		nameComboBox.addItemListener(nameDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	// =============================================================================================
	// classes
	// =============================================================================================
	private class NameDelegate implements ItemListener
	{
		/**
		 * The combo box sends an item event for both deselection and selection, so one pick can
		 * write the name and fire a change twice.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			// A null selection clears the name. Otherwise the item is cast to String and trimmed,
			// so "  Group A " is stored as "Group A".
			if (nameComboBox.getSelectedItem() != null)
			{
				instructorGroup.setName(((String) nameComboBox.getSelectedItem()).trim());
			}
			else
			{
				instructorGroup.setName(null);
			}
			fireValueObjectChanged();
		}
	}

	private class ActiveDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// The state is read from the checkbox rather than from the event, so the group always
			// matches what is shown.
			instructorGroup.setActive(activeCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener
	{
		public void changed(DocumentEvent e)
		{
			// The text is trimmed on every document change, so stored descriptions never keep
			// leading or trailing whitespace, while the text area still shows the untrimmed text.
			instructorGroup.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
}
