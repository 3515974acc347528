/*
 * Combo box model holding a fixed list of two symbols, EUR then USD.
 */
package pl.norlato.application.model.currency;

import javax.swing.DefaultComboBoxModel;

public class CurrencySymbolComboBoxModel extends DefaultComboBoxModel {

    public CurrencySymbolComboBoxModel() {
        addElement("EUR");
        addElement("USD");
    }

}
