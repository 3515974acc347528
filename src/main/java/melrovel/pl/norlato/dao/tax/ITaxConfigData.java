package melrovel.pl.norlato.dao.tax;

import melrovel.pl.norlato.data.facture.ITax;

/**
 * Tax settings: the default tax rate offered on new positions.
 */
public interface ITaxConfigData {

	/**
	 * An editable copy for the configuration dialog.
	 */
	public Object createCopy();

	public ITax getDefaultTax();

	/**
	 * Sets the rate that new positions are offered first.
	 */
	public void setDefaultTax(ITax tax);
}
