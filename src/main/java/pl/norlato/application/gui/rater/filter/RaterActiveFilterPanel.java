/*
 * Edits the active-state setting of a RaterAcceptFilter with three radio buttons in one group:
 * all, not active only, and active only. updateComponent copies the filter's getActiveOnly value
 * (null, FALSE or TRUE) into the buttons. Each button's delegate writes its value back to the
 * filter and calls fireValueObjectChanged when that button is selected. A filter must be supplied
 * through setRaterAcceptFilter or initForEdit before updateComponent runs or a button changes,
 * because both dereference it.
 */
package pl.norlato.application.gui.rater.filter;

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
import pl.norlato.application.model.rater.RaterAcceptFilter;

public class RaterActiveFilterPanel extends PENFPanel {
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
		/**
		 * Grouping the buttons means selecting one deselects the others, so exactly one mode is
		 * chosen once any is selected.
		 */
		private ButtonGroup buttonGroup = new ButtonGroup();
		private CafeRadioButton showNotActiveOnlyRadioButton;
		private CafeRadioButton showActiveOnlyRadioButton;
		private CafeRadioButton showAllRadioButton;
	
	private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
	private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate = new ShowNotActiveOnlyDelegate();
	private ShowActiveOnlyDelegate showActiveOnlyDelegate = new ShowActiveOnlyDelegate();
	
	private RaterAcceptFilter raterAcceptFilter;
	
	public RaterActiveFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		showAllRadioButton = new CafeRadioButton(getResourceLoader(), "raterActiveFilter.panel.showAll.radioButton");
		showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "raterActiveFilter.panel.showNotActiveOnly.radioButton", true);
		showActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "raterActiveFilter.panel.showActiveOnly.radioButton");

		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotActiveOnlyRadioButton);
		buttonGroup.add(showActiveOnlyRadioButton);
		
		centerPanel.addComponent(showAllRadioButton, 0, 0, 1, 0);
		centerPanel.addComponent(showNotActiveOnlyRadioButton, 1, 0, 1, 0);
		centerPanel.addComponent(showActiveOnlyRadioButton, 2, 0, 1, 0);
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterActiveFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterActiveFilter.panel.centerPanel.title")));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		addComponent(new JLabel(), 2, 0, 1, 1);
	}
	
	
	/**
	 * The edit text is set before the filter is loaded. The base class is called last, after the
	 * buttons already show the filter's state.
	 */
	public void initForEdit(RaterAcceptFilter raterAcceptFilter) {
		informationPanel.setText(getResourceLoader().getText("raterActiveFilter.panel.informationPanel.edit.text"));
		setRaterAcceptFilter(raterAcceptFilter);
		super.initForEdit(raterAcceptFilter);
	}
	
	public RaterAcceptFilter getRaterAcceptFilter() {
		return raterAcceptFilter;
	}
	public void setRaterAcceptFilter(RaterAcceptFilter raterAcceptFilter) {
		this.raterAcceptFilter = raterAcceptFilter;
		updateComponent();
	}
	
	/**
	 * The radio buttons are children of centerPanel, not of this panel directly, so each one has
	 * to be enabled or disabled explicitly.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		showAllRadioButton.setEnabled(enabled);
		showNotActiveOnlyRadioButton.setEnabled(enabled);
		showActiveOnlyRadioButton.setEnabled(enabled);
	}
	
	/**
	 * The delegates are detached while the selection is set from the filter. Otherwise selecting a
	 * button here would write the same value back and fire a change event as if the user had
	 * edited it.
	 */
	public void updateComponent() {
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);
		
		// Mapping: TRUE selects active only, FALSE selects not active only, and null selects all.
		if (raterAcceptFilter.getActiveOnly() != null) {
			if (raterAcceptFilter.getActiveOnly())
				showActiveOnlyRadioButton.setSelected(true);
			else
				showNotActiveOnlyRadioButton.setSelected(true);
		} else {
			showAllRadioButton.setSelected(true);
		}

		// Reattached only after the selection is settled, so later user clicks are tracked again.
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
		
	}
	
	/**
	 * stateChanged also fires when a button is deselected and on other model changes, so only the
	 * button that is now selected writes its value. Here that value is null, meaning no
	 * active-state restriction.
	 */
	private class ShowAllDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showAllRadioButton.isSelected()) {
				raterAcceptFilter.setActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}
	
	/**
	 * Writes FALSE, so only raters that are not active pass the filter.
	 */
	private class ShowNotActiveOnlyDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showNotActiveOnlyRadioButton.isSelected()) {
				raterAcceptFilter.setActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}
	
	/**
	 * Writes TRUE, so only active raters pass the filter.
	 */
	private class ShowActiveOnlyDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (showActiveOnlyRadioButton.isSelected()) {
				raterAcceptFilter.setActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}

}
