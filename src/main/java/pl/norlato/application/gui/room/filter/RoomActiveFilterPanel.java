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
 * Implementation of "RoomActiveFilter" panel.
 * 
 */
public class RoomActiveFilterPanel extends PENFPanel {
	/**
	 * Shows the edit hint text set in initForEdit; its border title is set once in the
	 * constructor.
	 */
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	// inner controls
	private CafeRadioButton showNotActiveOnlyRadioButton;
	/**
	 * The three buttons map the tri-state activeOnly value: true, false, or null for all.
	 */
	private CafeRadioButton showActiveOnlyRadioButton;
	private CafeRadioButton showAllRadioButton;
	// inner controls change event delegates
	private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
	/**
	 * Delegates are kept in fields so updateComponent can remove and re-add the same listener
	 * instances.
	 */
	private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate = new ShowNotActiveOnlyDelegate();
	private ShowActiveOnlyDelegate showActiveOnlyDelegate = new ShowActiveOnlyDelegate();
	// value object
	private RoomAcceptFilter roomAcceptFilter;

	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	public RoomActiveFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		// Must run first because getResourceLoader is used for every button and title below.
		super(parentComponent, appMain);
		// create inner controls and add to button group
		showAllRadioButton = new CafeRadioButton(getResourceLoader(), "roomActiveFilter.panel.showAll.radioButton");
		// The third constructor argument is passed only to this button; updateComponent overrides
		// the initial selection anyway.
		showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "roomActiveFilter.panel.showNotActiveOnly.radioButton", true);
		showActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "roomActiveFilter.panel.showActiveOnly.radioButton");
		// Grouping makes selecting one button deselect the others, so each delegate sees its own
		// button go unselected and ignores that event.
		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotActiveOnlyRadioButton);
		buttonGroup.add(showActiveOnlyRadioButton);
		centerPanel.addComponent(showAllRadioButton, 0, 0, 1, 0);
		centerPanel.addComponent(showNotActiveOnlyRadioButton, 1, 0, 1, 0);
		centerPanel.addComponent(showActiveOnlyRadioButton, 2, 0, 1, 0);
		// update panel borders
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"roomActiveFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"roomActiveFilter.panel.centerPanel.title")));
		// add subcomponents
		getConstraints().fill = GridBagConstraints.BOTH;
		// Top inset of 5 separates the stacked panels; fill BOTH applies to every addComponent
		// call that follows.
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		// Empty label in row 2 takes the weight of 1 so the two panels above stay at the top.
		addComponent(new JLabel(), 2, 0, 1, 1);
	}

	/**
	 * Initializes panel (edit mode).
	 * @param roomAcceptFilter the room accept filter.
	 */
	public void initForEdit(RoomAcceptFilter roomAcceptFilter) {
		// Filter is stored and the buttons synced before super.initForEdit, so the base panel sees
		// an up-to-date selection.
		informationPanel.setText(getResourceLoader().getText("roomActiveFilter.panel.informationPanel.edit.text"));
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
		// Precondition: the filter must be non-null, since updateComponent dereferences it at
		// once.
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
		// Children are toggled explicitly because disabling the panel alone does not disable its
		// buttons.
		super.setEnabled(enabled);
		showAllRadioButton.setEnabled(enabled);
		showNotActiveOnlyRadioButton.setEnabled(enabled);
		showActiveOnlyRadioButton.setEnabled(enabled);
	}

	/**
	 * Updates the content of the component.
	 */
	public void updateComponent() {
		// update inner controls state without firing events
		showAllRadioButton.removeChangeListener(showAllDelegate);
		// Listeners are removed so that programmatic selection does not write back into the filter
		// or fire a change.
		showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);
		// Null activeOnly selects the show-all button; true and false select the matching only
		// button.
		if (roomAcceptFilter.getActiveOnly() != null)
		{
			if (roomAcceptFilter.getActiveOnly())
			{
				showActiveOnlyRadioButton.setSelected(true);
			}
			else
			{
				showNotActiveOnlyRadioButton.setSelected(true);
			}
		}
		else
		{
			showAllRadioButton.setSelected(true);
		}
		// Re-added after selection so later user clicks update the filter again.
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
	}

	private class ShowAllDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// ChangeListener fires on rollover, press and deselection too, so only the selected
			// state writes the filter.
			if (showAllRadioButton.isSelected())
			{
				roomAcceptFilter.setActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}
	
	private class ShowNotActiveOnlyDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showNotActiveOnlyRadioButton.isSelected())
			{
				roomAcceptFilter.setActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}
	
	private class ShowActiveOnlyDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showActiveOnlyRadioButton.isSelected())
			{
				roomAcceptFilter.setActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}
}
