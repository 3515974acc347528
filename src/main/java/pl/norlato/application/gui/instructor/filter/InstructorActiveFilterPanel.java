/*
 * Shows three mutually exclusive radio buttons that edit the tri-state activeOnly value of an
 * InstructorAcceptFilter: null means show all, FALSE means not-active only and TRUE means active
 * only. initForEdit stores the filter through setInstructorAcceptFilter, and updateComponent then
 * selects the matching button while the change listeners are detached. After that, each user
 * selection writes its value straight back into the shared filter object and calls
 * fireValueObjectChanged. The filter must be set before updateComponent runs, because
 * updateComponent reads it without a null check.
 */
package pl.norlato.application.gui.instructor.filter;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.model.instructor.InstructorAcceptFilter;

public class InstructorActiveFilterPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	/**
	 * Makes the three buttons mutually exclusive, so selecting one deselects the previous choice
	 * and fires change events on both buttons.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private CafeRadioButton showNotActiveOnlyRadioButton, showActiveOnlyRadioButton,showAllRadioButton;

	/**
	 * The listeners are kept as fields so that updateComponent can remove and re-add the very same
	 * instances.
	 */
	private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
	private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate = new ShowNotActiveOnlyDelegate();
	private ShowActiveOnlyDelegate showActiveOnlyDelegate = new ShowActiveOnlyDelegate();



	/**
	 * This is the same object that the enclosing filter panel edits, and the delegates below
	 * change it in place.
	 */
	private InstructorAcceptFilter instructorAcceptFilter;


	public InstructorActiveFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		showAllRadioButton = new CafeRadioButton(getResourceLoader(), "instructorActiveFilter.panel.showAll.radioButton");

		showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),
														   "instructorActiveFilter.panel.showNotActiveOnly.radioButton", true);
		showActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),
													          "instructorActiveFilter.panel.showActiveOnly.radioButton");

		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotActiveOnlyRadioButton);
		buttonGroup.add(showActiveOnlyRadioButton);
		centerPanel.addComponent(showAllRadioButton, 0, 0, 1, 0);
		centerPanel.addComponent(showNotActiveOnlyRadioButton, 1, 0, 1, 0);
		centerPanel.addComponent(showActiveOnlyRadioButton, 2, 0, 1, 0);



		informationPanel.setBorder(createTitledBorder(getResourceLoader().
						getText("instructorActiveFilter.panel.informationPanel.title")));

		centerPanel.setBorder(createTitledBorder(getResourceLoader().
						getText("instructorActiveFilter.panel.centerPanel.title")));


		// Sets fill BOTH and a 5-pixel top inset on the constraints before the three components
		// are added.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		addComponent(new JLabel(), 2, 0, 1, 1);
	}

	public void initForEdit(InstructorAcceptFilter instructorAcceptFilter) {
		informationPanel.setText(getResourceLoader().
						getText("instructorActiveFilter.panel.informationPanel.edit.text"));

		// Runs before the base initForEdit, so the buttons already match the filter when the base
		// class handles the object.
		setInstructorAcceptFilter(instructorAcceptFilter);
		super.initForEdit(instructorAcceptFilter);
	}

	public InstructorAcceptFilter getInstructorAcceptFilter() {
		return instructorAcceptFilter;
	}

	public void setInstructorAcceptFilter(InstructorAcceptFilter instructorAcceptFilter) {
		this.instructorAcceptFilter = instructorAcceptFilter;
		updateComponent();
	}

	/**
	 * Swing's setEnabled does not cascade to child components, so each radio button is enabled or
	 * disabled explicitly.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);


		showAllRadioButton.setEnabled(enabled);
		showNotActiveOnlyRadioButton.setEnabled(enabled);
		showActiveOnlyRadioButton.setEnabled(enabled);
	}

	public void updateComponent() {
		// listeners are detached so that selecting from the model does not fire changes
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);

		// Boolean.TRUE selects the active-only button and Boolean.FALSE selects the
		// not-active-only button. Null is checked first, so unboxing on the next line cannot
		// throw.
		if (instructorAcceptFilter.getActiveOnly() != null) {
			if (instructorAcceptFilter.getActiveOnly()) {
				showActiveOnlyRadioButton.setSelected(true);
			} else {
				showNotActiveOnlyRadioButton.setSelected(true);
			}
		} else {
			showAllRadioButton.setSelected(true);
		}
		// Removing each listener before adding it back keeps exactly one registration per button,
		// however often updateComponent runs.
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);

	}

	/**
	 * Change events also arrive for pressed, armed and deselected states, so each delegate writes
	 * only while its own button is selected.
	 */
	private class ShowAllDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			if (showAllRadioButton.isSelected()) {
				// Null clears the active-state restriction from the filter.
				instructorAcceptFilter.setActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowNotActiveOnlyDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			if (showNotActiveOnlyRadioButton.isSelected()) {
				// Example: the user clicks the not-active-only button, its listener sees it
				// selected, stores Boolean.FALSE and notifies listeners; the previously selected
				// button's listener also fires but does nothing because that button is no longer
				// selected.
				instructorAcceptFilter.setActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowActiveOnlyDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			if (showActiveOnlyRadioButton.isSelected()) {
				instructorAcceptFilter.setActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}


}
