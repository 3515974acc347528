package pl.norlato.rew.gui.wydatki.comp;

import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.WideComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.wydatki.WydatkiTypeComboBoxModel;

/**
 * Combo box for expense type, backed by its own model that maps between items and type codes.
 */
public class WydatkiTypeComboBox extends WideComboBox {
    /**
     * <p>Model danych dla <CODE>ComboBox</CODE></p>
     */
    private WydatkiTypeComboBoxModel wydatkiTypeComboBoxModel;

    /**
     * <p>Tworzy listę wyboru dla rodzaju wydatku.</p>
     *
     * @param appMain rootapplication
     */
    public WydatkiTypeComboBox(AppMain appMain) {
        this(new WydatkiTypeComboBoxModel(appMain));
    }

    /**
     * <p>Tworzy listę wyboru dla rodzaju wydatku.</p>
     *
     * @param wydatkiTypeComboBoxModel wybrany model który posłuży do wypełnienia komponentu.
     */
    public WydatkiTypeComboBox(WydatkiTypeComboBoxModel wydatkiTypeComboBoxModel) {
        super(wydatkiTypeComboBoxModel);
        this.wydatkiTypeComboBoxModel = wydatkiTypeComboBoxModel;
        // Starts on the first entry; assumes the model holds at least one item.
        setSelectedIndex(0);
        AutoCompletion.enable(this, true);
    }

    /**
     * <p>Zwraca model listy z danymi</p>
     *
     * @return model listy z wydatkami
     */
    public WydatkiTypeComboBoxModel getWydatkiTypeComboBoxModel() {
        return wydatkiTypeComboBoxModel;
    }

    /**
     * <p>Zwraca rodzaj wydatku.</p>
     *
     * @return wybrany z listy rodzaj wydatku
     */
    public int getSelectedType() {
        return getWydatkiTypeComboBoxModel().getSelectedType();
    }

    /**
     * <p>Ustawia rodzaj wydatku.</p>
     *
     * @param type rodzaj wydatku
     */
    public void setSelectedType(int type) {
        // The selection is set on the model directly, so selectedItemChanged is needed to fire the
        // combo's item events and refresh the display.
        getWydatkiTypeComboBoxModel().setSelectedType(type);
        selectedItemChanged();
        // odswieza imformacje
        repaint();
        validate();
        revalidate();
        invalidate();
    }
}
