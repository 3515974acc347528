/*
 * Sorts CurrencyNode objects in the same order as CurrencyComparator sorts records: symbol
 * ascending, then newest date first. Any other object type makes the casts throw
 * ClassCastException.
 */
package pl.norlato.application.model.currency;

import java.util.Comparator;

public class CurrencyNodeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        CurrencyNode currencyNode1 = (CurrencyNode) o1;
        CurrencyNode currencyNode2 = (CurrencyNode) o2;
        int result = currencyNode1.getCurrencyData().getSymbol().compareTo(currencyNode2.getCurrencyData().getSymbol());
        if (result == 0)
            return -currencyNode1.getCurrencyData().getDate().compareTo(currencyNode2.getCurrencyData().getDate());
        return result;
    }
}
