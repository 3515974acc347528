/*
 * Shows a three-way radio choice that filters users by their own active flag, and stores it in the
 * shared UserAcceptFilter's activeOnly value. Loading and editing run in opposite directions.
 * updateComponent turns the stored value into a button selection while the listeners are detached.
 * Each delegate turns a new selection back into null, FALSE or TRUE and reports the change. The
 * filter must be supplied through setUserAcceptFilter or initForEdit before the panel is shown or
 * used.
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
 * Options panel for the user-active part of a user filter.
 */
public class UserActiveFilterPanel extends PENFPanel {

	private InformationPanel      informationPanel   = new InformationPanel();
	private ButtonGroup           buttonGroup        = new ButtonGroup();
	private CafeRadioButton showNotActiveOnlyRadioButton;
	private CafeRadioButton showActiveOnlyRadioButton;
	private CafeRadioButton showAllRadioButton;
	/**
	 * One listener instance per button is kept in a field, so the same instance can be removed and
	 * added again in updateComponent.
	 */
	private ShowAllDelegate             showAllDelegate   = new ShowAllDelegate();
	private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate   = new ShowNotActiveOnlyDelegate();
	private ShowActiveOnlyDelegate showActiveOnlyDelegate   = new ShowActiveOnlyDelegate();
	/**
	 * The filter under edit; it is changed in place and shared with the sibling filter panels.
	 */
	private UserAcceptFilter      userAcceptFilter;
	private GridBagPanel                centerPanel        = new GridBagPanel();

	public UserActiveFilterPanel(
			Component parentComponent,
			AppMain appMain)
			throws Exception {
		super(parentComponent,appMain);
		showAllRadioButton = new CafeRadioButton(getResourceLoader(),"userActiveFilter.panel.showAll.radioButton");
		showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),"userActiveFilter.panel.showNotActiveOnly.radioButton",true);
		showActiveOnlyRadioButton =  new CafeRadioButton(getResourceLoader(),"userActiveFilter.panel.showActiveOnly.radioButton");
	
		// The button group keeps the three options mutually exclusive.
		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotActiveOnlyRadioButton);
		buttonGroup.add(showActiveOnlyRadioButton);
		
		centerPanel.addComponent(showAllRadioButton,0,0,1.0,0.0);
		centerPanel.addComponent(showNotActiveOnlyRadioButton,1,0,1.0,0.0);
		centerPanel.addComponent(showActiveOnlyRadioButton,2,0,1.0,0.0);
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("userActiveFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("userActiveFilter.panel.centerPanel.title")));

		// These constraints are used for each addComponent call that follows: the components fill
		// both directions, with a 5-pixel top inset.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5,0,0,0);
		addComponent(informationPanel,0,0,1.0,0.0);
		addComponent(centerPanel,1,0,1.0,0.0);
		// The empty label alone gets a last weight of 1.0, so it absorbs the extra space beneath
		// the titled panels.
		addComponent(new JLabel(),2,0,1.0,1.0);
	}

	/**
	 * Order matters: help text first, then the filter is loaded into the buttons, then the
	 * superclass initialisation runs.
	 */
	public void initForEdit(UserAcceptFilter userAcceptFilter){
		informationPanel.setText(getResourceLoader().getText("userActiveFilter.panel.informationPanel.edit.text"));
		setUserAcceptFilter(userAcceptFilter);
		super.initForEdit((Object)userAcceptFilter);
	}

	public UserAcceptFilter getUserAcceptFilter() {
		return userAcceptFilter;
	}

	/**
	 * Assigning the filter also refreshes the buttons, so the filter must not be null.
	 */
	public void setUserAcceptFilter(UserAcceptFilter userAcceptFilter) {
		this.userAcceptFilter = userAcceptFilter;
		updateComponent();
	}

	@Override
	public void setEnabled(boolean flag){
		// A container's enabled state does not reach its children in Swing, so each radio button
		// is updated by hand.
		super.setEnabled(flag);
		showAllRadioButton.setEnabled(flag);
		showNotActiveOnlyRadioButton.setEnabled(flag);
		showActiveOnlyRadioButton.setEnabled(flag);
	}

	public void updateComponent(){
		// Without detaching, setting the selection in code would store the value back and fire a
		// change notification during a plain load.
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);
		// Example: activeOnly == Boolean.TRUE selects showActiveOnlyRadioButton, and null selects
		// showAllRadioButton.
		if (userAcceptFilter.getActiveOnly()!=null)
			if (userAcceptFilter.getActiveOnly().booleanValue())
				showActiveOnlyRadioButton.setSelected(true);
			else
				showNotActiveOnlyRadioButton.setSelected(true);
		else
			showAllRadioButton.setSelected(true);
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
	}

	private class ShowAllDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// Change events also fire on deselection and on armed or rollover changes, so only the
			// selected button's delegate stores a value; repeat events store the same value again.
			if (showAllRadioButton.isSelected()){
				userAcceptFilter.setActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowNotActiveOnlyDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (showNotActiveOnlyRadioButton.isSelected()){
				// FALSE means "inactive users only"; null is kept for "all".
				userAcceptFilter.setActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowActiveOnlyDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (showActiveOnlyRadioButton.isSelected()){
				userAcceptFilter.setActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}
}
