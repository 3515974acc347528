package pl.norlato.rew.gui.wydatki.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * Tag filter; when activable is false the checkbox is hidden and the filter is always active.
 */
public class WydatkiZnacznikFilterPanel extends BaseValueObjectGridPanel {
    /**
     * <p>Checkbox włączający/wyłączający filtr.</p>
     */
    protected CafeCheckBox activeCheckBox;

    /**
     * <p>Lista wyboru znacznika.</p>
     */

    protected WydatkiZnacznikComboBox znacznikComboBox;

    /**
     * <p>Informacja czy filtr działa jako on/off.</p>
     */

    protected boolean activable;

    /**
     * Tworzy filtr dla znaczników wydatków.
     *
     * @param parentComponent komponent rodzica
     * @param appMain         rootapplication
     * @param activable       flaga typu on/off dla filtrowania wartości
     * @throws Exception wyjątek rzucany podczas niepowodzenia tworzenia panelu.
     */
    public WydatkiZnacznikFilterPanel(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
        super(parentComponent, appMain);
        // utworzenie kontrolek do wprowadzania informacji
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "wydatkiZnacznik.filter.checkBox", !activable);

        // Built without a null entry, so a tag is always chosen while the filter is active.
        znacznikComboBox = new WydatkiZnacznikComboBox(getAppMain(), false);


        activeCheckBox.addItemListener(new ActiveDelegate());

        // ZnacznikDelegate is registered as an ItemListener on the combo box.
        znacznikComboBox.addItemListener(new ZnacznikDelegate());

        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(activeCheckBox, 0, 0, 0.0, 0.0);


        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 0);
        // Only the combo gets horizontal weight, so it absorbs extra width.
        addComponent(znacznikComboBox, 0, 4, 1.0, 0.0);

        // Runs last so visibility, enabled state and the change event apply to built components.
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


    public WydatkiZnacznikComboBox getZnacznikComboBox() {
        return znacznikComboBox;
    }

    public String getSelectedZnacznik() {
        // An inactive filter yields null, meaning no tag restriction.
        if (isActive()) {
            return getZnacznikComboBox().getSelectedZnacznik();
        }

        return null;
    }

    public void setSelectedZnacznik(String znacznik) {
        this.getZnacznikComboBox().setSelectedZnacznik(znacznik);
        // Setting a tag also switches the filter on, which fires ActiveDelegate and a change
        // event.
        activeCheckBox.setSelected(true);
    }

    /**
     * Uaktualnia filtry  w zaleznosci czy sa aktywane czy nie.
     */
    protected void updateEnable() {
        // Ignores the panel's own enabled state, unlike the range panels.
        znacznikComboBox.setEnabled(isActive());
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
     * Klasa słuchająca zmiany wybranego znacznika.
     */
    protected class ZnacznikDelegate extends JSCommonAdapter implements ValueObjectListener {
        /**
         * Wywoływane przy wystąpieniu zdarzenia.
         *
         * @param event dane ze zdarzenia
         */
        @Override
        public void valueChanged(Object event) {
            // Exceptions from listeners are shown to the user rather than propagating into event
            // dispatch.
            try {
                fireValueObjectChanged();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        //wywoływane PO zmianie określonego   obiektu w ramach komponentu
        @Override
        public void objectChanged(ValueObjectEvent e) {
            // Object-level changes are routed through the same notification as value changes.
            valueChanged(e);
        }
    }
}
