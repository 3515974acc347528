/*
 * Puts an InstructorGroupChooser's label, combo panel and change button in one row, optionally
 * gated by a check box so the group filter can be switched off. When activable, the check box is
 * shown instead of the chooser's label. Its state then drives whether the chooser is enabled and
 * whether getSelectedInstructorGroup returns a group. When not activable, the chooser is always
 * active. Check box toggles and group changes both reach this panel's listeners through
 * fireValueObjectChanged.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class InstructorGroupCheckBoxChooser extends BaseValueObjectGridPanel {

	protected CafeCheckBox activeCheckBox;
	protected InstructorGroupChooser instructorGroupChooser;
	protected boolean activable;

	public InstructorGroupCheckBoxChooser(Component parentComponent, AppMain appMain, boolean setActivable) throws Exception {
		super(parentComponent, appMain);
		
		// Uses the same resource key as the group chooser's label, which setActivable hides
		// whenever this check box is shown.
		activeCheckBox = new CafeCheckBox(getResourceLoader(), "instructorGroupChooser.combo.label", !setActivable);
		instructorGroupChooser = new InstructorGroupChooser(getParentComponent(), getAppMain());
		
		activeCheckBox.addItemListener(new ActiveDelegate());
		// Only the chooser's value-object events are relayed, not the combo's item events
		// directly.
		instructorGroupChooser.addValueObjectListener(new InstructorGroupDelegate());
		
		getConstraints().insets = new Insets(0, 0, 0, 0);
		
		addComponent(activeCheckBox, 0, 0, 0, 0);

		getConstraints().fill = GridBagConstraints.BOTH;
	    getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(instructorGroupChooser.getInstructorGroupLabel(), 0, 3, 0, 0);
		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(instructorGroupChooser.getInstructorGroupComboBoxPanel(), 0, 4, 1, 0);
		getConstraints().insets = new Insets(0, 0, 0, 5);
		addComponent(instructorGroupChooser.getInstructorGroupChangeButton(), 0, 5, 0, 1);
		
		getConstraints().insets = new Insets(0, 5, 0, 5);

		// Fixes the preferred width of the combo panel at 250, reusing the height it reports at
		// this point.
		instructorGroupChooser.getInstructorGroupComboBoxPanel().setPreferredSize(new Dimension(250, instructorGroupChooser.getInstructorGroupComboBoxPanel().getHeight()));
		
		// Called last so visibility, enabled state and an initial change event follow the
		// constructor flag once all parts exist.
		setActivable(setActivable);
	}
	
	public boolean isActive(){
		// Not activable means always active. Otherwise it follows the check box, so activable with
		// the box unticked gives false.
		return !isActivable() || getActiveCheckBox().isSelected();
	}
	
	public void setActivable(boolean setActivable){
		activable = setActivable;
		activeCheckBox.setVisible(activable);
		instructorGroupChooser.getInstructorGroupLabel().setVisible(!activable);
		updateEnable();
		fireValueObjectChanged();
	}
	
	public boolean isActivable(){
		return activable;
	}
	
	public CafeCheckBox getActiveCheckBox(){
		return activeCheckBox;
	}
	
	public InstructorGroupChooser getInstructorGroupChooser(){
		return instructorGroupChooser;
	}
	
	public IInstructorGroup getSelectedInstructorGroup(){
		// An inactive chooser returns null even when a group is still selected in the combo.
		if(isActive()){
			return getInstructorGroupChooser().getSelectedInstructorGroup();
		}
		return null;
	}
	
	public void setSelectedInstructorGroup(IInstructorGroup instructorgroup){
		getInstructorGroupChooser().setInstructorGroup(instructorgroup);
		// Ticking the box lets the new group count when activable. When not activable, isActive
		// ignores the box.
		activeCheckBox.setSelected(true);
	}
	
	/**
	 * Updates enabled state.
	 */
	protected void updateEnable(){
		// Enabled exactly when active.
		instructorGroupChooser.setEnabled(isActive());
	}
	
	protected class ActiveDelegate implements ItemListener{
		/**
		 * Enabled state is updated first so listeners see it already applied.
		 */
		public void itemStateChanged(ItemEvent e) {
			updateEnable();
			fireValueObjectChanged();
		}
	}
	
	protected class InstructorGroupDelegate extends JSCommonAdapter implements ValueObjectListener{
		/**
		 * Listener exceptions are printed and shown to the user instead of being propagated to the
		 * chooser that fired.
		 */
		public void valueChanged(Object event) {
			try {
				fireValueObjectChanged();
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			} 
		}
		/**
		 * Value-object events take the same guarded path as valueChanged.
		 */
		public void objectChanged(ValueObjectEvent e){
			valueChanged(e);
		}
	}
	
}
