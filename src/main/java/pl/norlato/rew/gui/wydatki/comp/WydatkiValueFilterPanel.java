package pl.norlato.rew.gui.wydatki.comp;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;

/**
 * Amount range filter with independent 'from' and 'to' bounds; labels replace the checkboxes when
 * activable is false.
 */
public class WydatkiValueFilterPanel extends BaseValueObjectGridPanel {
    /**
     * <p>Checkbox włączający/wyłączający filtr 'od'.</p>
     */
    protected CafeCheckBox fromCheckBox;
    protected CafeLabel fromLabel;
    /**
     * Spinner starts at 0.0 with 2 decimal places.
     */
    private CafeNumberSpinner fromNumberSpinner = new CafeNumberSpinner(0.0, 2, 0.0);
    /**
     * <p>Checkbox włączający/wyłączający filtr 'do'.</p>
     */
    protected CafeCheckBox toCheckBox;
    protected CafeLabel toLabel;
    private CafeNumberSpinner toNumberSpinner = new CafeNumberSpinner(0.0, 2, 0.0);
    /**
     * <p>Informacja czy filtr działa jako on/off.</p>
     */
    protected boolean activable;

    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private ValueDelegate valueDelegate = new ValueDelegate();


    /**
     * Tworzy filtr dla wartosci wydatków.
     *
     * @param parent         rootPanel
     * @param appMain        rootapplication
     * @param activable      flaga typu on/off dla filtrowania wartości
     * @param locationPrefix prefiks kluczy zasobów dla etykiet
     * @throws Exception wyjątek rzucany podczas niepowodzenia tworzenia panelu.
     */
    public WydatkiValueFilterPanel(Component parent, AppMain appMain, boolean activable, String locationPrefix) throws Exception {
        super(parent, appMain);
        //inicjalizacja widoku filtra
        fromCheckBox = new CafeCheckBox(getResourceLoader(), locationPrefix + ".filter.from.checkBox", !activable);
        // The label reuses the checkbox resource key built from locationPrefix, so both show the
        // same text.
        fromLabel = new CafeLabel(getResourceLoader(), locationPrefix + ".filter.from.checkBox", false);
        toCheckBox = new CafeCheckBox(getResourceLoader(), locationPrefix + ".filter.to.checkBox", !activable);
        toLabel = new CafeLabel(getResourceLoader(), locationPrefix + ".filter.to.checkBox", false);
        fromCheckBox.addItemListener(activeDelegate);
        fromNumberSpinner.addChangeListener(valueDelegate);
        // Only the width is fixed at 160; the height stays the spinner's preferred height.
        fromNumberSpinner.setPreferredSize(new Dimension(160, fromNumberSpinner.getPreferredSize().height));
        toNumberSpinner.setPreferredSize(new Dimension(160, toNumberSpinner.getPreferredSize().height));

        toCheckBox.addItemListener(activeDelegate);
        toNumberSpinner.addChangeListener(valueDelegate);


        //położenie i rozmiar
        getConstraints().insets = new Insets(0, 0, 0, 0);
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(fromCheckBox, 0, 0, 0.0, 0.0);

        addComponent(fromLabel, 0, 1, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(fromNumberSpinner, 0, 2, 0.0, 0.0);
        addComponent(toCheckBox, 0, 3, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 10);
        addComponent(toLabel, 0, 4, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(toNumberSpinner, 0, 5, 0.0, 0.0);


        // Must run after all components exist, since it sets visibility, enabled state and fires a
        // change event.
        setActivable(activable);
    }

    /**
     * Zwraca czy filtr 'od' działa czy nie.
     *
     * @return prawda jeżeli jest aktywny
     */
    public boolean isFromActive() {
        // A non-activable filter is always active regardless of the checkbox.
        return !isActivable() || getFromCheckBox().isSelected();
    }

    /**
     * Zwraca czy filtr 'do' działa czy nie.
     *
     * @return prawda jeżeli jest aktywny
     */
    public boolean isToActive() {
        return !isActivable() || getToCheckBox().isSelected();
    }

    /**
     * Ustawia czy filtr ma dzialać jako on/off
     *
     * @param activable prawda jeżeli ma działać jako on/off
     */
    public void setActivable(boolean activable) {
        this.activable = activable;
        fromCheckBox.setVisible(activable);
        toCheckBox.setVisible(activable);
        fromLabel.setVisible(!activable);
        toLabel.setVisible(!activable);
        // Enabled state is updated before listeners are notified of the mode change.
        updateEnable();
        fireValueObjectChanged();
    }

    /**
     * Zwraca czy filtr jest ustawiony jako on/off
     *
     * @return prada jezeli filtr ma działać jako on/off
     */
    public boolean isActivable() {
        return activable;
    }

    /**
     * Zwraca checkBox służący do wyłączenia/załączenia filtra 'od'.
     *
     * @return checkBox filtra 'od'
     */
    public CafeCheckBox getFromCheckBox() {
        return fromCheckBox;
    }

    /**
     * Zwraca obiekt spinner do edycji wartości 'od'.
     *
     * @return filtr 'od' dla wartości
     */
    public CafeNumberSpinner getFromNumberSpinner() {
        return fromNumberSpinner;
    }

    /**
     * Zwraca checkBox służący do wyłączenia/załączenia filtra 'do'.
     *
     * @return checkBox filtra 'do'
     */
    public CafeCheckBox getToCheckBox() {
        return toCheckBox;
    }

    /**
     * Zwraca obiekt spinner do edycji wartości 'do'.
     *
     * @return filtr 'do' dla wartości
     */
    public CafeNumberSpinner getToNumberSpinner() {
        return toNumberSpinner;
    }


    /**
     * Uaktualnia filtry wartości w zaleznosci czy sa aktywane czy nie.
     */
    protected void updateEnable() {
        // A spinner is editable only when its bound is active and the panel is enabled.
        fromNumberSpinner.setEnabled(isFromActive() && isEnabled());
        toNumberSpinner.setEnabled(isToActive() && isEnabled());
    }

    /**
     * Klasa słuchająca zmiany stanu filtora 'od'/'do'
     */
    protected class ActiveDelegate implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            updateEnable();
            fireValueObjectChanged();
        }
    }

    /**
     * Klasa słuchająca zmiany wartości filtra od/do
     */
    private class ValueDelegate extends JSCommonAdapter {
        /**
         * Any spinner value change is passed on as a filter change.
         */
        @Override
        public void valueChanged(Object event) {
            fireValueObjectChanged();
        }
    }

    public void setFromValue(double fromValue) {
        fromNumberSpinner.setValue(fromValue);
    }

    public void setToValue(double toValue) {
        toNumberSpinner.setValue(toValue);
    }

    /**
     * Reads the checkbox directly, not isFromActive, so in non-activable mode the result follows
     * the checkbox's initial selection.
     */
    public Double getFromValue() {
        //zwraca tylko jesli filtr jest aktywny
        if (fromCheckBox.isSelected()) {
            // The value is passed through NumberUtil.round before being returned; null means no
            // lower bound.
            return NumberUtil.round(fromNumberSpinner.getNumberValue().doubleValue());
        } else {
            return null;
        }
    }

    public Double getToValue() {
        //zwraca tylko jesli filtr jest aktywny
        if (toCheckBox.isSelected()) {
            // Same handling as the lower bound; null means no upper bound.
            return NumberUtil.round(toNumberSpinner.getNumberValue().doubleValue());
        } else {
            return null;
        }
    }

    /**
     * Ustawia zalezności pomiedzy komponentami komponent
     *
     * @param enabled flaga aktywności
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The panel state is set first because updateEnable reads isEnabled().
        super.setEnabled(enabled);
        fromCheckBox.setEnabled(enabled);
        toCheckBox.setEnabled(enabled);
        updateEnable();
    }
}
