/*
 * Edits two percentages and a default school type on an IInstructor. Each of the four initFor*
 * methods sets the same information text and calls setInstructor, which stores the instructor and
 * calls updateComponent. updateComponent loads the three values into the spinners and combo box
 * while their listeners are detached. After that, user edits go through the three delegates, which
 * write each value back into the same instructor object and call fireValueObjectChanged. An
 * instructor must be set before updateComponent runs, because updateComponent reads it without a
 * null check.
 */
package pl.norlato.application.gui.instructor.instructor;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JPercentSpinner;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.school.session.SchoolTypeComboBox;

/**
 * Panel, który umożliwia edycję, tworzenie oraz wyszukiwanie obiektów
 * {@link IInstructor IInstructor}.
 */
public class InstructorCashPanel extends PENFPanel {

    //<editor-fold defaultstate="collapsed" desc="Deklaracje">
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel instructorPercentLabel;
    /**
     * Both spinners are built with the bounds 0 and 100.
     */
    private JPercentSpinner instructorPercentSpinner = new JPercentSpinner(Double.valueOf(0), Double.valueOf(100));
    private CafeLabel instructorPercentPercentLabel;
    private CafeLabel instructorPercent2Label;
    private JPercentSpinner instructorPercent2Spinner = new JPercentSpinner(Double.valueOf(0), Double.valueOf(100));
    private CafeLabel instructorPercent2PercentLabel;
    private CafeLabel defaultTypeLabel;
    private SchoolTypeComboBox defaultTypeComboBox;
    /**
     * The delegates are kept in fields so that updateComponent can remove and re-add the same
     * instances.
     */
    private InstructorPercentDelegate instructorPercentDelegate = new InstructorPercentDelegate();
    private InstructorPercent2Delegate instructorPercent2Delegate = new InstructorPercent2Delegate();
    private DefaultTypeDelegate defaultTypeDelegate = new DefaultTypeDelegate();
    /**
     * This is the instructor edited in place. It is null until setInstructor is called.
     */
    private IInstructor instructor;

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inicjalizacja">
    /**
     * Tworzy i inicjalizuje instancję <code>InstructorCashPanel</code>.
     */
    public InstructorCashPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        instructorPercentLabel = new CafeLabel(getResourceLoader(), "instructorCash.panel.instructorPercent.label", instructorPercentSpinner);
        instructorPercentPercentLabel = new CafeLabel(getResourceLoader(), "instructorCash.panel.instructorPercentPercent.label");

        instructorPercent2Label = new CafeLabel(getResourceLoader(), "instructorCash.panel.instructorPercent2.label", instructorPercent2Spinner);
        // The second suffix label uses the same resource key as instructorPercentPercentLabel, so
        // both show the same text.
        instructorPercent2PercentLabel = new CafeLabel(getResourceLoader(), "instructorCash.panel.instructorPercentPercent.label");

        defaultTypeLabel = new CafeLabel(getResourceLoader(), "instructorCash.panel.defaultType.label");
        defaultTypeComboBox = new SchoolTypeComboBox(getAppMain(), true);


        centerPanel.addComponent(instructorPercentLabel, 0, 0, 0, 0);
        centerPanel.addComponent(instructorPercentSpinner, 0, 1, 0, 0);
        centerPanel.addComponent(instructorPercentPercentLabel, 0, 2, 0, 0);

        centerPanel.addComponent(instructorPercent2Label, 1, 0, 0, 0);
        centerPanel.addComponent(instructorPercent2Spinner, 1, 1, 0, 0);
        centerPanel.addComponent(instructorPercent2PercentLabel, 1, 2, 0, 0);

        centerPanel.addComponent(defaultTypeLabel, 2, 0, 0, 0);
        centerPanel.addComponent(defaultTypeComboBox, 2, 1, 0, 0);

        // The empty JLabel holds no content and serves only as layout filler inside centerPanel.
        centerPanel.addComponent(new JLabel(), 0, 3, 1, 0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().
                getText("instructorCash.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().
                getText("instructorCash.panel.centerPanel.title")));

        // These shared constraints are set before the addComponent calls below, so the panels
        // stretch in both directions and have a 5-pixel gap at the top.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);

        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(centerPanel, 1, 0, 1, 0);
        addComponent(new JLabel(), 4, 0, 1, 1);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Metody">
    /**
     * Inicjalizuje panel do tworzenia nowych instructorów.
     *
     * @param instructor obiekt typu {@link IInstructor IInstructor}
     */
    public void initForNew(IInstructor instructor) {
        informationPanel.setText(getResourceLoader().
                getText("instructorCash.panel.informationPanel.text"));
        // The instructor is bound, and the components refreshed from it, before the base class
        // initialisation. The other three init methods follow the same order and differ only in
        // which base method they call.
        setInstructor(instructor);

        super.initForNew(instructor);
    }

    /**
     * Inicjalizuje panel do edycji instructorów.
     *
     * @param instructor obiekt typu {@link IInstructor IInstructor}
     */
    public void initForEdit(IInstructor instructor) {
        informationPanel.setText(getResourceLoader().
                getText("instructorCash.panel.informationPanel.text"));
        setInstructor(instructor);
        super.initForEdit(instructor);
    }

    /**
     * Inicjalizuje panel do wyświetlania danych instructorów.
     *
     * @param instructor obiekt typu {@link IInstructor IInstructor}
     */
    public void initForPreview(IInstructor instructor) {
        informationPanel.setText(getResourceLoader().
                getText("instructorCash.panel.informationPanel.text"));
        setInstructor(instructor);
        super.initForPreview(instructor);
    }

    /**
     * Inicjalizuje panel do wyszukiwania instructorów.
     *
     * @param instructor obiekt typu {@link IInstructor IInstructor}
     */
    public void initForFind(IInstructor instructor) {
        informationPanel.setText(getResourceLoader().
                getText("instructorCash.panel.informationPanel.text"));
        setInstructor(instructor);
        super.initForFind(instructor);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Properties">
    /**
     * Zwraca obiekt wyświetlany na panelu.
     *
     * @return obiekt wyświetlany na panelu
     */
    public IInstructor getInstructor() {
        return instructor;
    }

    /**
     * Ustawia obiekt wyświetlany na panelu.
     *
     * @param instructor obiekt wyświetlany na panelu
     */
    public void setInstructor(IInstructor instructor) {
        this.instructor = instructor;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The spinners and combo box are switched on or off here together with the panel itself.
        instructorPercentSpinner.setEnabled(enabled);
        instructorPercent2Spinner.setEnabled(enabled);
        defaultTypeComboBox.setEnabled(enabled);
    }

    /**
     * Uaktualnia komponenty panelu w zaleznosci od stanu wyswietlanych danych.
     */
    public void updateComponent() {
        // The listeners are detached so that loading values from code does not trigger the
        // delegates, which would write the same values back and fire a change event.
        instructorPercentSpinner.removeChangeListener(instructorPercentDelegate);
        instructorPercent2Spinner.removeChangeListener(instructorPercent2Delegate);
        defaultTypeComboBox.removeItemListener(defaultTypeDelegate);

        instructorPercentSpinner.setPercentValue(instructor.getInstructorPercent());
        instructorPercent2Spinner.setPercentValue(instructor.getInstructorPercent2());
        defaultTypeComboBox.setSelectedTypeForDefault(instructor.getDefaultType());

        // Removing before adding means each delegate is registered at most once, however often
        // updateComponent runs.
        instructorPercentSpinner.addChangeListener(instructorPercentDelegate);
        instructorPercent2Spinner.addChangeListener(instructorPercent2Delegate);
        defaultTypeComboBox.addItemListener(defaultTypeDelegate);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Delegaty">
    private class InstructorPercentDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // Each spinner change copies the spinner's value into the instructor and notifies
            // listeners. There is no check that the value actually differs.
            instructor.setInstructorPercent(instructorPercentSpinner.getPercentValue());
            fireValueObjectChanged();
        }
    }

    private class InstructorPercent2Delegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            instructor.setInstructorPercent2(instructorPercent2Spinner.getPercentValue());
            fireValueObjectChanged();
        }
    }

    private class DefaultTypeDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The event's state change is not checked, so every item event on the combo box writes
            // the current selection into the instructor and notifies listeners.
            instructor.setDefaultType(defaultTypeComboBox.getSelectedTypeForDefault());
            fireValueObjectChanged();
        }
    }

    //</editor-fold>
}
