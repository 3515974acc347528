/*
 * Lays out an information text block and, below it, a titled panel holding a single
 * InstructorChooser. Change events from the chooser are relayed to this panel's own listeners
 * through fireValueObjectChanged. setInitialInstructor stores an instructor and calls
 * updateComponent, which pushes it into the chooser with the relay listener detached, so that
 * programmatic change is not reported. The relay is registered only at the end of updateComponent:
 * until the first call, the chooser's changes do not reach this panel's listeners.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;

public class InstructorChooserPanel extends BaseValueObjectGridPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private InstructorChooser instructorChooser;
	private InstructorDelegate instructorDelegate = new InstructorDelegate();
	private IInstructor initialInstructor;
	
	public InstructorChooserPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		// The chooser gets the panel's parent component, not the panel itself, as its parent.
		instructorChooser = new InstructorChooser(getParentComponent(), getAppMain());
		
		centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
		centerPanel.addComponent(instructorChooser, 0, 0, 1, 0, 2, 1);
		
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("instructorChooser.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("instructorChooser.panel.centerPanel.title")));
		
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 2, 0, 1, 0);
		// Insets are reset before the filler so it adds no spacing of its own.
		getConstraints().insets = new Insets(0, 0, 0, 0);
		// Empty label used only as a layout filler after the two panels.
		addComponent(new JLabel(), 3, 0, 1, 1);
		informationPanel.setText(getResourceLoader().getText("instructorChooser.panel.informationPanel.text"));
 		
		
	}

	/**
	 * @return the initialInstructor
	 */
	public IInstructor getInitialInstructor() {
		return initialInstructor;
	}

	/**
	 * @param initialInstructor the initialInstructor to set
	 */
	public void setInitialInstructor(IInstructor initialInstructor) {
		// Takes effect at once: updateComponent replaces the chooser's current selection, and a
		// null value is handed to the chooser as is.
		this.initialInstructor = initialInstructor;
		updateComponent();
	}
	
	public IInstructor getSelectedInstructor(){
		return instructorChooser.getSelectedInstructor();
	}
	
	/**
	 * Forwarded to the chooser because, in Swing, enabling or disabling a container does not
	 * change its children.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		instructorChooser.setEnabled(enabled);
	}
	
	public void updateComponent(){
		// Detach, set, reattach. The listener is off while setInstructor runs, so the programmatic
		// selection does not fire fireValueObjectChanged.
		instructorChooser.removeValueObjectListener(instructorDelegate);
		instructorChooser.setInstructor(initialInstructor);
		instructorChooser.addValueObjectListener(instructorDelegate);
		
	}
	
	private class InstructorDelegate implements ValueObjectListener{
		/**
		 * Relays every chooser change as a change of this panel.
		 */
		public void objectChanged(ValueObjectEvent e) {
			fireValueObjectChanged();
		}
		
	}
}
