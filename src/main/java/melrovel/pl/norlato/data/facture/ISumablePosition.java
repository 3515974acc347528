/*
 * The tax and the quantity-level amounts a line exposes: netto, vat and brutto, each also given
 * before discount, all as primitive doubles.
 */
package melrovel.pl.norlato.data.facture;

public interface ISumablePosition {
	public ITax getTax();

    public double getNettoQuantity();
    public double getVatQuantity();
    public double getBruttoQuantity();
    public double getNettoQuantityBeforeDiscount();
    public double getVatQuantityBeforeDiscount();
    public double getBruttoQuantityBeforeDiscount();
}
