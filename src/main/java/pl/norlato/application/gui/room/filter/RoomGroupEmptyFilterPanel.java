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
 * Implementation of "RoomGroupEmptyFilterPanel" panel.
 * 
 */
public class RoomGroupEmptyFilterPanel extends PENFPanel {
	/**
	 * Two-state panel bound to the boolean showEmptyGroups, so there is no show-all option.
	 */
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	// inner controls
	private CafeRadioButton showEmptyGroupsRadioButton;
	/**
	 * Exactly one of the pair reflects showEmptyGroups: true selects show, false selects hide.
	 */
	private CafeRadioButton hideEmptyGroupsRadioButton;
	// inner controls change event delegates
	private ShowEmptyGroupsDelegate showEmptyGroupsDelegate = new ShowEmptyGroupsDelegate();
	/**
	 * Held in fields so updateComponent removes and re-adds the same instances.
	 */
	private HideEmptyGroupsDelegate hideEmptyGroupsDelegate = new HideEmptyGroupsDelegate();
	// value object
	private RoomAcceptFilter roomAcceptFilter;
	
	/**
	 * Creates a new instance.
	 * @param parentComponent the parent component.
	 * @param appMain the application instance.
	 * @throws Exception an exception.
	 */
	public RoomGroupEmptyFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		// Must run first because getResourceLoader is used for both buttons and the titles.
		super(parentComponent, appMain);
		// create inner controls and add to button group
		showEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(), "roomGroupEmptyFilter.panel.showEmptyGroups.radioButton", true);
		hideEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(), "roomGroupEmptyFilter.panel.hideEmptyGroups.radioButton");
		// Grouping keeps the two choices exclusive, so selecting one deselects the other.
		buttonGroup.add(showEmptyGroupsRadioButton);
		buttonGroup.add(hideEmptyGroupsRadioButton);
		centerPanel.addComponent(showEmptyGroupsRadioButton, 0, 0, 1, 0);
		centerPanel.addComponent(hideEmptyGroupsRadioButton, 1, 0, 1, 0);
		// update panel borders
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"roomGroupEmptyFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"roomGroupEmptyFilter.panel.centerPanel.title")));
		// add subcomponents
		getConstraints().fill = GridBagConstraints.BOTH;
		// Top inset of 5 spaces the stacked panels; fill BOTH applies to all following calls.
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		// Filler label takes weight 1 so the panels stay at the top.
		addComponent(new JLabel(), 2, 0, 1, 1);
	}
	
	/**
	 * Initializes panel (edit mode).
	 * @param roomAcceptFilter the room accept filter.
	 */
	public void initForEdit(RoomAcceptFilter roomAcceptFilter) {
		// Selection is synced from the filter before super.initForEdit runs.
		informationPanel.setText(getResourceLoader().getText("roomGroupEmptyFilter.panel.informationPanel.edit.text"));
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
		// Filter must be non-null; updateComponent dereferences it immediately.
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
		// Buttons are disabled explicitly, since disabling the panel alone does not reach them.
		super.setEnabled(enabled);
		showEmptyGroupsRadioButton.setEnabled(enabled);
		hideEmptyGroupsRadioButton.setEnabled(enabled);
	}
	
	/**
	 * Updates the content of the component.
	 */
	public void updateComponent() {
		// update inner controls state without firing events
		showEmptyGroupsRadioButton.removeChangeListener(showEmptyGroupsDelegate);
		// Listeners detached so syncing selection neither writes the filter nor fires a change.
		hideEmptyGroupsRadioButton.removeChangeListener(hideEmptyGroupsDelegate);
		if (roomAcceptFilter.isShowEmptyGroups())
		{
			showEmptyGroupsRadioButton.setSelected(true);
		}
		else
		{
			hideEmptyGroupsRadioButton.setSelected(true);
		}
		// Reattached after syncing so user clicks update the filter again.
		showEmptyGroupsRadioButton.addChangeListener(showEmptyGroupsDelegate);
		hideEmptyGroupsRadioButton.addChangeListener(hideEmptyGroupsDelegate);
	}
	
	private class ShowEmptyGroupsDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Deselection and rollover also fire stateChanged, so only the selected state writes.
			if (showEmptyGroupsRadioButton.isSelected())
			{
				roomAcceptFilter.setShowEmptyGroups(true);
				fireValueObjectChanged();
			}
		}
	}
	
	private class HideEmptyGroupsDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (hideEmptyGroupsRadioButton.isSelected())
			{
				roomAcceptFilter.setShowEmptyGroups(false);
				fireValueObjectChanged();
			}
		}
	}
}
