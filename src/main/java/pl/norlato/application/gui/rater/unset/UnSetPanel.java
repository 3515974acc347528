/*
 * Form for UnSetDialog with three radio buttons in one group: a percentage split with a rounding
 * option, a subtraction using the first rater chooser, and an addition using the second.
 * enableRadio enables only the controls of the selected operation. The change delegates keep the
 * second percentage at one minus the first and fire a value change after each edit. setRater
 * resets the percentages and attaches those delegates, so the form reacts to edits only once a
 * rater has been set.
 */
package pl.norlato.application.gui.rater.unset;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JPercentSpinner;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.rater.comp.RaterChooser;

public class UnSetPanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	
	private CafeRadioButton unsetType1RadioButton;
	private CafeRadioButton unsetType2RadioButton;
	private CafeRadioButton unsetType3RadioButton;
	
	private ButtonGroup buttonGroup = new ButtonGroup();
	
	
	private CafeCheckBox roundCheckBox;
	private CafeLabel percent1Label;
	private JPercentSpinner percent1Spinner = new JPercentSpinner(1d, 99d);
	private JLabel percent1DetailLabel = new JLabel("%");
	private CafeLabel percent2Label;
	/**
	 * Never enabled by enableRadio; PercentDelegate writes it from the first spinner.
	 */
	private JPercentSpinner percent2Spinner = new JPercentSpinner(0d, 100d);
	private JLabel percent2DetailLabel = new JLabel("%");
	
	private RaterChooser raterChooser;
	private RaterChooser raterChooser2;
	
	/**
	 * The rater being split, subtracted from or added to; set by initForEdit through setRater.
	 */
	private IRaterExt rater;
	
	private PercentDelegate percentDelegate = new PercentDelegate();
	private UnsetTypeDelegate unsetTypeDelegate = new UnsetTypeDelegate();
	
	public UnSetPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		unsetType1RadioButton = new CafeRadioButton(getResourceLoader(), "rater.unSet.panel.type1.radioButton", true);
		unsetType2RadioButton = new CafeRadioButton(getResourceLoader(), "rater.unSet.panel.type2.radioButton", false);
		unsetType3RadioButton = new CafeRadioButton(getResourceLoader(), "rater.unSet.panel.type3.radioButton", false);
		
		buttonGroup.add(unsetType1RadioButton);
		buttonGroup.add(unsetType2RadioButton);
		buttonGroup.add(unsetType3RadioButton);
		
		roundCheckBox = new CafeCheckBox(getResourceLoader(), "rater.unSet.panel.round.checkBox", true);
		
		percent1Label = new CafeLabel(getResourceLoader(), "rater.unSet.panel.percent1.label", percent1Spinner);
		percent2Label = new CafeLabel(getResourceLoader(), "rater.unSet.panel.percent2.label", percent2DetailLabel);
		
		raterChooser = new RaterChooser(getParentComponent(), getAppMain());
		raterChooser2 = new RaterChooser(getParentComponent(), getAppMain());
		
		// The first number is the row, so each operation's controls sit just below its button:
		// rows 3 to 5 under row 0, 11 under 10 and 21 under 20.
		centerPanel.addComponent(unsetType1RadioButton, 0, 0, 1, 0, 4, 1);
		centerPanel.addComponent(unsetType2RadioButton, 10, 0, 1, 0, 4, 1);
		centerPanel.addComponent(unsetType3RadioButton, 20, 0, 1, 0, 4, 1);
		
		JSLabel blankLabel = new JSLabel();
		
		// An empty cell in column 0 shifts the split options one column right of the radio
		// buttons.
		centerPanel.addComponent(blankLabel, 3, 0, 0, 0);
		
		centerPanel.addComponent(roundCheckBox, 3, 1, 0, 0, 3, 1);
		
		centerPanel.addComponent(percent1Label, 4, 1, 0, 0);
		centerPanel.addComponent(percent1Spinner, 4, 2, 0, 0);
		centerPanel.addComponent(percent1DetailLabel, 4, 3, 0, 0);
		
		centerPanel.addComponent(percent2Label, 5, 1, 0, 0);
		centerPanel.addComponent(percent2Spinner, 5, 2, 0, 0);
		centerPanel.addComponent(percent2DetailLabel, 5, 3, 0, 0);
		
		centerPanel.addComponent(raterChooser, 11, 1, 0, 0, 3, 1);
		centerPanel.addComponent(raterChooser2, 21, 1, 0, 0, 3, 1);
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rater.unSet.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("rater.unSet.panel.centerPanel.title")));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		
		getConstraints().insets = new Insets(5,0,0,0);
		
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		addComponent(new JLabel(), 2, 0, 1, 1);
		
		// Sets the initial enabled state by hand, since the delegates that call enableRadio are
		// attached only in updateComponent.
		enableRadio();
	}
	
	
	public void initForEdit(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("rater.unSet.panel.informationPanel.text"));
		// setRater runs before the base initForEdit, so defaults and listeners are in place first.
		setRater((IRaterExt)valueObject);
		super.initForEdit(valueObject);
	}



	public IRaterExt getRater() {
		return rater;
	}

	public void setRater(IRaterExt rater) {
		this.rater = rater;
		updateComponent();
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		// The radio buttons follow the panel directly, while enableRadio recomputes the other
		// controls from both the enabled state and the selected operation.
		unsetType1RadioButton.setEnabled(enabled);
		unsetType2RadioButton.setEnabled(enabled);
		unsetType3RadioButton.setEnabled(enabled);
		
		enableRadio();
	}
	
	public void updateComponent() {
		
		// Detached first so setting the defaults does not fire the delegates, and so repeated
		// calls do not stack registrations.
		percent1Spinner.removeChangeListener(percentDelegate);
		unsetType1RadioButton.removeChangeListener(unsetTypeDelegate);
		unsetType2RadioButton.removeChangeListener(unsetTypeDelegate);
		unsetType3RadioButton.removeChangeListener(unsetTypeDelegate);
		
		// Each new rater starts at a 40/60 split; the second value is set by hand because
		// PercentDelegate is detached here.
		percent1Spinner.setPercentValue(0.4);
		percent2Spinner.setPercentValue(0.6);
		
		percent1Spinner.addChangeListener(percentDelegate);
		unsetType1RadioButton.addChangeListener(unsetTypeDelegate);
		unsetType2RadioButton.addChangeListener(unsetTypeDelegate);
		unsetType3RadioButton.addChangeListener(unsetTypeDelegate);
	}

	/**
	 * A fraction such as 0.4, which the dialog uses directly as the first part's share.
	 */
	public double getPercent() {
		return percent1Spinner.getPercentValue();
	}
	
	public boolean isRound() {
		return roundCheckBox.isSelected();
	}
	
	public boolean isType1() {
		return unsetType1RadioButton.isSelected();
	}

	public boolean isType2() {
		return unsetType2RadioButton.isSelected();
	}

	public boolean isType3() {
		return unsetType3RadioButton.isSelected();
	}
	
	public IRater getSelectedRater() {
		return raterChooser.getSelectedRater();
	}

	public IRater getSelectedRater2() {
		return raterChooser2.getSelectedRater();
	}
	
	protected void enableRadio() {
		roundCheckBox.setEnabled(isEnabled() && isType1());
		percent1Label.setEnabled(isEnabled() && isType1());
		percent1Spinner.setEnabled(isEnabled() && isType1());
		percent1DetailLabel.setEnabled(isEnabled() && isType1());
		percent2Label.setEnabled(isEnabled() && isType1());
		// Always disabled, since its value is derived from the first spinner.
		percent2Spinner.setEnabled(false);
		percent2DetailLabel.setEnabled(isEnabled() && isType1());
		
		raterChooser.setEnabled(isEnabled() && isType2());
		raterChooser2.setEnabled(isEnabled() && isType3());
	}

	private class PercentDelegate extends JSCommonAdapter {

		/* (non-Javadoc)
		 * @see com.cylera.swing2.event.JSCommonAdapter#valueChanged(java.lang.Object)
		 */
		public void valueChanged(Object event) {
			// Keeps the two shares summing to 1, so 0.35 gives 0.65, then fires a value change so
			// listeners can check the form again.
			percent2Spinner.setPercentValue(1 - percent1Spinner.getPercentValue());
			fireValueObjectChanged();
		}
		
	}
	
	private class UnsetTypeDelegate extends JSCommonAdapter {

		/* (non-Javadoc)
		 * @see com.cylera.swing2.event.JSCommonAdapter#valueChanged(java.lang.Object)
		 */
		public void valueChanged(Object event) {
			// Updates which controls are enabled for the newly selected operation, then fires a
			// value change.
			enableRadio();
			fireValueObjectChanged();
		}
		
	}
	
}
