/*
 * Filter page with three mutually exclusive radio buttons that map a CustomerAcceptFilter's
 * activeOnly value: null for the show-all button, Boolean.FALSE for not-active-only and
 * Boolean.TRUE for active-only. updateComponent copies the filter into the buttons while the
 * change listeners are detached. The three listener classes copy a user's choice back into the
 * shared filter and fire a value object change. The filter must be set, through initForEdit or
 * setCustomerAcceptFilter, before the buttons are used, because both directions dereference it.
 */
package pl.norlato.application.gui.customer.filter;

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
import pl.norlato.application.model.customer.CustomerAcceptFilter;

public class CustomerActiveFilterPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    /**
     * The group keeps at most one button selected, so selecting one deselects the previous choice.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private CafeRadioButton showNotActiveOnlyRadioButton;
    private CafeRadioButton showActiveOnlyRadioButton;
    private CafeRadioButton showAllRadioButton;

    /**
     * Each delegate is kept in a field so that updateComponent can remove and re-add the same
     * listener object.
     */
    private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
    private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate = new ShowNotActiveOnlyDelegate();
    private ShowActiveOnlyDelegate showActiveOnlyDelegate = new ShowActiveOnlyDelegate();
    private CustomerAcceptFilter customerAcceptFilter;

    //  constructor
    public CustomerActiveFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // radio buttons
        showAllRadioButton = new CafeRadioButton(getResourceLoader(), "customerActiveFilter.panel.showAll.radioButton");
        showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),
                "customerActiveFilter.panel.showNotActiveOnly.radioButton", true);
        showActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(),
                "customerActiveFilter.panel.showActiveOnly.radioButton");
        // buttonGroup
        buttonGroup.add(showAllRadioButton);
        buttonGroup.add(showNotActiveOnlyRadioButton);
        buttonGroup.add(showActiveOnlyRadioButton);
        // centerPanel
        centerPanel.addComponent(showAllRadioButton, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(showNotActiveOnlyRadioButton, 1, 0, 1.0, 0.0);
        centerPanel.addComponent(showActiveOnlyRadioButton, 2, 0, 1.0, 0.0);
        // borders
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerActiveFilter.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerActiveFilter.panel.centerPanel.title")));

        // Both settings stay on the shared constraints and apply to each addComponent call below;
        // the 5 pixel top inset spaces the bordered panels apart.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        // An empty label in the last row, with the only nonzero last weight argument, acts as a
        // filler below the two bordered panels.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    //  public methods

    public void initForEdit(CustomerAcceptFilter customerAcceptFilter) {
        informationPanel.setText(getResourceLoader().getText("customerActiveFilter.panel.informationPanel.edit.text"));
        // setCustomerAcceptFilter also refreshes the buttons, so the selection matches the filter
        // when editing starts.
        setCustomerAcceptFilter(customerAcceptFilter);
        super.initForEdit(customerAcceptFilter);
    }

    public CustomerAcceptFilter getCustomerAcceptFilter() {
        return customerAcceptFilter;
    }

    public void setCustomerAcceptFilter(CustomerAcceptFilter customerAcceptFilter) {
        this.customerAcceptFilter = customerAcceptFilter;
        // Passing null throws NullPointerException, since updateComponent reads the filter's
        // activeOnly value.
        updateComponent();
    }

    //  overridden methods

    /**
     * Sets the enabled/disabled state of the panel and all it's childs.
     *
     * @param enabled boolean
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showAllRadioButton.setEnabled(enabled);
        showNotActiveOnlyRadioButton.setEnabled(enabled);
        showActiveOnlyRadioButton.setEnabled(enabled);
    }

    /**
     * Selects the radio button matching the filter without notifying the listeners.
     */
    public void updateComponent() {
        // remove listeners
        showAllRadioButton.removeChangeListener(showAllDelegate);
        // Without detaching, setSelected would notify the delegates, which would write the same
        // value back and fire a value object change, so merely loading a filter would look like an
        // edit and enable OK in the filter dialog.
        showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
        showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);
        // update
        if (customerAcceptFilter.getActiveOnly() != null) {
            if (customerAcceptFilter.getActiveOnly().booleanValue()) {
                showActiveOnlyRadioButton.setSelected(true);
            } else {
                showNotActiveOnlyRadioButton.setSelected(true);
            }
        } else {
            showAllRadioButton.setSelected(true);
        }
        // restore listeners
        showAllRadioButton.addChangeListener(showAllDelegate);
        showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
        showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
    }

    /**
     * A button's ChangeListener is notified for many model changes, including the deselection of
     * the previously chosen button, so each delegate acts only while its own button is selected.
     */
    private class ShowAllDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showAllRadioButton.isSelected()) {
                // null here means no restriction on the active flag, the state updateComponent
                // shows with the show-all button.
                customerAcceptFilter.setActiveOnly(null);
                fireValueObjectChanged();
            }
        }
    }

    private class ShowNotActiveOnlyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showNotActiveOnlyRadioButton.isSelected()) {
                customerAcceptFilter.setActiveOnly(Boolean.FALSE);
                fireValueObjectChanged();
            }
        }
    }

    private class ShowActiveOnlyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showActiveOnlyRadioButton.isSelected()) {
                customerAcceptFilter.setActiveOnly(Boolean.TRUE);
                fireValueObjectChanged();
            }
        }
    }
}
