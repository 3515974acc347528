/*
 * Lets the user choose whether empty customer groups are shown, using two radio buttons bound to
 * the showEmptyGroups flag of a CustomerAcceptFilter. The constructor only builds the layout.
 * updateComponent selects the button that matches the flag with both listeners detached, then
 * attaches them. After that, each user selection writes true or false into the shared filter and
 * calls fireValueObjectChanged. A non-null filter must be set through initForEdit or
 * setCustomerAcceptFilter before updateComponent runs.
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

@SuppressWarnings({"unchecked"})
public class CustomerGroupEmptyFilterPanel extends PENFPanel
{
    private InformationPanel informationPanel;
    private GridBagPanel centerPanel;

    // With two buttons in one ButtonGroup, selecting one always deselects the other, and both
    // buttons fire change events.
    private ButtonGroup buttonGroup;
    private CafeRadioButton showEmptyGroupsRadioButton;
    private CafeRadioButton hideEmptyGroupsRadioButton;

    // The delegate instances are kept so the same objects can be removed and re-added in
    // updateComponent.
    private ShowEmptyGroupsDelegate showEmptyGroupsDelegate;
    private HideEmptyGroupsDelegate hideEmptyGroupsDelegate;

    // This filter is edited in place: true matches the show button and false matches the hide
    // button.
    private CustomerAcceptFilter customerAcceptFilter;

    //****************************
    //***** Constructors *********
    //****************************

    public CustomerGroupEmptyFilterPanel(
            Component parentComponent,
            AppMain appMain)
            throws Exception
    {
        super(parentComponent, appMain);

        //initialize panels and delegates
        this.informationPanel = new InformationPanel();
        this.centerPanel = new GridBagPanel();

        this.buttonGroup = new ButtonGroup();
        this.showEmptyGroupsDelegate = new ShowEmptyGroupsDelegate();
        this.hideEmptyGroupsDelegate = new HideEmptyGroupsDelegate();

        this.showEmptyGroupsRadioButton = new CafeRadioButton(
                getResourceLoader(),
                "customerGroupEmptyFilter.panel.showEmptyGroups.radioButton",
                true);
        this.hideEmptyGroupsRadioButton = new CafeRadioButton(
                getResourceLoader(),
                "customerGroupEmptyFilter.panel.hideEmptyGroups.radioButton");

        //add to button group
        this.buttonGroup.add(this.showEmptyGroupsRadioButton);
        this.buttonGroup.add(this.hideEmptyGroupsRadioButton);

        //add radioButtons to centerPanel
        this.centerPanel.addComponent(showEmptyGroupsRadioButton, 0, 0, 1.0, 0.0);
        this.centerPanel.addComponent(hideEmptyGroupsRadioButton, 1, 0, 1.0, 0.0);

        //set border and title
        this.informationPanel.setBorder(createTitledBorder(
                getResourceLoader().getText("customerGroupEmptyFilter.panel.informationPanel.title")));

        //set border and title centerPanel
        this.centerPanel.setBorder(createTitledBorder(
                getResourceLoader().getText("customerGroupEmptyFilter.panel.centerPanel.title")));

        //add componentes
        this.getConstraints().fill = GridBagConstraints.BOTH;
        // These constraints are set before the three addComponent calls below, so each added row
        // gets full fill and a 5-pixel top gap.
        this.getConstraints().insets = new Insets(5, 0, 0, 0);

        this.addComponent(this.informationPanel, 0, 0, 1.0, 0.0);
        this.addComponent(this.centerPanel, 1, 0, 1.0, 0.0);
        // The empty label is the only child given a non-zero last weight, so it takes the space
        // left below the panels.
        this.addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }


    //****************************
    //***** Standart methods *****
    //****************************

    public void initForEdit(CustomerAcceptFilter customerAcceptFilter)
    {
        // Shows the edit hint, binds the filter and syncs the buttons, then hands the same filter
        // to the base class.
        this.informationPanel.setText(
                getResourceLoader().getText("customerGroupEmptyFilter.panel.informationPanel.edit.text"));

        this.setCustomerAcceptFilter(customerAcceptFilter);

        super.initForEdit(customerAcceptFilter);
    }


    //********************************
    //***** delegates methods ********
    //********************************

    /**
     * @return customerAcceptFilter
     */
    public CustomerAcceptFilter getCustomerAcceptFilter()
    {
        return this.customerAcceptFilter;
    }

    /**
     * @param customerAcceptFilter set
     */
    public void setCustomerAcceptFilter(CustomerAcceptFilter customerAcceptFilter)
    {
        this.customerAcceptFilter = customerAcceptFilter;

        // Assigning a filter always re-syncs the buttons without running the delegates, so no
        // change event is fired.
        this.updateComponent();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Child buttons are disabled explicitly, because disabling the panel alone does not reach
        // them.
        super.setEnabled(enabled);

        this.showEmptyGroupsRadioButton.setEnabled(enabled);
        this.hideEmptyGroupsRadioButton.setEnabled(enabled);
    }

    /**
     * update Component (set model values)
     */
    public void updateComponent()
    {
        //remove listeners to prevent recurrency
        this.showEmptyGroupsRadioButton.removeChangeListener(this.showEmptyGroupsDelegate);
        // Remove-then-add keeps one registration per delegate across repeated calls; on the first
        // call the removals find nothing and do nothing.
        this.hideEmptyGroupsRadioButton.removeChangeListener(this.hideEmptyGroupsDelegate);

        //set model values
        if (this.customerAcceptFilter.isShowEmptyGroups())
        {
            this.showEmptyGroupsRadioButton.setSelected(true);
        }
        else
        {
            this.hideEmptyGroupsRadioButton.setSelected(true);
        }

        //restore listeners
        this.showEmptyGroupsRadioButton.addChangeListener(this.showEmptyGroupsDelegate);
        // The listeners are restored last, so the setSelected calls above do not write back into
        // the filter.
        this.hideEmptyGroupsRadioButton.addChangeListener(this.hideEmptyGroupsDelegate);
    }


    //****************************
    //***** Inner classes ********
    //****************************

    //*********** ShowEmptyGroupsDelegate ***********

    private class ShowEmptyGroupsDelegate implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // The deselected button also gets a change event, so only the button that is now
            // selected may write the flag.
            if (showEmptyGroupsRadioButton.isSelected())
            {
                customerAcceptFilter.setShowEmptyGroups(true);

                // The change is announced after the filter holds the new value.
                fireValueObjectChanged();
            }
        }
    }

    //*********** HideEmptyGroupsDelegate ***********

    private class HideEmptyGroupsDelegate implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Writes false only while the hide button is selected; arming or pressing it may run
            // this more than once per click, each time with the same value.
            if (hideEmptyGroupsRadioButton.isSelected())
            {
                customerAcceptFilter.setShowEmptyGroups(false);

                fireValueObjectChanged();
            }
        }
    }
}
