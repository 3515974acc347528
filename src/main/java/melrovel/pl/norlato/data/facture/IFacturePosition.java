package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.base.IEntity;


/**
 * A facture line with unit values, totals for the quantity, and discount values; every facture
 * line is a stored entity, so it is known by its id.
 */
public interface IFacturePosition extends ISumablePosition, IEntity {
	public String getName();
	public String getPkwiu();
	public String getUnit();
	public double getQuantity();
	public ITax getTax();
	
	/**
	 * Values without Quantity are per unit; the Quantity values are for the whole quantity.
	 */
	public double getNetto();
	public double getVat();
	public double getBrutto();

	public double getNettoQuantity();
	public double getVatQuantity();
	public double getBruttoQuantity();
    
    /**
     * A discount is given either as a percent or as a value; the Calculate getters give it in the
     * other form.
     */
    public boolean isDiscount();
    public boolean isPercentDiscount();
    public boolean isValueDiscount();
    public double getPercentDiscount();
    public double getValueDiscount();
    public double getCalculatePercentDiscount();
    public double getCalculateValueDiscount();
	/**
	 * BeforeDiscount values are the per-unit and line values before any discount is applied.
	 */
	public double getNettoBeforeDiscount();
	public double getVatBeforeDiscount();
	public double getBruttoBeforeDiscount();

	public double getNettoQuantityBeforeDiscount();
	public double getVatQuantityBeforeDiscount();
	public double getBruttoQuantityBeforeDiscount();

}
