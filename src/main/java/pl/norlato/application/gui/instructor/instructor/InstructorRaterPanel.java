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
import pl.norlato.application.gui.rater.comp.RaterChooserPanel;

/**
 * Panel z elementami umożliwiającymi ustawienie standardowej i dodatkowej stawki dla instructor'a.
 */
public class InstructorRaterPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private RaterChooserPanel raterChooserPanel;
	private RaterChooserPanel bonusRaterChooserPanel;
	private RaterDelegate raterDelegate = new RaterDelegate();
	private BonusRaterDelegate bonusRaterDelegate = new BonusRaterDelegate();

	private IInstructor instructor;

	/**
	 * Tworzy nowy panel do ustawienia standardowej i dodatkowej stawki instructora.
	 *
	 * @param parentComponent komponent nadrzędny
	 * @param appMain        obiekt uruchamiający
	 * @throws Exception w przypadku błędu
	 */
	public InstructorRaterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// Both choosers are created the same way and differ only by title and by which instructor
		// field their delegate sets.
		raterChooserPanel = new RaterChooserPanel(getParentComponent(), getAppMain(), null, null);
		bonusRaterChooserPanel = new RaterChooserPanel(getParentComponent(), getAppMain(), null, null);
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("instructorRater.panel.informationPanel.title")));
		raterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText("instructorRater.panel.raterChooserPanel.title")));
		bonusRaterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText("instructorRater.panel.bonusRaterChooserPanel.title")));
		// Rows fill both ways; the empty label in the last row absorbs the vertical space so the
		// choosers stay at the top.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(raterChooserPanel, 1, 0, 1.0, 0.0);
		addComponent(bonusRaterChooserPanel, 2, 0, 1.0, 0.0);
		addComponent(new JLabel(), 3, 0, 1.0, 1.0);
	}

	/**
	 * Mode text and instructor are set before the superclass init so the choosers already show
	 * this instructor's rates.
	 */
	public void initForNew(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorRater.panel.informationPanel.new.text"));
		setInstructor(instructor);
		super.initForNew(instructor);
	}

	public void initForEdit(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorRater.panel.informationPanel.edit.text"));
		setInstructor(instructor);
		super.initForEdit(instructor);
	}

	public void initForPreview(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorRater.panel.informationPanel.preview.text"));
		setInstructor(instructor);
		super.initForPreview(instructor);
	}

	public void initForFind(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorRater.panel.informationPanel.find.text"));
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
		// Child choosers are toggled explicitly so disabling this panel also blocks rate changes.
		raterChooserPanel.setEnabled(enabled);
		bonusRaterChooserPanel.setEnabled(enabled);
	}

	/**
	 * Aktualizuje komponent, aby wyświetlał aktualne stawki instructora.
	 */
	public void updateComponent() {
		// Both delegates are detached before loading the rates so setting the instructor's current
		// values does not write them back or fire a change; they are reattached after.
		raterChooserPanel.removeValueObjectListener(raterDelegate);
		bonusRaterChooserPanel.removeValueObjectListener(bonusRaterDelegate);
		// The instructor must be non-null here.
		raterChooserPanel.setRater(instructor.getRater());
		bonusRaterChooserPanel.setRater(instructor.getBonusRater());
		raterChooserPanel.addValueObjectListener(raterDelegate);
		bonusRaterChooserPanel.addValueObjectListener(bonusRaterDelegate);
	}

	/**
	 * Wewnętrzna klasa delegata do reagowania na zmianę stawki dla instructora.
	 */
	private class RaterDelegate implements ValueObjectListener {
		@Override
		public void objectChanged(ValueObjectEvent e) {
			// The standard rate chooser writes only the standard rate and the bonus chooser only
			// the bonus rate; each change then notifies listeners of this panel.
			instructor.setRater(raterChooserPanel.getRater());
			fireValueObjectChanged();
		}
	}

	/**
	 * Wewnętrzna klasa delegata do reagowania na zmianę stawki dodatkowej dla instructora.
	 */
	private class BonusRaterDelegate implements ValueObjectListener {
		@Override
		public void objectChanged(ValueObjectEvent e) {
			instructor.setBonusRater(bonusRaterChooserPanel.getRater());
			fireValueObjectChanged();
		}
	}

}
