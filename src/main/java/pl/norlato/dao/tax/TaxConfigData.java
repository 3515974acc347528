/*
 * Holds one default tax value; KEY_DEFAULT_TAX is the configuration key that TaxConfigDAO stores
 * it under.
 */
package pl.norlato.dao.tax;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.util.TaxUtil;

public class TaxConfigData implements ITaxConfigData {

    public static final String KEY_DEFAULT_TAX = "pl.norlato.dao.tax.defaultTax";
    /**
     * Taken from TaxUtil.VAT_DEFAULT when the object is built, so a no-argument instance gets
     * whatever static default is current at that moment.
     */
    protected ITax tax = TaxUtil.VAT_DEFAULT;

	public TaxConfigData() {
	}

	public TaxConfigData(ITax tax) {
		this.tax = tax;
	}

	/**
	 * The copy shares the same ITax reference.
	 */
	public Object createCopy() {
		return new TaxConfigData(tax);
	}

    public ITax getDefaultTax() {
		return tax;
	}

    public void setDefaultTax(ITax tax) {
		this.tax = tax;
	}
}
