package pl.norlato.rew.gui.wydatki.comp;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.JCalendarChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;

/**
 * Date range filter with independent 'from' and 'to' bounds. When activable is false the
 * checkboxes are hidden, labels show instead, and both bounds count as active.
 */
public class DateWydatkiFilterPanel extends BaseValueObjectGridPanel {
    /**
     * <p>Checkbox włączający/wyłączający filtr 'od'.</p>
     */
    protected CafeCheckBox fromCheckBox;
    protected CafeLabel fromLabel;
    private JCalendarChooser fromCalendarChooser = new JCalendarChooser();
    /**
     * <p>Checkbox włączający/wyłączający filtr 'do'.</p>
     */
    protected CafeCheckBox toCheckBox;
    protected CafeLabel toLabel;
    private JCalendarChooser toCalendarChooser = new JCalendarChooser();
    /**
     * <p>Informacja czy filtr działa jako on/off.</p>
     */
    protected boolean activable;

    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private DateDelegate dateDelegate = new DateDelegate();


    /**
     * Tworzy filtr dla okresów dat.
     *
     * @param parent    rootPanel
     * @param appMain   rootapplication
     * @param activable flaga typu on/off dla filtrowania wartości
     * @throws Exception wyjątek rzucany podczas niepowodzenia tworzenia panelu.
     */
    public DateWydatkiFilterPanel(Component parent, AppMain appMain, boolean activable) throws Exception {
        super(parent, appMain);
        //inicjalizacja widoku filtra
        fromCheckBox = new CafeCheckBox(getResourceLoader(), "dateWydatki.filter.from.checkBox", !activable);
        // The label reuses the checkbox resource key, so both show the same text; only one of the
        // pair is visible at a time.
        fromLabel = new CafeLabel(getResourceLoader(), "dateWydatki.filter.from.checkBox", false);
        toCheckBox = new CafeCheckBox(getResourceLoader(), "dateWydatki.filter.to.checkBox", !activable);
        toLabel = new CafeLabel(getResourceLoader(), "dateWydatki.filter.to.checkBox", false);
        fromCheckBox.addItemListener(activeDelegate);
        fromCalendarChooser.addChangeListener(dateDelegate);
        // Only the width is fixed at 160; the height stays whatever the chooser prefers.
        fromCalendarChooser.setPreferredSize(new Dimension(160, fromCalendarChooser.getPreferredSize().height));
        toCalendarChooser.setPreferredSize(new Dimension(160, toCalendarChooser.getPreferredSize().height));

        toCheckBox.addItemListener(activeDelegate);
        toCalendarChooser.addChangeListener(dateDelegate);


        //położenie i rozmiar
        getConstraints().insets = new Insets(0, 0, 0, 0);
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(fromCheckBox, 0, 0, 0.0, 0.0);

        addComponent(fromLabel, 0, 1, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(fromCalendarChooser, 0, 2, 0.0, 0.0);
        addComponent(toCheckBox, 0, 3, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 10);
        addComponent(toLabel, 0, 4, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(toCalendarChooser, 0, 5, 0.0, 0.0);


        // Must run after all components exist, because it toggles their visibility and enabled
        // state and fires a change event.
        setActivable(activable);
    }

    /**
     * Zwraca czy filtr 'od' działa czy nie.
     *
     * @return prawda jeżeli jest aktywny
     */
    public boolean isFromActive() {
        // A non-activable filter is always active regardless of the checkbox state.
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
        // Order matters: the enabled state is brought in line with the new mode before listeners
        // are told about the change.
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
     * Zwraca kalendarz do edycji daty 'od'.
     *
     * @return filtr 'od' dla dat
     */
    public JCalendarChooser getFromCalendarChooser() {
        return fromCalendarChooser;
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
     * Zwraca kalendarz do edycji daty 'do'.
     *
     * @return filtr 'do' dla dat
     */
    public JCalendarChooser getToCalendarChooser() {
        return toCalendarChooser;
    }


    /**
     * Uaktualnia filtry dat w zaleznosci czy sa aktywane czy nie.
     */
    protected void updateEnable() {
        // A chooser is enabled only when its bound is active and the panel itself is enabled, so
        // disabling the panel wins over an active bound.
        fromCalendarChooser.setEnabled(isFromActive() && isEnabled());
        toCalendarChooser.setEnabled(isToActive() && isEnabled());
    }

    /**
     * Klasa słuchająca zmiany stanu filtora 'od'/'do'
     */
    protected class ActiveDelegate implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Re-evaluates which chooser is editable before notifying listeners, so they see
            // consistent state.
            updateEnable();
            fireValueObjectChanged();
        }
    }

    /**
     * Klasa słuchająca zmiany wartości filtra od/do
     */
    private class DateDelegate implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            fireValueObjectChanged();
        }
    }

    public void setFromDate(Date fromDate) {
        fromCalendarChooser.setDate(fromDate);
    }

    public void setToDate(Date toDate) {
        toCalendarChooser.setDate(toDate);
    }

    /**
     * Reads the checkbox directly rather than isFromActive, so in non-activable mode the result
     * depends on the checkbox's initial selection (true there, set from !activable).
     */
    public Date getFromDate() {
        //zwraca tylko jesli filtr jest aktywny
        if (fromCheckBox.isSelected()) {
            // Time of day is stripped so the bound starts at midnight of the chosen day.
            return DateUtil.withoutTime(fromCalendarChooser.getSelectedDate());
        } else {
            return null;
        }
    }

    public Date getToDate() {
        //zwraca tylko jesli filtr jest aktywny; koniec wybranego dnia
        if (toCheckBox.isSelected()) {
            // End of the chosen day: midnight plus 86 400 000 ms minus 1, e.g. midnight + 86 399
            // 999 ms = 23:59:59.999, making the bound inclusive for the whole day.
            return new Date(DateUtil.withoutTime(toCalendarChooser.getSelectedDate()).getTime() + DateUtil.DAY - 1);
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
