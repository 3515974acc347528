/*
 * Tree node wrapping one currency record: the record goes to the JSTreeNode constructor and is
 * also kept as a typed field for getCurrencyData.
 */
package pl.norlato.application.model.currency;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import melrovel.pl.norlato.data.currency.ICurrencyData;

public class CurrencyNode extends JSTreeNode implements JTreeComboBoxNode {
    private ICurrencyData currencyData;

    public CurrencyNode(ICurrencyData currencyData) {
        super(currencyData);
        this.currencyData = currencyData;
    }

    public ICurrencyData getCurrencyData() {
        return this.currencyData;
    }
}
