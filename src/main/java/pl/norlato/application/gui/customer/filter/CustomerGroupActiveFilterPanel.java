/*
 * Lets the user pick one of three settings for whether customer filtering looks at group activity,
 * and writes the choice into the CustomerAcceptFilter being edited. The constructor builds the
 * layout but attaches no listeners. updateComponent copies the filter's groupActiveOnly value onto
 * the radio buttons with the listeners detached, then re-attaches them. From then on, selecting a
 * button makes its delegate write TRUE, FALSE or null into the shared filter and call
 * fireValueObjectChanged. A non-null filter must be supplied through initForEdit or
 * setCustomerAcceptFilter before the panel is shown or updated.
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
public class CustomerGroupActiveFilterPanel extends PENFPanel
{
    private InformationPanel informationPanel;
    private GridBagPanel centerPanel;

    // The ButtonGroup keeps one of the three buttons selected, so selecting one deselects the
    // previous one; that deselection also fires change events, which is why every delegate checks
    // isSelected.
    private ButtonGroup buttonGroup;
    private CafeRadioButton showNotGroupActiveOnlyRadioButton;
    private CafeRadioButton showGroupActiveOnlyRadioButton;
    private CafeRadioButton showAllRadioButton;

    // The delegates are created once and kept in fields so that updateComponent removes the same
    // instances it later adds back.
    private ShowAllDelegate showAllDelegate;
    private ShowNotGroupActiveOnlyDelegate showNotGroupActiveOnlyDelegate;
    private ShowGroupActiveOnlyDelegate showGroupActiveOnlyDelegate;

    // This filter is edited in place: a null groupActiveOnly matches the show-all button, TRUE the
    // group-active-only button and FALSE the not-group-active-only button.
    private CustomerAcceptFilter customerAcceptFilter;

    //****************************
    //***** Constructors *********
    //****************************

    public CustomerGroupActiveFilterPanel(
            Component parentComponent,
            AppMain appMain)
            throws Exception
    {
        super(parentComponent, appMain);

        //initialize panels and delegates
        this.informationPanel = new InformationPanel();
        this.centerPanel = new GridBagPanel();

        this.buttonGroup = new ButtonGroup();
        this.showAllDelegate = new ShowAllDelegate();
        this.showNotGroupActiveOnlyDelegate = new ShowNotGroupActiveOnlyDelegate();
        this.showGroupActiveOnlyDelegate = new ShowGroupActiveOnlyDelegate();

        this.showAllRadioButton = new CafeRadioButton(
                getResourceLoader(),
                "customerGroupActiveFilter.panel.showAll.radioButton");
        this.showNotGroupActiveOnlyRadioButton = new CafeRadioButton(
                getResourceLoader(),
                "customerGroupActiveFilter.panel.showNotGroupActiveOnly.radioButton",
                true);
        this.showGroupActiveOnlyRadioButton = new CafeRadioButton(
                getResourceLoader(),
                "customerGroupActiveFilter.panel.showGroupActiveOnly.radioButton");

        //add to button group
        this.buttonGroup.add(this.showAllRadioButton);
        this.buttonGroup.add(this.showNotGroupActiveOnlyRadioButton);
        this.buttonGroup.add(this.showGroupActiveOnlyRadioButton);

        //add radioButtons to centerPanel
        this.centerPanel.addComponent(showAllRadioButton, 0, 0, 1.0, 0.0);
        this.centerPanel.addComponent(showNotGroupActiveOnlyRadioButton, 1, 0, 1.0, 0.0);
        this.centerPanel.addComponent(showGroupActiveOnlyRadioButton, 2, 0, 1.0, 0.0);

        //set border and title
        this.informationPanel.setBorder(createTitledBorder(
                getResourceLoader().getText("customerGroupActiveFilter.panel.informationPanel.title")));

        //set border and title centerPanel
        this.centerPanel.setBorder(createTitledBorder(
                getResourceLoader().getText("customerGroupActiveFilter.panel.centerPanel.title")));

        //add componentes

        this.getConstraints().fill = GridBagConstraints.BOTH;
        // Fill and top inset are set on the shared constraints before the addComponent calls
        // below, so the information panel, the button panel and the filler label all get them.
        this.getConstraints().insets = new Insets(5, 0, 0, 0);

        this.addComponent(this.informationPanel, 0, 0, 1.0, 0.0);
        this.addComponent(this.centerPanel, 1, 0, 1.0, 0.0);
        // The trailing empty label is the only child given a non-zero last weight, so it takes the
        // leftover space below the two titled panels.
        this.addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }


    //****************************
    //***** Standart methods *****
    //****************************

    public void initForEdit(CustomerAcceptFilter customerAcceptFilter)
    {
        // Preparing for edit shows the edit hint text, then binds the filter, which selects the
        // matching button and attaches the listeners, and only after that passes the filter to the
        // base class.
        this.informationPanel.setText(
                getResourceLoader().getText("customerGroupActiveFilter.panel.informationPanel.edit.text"));

        // The filter must be non-null, because updateComponent reads it straight away.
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

        // Every assignment refreshes the buttons, so a filter set from outside is shown at once;
        // this refresh runs no delegate and fires no change event.
        this.updateComponent();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Disabling a Swing container does not disable its children, so each radio button is
        // switched explicitly.
        super.setEnabled(enabled);

        this.showAllRadioButton.setEnabled(enabled);
        this.showNotGroupActiveOnlyRadioButton.setEnabled(enabled);
        this.showGroupActiveOnlyRadioButton.setEnabled(enabled);
    }

    /**
     * update Component (set model values)
     */
    public void updateComponent()
    {
        //remove listeners to prevent recurrency
        this.showAllRadioButton.removeChangeListener(this.showAllDelegate);
        // Removing before re-adding also keeps each delegate registered exactly once, however
        // often updateComponent runs; on the first call nothing is registered yet and the removals
        // have no effect.
        this.showNotGroupActiveOnlyRadioButton.removeChangeListener(this.showNotGroupActiveOnlyDelegate);
        this.showGroupActiveOnlyRadioButton.removeChangeListener(this.showGroupActiveOnlyDelegate);

        //set model values
        if (this.customerAcceptFilter.getGroupActiveOnly() != null)
        {
            // A non-null value picks between the two restricting buttons, for example
            // Boolean.FALSE selects not-group-active-only; null falls to the show-all branch
            // below.
            if (this.customerAcceptFilter.getGroupActiveOnly().booleanValue())
            {
                this.showGroupActiveOnlyRadioButton.setSelected(true);
            }
            else
            {
                this.showNotGroupActiveOnlyRadioButton.setSelected(true);
            }
        }
        else
        {
            this.showAllRadioButton.setSelected(true);
        }

        //restore listeners
        this.showAllRadioButton.addChangeListener(this.showAllDelegate);
        // The listeners come back only after the selection is set, so the setSelected calls above
        // never write back into the filter or fire fireValueObjectChanged; only user clicks do.
        this.showNotGroupActiveOnlyRadioButton.addChangeListener(this.showNotGroupActiveOnlyDelegate);
        this.showGroupActiveOnlyRadioButton.addChangeListener(this.showGroupActiveOnlyDelegate);
    }


    //****************************
    //***** Inner classes ********
    //****************************

    //*********** ShowAllDelegate ***********

    private class ShowAllDelegate implements ChangeListener
    {
        /**
         * A ChangeListener runs on every model change, including armed, pressed and the
         * deselection caused by the ButtonGroup, so this acts only while its button is selected
         * and may write the same value again during one click.
         */
        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (showAllRadioButton.isSelected())
            {
                // Null removes the group-activity restriction.
                customerAcceptFilter.setGroupActiveOnly(null);

                // The event fires after the filter is updated, so anything listening reads the new
                // value.
                fireValueObjectChanged();
            }
        }
    }

    //*********** ShowNotGroupActiveOnlyDelegate ***********

    private class ShowNotGroupActiveOnlyDelegate implements ChangeListener
    {
        /**
         * Writes FALSE only while its own button is selected, for the same reason as the show-all
         * delegate.
         */
        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (showNotGroupActiveOnlyRadioButton.isSelected())
            {
                customerAcceptFilter.setGroupActiveOnly(Boolean.FALSE);

                fireValueObjectChanged();
            }
        }
    }

    //*********** ShowGroupActiveOnlyDelegate ***********

    private class ShowGroupActiveOnlyDelegate implements ChangeListener
    {
        /**
         * Writes TRUE only while its own button is selected; when another button takes over, this
         * runs again but does nothing.
         */
        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (showGroupActiveOnlyRadioButton.isSelected())
            {
                customerAcceptFilter.setGroupActiveOnly(Boolean.TRUE);

                fireValueObjectChanged();
            }
        }
    }
}
