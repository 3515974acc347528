/*
 * Orders currency records by symbol, and within one symbol puts the newest date first by negating
 * the date comparison. Records sort before objects that are not records, and two such objects
 * compare as equal.
 */
package pl.norlato.application.model.currency;

import java.util.Comparator;

import melrovel.pl.norlato.data.currency.ICurrencyData;

public class CurrencyComparator implements Comparator {
    public CurrencyComparator() {
    }

    public int compare(Object o1, Object o2) {
        try {
            ICurrencyData currencyData1 = (ICurrencyData) o1;
            try {
                ICurrencyData currencyData2 = (ICurrencyData) o2;
                int result = currencyData1.getSymbol().compareTo(currencyData2.getSymbol());
                if (result == 0)
                    return -currencyData1.getDate().compareTo(currencyData2.getDate());
                return result;
            } catch (ClassCastException e) {
                // o1 is a record but o2 is not, so o1 comes first.
                return -1;
            }
        } catch (ClassCastException e) {
            try {
                ICurrencyData currencyData2 = (ICurrencyData) o2;
                // Only o2 is a record, so it comes first.
                return 1;
            } catch (ClassCastException ex) {
                return 0;
            }
        }
    }
}
