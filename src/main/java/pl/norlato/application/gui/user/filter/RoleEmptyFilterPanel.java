/*
 * Shows a two-button choice of whether groups with no members are shown, and keeps that choice in
 * sync with the shared UserAcceptFilter's showEmptyGroups flag. updateComponent copies the flag
 * onto the buttons while their listeners are detached. The two delegates copy a user's selection
 * back into the filter and report the change. A filter must be set through setUserAcceptFilter or
 * initForEdit before either path runs.
 */
package pl.norlato.application.gui.user.filter;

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
import pl.norlato.application.model.user.UserAcceptFilter;

/**
 * Options panel for the empty-group part of a user filter.
 */
public class RoleEmptyFilterPanel extends PENFPanel {
	private InformationPanel      informationPanel   = new InformationPanel();
	private ButtonGroup           buttonGroup        = new ButtonGroup();
	private CafeRadioButton showEmptyGroupsRadioButton;
	private CafeRadioButton hideEmptyGroupsRadioButton;
	private ShowEmptyGroupsDelegate             showEmptyGroupsDelegate   = new ShowEmptyGroupsDelegate();
	private HideEmptyGroupsDelegate hideEmptyGroupsDelegate   = new HideEmptyGroupsDelegate();
	/**
	 * The filter being edited in place; it is shared with the other filter panels.
	 */
	private UserAcceptFilter      userAcceptFilter;
	private GridBagPanel                centerPanel        = new GridBagPanel();

	public RoleEmptyFilterPanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		showEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(),"roleEmptyFilter.panel.showEmptyGroups.radioButton",true);
		hideEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(),"roleEmptyFilter.panel.hideEmptyGroups.radioButton");
	
		// Grouping the buttons makes the choice exclusive, so exactly one of them ends up selected
		// after updateComponent.
		buttonGroup.add(showEmptyGroupsRadioButton);
		buttonGroup.add(hideEmptyGroupsRadioButton);
		
		centerPanel.addComponent(showEmptyGroupsRadioButton,0,0,1.0,0.0);
		centerPanel.addComponent(hideEmptyGroupsRadioButton,1,0,1.0,0.0);
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleEmptyFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleEmptyFilter.panel.centerPanel.title")));

		// Same layout as the other filter panels: rows fill both directions, with a 5-pixel top
		// gap.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5,0,0,0);
		addComponent(informationPanel,0,0,1.0,0.0);
		addComponent(centerPanel,1,0,1.0,0.0);
		// The blank label has a last weight of 1.0 and takes the spare space below the choices.
		addComponent(new JLabel(),2,0,1.0,1.0);

	}

	/**
	 * Shows the edit-mode help text and loads the filter before the superclass initialisation
	 * runs.
	 */
	public void initForEdit(UserAcceptFilter userAcceptFilter){
		informationPanel.setText(getResourceLoader().getText("roleEmptyFilter.panel.informationPanel.edit.text"));
		setUserAcceptFilter(userAcceptFilter);
		super.initForEdit((Object)userAcceptFilter);
	}

	public UserAcceptFilter getUserAcceptFilter() {
		return userAcceptFilter;
	}

	/**
	 * Refreshes the buttons immediately; a null filter would fail when isShowEmptyGroups is read.
	 */
	public void setUserAcceptFilter(UserAcceptFilter userAcceptFilter) {
		this.userAcceptFilter = userAcceptFilter;
		updateComponent();
	}

	@Override
	public void setEnabled(boolean flag){
		// Enabled state is not inherited by child components, so both buttons are set explicitly.
		super.setEnabled(flag);
		showEmptyGroupsRadioButton.setEnabled(flag);
		hideEmptyGroupsRadioButton.setEnabled(flag);
	}

	public void updateComponent(){
		// Detaching first stops the programmatic setSelected from firing the delegates and
		// reporting a change.
		showEmptyGroupsRadioButton.removeChangeListener(showEmptyGroupsDelegate);
		hideEmptyGroupsRadioButton.removeChangeListener(hideEmptyGroupsDelegate);
		// The flag is a plain boolean, so there is no "all" state: true selects show and false
		// selects hide.
		if (userAcceptFilter.isShowEmptyGroups()) {
			showEmptyGroupsRadioButton.setSelected(true);
		} else {
			hideEmptyGroupsRadioButton.setSelected(true);
		}
		showEmptyGroupsRadioButton.addChangeListener(showEmptyGroupsDelegate);
		hideEmptyGroupsRadioButton.addChangeListener(hideEmptyGroupsDelegate);
	}

	private class ShowEmptyGroupsDelegate implements ChangeListener {
		
		@Override
		public void stateChanged(ChangeEvent e) {
			// Change events also arrive for deselection and rollover, so only the button that is
			// now selected writes its value.
			if (showEmptyGroupsRadioButton.isSelected()){
				userAcceptFilter.setShowEmptyGroups(true);
				fireValueObjectChanged();
			}
		}
	}

	private class HideEmptyGroupsDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (hideEmptyGroupsRadioButton.isSelected()){
				userAcceptFilter.setShowEmptyGroups(false);
				fireValueObjectChanged();
			}
		}
	}
}
