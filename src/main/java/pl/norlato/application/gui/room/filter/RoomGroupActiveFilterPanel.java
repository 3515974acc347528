package pl.norlato.application.gui.room.filter;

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
import pl.norlato.application.model.room.RoomAcceptFilter;

/**
 * Implementation of "RoomGroupActiveFilter" panel.
 * 
 */
public class RoomGroupActiveFilterPanel extends PENFPanel {
	/**
	 * Same layout as the active filter panel, bound to groupActiveOnly instead of activeOnly.
	 */
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	// inner controls
	private CafeRadioButton showNotGroupActiveOnlyRadioButton;
	/**
	 * The three buttons map tri-state groupActiveOnly: true, false, or null for all.
	 */
	private CafeRadioButton showGroupActiveOnlyRadioButton;
	private CafeRadioButton showAllRadioButton;
	// inner controls change event delegates
	private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
	/**
	 * Kept in fields so updateComponent can detach and reattach the same listener instances.
	 */
	private ShowNotGroupActiveOnlyDelegate showNotGroupActiveOnlyDelegate = new ShowNotGroupActiveOnlyDelegate();
	private ShowGroupActiveOnlyDelegate showGroupActiveOnlyDelegate = new ShowGroupActiveOnlyDelegate();
	// value object
	private RoomAcceptFilter roomAcceptFilter;

	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	public RoomGroupActiveFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		// Must run first because getResourceLoader is used for every button and title below.
		super(parentComponent, appMain);
		// create inner controls and add to button group
		showAllRadioButton = new CafeRadioButton(getResourceLoader(), "roomGroupActiveFilter.panel.showAll.radioButton");
		// The extra true argument is passed only to this button; updateComponent overrides the
		// initial selection.
		showNotGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "roomGroupActiveFilter.panel.showNotGroupActiveOnly.radioButton", true);
		showGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "roomGroupActiveFilter.panel.showGroupActiveOnly.radioButton");
		// Grouping makes one selection exclusive; deselected buttons' delegates ignore their
		// events.
		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotGroupActiveOnlyRadioButton);
		buttonGroup.add(showGroupActiveOnlyRadioButton);
		centerPanel.addComponent(showAllRadioButton, 0, 0, 1, 0);
		centerPanel.addComponent(showNotGroupActiveOnlyRadioButton, 1, 0, 1, 0);
		centerPanel.addComponent(showGroupActiveOnlyRadioButton, 2, 0, 1, 0);
		// update panel borders
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"roomGroupActiveFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"roomGroupActiveFilter.panel.centerPanel.title")));
		// add subcomponents
		getConstraints().fill = GridBagConstraints.BOTH;
		// Top inset of 5 separates stacked panels; fill BOTH applies to all following addComponent
		// calls.
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		// Empty label with weight 1 absorbs spare height so the panels stay at the top.
		addComponent(new JLabel(), 2, 0, 1, 1);
	}

	/**
	 * Initializes panel (edit mode).
	 * @param roomAcceptFilter the room accept filter.
	 */
	public void initForEdit(RoomAcceptFilter roomAcceptFilter) {
		// Buttons are synced from the filter before super.initForEdit runs.
		informationPanel.setText(getResourceLoader().getText("roomGroupActiveFilter.panel.informationPanel.edit.text"));
		setRoomAcceptFilter(roomAcceptFilter);
		super.initForEdit(roomAcceptFilter);
	}

	/**
	 * Returns the room accept filter.
	 * @return the room accept filter.
	 */
	public RoomAcceptFilter getRoomAcceptFilter() {
		return roomAcceptFilter;
	}

	/**
	 * Sets the room accept filter.
	 * @param roomAcceptFilter the room accept filter.
	 */
	public void setRoomAcceptFilter(RoomAcceptFilter roomAcceptFilter) {
		// Filter must be non-null; updateComponent reads it immediately.
		this.roomAcceptFilter = roomAcceptFilter;
		updateComponent();
	}

	/**
	 * Enables or disables this component and its children; the
	 * enabled argument specifies the new state.
	 * @param enabled new state.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Buttons are toggled explicitly because disabling the panel alone leaves them enabled.
		super.setEnabled(enabled);
		showAllRadioButton.setEnabled(enabled);
		showNotGroupActiveOnlyRadioButton.setEnabled(enabled);
		showGroupActiveOnlyRadioButton.setEnabled(enabled);
	}

	/**
	 * Updates the content of the component.
	 */
	public void updateComponent() {
		// update inner controls state without firing events
		showAllRadioButton.removeChangeListener(showAllDelegate);
		// Removing listeners keeps programmatic selection from writing the filter or firing a
		// change.
		showNotGroupActiveOnlyRadioButton.removeChangeListener(showNotGroupActiveOnlyDelegate);
		showGroupActiveOnlyRadioButton.removeChangeListener(showGroupActiveOnlyDelegate);
		// Null selects show-all; true and false select the matching only button.
		if (roomAcceptFilter.getGroupActiveOnly() != null)
		{
			if (roomAcceptFilter.getGroupActiveOnly())
			{
				showGroupActiveOnlyRadioButton.setSelected(true);
			}
			else
			{
				showNotGroupActiveOnlyRadioButton.setSelected(true);
			}
		}
		else
		{
			showAllRadioButton.setSelected(true);
		}
		// Reattached so subsequent user clicks update the filter.
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotGroupActiveOnlyRadioButton.addChangeListener(showNotGroupActiveOnlyDelegate);
		showGroupActiveOnlyRadioButton.addChangeListener(showGroupActiveOnlyDelegate);
	}

	private class ShowAllDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// stateChanged also fires on rollover, press and deselection, so only the selected
			// state writes.
			if (showAllRadioButton.isSelected())
			{
				roomAcceptFilter.setGroupActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}
	
	private class ShowNotGroupActiveOnlyDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showNotGroupActiveOnlyRadioButton.isSelected())
			{
				roomAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}
	
	private class ShowGroupActiveOnlyDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showGroupActiveOnlyRadioButton.isSelected())
			{
				roomAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}
}
