package pl.norlato.rew.gui.wydatki.comp;

import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.WideComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.wydatki.WydatkiZnacznikComboBoxModel;

/**
 * Combo box for expense tags; the addNull constructor lets the model include a null entry.
 */
public class WydatkiZnacznikComboBox extends WideComboBox {
    /**
     * <p>Model danych dla <CODE>ComboBox</CODE></p>
     */
    private WydatkiZnacznikComboBoxModel wydatkiZnacznikComboBoxModel;

    /**
     * <p>Tworzy listę wyboru dla znacznika wydatku.</p>
     *
     * @param appMain rootapplication
     */
    public WydatkiZnacznikComboBox(AppMain appMain) {
        this(new WydatkiZnacznikComboBoxModel(appMain));
    }

    /**
     * <p>Tworzy listę wyboru dla znacznika wydatku.</p>
     *
     * @param appMain rootapplication
     * @param addNull informacja o dodaniu użycia wartości null
     */
    public WydatkiZnacznikComboBox(AppMain appMain, boolean addNull) {
        // addNull is passed to the model, which decides whether a null choice is listed.
        this(new WydatkiZnacznikComboBoxModel(appMain, addNull));
    }

    /**
     * <p>Tworzy listę wyboru dla znacznika wydatku.</p>
     *
     * @param wydatkiZnacznikComboBoxModel wybrany model który posłuży do wypełnienia komponentu.
     */
    public WydatkiZnacznikComboBox(WydatkiZnacznikComboBoxModel wydatkiZnacznikComboBoxModel) {
        super(wydatkiZnacznikComboBoxModel);
        this.wydatkiZnacznikComboBoxModel = wydatkiZnacznikComboBoxModel;
        // Starts on the first entry; assumes the model is not empty.
        setSelectedIndex(0);
        AutoCompletion.enable(this, true);
    }

    /**
     * <p>Zwraca model listy z danymi</p>
     *
     * @return model listy ze znacznikami
     */
    public WydatkiZnacznikComboBoxModel getWydatkiZnacznikComboBoxModel() {
        return wydatkiZnacznikComboBoxModel;
    }

    /**
     * <p>Zwraca znacznik wydatku.</p>
     *
     * @return wybrany z listy znacznik
     */
    public String getSelectedZnacznik() {
        return getWydatkiZnacznikComboBoxModel().getSelectedZnacznik();
    }

    /**
     * <p>Ustawia znacznik wydatku.</p>
     *
     * @param znacznik znacznik wydatku
     */
    public void setSelectedZnacznik(String znacznik) {
        // The model is updated directly, so selectedItemChanged is needed to fire the combo's item
        // events and update the shown item.
        getWydatkiZnacznikComboBoxModel().setSelectedZnacznik(znacznik);
        selectedItemChanged();
        // odswieza imformacje
        repaint();
        validate();
        revalidate();
        invalidate();
    }
}
