/*
 * Shows three mutually exclusive radio buttons that edit the tri-state groupActiveOnly value of an
 * InstructorAcceptFilter: null means show all, FALSE means not group-active only and TRUE means
 * group-active only. initForEdit stores the filter, and updateComponent then selects the matching
 * button while the change listeners are detached, so loading the model writes nothing back. After
 * that, each user selection writes its value into the shared filter object and calls
 * fireValueObjectChanged. The filter must be set before updateComponent runs, because
 * updateComponent dereferences it without a check.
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

public class InstructorGroupActiveFilterPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	/**
	 * Keeps at most one of the three buttons selected; a new selection deselects the old one, and
	 * both buttons fire change events.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private CafeRadioButton showNotGroupActiveOnlyRadioButton, showGroupActiveOnlyRadioButton,
			showAllRadioButton;

	/**
	 * Holding the listeners in fields lets updateComponent remove and re-add the very same
	 * instances.
	 */
	private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
	private ShowNotGroupActiveOnlyDelegate showNotGroupActiveOnlyDelegate = new ShowNotGroupActiveOnlyDelegate();
	private ShowGroupActiveOnlyDelegate showGroupActiveOnlyDelegate = new ShowGroupActiveOnlyDelegate();

	/**
	 * Shared with the enclosing filter panel, and the delegates modify it in place rather than
	 * building a new filter.
	 */
	private InstructorAcceptFilter instructorAcceptFilter;

	public InstructorGroupActiveFilterPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);

		showAllRadioButton = new CafeRadioButton(getResourceLoader(),
				"instructorGroupActiveFilter.panel.showAll.radioButton");

		showNotGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),
				"instructorGroupActiveFilter.panel.showNotGroupActiveOnly.radioButton", true);
		showGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),
				"instructorGroupActiveFilter.panel.showGroupActiveOnly.radioButton");

		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotGroupActiveOnlyRadioButton);
		buttonGroup.add(showGroupActiveOnlyRadioButton);
		centerPanel.addComponent(showAllRadioButton, 0, 0, 1, 0);
		centerPanel.addComponent(showNotGroupActiveOnlyRadioButton, 1, 0, 1, 0);
		centerPanel.addComponent(showGroupActiveOnlyRadioButton, 2, 0, 1, 0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"instructorGroupActiveFilter.panel.informationPanel.title")));

		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"instructorGroupActiveFilter.panel.centerPanel.title")));

		// Sets fill BOTH and a 5-pixel top inset on the constraints before the three components
		// are added.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		addComponent(new JLabel(), 2, 0, 1, 1);
	}

	public void initForEdit(InstructorAcceptFilter instructorAcceptFilter) {
		informationPanel.setText(getResourceLoader().getText(
				"instructorGroupActiveFilter.panel.informationPanel.edit.text"));

		// Runs before the base initForEdit, so the buttons already show the filter's value when
		// the base class handles it.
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
	 * Swing does not pass setEnabled on to child components, so each radio button is switched
	 * explicitly.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		showAllRadioButton.setEnabled(enabled);
		showNotGroupActiveOnlyRadioButton.setEnabled(enabled);
		showGroupActiveOnlyRadioButton.setEnabled(enabled);
	}

	public void updateComponent() {
		// listeners are detached so that selecting from the model does not fire changes
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotGroupActiveOnlyRadioButton.removeChangeListener(showNotGroupActiveOnlyDelegate);
		showGroupActiveOnlyRadioButton.removeChangeListener(showGroupActiveOnlyDelegate);

		// Boolean.TRUE selects the group-active-only button and Boolean.FALSE selects the
		// not-group-active-only button. Null is handled first, so unboxing on the next line cannot
		// throw.
		if (instructorAcceptFilter.getGroupActiveOnly() != null) {
			if (instructorAcceptFilter.getGroupActiveOnly()) {
				showGroupActiveOnlyRadioButton.setSelected(true);
			} else {
				showNotGroupActiveOnlyRadioButton.setSelected(true);
			}
		} else {
			showAllRadioButton.setSelected(true);
		}
		// Removing each listener before adding it back leaves exactly one registration per button,
		// however many times this method runs.
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotGroupActiveOnlyRadioButton.addChangeListener(showNotGroupActiveOnlyDelegate);
		showGroupActiveOnlyRadioButton.addChangeListener(showGroupActiveOnlyDelegate);

	}

	/**
	 * Change events also come from pressed, armed and deselected states, so each delegate writes
	 * to the filter only while its own button is selected.
	 */
	private class ShowAllDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			if (showAllRadioButton.isSelected()) {
				// Null removes the group-active restriction from the filter.
				instructorAcceptFilter.setGroupActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowNotGroupActiveOnlyDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			if (showNotGroupActiveOnlyRadioButton.isSelected()) {
				// Example: clicking the not-group-active-only button stores Boolean.FALSE and
				// notifies listeners. The previously selected button's listener also fires, but
				// finds its button deselected and does nothing.
				instructorAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowGroupActiveOnlyDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			if (showGroupActiveOnlyRadioButton.isSelected()) {
				// Boolean.TRUE restricts the filter to group-active entries;
				// fireValueObjectChanged then reports the change to the panel's listeners.
				instructorAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}

}
