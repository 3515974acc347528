package pl.norlato.application.gui.instructor.instructor;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.instructor.comp.InstructorGroupChooser;

/**
 * Panel do ustawiania grupy w której znajduje się instructor.
 */
public class InstructorParentPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private InstructorGroupChooser instructorGroupChooser;
	private ParentInstructorGroupDelegate parentInstructorGroupDelegate = new ParentInstructorGroupDelegate();

	private IInstructor instructor;

	/**
	 * Tworzy nowy panel do ustalania grupy w której znajduje się instructor.
	 *
	 * @param parentComponent komponent nadrzędny
	 * @param appMain        obiekt uruchamiający
	 * @throws Exception w przypadku błędu
	 */
	public InstructorParentPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		instructorGroupChooser = new InstructorGroupChooser(getParentComponent(), getAppMain());
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("instructorParent.panel.informationPanel.title")));
		instructorGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("instructorParent.panel.instructorGroupChooserPanel.title")));
		// Every row fills both ways; the empty label in the last row takes all vertical weight and
		// pushes the two panels to the top.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(instructorGroupChooser, 1, 0, 1.0, 0.0);
		addComponent(new JLabel(), 2, 0, 1.0, 1.0);
	}

	/**
	 * The mode text and instructor are set before the superclass init, so the panel already shows
	 * this instructor when the mode takes effect.
	 */
	public void initForNew(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorParent.panel.informationPanel.new.text"));
		setInstructor(instructor);
		super.initForNew(instructor);
	}

	public void initForEdit(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorParent.panel.informationPanel.edit.text"));
		setInstructor(instructor);
		super.initForEdit(instructor);
	}

	public void initForPreview(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorParent.panel.informationPanel.preview.text"));
		setInstructor(instructor);
		super.initForPreview(instructor);
	}

	public void initForFind(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorParent.panel.informationPanel.find.text"));
		setInstructor(instructor);
		super.initForFind(instructor);
	}

	/**
	 * Zwraca instructora, którego dane są w panelu.
	 *
	 * @return instructor, którego dane są we wyświetlane w komponencie
	 */
	public IInstructor getInstructor() {
		return instructor;
	}

	/**
	 * Ustawia instructora, którego dane są wyświetlane w panelu.
	 *
	 * @param instructor instructor, którego dane mają być wyświetlane
	 */
	public void setInstructor(IInstructor instructor) {
		this.instructor = instructor;
		updateComponent();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The chooser is a child component, so it is toggled explicitly; disabling this panel
		// alone would not disable it.
		instructorGroupChooser.setEnabled(enabled);
	}

	/**
	 * Aktualizuje komponent, aby wyświetlał aktualną grupę przypisanego instructora.
	 */
	public void updateComponent() {
		// The delegate is detached while the chooser is loaded so that showing the instructor's
		// current group does not fire back and rewrite it or raise a spurious change event; it is
		// reattached afterwards to catch only user changes.
		instructorGroupChooser.removeValueObjectListener(parentInstructorGroupDelegate);
		// The instructor must already be set; a null instructor throws here.
		instructorGroupChooser.setInstructorGroup(instructor.getInstructorGroup());
		instructorGroupChooser.addValueObjectListener(parentInstructorGroupDelegate);
	}

	/**
	 * Wewnętrzna klasa komponentu, delegat zmieniający grupę w której znajduje się instructor.
	 */
	private class ParentInstructorGroupDelegate implements ValueObjectListener {
		@Override
		public void objectChanged(ValueObjectEvent e) {
			// Copies the chooser's selection straight into the instructor and then notifies
			// listeners of this panel that the edited object changed.
			instructor.setInstructorGroup(instructorGroupChooser.getSelectedInstructorGroup());
			fireValueObjectChanged();
		}
	}

}
