package pl.norlato.application.gui.currency;

import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing2.JSComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.currency.CurrencySymbolComboBoxModel;

/**
 * This class is a standard ComboBox populated with Currency symbols.
 *
 */
public class CurrencySymbolComboBox extends JSComboBox{
    protected AppMain appMain;

    /**
     * Creates CurrencySymbolComboBox
     */
    public CurrencySymbolComboBox(AppMain appMain) {
        super(new CurrencySymbolComboBoxModel());
        this.appMain = appMain;
        // Enables typing to complete entries from the symbol model.
        AutoCompletion.enable(this);
    }

    /**
     * Returns the appMain for the class
     * @return appMain
     */
    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Returns the selected Symbol
     * @return selectedsymbol
     */
    public String getSelectedSymbol(){
        if (getSelectedItem() != null) {
            // The model is expected to hold only String items; anything else makes this cast fail.
            return (String)getSelectedItem();
        } else {
            return null;
        }
    }

    /**
     * Sets the selected Symbol
     * @param symbol Symbol to be set
     */
    public void setSelectedSymbol(String symbol){
        setSelectedItem(symbol);
    }

}
