/*
 * Shows a radio-button choice of whether to filter users by their role's active flag, and writes
 * that choice into the shared UserAcceptFilter's roleActiveOnly value. updateComponent maps the
 * current value onto the buttons: null selects "all", TRUE selects "group active only" and FALSE
 * selects "not group active only". The three delegates map a user's selection back the other way
 * and report the change. setUserAcceptFilter, or initForEdit, must run before the buttons are
 * used, because the delegates write into that filter.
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
 * Options panel for the role-active part of a user filter.
 */
public class RoleActiveFilterPanel extends PENFPanel {
	private InformationPanel      informationPanel   = new InformationPanel();
	private ButtonGroup           buttonGroup        = new ButtonGroup();
	private CafeRadioButton showNotGroupActiveOnlyRadioButton;
	private CafeRadioButton showGroupActiveOnlyRadioButton;
	private CafeRadioButton showAllRadioButton;
	/**
	 * Each button has one listener instance kept in a field, so that updateComponent can detach
	 * and reattach that same instance.
	 */
	private ShowAllDelegate             showAllDelegate   = new ShowAllDelegate();
	private ShowNotGroupActiveOnlyDelegate showNotGroupActiveOnlyDelegate   = new ShowNotGroupActiveOnlyDelegate();
	private ShowGroupActiveOnlyDelegate showGroupActiveOnlyDelegate   = new ShowGroupActiveOnlyDelegate();
	/**
	 * The filter being edited; the delegates change it in place, so the caller's object sees each
	 * selection.
	 */
	private UserAcceptFilter      userAcceptFilter;
	private GridBagPanel                centerPanel        = new GridBagPanel();

	public RoleActiveFilterPanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		showAllRadioButton = new CafeRadioButton(getResourceLoader(),"roleActiveFilter.panel.showAll.radioButton");
		showNotGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),"roleActiveFilter.panel.showNotGroupActiveOnly.radioButton",true);
		showGroupActiveOnlyRadioButton =  new CafeRadioButton(getResourceLoader(),"roleActiveFilter.panel.showGroupActiveOnly.radioButton");
	
		// Grouping the buttons makes them mutually exclusive, so selecting one clears the other
		// two.
		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotGroupActiveOnlyRadioButton);
		buttonGroup.add(showGroupActiveOnlyRadioButton);
		
		centerPanel.addComponent(showAllRadioButton,0,0,1.0,0.0);
		centerPanel.addComponent(showNotGroupActiveOnlyRadioButton,1,0,1.0,0.0);
		centerPanel.addComponent(showGroupActiveOnlyRadioButton,2,0,1.0,0.0);
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleActiveFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleActiveFilter.panel.centerPanel.title")));

		// These constraints apply to each addComponent call below: both directions fill, with a
		// 5-pixel top gap.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5,0,0,0);
		addComponent(informationPanel,0,0,1.0,0.0);
		addComponent(centerPanel,1,0,1.0,0.0);
		// The empty label is the only component with a last weight of 1.0, so it takes the spare
		// space and keeps the two titled panels at their natural size.
		addComponent(new JLabel(),2,0,1.0,1.0);
	}

	/**
	 * Sets the edit-mode help text, then loads the filter into the buttons before the superclass
	 * initialisation runs.
	 */
	public void initForEdit(UserAcceptFilter userAcceptFilter){
		informationPanel.setText(getResourceLoader().getText("roleActiveFilter.panel.informationPanel.edit.text"));
		setUserAcceptFilter(userAcceptFilter);
		super.initForEdit((Object)userAcceptFilter);
	}

	public UserAcceptFilter getUserAcceptFilter() {
		return userAcceptFilter;
	}

	/**
	 * Replacing the filter also refreshes the buttons right away; the filter must be non-null,
	 * because updateComponent reads from it.
	 */
	public void setUserAcceptFilter(UserAcceptFilter userAcceptFilter) {
		this.userAcceptFilter = userAcceptFilter;
		updateComponent();
	}

	@Override
	public void setEnabled(boolean flag){
		super.setEnabled(flag);
		showAllRadioButton.setEnabled(flag);
		showNotGroupActiveOnlyRadioButton.setEnabled(flag);
		showGroupActiveOnlyRadioButton.setEnabled(flag);
	}

	public void updateComponent(){
		// Listeners are detached while the selection is set in code, so loading a filter does not
		// write back into it or report a change.
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotGroupActiveOnlyRadioButton.removeChangeListener(showNotGroupActiveOnlyDelegate);
		showGroupActiveOnlyRadioButton.removeChangeListener(showGroupActiveOnlyDelegate);
		// Example: roleActiveOnly == Boolean.FALSE selects showNotGroupActiveOnlyRadioButton, and
		// null selects showAllRadioButton.
		if (userAcceptFilter.getRoleActiveOnly()!=null)
			if (userAcceptFilter.getRoleActiveOnly().booleanValue())
				showGroupActiveOnlyRadioButton.setSelected(true);
			else
				showNotGroupActiveOnlyRadioButton.setSelected(true);
		else
			showAllRadioButton.setSelected(true);
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotGroupActiveOnlyRadioButton.addChangeListener(showNotGroupActiveOnlyDelegate);
		showGroupActiveOnlyRadioButton.addChangeListener(showGroupActiveOnlyDelegate);
	}

	private class ShowAllDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// A ChangeListener also fires on deselection and on armed, pressed or rollover
			// changes; the isSelected check makes only the selected button's delegate act, and
			// repeat events just store the same value again.
			if (showAllRadioButton.isSelected()){
				userAcceptFilter.setRoleActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowNotGroupActiveOnlyDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (showNotGroupActiveOnlyRadioButton.isSelected()){
				// FALSE, not null, so this choice stays distinct from "show all".
				userAcceptFilter.setRoleActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowGroupActiveOnlyDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (showGroupActiveOnlyRadioButton.isSelected()){
				userAcceptFilter.setRoleActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}

	
}
