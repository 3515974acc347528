/*
 * Lets the user choose whether an InstructorAcceptFilter shows or hides empty groups, through two
 * radio buttons that work as one choice. initForEdit passes the filter to
 * setInstructorAcceptFilter, which stores it and calls updateComponent to select the matching
 * button while the listeners are detached. After that, picking a button makes its delegate write
 * the flag back into the same filter object and call fireValueObjectChanged. The filter must be
 * set before updateComponent runs, because updateComponent reads it without a null check.
 */
package pl.norlato.application.gui.instructor.filter;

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
import pl.norlato.application.model.instructor.InstructorAcceptFilter;

/**
 * Panel, ktory umozliwia edycje obiektow
 * {@link InstructorAcceptFilter InstructorAcceptFilter}.
 *
 */
public class InstructorGroupEmptyFilterPanel extends PENFPanel {

    //<editor-fold defaultstate="collapsed" desc="Deklaracje">
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    /**
     * The ButtonGroup makes the two radio buttons exclusive: selecting one deselects the other,
     * and both buttons' change listeners then run.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private CafeRadioButton showEmptyGroupsRadioButton;
    private CafeRadioButton hideEmptyGroupsRadioButton;
    /**
     * The delegates are kept in fields so that updateComponent can remove and re-add the same
     * instances.
     */
    private ShowEmptyGroupsDelegate showEmptyGroupsDelegate = new ShowEmptyGroupsDelegate();
    private HideEmptyGroupsDelegate hideEmptyGroupsDelegate = new HideEmptyGroupsDelegate();
    /**
     * This is the filter edited in place. It is null until setInstructorAcceptFilter is called.
     */
    private InstructorAcceptFilter instructorAcceptFilter;

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inicjalizacja">
    /**
     * Tworzy i inicjalizuje instancje <code>InstructorGroupEmptyFilterPanel</code>.
     */
    public InstructorGroupEmptyFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        showEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(),
                "instructorGroupEmptyFilter.panel.showEmptyGroups.radioButton", true);
        hideEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(),
                "instructorGroupEmptyFilter.panel.hideEmptyGroups.radioButton");

        buttonGroup.add(showEmptyGroupsRadioButton);
        buttonGroup.add(hideEmptyGroupsRadioButton);


        centerPanel.addComponent(showEmptyGroupsRadioButton, 0, 0, 1, 0);
        centerPanel.addComponent(hideEmptyGroupsRadioButton, 1, 0, 1, 0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().
                getText("instructorGroupEmptyFilter.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().
                getText("instructorGroupEmptyFilter.panel.centerPanel.title")));

        // These shared constraints are set before the addComponent calls below, so the panels
        // stretch in both directions and have a 5-pixel gap at the top.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);

        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(centerPanel, 1, 0, 1, 0);
        // The empty JLabel in the row after the two panels shows nothing and only fills the
        // leftover layout space.
        addComponent(new JLabel(), 2, 0, 1, 1);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Metody">
    /**
     * Inicjalizuje panel do edycji filtra.
     *
     * @param instructorAcceptFilter obiekt typu {@link InstructorAcceptFilter InstructorAcceptFilter}
     */
    public void initForEdit(InstructorAcceptFilter instructorAcceptFilter) {
        informationPanel.setText(getResourceLoader().
                getText("instructorGroupEmptyFilter.panel.informationPanel.edit.text"));
        // The filter is bound, and the buttons refreshed from it, before the base class
        // initialisation runs.
        setInstructorAcceptFilter(instructorAcceptFilter);
        super.initForEdit(instructorAcceptFilter);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Properties">
    /**
     * Zwraca instancję klasy {@link InstructorAcceptFilter InstructorAcceptFilter}
     * reprezentującą dane wyświetlane na panelu.
     *
     * @return obiekt wyświetlany na panelu
     */
    public InstructorAcceptFilter getInstructorAcceptFilter() {
        return instructorAcceptFilter;
    }

    /**
     * Ustawia obiekt wyświetlany na panelu.
     *
     * @param instructorAcceptFilter obiekt wyświetlany na panelu
     */
    public void setInstructorAcceptFilter(InstructorAcceptFilter instructorAcceptFilter) {
        this.instructorAcceptFilter = instructorAcceptFilter;
        updateComponent();
    }

    /**
     * Ustala, czy komponenty dostępne na panelu mają być aktywne.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The radio buttons are switched on or off here together with the panel itself.
        showEmptyGroupsRadioButton.setEnabled(enabled);
        hideEmptyGroupsRadioButton.setEnabled(enabled);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Wewnętrzne">
    /**
     * Uaktualnia komponenty panelu w zależności od stanu wyświetlanych danych.
     */
    public void updateComponent() {
        // The delegates are detached so that the setSelected calls below do not write back into
        // the filter or fire a change event during a refresh from code.
        showEmptyGroupsRadioButton.removeChangeListener(showEmptyGroupsDelegate);
        hideEmptyGroupsRadioButton.removeChangeListener(hideEmptyGroupsDelegate);

        // Exactly one button ends up selected. The ButtonGroup clears the other one, so a true
        // flag selects show and false selects hide.
        if (instructorAcceptFilter.isShowEmptyGroups()) {
            showEmptyGroupsRadioButton.setSelected(true);
        } else {
            hideEmptyGroupsRadioButton.setSelected(true);
        }

        // Removing before adding means each delegate is registered on its button at most once,
        // however often updateComponent runs.
        showEmptyGroupsRadioButton.addChangeListener(showEmptyGroupsDelegate);
        hideEmptyGroupsRadioButton.addChangeListener(hideEmptyGroupsDelegate);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Delegaty">
    private class ShowEmptyGroupsDelegate implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            // stateChanged runs on any change to the button model, such as rollover, arm or press,
            // and not only on selection. The isSelected guard makes sure only the selected button
            // writes its value. This still happens on every such event while the button stays
            // selected.
            if (showEmptyGroupsRadioButton.isSelected()) {
                instructorAcceptFilter.setShowEmptyGroups(true);
                fireValueObjectChanged();
            }
        }
    }

    private class HideEmptyGroupsDelegate implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            // When show is chosen, this listener also runs for the hide button being deselected,
            // but the guard keeps it from writing false.
            if (hideEmptyGroupsRadioButton.isSelected()) {
                instructorAcceptFilter.setShowEmptyGroups(false);
                fireValueObjectChanged();
            }
        }
    }

    //</editor-fold>
}
