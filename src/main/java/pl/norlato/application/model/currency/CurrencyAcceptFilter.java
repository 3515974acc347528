/*
 * Filters currency records against an optional template record: with no template every object
 * passes, otherwise the candidate's own find method decides. Objects that are not ICurrencyData
 * always pass.
 */
package pl.norlato.application.model.currency;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.currency.ICurrencyData;

public class CurrencyAcceptFilter implements AcceptFilter {
    protected ICurrencyData currencyData;

    public CurrencyAcceptFilter() {
    }

    /**
     * Copies the template reference from another filter, so both filters share the same record.
     */
    public CurrencyAcceptFilter(CurrencyAcceptFilter cf) {
        this.currencyData = cf.currencyData;
    }

    public CurrencyAcceptFilter(ICurrencyData currencyData) {
        this.currencyData = currencyData;
    }

    public static Object createCopyInstance(CurrencyAcceptFilter cf) {
        return new CurrencyAcceptFilter(cf);
    }

    public ICurrencyData getCurrencyData() {
        return currencyData;
    }

    public void setCurrencyData(ICurrencyData currencyData) {
        this.currencyData = currencyData;
    }

    public boolean accept(Object o) {
        if ((o) instanceof ICurrencyData)
            return accept((ICurrencyData) o);
        return true;
    }

    /**
     * A null template accepts all records; otherwise the result comes from calling find on the
     * candidate with the template as argument.
     */
    public boolean accept(ICurrencyData currencyData) {
        if (getCurrencyData() != null) {
            return currencyData.find(getCurrencyData());
        }
        return true;
    }
}
