package pl.norlato.rew.gui.wydatki.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.customer.comp.CustomerChooser;

/**
 * Customer filter; when activable is false the checkbox is hidden, the chooser label is shown, and
 * the filter is always active.
 */
public class REWCustomerFilterPanel extends BaseValueObjectGridPanel {
    /**
     * <p>Checkbox włączający/wyłączający filtr.</p>
     */
    protected CafeCheckBox activeCheckBox;

    /**
     * <p>Komponent do wyboru klienta.</p>
     */

    protected CustomerChooser customerChooser;

    /**
     * <p>Informacja czy filtr działa jako on/off.</p>
     */

    protected boolean activable;

    /**
     * Tworzy filtr dla klientów.
     *
     * @param parentComponent komponent rodzica
     * @param appMain         rootapplication
     * @param activable       flaga typu on/off dla filtrowania wartości
     * @throws Exception wyjątek rzucany podczas niepowodzenia tworzenia panelu.
     */
    public REWCustomerFilterPanel(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
        super(parentComponent, appMain);
        // utworzenie kontrolek do wprowadzania informacji
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "customerChooser.filter.checkBox", !activable);

        //utworzenie panelu do wybierania klienta z listy
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain());


        // Toggling the checkbox enables or disables the chooser and notifies listeners.
        activeCheckBox.addItemListener(new ActiveDelegate());

        customerChooser.addValueObjectListener(new CustomerDelegate());

        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(activeCheckBox, 0, 0, 0.0, 0.0);


        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 0);
        // Grid columns 1 and 2 are left unused; the chooser parts start at column 3.
        addComponent(customerChooser.getCustomerLabel(), 0, 3, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        // Only the combo panel gets horizontal weight, so it absorbs extra width.
        addComponent(customerChooser.getCustomerComboBoxPanel(), 0, 4, 1.0, 0.0);

        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(customerChooser.getCustomerEditButton(), 0, 5, 0.0, 1.0);


        addComponent(customerChooser.getCustomerAddButton(), 0, 6, 0.0, 1.0);

        getConstraints().insets = new Insets(0, 0, 0, 0);

        addComponent(customerChooser.getCustomerChangeButton(), 0, 7, 0.0, 1.0);

        getConstraints().insets = new Insets(0, 5, 0, 5);
        // Runs last so the visibility, enabled state and change event apply to fully built
        // components.
        setActivable(activable);
    }

    /**
     * Zwraca czy filtr działa czy nie.
     *
     * @return prawda jeżeli jest aktywny
     */
    public boolean isActive() {
        // A non-activable filter is always active.
        return !isActivable() || getActiveCheckBox().isSelected();
    }

    /**
     * Ustawia czy filtr ma dzialać jako on/off
     *
     * @param activable wybór filtrowania
     */
    public void setActivable(boolean activable) {
        this.activable = activable;
        activeCheckBox.setVisible(activable);

        customerChooser.getCustomerLabel().setVisible(!activable);
        updateEnable();
        fireValueObjectChanged();
    }

    /**
     * Zwraca informację czy filtr jest ustawiony jako on/off
     *
     * @return prada jezeli filtr ma działać jako on/off
     */
    public boolean isActivable() {
        return activable;
    }

    /**
     * Zwraca checkBox służący do wyłączenia/załączenia filtra.
     *
     * @return checkBox filtra
     */
    public CafeCheckBox getActiveCheckBox() {
        return activeCheckBox;
    }


    public CustomerChooser getCustomerChooser() {
        return customerChooser;
    }


    public ICustomerGroup getSelectedCustomerGroup() {
        // An inactive filter yields null, meaning no restriction on customer group.
        if (isActive()) {
            return getCustomerChooser().getSelectedCustomerGroup();
        }

        return null;
    }

    public ICustomer getSelectedCustomer() {
        if (isActive()) {
            return getCustomerChooser().getSelectedCustomer();
        }

        return null;
    }

    public void setSelectedCustomer(ICustomer iCustomer) {
        this.getCustomerChooser().setCustomer(iCustomer);
        // Setting a customer also switches the filter on; selecting the checkbox triggers
        // ActiveDelegate and thus a change event.
        activeCheckBox.setSelected(true);
    }

    /**
     * Uaktualnia filtry  w zaleznosci czy sa aktywane czy nie.
     */
    protected void updateEnable() {
        // Unlike the date and value panels, this ignores the panel's own enabled state.
        customerChooser.setEnabled(isActive());
    }

    /**
     * Klasa słuchająca zmiany stanu filtra
     */
    protected class ActiveDelegate implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            updateEnable();
            fireValueObjectChanged();
        }
    }

    /**
     * Klasa słuchająca zmiany wybranego klienta.
     */
    protected class CustomerDelegate extends JSCommonAdapter implements ValueObjectListener {
        /**
         * Wywoływane przy wystąpieniu zdarzenia.
         *
         * @param event dane ze zdarzenia
         */
        @Override
        public void valueChanged(Object event) {
            // Exceptions from listeners are reported to the user instead of propagating into the
            // chooser's event dispatch.
            try {
                fireValueObjectChanged();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        //wywoływane PO zmianie określonego obiektu w ramach komponentu
        @Override
        public void objectChanged(ValueObjectEvent e) {
            // Object-level changes are routed through the same notification as value changes.
            valueChanged(e);
        }
    }
}
